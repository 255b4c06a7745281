/*
 * DownloadState carrying an int progress, compared by value, so two instances with the same
 * progress are equal and hash alike.
 */
package app.comments.presentation;

import app.layout.DownloadState;

public final class DownloadingState extends DownloadState {

    /**
     * Stored as given, with no range check.
     */
    public final int progress;

    public DownloadingState(final int progress) {
        this.progress = progress;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownloadingState)) {
            return false;
        }

        final DownloadingState o = (DownloadingState) other;
        return progress == o.progress;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(progress);
    }

    @Override
    public final String toString() {
        // Prints, for example, Downloading(progress=40) for a progress of 40.
        return "Downloading(progress=" + (progress) + ")";
    }
}

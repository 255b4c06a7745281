/*
 * Stateless DownloadState singleton for the downloaded case. Equality is by type, so any
 * DownloadedState equals INSTANCE, and the fixed hashCode stays consistent with that.
 */
package app.comments.presentation;

import app.layout.DownloadState;

public final class DownloadedState extends DownloadState {

    public static final DownloadedState INSTANCE = new DownloadedState();

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownloadedState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1280528223;
    }

    @Override
    public final String toString() {
        return "Downloaded";
    }
}

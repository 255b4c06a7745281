/*
 * Stateless DownloadState singleton for the not-downloaded case. It is equal to any other
 * NotDownloadedState by type alone, with a fixed hashCode that keeps equals and hashing
 * consistent.
 */
package app.comments.presentation;

import app.layout.DownloadState;

public final class NotDownloadedState extends DownloadState {

    public static final NotDownloadedState INSTANCE = new NotDownloadedState();

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NotDownloadedState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1258333986;
    }

    @Override
    public final String toString() {
        return "NotDownloaded";
    }
}

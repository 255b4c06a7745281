/*
 * UiEvent holding a single success flag and compared by value. equals matches on success, hashCode
 * uses Boolean.hashCode, and toString gives, for example, WallpaperSetResult(success=true).
 */
package app.comments.presentation;

public final class WallpaperSetResult extends UiEvent {

    public final boolean success;

    public WallpaperSetResult(final boolean success) {
        this.success = success;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WallpaperSetResult)) {
            return false;
        }

        final WallpaperSetResult o = (WallpaperSetResult) other;
        return success == o.success;
    }

    @Override
    public final int hashCode() {
        // Only two hash values are possible, one per flag value, consistent with equals.
        return Boolean.hashCode(success);
    }

    @Override
    public final String toString() {
        return "WallpaperSetResult(success=" + (success) + ")";
    }
}

/*
 * ProgressState carrying one int, which ProgressReporter clamps to 0..100 before building it.
 * Equality and hash depend only on that number, so two Progress(40) objects compare equal.
 */
package app.wallpaper6;


public final class Progress extends ProgressState {
    public final int progress;

    public Progress(int i) {
        this.progress = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Progress) && this.progress == ((Progress) obj).progress;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.progress);
    }

    @Override
    public final String toString() {
        return new StringBuilder("Progress(progress=").append(this.progress).append(")").toString();
    }
}

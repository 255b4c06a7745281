/*
 * Immutable pairing of an int index with a coroutine Job.
 */
package keyframe;

import kotlinx.coroutines.Job;

public final class Slot {
    public final Job job;
    public final int index;

    public Slot(int i, Job job) {
        this.index = i;
        this.job = job;
    }
}

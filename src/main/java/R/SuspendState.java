/*
 * Continuation frame for a suspend call to g on h0_2. It keeps the resume label, the last result
 * and two values saved across suspension. On resume it passes itself back to g, so g continues
 * from the recorded label.
 */
package R;

import Ca.h0_2;

import Id.j_2;

import kd.e_2;

public final class SuspendState extends md.c_2 {
    /**
     * The low bits hold the resume point, and the sign bit carries the flag set in invokeSuspend.
     */
    public int label;
    public final h0_2 owner;
    public Object result;
    public Object savedValue;
    public j_2 collector;

    public SuspendState(h0_2 owner, e_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the call as a resumption before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.owner.g(null, this);
    }
}

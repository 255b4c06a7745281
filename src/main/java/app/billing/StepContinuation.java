package app.billing;

import app.step.StepRunner;

/**
 * Resume point for StepRunner.run; re-entry passes null for the three leading arguments.
 */
public final class StepContinuation extends md.c_2 {
    public Object result;
    public int label;
    public StepContinuation(kd.e_2 continuation) { super(continuation); }
    // Stores the resumed result, flags the call as resumed and re-enters the suspend function.
    @Override
    public final Object invokeSuspend(Object obj) { result = obj; label |= Integer.MIN_VALUE; return StepRunner.run(null, null, null, this); } }

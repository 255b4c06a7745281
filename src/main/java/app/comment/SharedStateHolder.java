package app.comment;

import Id.Q_2;
import Id.b0_2;

import gd.v_2;

public final class SharedStateHolder {
    /**
     * Built once per holder instance at construction. It is final, so it is never replaced.
     */
    public final b0_2 stateFlow = Q_2.c(v_2.F);
}

package R;

import W.i0_2;

import fd.C_2;

import s3.l_2;

import Id.j_2;

import kd.e_2;

public final class StateSetter implements j_2 {
    public final int kind;
    public final i0_2 state;

    public StateSetter(i0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    /**
     * Every kind stores the value. Only kind 0 casts it to l_2 first and throws ClassCastException
     * on other types.
     */
    @Override
    public final Object g(Object value, e_2 continuation) {
        switch (this.kind) {
            case 0:
                this.state.setValue((l_2) value);
                return C_2.a;
            case 1:
                this.state.setValue(value);
                return C_2.a;
            case 2:
                this.state.setValue(value);
                return C_2.a;
            case 3:
                this.state.setValue(value);
                return C_2.a;
            default:
                this.state.setValue(value);
                return C_2.a;
        }
    }
}

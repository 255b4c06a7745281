package app.comments2;

public final class ModelGetter implements ud.a_2 {

    public final int kind;
    public final D.E_2 owner;

    public ModelGetter(D.E_2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kinds 0 to 3 all return owner.g().j, and any other kind reads owner.d.b.h(). g() runs on
     * every call, with nothing cached.
     */
    public final Object invoke() {
        switch (kind) {
            case 0:
                return owner.g()
                        .j;
            case 1:
                return owner.g()
                        .j;
            case 2:
                return owner.g()
                        .j;
            case 3:
                return owner.g()
                        .j;
            default:
                return owner.d
                        .b
                        .h();
        }
    }
}

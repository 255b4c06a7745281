package app.billing;

import f.l.c.a.f_2;

import p.u.Continuation;

public final class PurchaseFailureListener implements f_2 {
    public final Continuation continuation;

    public PurchaseFailureListener(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Exception exception) {
        // Every failure resumes with null instead of an exception, so callers must read null as
        // failure.
        continuation.resumeWith(null);
    }

}

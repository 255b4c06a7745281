package app.billing;

import f.l.c.a.f_2;

import p.r.h;
import p.u.Continuation;

public final class ProductInfoFailureListener implements f_2 {

    public final Continuation continuation;

    public ProductInfoFailureListener(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Exception exception) {
        // Failure resumes with h.a_4 instead of throwing, so callers never see the exception.
        continuation.resumeWith(h.a_4);
    }

}

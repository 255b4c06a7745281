/*
 * Failure callback for a product-info query: it resumes the waiting coroutine with an empty list,
 * so the caller sees no products instead of an exception.
 */
package app.billing;

import com.huawei.hmf.tasks.OnFailureListener;

import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;

public final class ProductInfoFailureListener implements OnFailureListener {

    public final Continuation continuation;

    public ProductInfoFailureListener(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Exception exception) {
        continuation.resumeWith(EmptyList.INSTANCE);
    }

}

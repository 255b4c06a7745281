/*
 * Success callback for a product-info query that resumes the waiting coroutine with the result's
 * list of ProductInfo entries, passed on as is.
 */
package app.billing;

import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoResult;

import com.huawei.hmf.tasks.OnSuccessListener;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class ProductInfoListener<TResult> implements OnSuccessListener<TResult> {
    public final Continuation continuation;

    public ProductInfoListener(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onSuccess(TResult value) {
        ProductInfoResult result = (ProductInfoResult) value;
        // Throws if the task delivered null, so a null result fails here rather than resuming the
        // coroutine.
        Intrinsics.checkNotNullExpressionValue(result, "result");

        List<ProductInfo> productInfoList = result.getProductInfoList();
        continuation.resumeWith(productInfoList);
    }
}

package app.billing;

import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoResult;

import f.l.c.a.g;

import java.util.List;

import p.u.Continuation;
import p.w.c.Intrinsics;

public final class ProductInfoListener<TResult> implements g {
    public final Continuation continuation;

    public ProductInfoListener(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onSuccess(Object value) {
        ProductInfoResult result = (ProductInfoResult) value;
        Intrinsics.d(result, "result");

        List<ProductInfo> productInfoList = result.getProductInfoList();
        // The list is passed on as returned, with no filtering.
        continuation.resumeWith(productInfoList);
    }
}

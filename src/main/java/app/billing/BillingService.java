package app.billing;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import p.u.Continuation;

/**
 * Each query delivers its result through the given Continuation. The returned Object is nullable.
 */
public interface BillingService {
    @Nullable
    Object queryOwnedPurchases(@NotNull Continuation<? super List<PurchaseVo>> continuation);

    @Nullable
    Object getSkuDetail(@NotNull String skuId, @NotNull Continuation<? super SkuDetailVo> continuation);

    @Nullable
    Object acknowledge(@NotNull String purchaseToken, @NotNull Continuation<? super Boolean> continuation);

    @Nullable
    Object purchase(@NotNull String skuId, @NotNull Activity activity, @NotNull Continuation<? super PurchaseVo> continuation);

    /**
     * Purchase results that arrive at the activity are forwarded here.
     */
    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

}

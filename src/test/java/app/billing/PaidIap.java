/*
 * Robolectric shadow of Iap.getIapClient. While owned is empty, it returns the client from the
 * unshadowed method. Otherwise it wraps that client: obtainOwnedPurchases answers with one JSON
 * purchase string per owned product, and the other three calls are passed through. Because owned
 * is static, a test that fills it must clear it afterwards.
 */
package app.billing;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.content.Intent;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Test-only: the HMS IAP stand-in set to paid for the products a test puts in {@link #owned}, which
 * it reports as owned purchases; while none is put there, it answers as the stand-in does (unpaid).
 */
@Implements(Iap.class)
public class PaidIap {

    /**
     * This list is static, so it is shared by every test in the JVM until it is cleared.
     */
    static final List<String> owned = new ArrayList<>();

    @Implementation
    protected static IapClient getIapClient(Context context) {
        // The reflector's @Direct call reaches the real getIapClient rather than this shadow,
        // which avoids recursion.
        IapClient unpaid = reflector(IapReflector.class).getIapClient(context);
        if (owned.isEmpty()) {
            return unpaid;
        }
        // The strings are built when the client is created. Products added to owned afterwards do
        // not reach a client that was already returned.
        List<String> purchases = new ArrayList<>();
        for (String product : owned) {
            // Each string has orderId, productId, purchaseToken and purchaseState fields, and the
            // first three are built from the product name.
            purchases.add("{\"orderId\":\"order-" + product + "\",\"productId\":\"" + product
                    + "\",\"purchaseToken\":\"token-" + product + "\",\"purchaseState\":0}");
        }
        return new IapClient() {
            @Override
            public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq request) {
                // Returns a Task that has already completed with the prepared purchase list.
                return Task.forResult(new OwnedPurchasesResult(purchases));
            }

            // Product lookup, purchase intents and result parsing all go to the wrapped client
            // unchanged.
            @Override
            public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq request) {
                return unpaid.obtainProductInfo(request);
            }

            @Override
            public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq request) {
                return unpaid.createPurchaseIntent(request);
            }

            @Override
            public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
                return unpaid.parsePurchaseResultInfoFromIntent(data);
            }
        };
    }

    @ForType(Iap.class)
    interface IapReflector {
        @Static
        @Direct
        IapClient getIapClient(Context context);
    }
}

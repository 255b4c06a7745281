/*
 * Immutable value object describing one purchase: order id, product id, time, token, optional
 * payload, acknowledgement flag and state. Equality and hashing cover all seven fields, so two
 * instances built from the same purchase data compare equal and behave as the same key in maps and
 * sets.
 */
package app.billing;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseVo {

    @Nullable
    public final String orderId;

    @NotNull
    public final String sku;

    public final long purchaseTime;

    @NotNull
    public final String purchaseToken;

    @Nullable
    public final String payload;

    public final boolean isAcknowledged;

    @NotNull
    public final PurchaseState purchaseState;

    /**
     * @param orderId         購買訂單號
     * @param sku             購買商品Id，及skuId
     * @param purchaseTime    購買時間
     * @param purchaseToken   收據, 及purchaseToken
     * @param payload         附加資料，也有可能沒有
     * @param isAcknowledged  是否已確認
     * @param purchaseStateVo 購買狀態
     */
    public PurchaseVo(@Nullable String orderId,
               @NotNull String sku,
               long purchaseTime,
               @NotNull String purchaseToken,
               @Nullable String payload,
               boolean isAcknowledged,
               @NotNull PurchaseState purchaseStateVo) {
        this.orderId = orderId;
        this.sku = sku;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
        this.payload = payload;
        this.isAcknowledged = isAcknowledged;
        this.purchaseState = purchaseStateVo;
    }



    /**
     * Compares field by field; Intrinsics.areEqual treats two nulls as equal, so instances with a
     * null orderId or payload can still match.
     */
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof PurchaseVo) {
                return Intrinsics.areEqual(this.orderId, ((PurchaseVo) other).orderId)
                        && Intrinsics.areEqual(this.sku, ((PurchaseVo) other).sku)
                        && this.purchaseTime == ((PurchaseVo) other).purchaseTime
                        && Intrinsics.areEqual(this.purchaseToken, ((PurchaseVo) other).purchaseToken)
                        && Intrinsics.areEqual(this.payload, ((PurchaseVo) other).payload)
                        && this.isAcknowledged == ((PurchaseVo) other).isAcknowledged
                        && Intrinsics.areEqual(this.purchaseState, ((PurchaseVo) other).purchaseState);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Combines the seven field hashes with the multiply-by-31 scheme, null fields counting as 0
     * and the flag as 1 or 0, over the same fields equals compares. Example: orderId null gives 0,
     * sku "a" (hash 97) gives 0*31+97 = 97, purchaseTime 0 (Long hash 0) gives 97*31+0 = 3007
     * before the token is mixed in.
     */
    public int hashCode() {
        int hash = null != this.orderId ? this.orderId.hashCode() : 0;
        int result = hash * 31 + (null != this.sku ? this.sku.hashCode() : 0);
        // Long's hash XORs the high and low 32 bits, so timestamps differing only in the upper
        // half still change the result.
        result = result * 31 + Long.valueOf(this.purchaseTime).hashCode();
        hash = result * 31;
        String value = this.purchaseToken;
        result = hash + (null != value ? value.hashCode() : 0);
        hash = result * 31;
        value = this.payload;
        result = hash + (null != value ? value.hashCode() : 0);

        result = result * 31;
        boolean acknowledged = this.isAcknowledged;
        int acknowledgedHash = 0;
        if (acknowledged) {
            acknowledgedHash = 1;
        }

        result += acknowledgedHash;
        result *= 31;
        PurchaseState state = this.purchaseState;
        result += null != state ? state.hashCode() : 0;
        return result;
    }

    @NotNull
    public String toString() {
        // The state is labelled purchaseStateVo, the constructor parameter's name, not the
        // field's.
        return "PurchaseVo(orderId=" + this.orderId + ", sku=" + this.sku + ", purchaseTime=" + this.purchaseTime + ", purchaseToken=" + this.purchaseToken + ", payload=" + this.payload + ", isAcknowledged=" + this.isAcknowledged + ", purchaseStateVo=" + this.purchaseState + ")";
    }
}

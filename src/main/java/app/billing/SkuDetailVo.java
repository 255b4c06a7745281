/*
 * Immutable description of a purchasable product: id, price, original price, title and
 * description, plus a display price copied from price. Equality and hashing cover the five
 * constructor values; displayPrice is left out, but since it always equals price it cannot make
 * otherwise equal objects differ.
 */
package app.billing;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SkuDetailVo {
    @NotNull
    public final String sku;

    public final String price;

    @NotNull
    public final String originalPrice;

    @NotNull
    public final String title;

    @NotNull
    public final String description;

    @NotNull
    public final String displayPrice;

    // Price without a trailing ".00"
    @NotNull
    public final String getFormattedPrice() {
        // Only a string ending in ".00" is changed, and then StringsKt.replace removes each ".00"
        // in it, e.g. "$12.00" becomes "$12" while "$12.50" stays as is.
        return StringsKt.endsWith(this.displayPrice, ".00", false)
                ? StringsKt.replace(displayPrice, ".00", "", false)
                : displayPrice;
    }

    /**
     * @param sku           購買商品Id，及skuId
     */
    public SkuDetailVo(@NotNull String sku,
                       @NotNull String price,
                       @NotNull String originalPrice,
                       @NotNull String title,
                       @NotNull String description) {
        // Every argument is checked before any field is set, so a null argument fails construction
        // at once with the parameter's name in the message.
        Intrinsics.checkNotNullParameter(sku, "sku");
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(originalPrice, "originalPrice");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        this.sku = sku;
        this.price = price;
        this.originalPrice = originalPrice;
        this.title = title;
        this.description = description;
        // displayPrice is not a constructor argument; it starts as the same string as price and,
        // being final, never changes.
        this.displayPrice = price;
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof SkuDetailVo) {
                return Intrinsics.areEqual(this.sku, ((SkuDetailVo) other).sku)
                        && Intrinsics.areEqual(this.price, ((SkuDetailVo) other).price)
                        && Intrinsics.areEqual(this.originalPrice, ((SkuDetailVo) other).originalPrice)
                        && Intrinsics.areEqual(this.title, ((SkuDetailVo) other).title)
                        && Intrinsics.areEqual(this.description, ((SkuDetailVo) other).description);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Same 31-based combination over the five fields equals compares, in the same order; e.g. sku
     * "a" hashes to 97 and price "1" to 49, so the second step gives 97*31+49 = 3056.
     */
    public int hashCode() {
        int hash = null != this.sku ? this.sku.hashCode() : 0;
        int result = hash * 31 + (null != this.price ? this.price.hashCode() : 0);
        result = result * 31 + (null != this.originalPrice ? this.originalPrice.hashCode() : 0);
        result = result * 31 + (null != this.title ? this.title.hashCode() : 0);
        result = result * 31 + (null != this.description ? this.description.hashCode() : 0);
        return result;
    }

    @NotNull
    public String toString() {
        return "SkuDetailVo(sku=" + this.sku + ", price=" + this.price + ", originalPrice=" + this.originalPrice + ", title=" + this.title + ", description=" + this.description + ")";
    }

}

/*
 * Three states a purchase can be in, as held by PurchaseVo.
 */
package app.billing;

public enum PurchaseState {
    UNSPECIFIED_STATE,
    PURCHASED,
    PENDING;

    PurchaseState() {
    }
}

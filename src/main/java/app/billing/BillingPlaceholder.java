/*
 * Empty public class in the billing package; it holds no state and no behavior.
 */
package app.billing;

public class BillingPlaceholder {
}

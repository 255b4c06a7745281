package app.billing

/**
 * The billing data source BillingRepository stands for; its callers use no member of it.
 */
interface BillingDataSource

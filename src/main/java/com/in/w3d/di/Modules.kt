package com.`in`.w3d.di

import app.analytics.AnalyticsService
import app.analytics.HuaweiAnalyticsLogger
import app.billing.BillingService
import app.billing.HuaweiPaymentRepo
import app.billing.IapManager
import app.billing.PaymentRepo
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/*
 * The Koin modules that AppLWP starts. Each registers the definitions of app/di whose classes
 * are in the build; the definitions of the classes still out of the build join as they come in.
 */

val appModule = module {
}

val networkModule = module {
}

// As app/di/RepositoryRegistration registers them: AnalyticsService and PaymentRepo, singles (their
// *Definition classes are missing; HuaweiAnalyticsLogger is the one AnalyticsService).
val repositoryModule = module {
    single<AnalyticsService> { HuaweiAnalyticsLogger(androidContext()) }
    single { PaymentRepo(get()) }
}

val useCaseModule = module {
}

val viewModelModule = module {
}

val dataSourceModule = module {
}

val databaseModule = module {
}

// The payment method PaymentRepo works through: Huawei IAP (HuaweiPaymentRepo, the one
// BillingService).
val billingModule = module {
    single { IapManager(androidContext()) }
    single<BillingService> { HuaweiPaymentRepo(get()) }
}

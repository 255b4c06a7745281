package com.`in`.w3d.di

import app.analytics.AnalyticsService
import app.analytics.HuaweiAnalyticsLogger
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

// As app/di/RepositoryRegistration registers it: AnalyticsService, a single (its
// AnalyticsServiceDefinition is missing; HuaweiAnalyticsLogger is the one implementation).
val repositoryModule = module {
    single<AnalyticsService> { HuaweiAnalyticsLogger(androidContext()) }
}

val useCaseModule = module {
}

val viewModelModule = module {
}

val dataSourceModule = module {
}

val databaseModule = module {
}

val billingModule = module {
}

package com.`in`.w3d.di

import org.koin.dsl.module

/*
 * The Koin modules that AppLWP starts. Each registers the definitions of app/di whose classes
 * are in the build; the definitions of the classes still out of the build join as they come in.
 */

val appModule = module {
}

val networkModule = module {
}

val repositoryModule = module {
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

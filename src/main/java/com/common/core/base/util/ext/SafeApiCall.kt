package com.common.core.base.util.ext

import app.ads.util.apiCall
import app.api.repo.LoginRepository
import app.model.Result2
import java.io.IOException
import retrofit2.Response

/**
 * Runs one request of the old wallpaper repository's fetchers on repository as a safe API call
 * (apiCall): any failure, or no response at all, comes back as a Result2.Error.
 */
suspend fun <T : Any> safeApiCall(repository: LoginRepository, call: suspend () -> Response<T>?): Result2<T> =
    repository.apiCall { call() ?: throw IOException("No response") }

package interceptors

import okhttp3.Interceptor
import okhttp3.Response

/** Adds the VERSION-CODE header, as app/di/UserIdInterceptor does, with the version code it is given. */
class VersionInterceptor(private val versionCode: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("VERSION-CODE", versionCode).build())
}

/*
 * Declares a suspending GET call that takes a route and an optional argument string and returns an
 * HttpResponse.
 */
package http2

interface ApiClient {

    suspend fun get(route: String, args: String? = null): HttpResponse

}

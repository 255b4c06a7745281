/*
 * Declares a suspend fetch of params for an API key and request body.
 */
package app.params;

import app.api.ApiException;

import kotlin.coroutines.Continuation;

public interface ParamsFetcher {
    Object fetchParams(String apiKey, String body, Continuation<? super FetchedParams> continuation) throws ApiException;
}

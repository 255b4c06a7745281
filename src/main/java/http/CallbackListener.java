/*
 * Callback pair: onRequest gets a z_2 request, onFailure a be.h_2 call and its IOException.
 */
package http;

import java.io.IOException;

public interface CallbackListener {
    void onRequest(z_2 request);

    void onFailure(be.h_2 call, IOException e);
}

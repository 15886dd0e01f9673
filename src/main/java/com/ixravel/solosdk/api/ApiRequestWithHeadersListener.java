/*
 * Callback that receives the response headers plus the parsed body on success, or an error object.
 */
package com.ixravel.solosdk.api;

import okhttp3.Headers;

public interface ApiRequestWithHeadersListener {
    void onSuccess(Headers headers, Object response);

    void onError(Object error);
}

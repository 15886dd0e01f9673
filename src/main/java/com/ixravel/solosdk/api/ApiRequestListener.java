package com.ixravel.solosdk.api;

/**
 * Success carries a JSONObject or empty string; errors carry a JSONObject or a Throwable.
 */
public interface ApiRequestListener {
    void onSuccess(Object response);

    void onError(Object error);
}

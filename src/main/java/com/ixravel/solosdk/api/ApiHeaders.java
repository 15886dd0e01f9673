package com.ixravel.solosdk.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the headers of every request from SoloAuth's language and token.
 */
public class ApiHeaders {

    private static final ApiHeaders ourInstance = new ApiHeaders();

    public static ApiHeaders getInstance() {
        return ourInstance;
    }

    private ApiHeaders() {
    }

    /**
     * A new map each call; Authorization is left out while no token is stored.
     */
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Accept-Language", SoloAuth.getInstance().getLanguage());
        String token = SoloAuth.getInstance().getToken();
        if (!token.isEmpty()) {
            headers.put("Authorization", "Bearer " + token);
        }
        return headers;
    }
}

/*
 * Keeps the SDK's connection settings in one static instance that each call to init replaces with
 * a new object.
 */
package com.ixravel.solosdk.api;

import android.content.Context;

/**
 * The SDK's entry: keeps the base URL and timeouts (minutes) that ApiConnector reads, and sets up
 * SoloAuth. ApiConnector.init() is the caller's next step.
 */
public class SoloApi {

    /**
     * Null until init runs, so getInstance returns null before then.
     */
    private static SoloApi instance;
    private final String baseUrl;
    private final long connectionTimeout;
    private final long writeTimeout;
    private final long readTimeout;

    public static SoloApi getInstance() {
        return instance;
    }

    /**
     * The instance is assigned before SoloAuth.init, so it already holds the new settings even if
     * that call throws.
     */
    public static void init(Context context, String baseUrl, long connectionTimeout, long writeTimeout, long readTimeout) {
        instance = new SoloApi(baseUrl, connectionTimeout, writeTimeout, readTimeout);
        SoloAuth.init(context);
    }

    /**
     * Private, so init is the only way to build one.
     */
    private SoloApi(String baseUrl, long connectionTimeout, long writeTimeout, long readTimeout) {
        this.baseUrl = baseUrl;
        this.connectionTimeout = connectionTimeout;
        this.writeTimeout = writeTimeout;
        this.readTimeout = readTimeout;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public long getConnectionTimeout() {
        return connectionTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }
}

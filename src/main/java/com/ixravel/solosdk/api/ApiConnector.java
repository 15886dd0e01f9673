/*
 * Process-wide holder that turns SoloApi settings into Retrofit service proxies. init must run
 * before getInstance returns non-null, and it reads SoloApi.getInstance(), so SoloApi must already
 * be set up. The constructors prepare a Retrofit builder with a Gson converter and an OkHttp
 * client builder with timeouts in minutes and a body-level logging interceptor. Interceptors
 * registered through addInterceptor are only merged into the client when createService runs, so
 * they affect only services created afterwards.
 */
package com.ixravel.solosdk.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixravel.solosdk.util.BooleanTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiConnector {

    /**
     * Null until init runs; each init call replaces it with a new connector, and earlier created
     * services keep their old client.
     */
    private static ApiConnector instance;
    private Retrofit retrofit;
    private Retrofit.Builder builder;
    private HttpLoggingInterceptor logging;
    private OkHttpClient.Builder httpClient;

    private List<Interceptor> interceptors;

    public static ApiConnector getInstance() {
        return instance;
    }

    public static void init() {
        instance = new ApiConnector();
    }

    public static void init(long connectionTimeout, long writeTimeout, long readTimeout) {
        instance = new ApiConnector(connectionTimeout, writeTimeout, readTimeout);
    }

    private ApiConnector() {

        // The base URL and all three timeouts come from SoloApi; the timeouts are applied in
        // minutes at the client builder below.
        String baseUrl = SoloApi.getInstance().getBaseUrl();
        long connectionTimeout = SoloApi.getInstance().getConnectionTimeout();
        long writeTimeout = SoloApi.getInstance().getWriteTimeout();
        long readTimeout = SoloApi.getInstance().getReadTimeout();

        // Pretty printing and the boolean adapter apply to every request and response body
        // converted by this Retrofit instance.
        Gson gson = new GsonBuilder().setPrettyPrinting().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

        builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson));
        // This first Retrofit has no custom client; createService replaces it with one built from
        // httpClient.
        retrofit = builder.build();
        // BODY level logs full request and response bodies, headers included; it is added before
        // any extra interceptor.
        logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
        httpClient = new OkHttpClient.Builder().connectTimeout(connectionTimeout, TimeUnit.MINUTES)
                .writeTimeout(writeTimeout, TimeUnit.MINUTES)
                .readTimeout(readTimeout, TimeUnit.MINUTES)
                .addInterceptor(logging);

        interceptors = new ArrayList<>();
    }

    /**
     * Same setup as the no-argument constructor, except that the timeouts come from the arguments
     * and not from SoloApi, still in minutes: init(1, 1, 2) gives one-minute connect and write
     * timeouts and a two-minute read timeout.
     */
    private ApiConnector(long connectionTimeout, long writeTimeout, long readTimeout) {

        String baseUrl = SoloApi.getInstance().getBaseUrl();

        Gson gson = new GsonBuilder().setPrettyPrinting().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

        builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson));
        retrofit = builder.build();
        logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
        httpClient = new OkHttpClient.Builder().connectTimeout(connectionTimeout, TimeUnit.MINUTES)
                .writeTimeout(writeTimeout, TimeUnit.MINUTES)
                .readTimeout(readTimeout, TimeUnit.MINUTES)
                .addInterceptor(logging);

        interceptors = new ArrayList<>();
    }

    /**
     * Copies pending interceptors into the client builder, skipping any the builder already
     * contains, so repeated calls add none twice. Each call then builds a fresh OkHttpClient and
     * Retrofit, stores the Retrofit in the field, and returns a proxy bound to that client.
     */
    @SuppressWarnings("UnusedDeclaration")
    public <S> S createService(Class<S> serviceClass) {

        for (Interceptor interceptor : interceptors) {

            if (!httpClient.interceptors().contains(interceptor)) {

                httpClient.addInterceptor(interceptor);
            }
        }

        builder.client(httpClient.build());
        retrofit = builder.build();

        return retrofit.create(serviceClass);
    }

    /**
     * Only queues the interceptor; nothing changes for existing services until the next
     * createService call.
     */
    public void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
    }
}

/*
 * Declares the CMS endpoints as Retrofit GET calls. Each path is relative, so it resolves under
 * the base URL that the connector is built with. Each call also takes a header map, which callers
 * pass in as the tests do with ApiHeaders.getHeaders().
 */
package com.ixravel.solosdk.api.handlers;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every call returns the raw ResponseBody, like CustomersHandler.
 */
public interface CmsHandler {

    @GET("sliders")
    Call<ResponseBody> getSliders(@HeaderMap Map<String, String> headers);

    @GET("sliders/{slider_id}")
    Call<ResponseBody> getSlider(@Path("slider_id") String sliderId,
                                 @HeaderMap Map<String, String> headers);

    @GET("pages/{page_id}")
    Call<ResponseBody> getAboutUsPage(@Path("page_id") String pageId,
                                      @HeaderMap Map<String, String> headers);

    /**
     * Uses the same pages path as getPages, narrowed by a query parameter: a label of about is
     * sent as filter[label] on GET pages.
     */
    @GET("pages")
    Call<ResponseBody> getPageByLabel(@Query("filter[label]") String pageLabel,
                                      @HeaderMap Map<String, String> headers);

    @GET("pages")
    Call<ResponseBody> getPages(@HeaderMap Map<String, String> headers);
}

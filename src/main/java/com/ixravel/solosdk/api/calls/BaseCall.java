/*
 * Shared base for API call classes: it enqueues a Retrofit call that returns a raw ResponseBody,
 * parses the text into JSON and hands the result to a listener. All four variants parse alike. A
 * body starting with '[' is wrapped as {"translations": [...]}, other bodies are parsed as a
 * JSONObject, a missing body yields "", and a non-2xx error body is parsed as a JSONObject for
 * onError. Read or parse failures and transport failures reach onError as the exception. The
 * variants differ only in logging, in returning the call, and in passing headers; the call field
 * tracks just the latest request.
 */
package com.ixravel.solosdk.api.calls;

import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.ApiRequestWithHeadersListener;
import com.ixravel.bk.util.AppLogger;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseCall {

    /**
     * Overwritten by every request method, so forceStop reaches only the most recently started
     * call of this object.
     */
    private Call<ResponseBody> call;

    /**
     * Logs each parsed success body at info level through AppLogger.printJson before notifying the
     * listener.
     */
    protected void call(Call<ResponseBody> newCall, final ApiRequestListener l) {
        call = newCall;
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.isSuccessful()) {

                        if (response.body() != null) {

                            // string() consumes the body stream, so it is read exactly once here.
                            String data = response.body().string();

                            // The check looks at the first character without trimming: " [1]" goes
                            // to the JSONObject branch, fails to parse, and reaches onError as a
                            // JSONException.
                            if (data.startsWith("[")) {
                                // a top-level array is wrapped under "translations"
                                JSONArray jsonArray = new JSONArray(data);
                                JSONObject finalObject = new JSONObject();
                                finalObject.put("translations", jsonArray);

                                AppLogger.printJson(finalObject);
                                l.onSuccess(finalObject);
                            } else {
                                JSONObject jsonObject = new JSONObject(data);

                                AppLogger.printJson(jsonObject);
                                l.onSuccess(jsonObject);
                            }
                        } else {
                            // A successful response without a body delivers an empty String rather
                            // than a JSONObject, so listeners receive two possible types.
                            l.onSuccess("");
                        }
                    } else {
                        // error response
                        String error = response.errorBody().string();
                        JSONObject object = new JSONObject(error);
                        l.onError(object);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    l.onError(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                l.onError(t);
            }
        });
    }

    /**
     * isExecuted is true once the call has been enqueued; calls started earlier by this object are
     * not cancelled.
     */
    public void forceStop() {
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }

    /**
     * Same parsing and logging as call, but returns the enqueued Call so the caller can cancel
     * that specific request even after this object starts another.
     */
    protected Call<ResponseBody> callNew(Call<ResponseBody> newCall, final ApiRequestListener l) {
        call = newCall;
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.isSuccessful()) {

                        if (response.body() != null) {

                            String data = response.body().string();

                            if (data.startsWith("[")) {
                                // a top-level array is wrapped under "translations"
                                JSONArray jsonArray = new JSONArray(data);
                                JSONObject finalObject = new JSONObject();
                                finalObject.put("translations", jsonArray);

                                AppLogger.printJson(finalObject);
                                l.onSuccess(finalObject);
                            } else {
                                JSONObject jsonObject = new JSONObject(data);

                                AppLogger.printJson(jsonObject);
                                l.onSuccess(jsonObject);
                            }
                        } else {
                            l.onSuccess("");
                        }
                    } else {
                        // error response
                        String error = response.errorBody().string();
                        JSONObject object = new JSONObject(error);
                        l.onError(object);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    l.onError(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                l.onError(t);
            }
        });

        return call;
    }

    /**
     * Same parsing as call but never logs the response body.
     */
    protected void callWithoutLog(Call<ResponseBody> newCall, final ApiRequestListener l) {
        call = newCall;
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.isSuccessful()) {

                        if (response.body() != null) {

                            String data = response.body().string();

                            if (data.startsWith("[")) {
                                // a top-level array is wrapped under "translations"
                                JSONArray jsonArray = new JSONArray(data);
                                JSONObject finalObject = new JSONObject();
                                finalObject.put("translations", jsonArray);

                                l.onSuccess(finalObject);
                            } else {
                                JSONObject jsonObject = new JSONObject(data);

                                l.onSuccess(jsonObject);
                            }
                        } else {
                            l.onSuccess("");
                        }
                    } else {
                        // error response
                        String error = response.errorBody().string();
                        JSONObject object = new JSONObject(error);
                        l.onError(object);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    l.onError(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                l.onError(t);
            }
        });
    }


    /**
     * Only successes carry headers; every error path calls onError without them, and no body is
     * logged.
     */
    protected void callWithHeaders(Call<ResponseBody> newCall, final ApiRequestWithHeadersListener l) {
        call = newCall;
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.isSuccessful()) {

                        if (response.body() != null) {

                            String data = response.body().string();

                            if (data.startsWith("[")) {
                                // a top-level array is wrapped under "translations"
                                JSONArray jsonArray = new JSONArray(data);
                                JSONObject finalObject = new JSONObject();
                                finalObject.put("translations", jsonArray);

                                l.onSuccess(response.headers(), finalObject);
                            } else {
                                JSONObject jsonObject = new JSONObject(data);

                                l.onSuccess(response.headers(), jsonObject);
                            }
                        } else {
                            l.onSuccess(response.headers(), "");
                        }
                    } else {
                        // error response
                        String error = response.errorBody().string();
                        JSONObject object = new JSONObject(error);
                        l.onError(object);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    l.onError(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                l.onError(t);
            }
        });
    }

}

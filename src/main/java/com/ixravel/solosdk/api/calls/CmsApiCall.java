/*
 * Sends CMS requests for sliders and pages. Each method asks the CmsHandler Retrofit service for a
 * call with the current ApiHeaders headers and runs it through BaseCall.call, so results are
 * parsed, logged and delivered there. The handler is created when the object is constructed, so
 * ApiConnector.init must have run before getInstance.
 */
package com.ixravel.solosdk.api.calls;

import com.ixravel.solosdk.api.ApiConnector;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.handlers.CmsHandler;

public class CmsApiCall extends BaseCall {

    /**
     * Built during construction from the connector's current settings and interceptors; this fails
     * with NullPointerException if ApiConnector was never initialised.
     */
    private CmsHandler handler = ApiConnector.getInstance().createService(CmsHandler.class);

    /**
     * Returns a new object, and with it a new service and client, on every call, so forceStop on
     * one instance never cancels requests made through another.
     */
    public static CmsApiCall getInstance() {
        return new CmsApiCall();
    }

    private CmsApiCall() {
    }

    public void getSliders(ApiRequestListener l) {
        // Headers are fetched anew for each request, so a token or language changed since the last
        // call is picked up.
        call(handler.getSliders(ApiHeaders.getInstance().getHeaders()), l);
    }

    public void getSlider(String sliderId, ApiRequestListener l) {
        call(handler.getSlider(sliderId, ApiHeaders.getInstance().getHeaders()), l);
    }

    public void getAboutUsPage(String pageId, ApiRequestListener l) {
        call(handler.getAboutUsPage(pageId, ApiHeaders.getInstance().getHeaders()), l);
    }

    public void getPageByLabel(String pageLabel, ApiRequestListener l) {
        call(handler.getPageByLabel(pageLabel, ApiHeaders.getInstance().getHeaders()), l);
    }

    public void getPages(ApiRequestListener l) {
        call(handler.getPages(ApiHeaders.getInstance().getHeaders()), l);
    }

}

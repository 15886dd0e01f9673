/*
 * Runs the SDK end to end as a host app would. It calls SoloApi.init with one-minute timeouts,
 * then ApiConnector.init, then sets the language and an optional token in SoloAuth. It fetches the
 * CMS pages once and waits on a latch for either callback. It then prints one order's status
 * messages for a set time before detaching. The settings come from the system properties solo.url,
 * token, concept, order and wait.
 */
package com.ixravel;

import com.ixravel.bk.ably.AblyUtil;
import com.ixravel.bk.util.CacheUtil;
import com.ixravel.solosdk.api.ApiConnector;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.SoloApi;
import com.ixravel.solosdk.api.SoloAuth;
import com.ixravel.solosdk.api.calls.CmsApiCall;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubs.AndroidKeyStoreStub;

/**
 * Does the host app's part against the stand-in servers (see the README); surefire's default
 * patterns leave it out, so it runs only when asked for by -Dtest=Example.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        AndroidKeyStoreStub.install();
        ShadowLog.stream = System.out;

        SoloApi.init(RuntimeEnvironment.getApplication(),
                System.getProperty("solo.url", "http://localhost:8080/"), 1, 1, 1);
        ApiConnector.init();
        SoloAuth.getInstance().setLanguage("en");
        // Logs in only when -Dtoken is given; otherwise requests carry no Authorization header.
        if (System.getProperty("token") != null) {
            SoloAuth.getInstance().login(System.getProperty("token"));
        }

        CountDownLatch answered = new CountDownLatch(1);
        CmsApiCall.getInstance().getPages(new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                System.out.println("pages: " + response);
                answered.countDown();
            }

            @Override
            public void onError(Object error) {
                System.out.println("pages failed: " + error);
                answered.countDown();
            }
        });
        // The result of await is ignored, so after 30 seconds without an answer the run simply
        // goes on.
        answered.await(30, TimeUnit.SECONDS);

        // The concept id becomes part of the order channel names, for example merchant-7 for the
        // default. It must therefore be set before subscribing.
        CacheUtil.Companion.getInstance().getConcept().setId(System.getProperty("concept", "7"));
        String order = System.getProperty("order", "42");
        AblyUtil.Companion.getInstance().subscribeToOrderStatusUpdate(order, message -> {
            System.out.println("order " + order + " status: " + message.name + " " + message.data);
            return Unit.INSTANCE;
        });
        // The wait property is in seconds, so the default of 10 sleeps for 10000 ms.
        Thread.sleep(Long.parseLong(System.getProperty("wait", "10")) * 1000);
        AblyUtil.Companion.getInstance().detachToOrderStatusUpdate(order);
    }
}

/*
 * Checks SoloApi, ApiConnector, ApiHeaders and SoloAuth together against a MockWebServer. It
 * covers where requests go, which headers they carry, when interceptors apply, and how session
 * values are stored. Before each test the server starts and initSdk sets the SDK up against it.
 * getPages sends one request through a CmsHandler and returns what the server recorded.
 */
package com.ixravel.solosdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixravel.solosdk.api.handlers.CmsHandler;

import java.lang.reflect.Field;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AndroidKeyStoreStub;

@RunWith(RobolectricTestRunner.class)
public class SoloApiTest {

    private final MockWebServer server = new MockWebServer();
    private Context context;

    @Before
    public void setUp() throws Exception {
        server.start();
        context = RuntimeEnvironment.getApplication();
        initSdk(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Sets the SDK up as the app does, against the server's /api/, with a SoloAuth of its own (the
     * keystore stand-in installed and the instance of an earlier test dropped).
     */
    public static void initSdk(MockWebServer server) throws Exception {
        AndroidKeyStoreStub.install();
        // ourInstance is static, so set(null, null) clears it. This is what lets
        // sessionValuesSurviveEncrypted show values outliving the object.
        Field instance = SoloAuth.class.getDeclaredField("ourInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The base URL ends in /api/, so Retrofit resolves the relative path pages to /api/pages;
        // the three timeouts are one minute each.
        SoloApi.init(RuntimeEnvironment.getApplication(), server.url("/api/").toString(), 1, 1, 1);
        ApiConnector.init();
    }

    /** Sends getPages through a service of the current connector and returns what arrived. */
    private RecordedRequest getPages(CmsHandler handler) throws Exception {
        // Queued first because MockWebServer answers requests in order; the body is closed to
        // release the connection.
        server.enqueue(new MockResponse().setBody("{}"));
        // The headers are built at call time, so a later login or language change reaches a
        // handler created earlier.
        handler.getPages(ApiHeaders.getInstance().getHeaders()).execute().body().close();
        return server.takeRequest();
    }

    @Test
    public void servicesReachTheBaseUrlThroughInterceptorsAddedBefore() throws Exception {
        // The interceptor only adds X-App; because it is added before createService, that service
        // uses it.
        ApiConnector.getInstance().addInterceptor(chain ->
                chain.proceed(chain.request().newBuilder().header("X-App", "shop").build()));
        RecordedRequest request = getPages(ApiConnector.getInstance().createService(CmsHandler.class));
        assertEquals("/api/pages", request.getPath());
        assertEquals("shop", request.getHeader("X-App"));

        // The overload taking three timeouts must still send requests to /api/pages.
        ApiConnector.init(1, 1, 1);
        assertEquals("/api/pages", getPages(ApiConnector.getInstance().createService(CmsHandler.class)).getPath());
    }

    @Test
    public void anInterceptorAddedAfterCreateServiceReachesOnlyLaterServices() throws Exception {
        CmsHandler earlier = ApiConnector.getInstance().createService(CmsHandler.class);
        ApiConnector.getInstance().addInterceptor(chain ->
                chain.proceed(chain.request().newBuilder().header("X-App", "shop").build()));
        CmsHandler later = ApiConnector.getInstance().createService(CmsHandler.class);

        // The earlier service keeps the interceptors it was built with, so only the later one adds
        // X-App.
        assertNull(getPages(earlier).getHeader("X-App"));
        assertEquals("shop", getPages(later).getHeader("X-App"));
    }

    @Test
    public void sessionValuesSurviveEncrypted() throws Exception {
        SoloAuth.getInstance().login("tok");
        SoloAuth.getInstance().setMenuId("9");
        SoloAuth.getInstance().setLanguage("fr");

        // initSdk drops the SoloAuth object, so these reads show that the values were persisted.
        initSdk(server);
        assertEquals("tok", SoloAuth.getInstance().getToken());
        assertEquals("9", SoloAuth.getInstance().getMenuId());
        assertEquals("fr", SoloAuth.getInstance().getLanguage());
        SharedPreferences file = context.getSharedPreferences("Solo.Preferences", Context.MODE_PRIVATE);
        // The raw file content must show neither the token text nor the plain Solo.Token key.
        assertFalse(file.getAll().toString().contains("tok"));
        assertFalse(file.contains("Solo.Token"));
    }

    @Test
    public void blankValuesAreIgnoredAndLogoutRemovesTheToken() {
        // ar-sa is the language before any has been set.
        assertEquals("ar-sa", SoloAuth.getInstance().getLanguage());
        SoloAuth.getInstance().login("tok");
        SoloAuth.getInstance().login("  ");
        SoloAuth.getInstance().setMenuId(" ");
        SoloAuth.getInstance().setLanguage("");
        assertEquals("tok", SoloAuth.getInstance().getToken());
        // The menu id was never set to a non-blank value, so it reads as empty.
        assertEquals("", SoloAuth.getInstance().getMenuId());
        assertEquals("ar-sa", SoloAuth.getInstance().getLanguage());

        SoloAuth.getInstance().logout();
        assertEquals("", SoloAuth.getInstance().getToken());
    }

    @Test
    public void migrateMovesPlainValuesIntoEncryptedOnes() {
        SharedPreferences plain = context.getSharedPreferences("Solo.Preferences", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the plain values are in place before migrate runs.
        plain.edit().putString("Solo.Token", "old").putString("Solo.Language", "de").commit();
        SoloAuth.getInstance().migrate();
        assertEquals("old", SoloAuth.getInstance().getToken());
        assertEquals("de", SoloAuth.getInstance().getLanguage());
        assertFalse(plain.contains("Solo.Token"));
        assertFalse(plain.contains("Solo.Language"));

        // Nothing left to move: the encrypted token and language stay.
        SoloAuth.getInstance().migrate();
        assertEquals("old", SoloAuth.getInstance().getToken());
        assertEquals("de", SoloAuth.getInstance().getLanguage());
    }

    @Test
    public void everyRequestCarriesTokenAndLanguage() throws Exception {
        CmsHandler handler = ApiConnector.getInstance().createService(CmsHandler.class);
        RecordedRequest anonymous = getPages(handler);
        assertNull(anonymous.getHeader("Authorization"));
        assertEquals("ar-sa", anonymous.getHeader("Accept-Language"));

        SoloAuth.getInstance().login("tok");
        SoloAuth.getInstance().setLanguage("en");
        RecordedRequest signedIn = getPages(handler);
        assertEquals("Bearer tok", signedIn.getHeader("Authorization"));
        assertEquals("en", signedIn.getHeader("Accept-Language"));
        assertEquals("application/json", signedIn.getHeader("Accept"));
    }
}

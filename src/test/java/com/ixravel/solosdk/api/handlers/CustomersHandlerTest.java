/*
 * Checks that each CustomersHandler method builds the request its route expects: method, path,
 * query and JSON body. setUp starts a MockWebServer, points the SDK at it and logs in with tok. It
 * then builds the handler and reads the header map every call receives. Each assertion passes a
 * Retrofit call to send, which runs it through a BaseCall subclass. send waits until the listener
 * has the server's canned JSON, then describes the recorded request as one comparable string. The
 * expected strings therefore fix the route, the query order and the field names and order of every
 * body class.
 */
package com.ixravel.solosdk.api.handlers;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixravel.solosdk.api.ApiConnector;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.SoloApiTest;
import com.ixravel.solosdk.api.SoloAuth;
import com.ixravel.solosdk.api.calls.BaseCall;
import com.ixravel.solosdk.api.models.requestbodies.*;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class CustomersHandlerTest {

    private final MockWebServer server = new MockWebServer();
    private CustomersHandler api;
    /**
     * Read after login, so any header taken from the signed-in state already reflects tok.
     */
    private Map<String, String> h;

    /** BaseCall's subclasses are how the app sends a handler's calls. */
    private static class CustomersCall extends BaseCall {
        /**
         * Because the subclass does the calling, this package can reach BaseCall's call whether it
         * is public or protected.
         */
        void send(Call<ResponseBody> call, ApiRequestListener l) {
            call(call, l);
        }
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        SoloApiTest.initSdk(server);
        SoloAuth.getInstance().login("tok");
        api = ApiConnector.getInstance().createService(CustomersHandler.class);
        h = ApiHeaders.getInstance().getHeaders();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Sends the call and gives "METHOD path body" as it arrived, the server's JSON having reached the listener. */
    private String send(Call<ResponseBody> call) throws Exception {
        // Each send queues exactly one response and takes exactly one request. The server's queue
        // stays paired with the calls, so a leftover on either side would shift every later check.
        server.enqueue(new MockResponse().setBody("{\"data\":{}}"));
        CompletableFuture<Object> answer = new CompletableFuture<>();
        // The error branch completes the same future, so a failed call shows up as a failed
        // equality check rather than a 10-second hang.
        new CustomersCall().send(call, new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                answer.complete(response);
            }

            @Override
            public void onError(Object error) {
                answer.complete(error);
            }
        });
        assertEquals("{\"data\":{}}", answer.get(10, TimeUnit.SECONDS).toString());
        // The listener has already fired, so the request was recorded and takeRequest returns it
        // at once.
        RecordedRequest request = server.takeRequest();
        assertEquals("Bearer tok", request.getHeader("Authorization"));
        // Empty for GET requests and for calls with no body, so those results end at the path.
        String body = request.getBody().readUtf8();
        // The path is decoded so that filter brackets read as filter[item] rather than %5B...%5D.
        // The body is reparsed with Gson so spacing does not matter. Key order and the number text
        // stay as sent, so field order and values such as 1.0 are still checked.
        return request.getMethod() + " " + URLDecoder.decode(request.getPath(), StandardCharsets.UTF_8)
                + (body.isEmpty() ? "" : " " + JsonParser.parseString(body));
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    public void customerAccountCalls() throws Exception {
        // Gson omits null fields but keeps empty strings, so every field present here was set on
        // the body object.
        assertEquals("POST /api/customers {\"name\":\"Ann\",\"email\":\"a@x.io\",\"mobile\":\"555\",\"password\":\"pw\"}",
                send(api.createNewCustomer(h, new CreateCustomerBody("Ann", "a@x.io", "555", "pw"))));
        assertEquals("POST /api/customers {\"name\":\"Ann\",\"mobile\":\"555\"}",
                send(api.createNewCustomer(h, new CreateCustomerSimpleBody("Ann", "555"))));
        // An empty mobile is sent as "" rather than dropped.
        assertEquals("POST /api/login {\"email\":\"a@x.io\",\"mobile\":\"\",\"password\":\"pw\"}",
                send(api.loginCustomer(h, new LoginBody("a@x.io", "", "pw"))));
        // loginCustomer is overloaded by body type, and the LoginSimpleBody overload posts to
        // /api/customers rather than /api/login. The overload is chosen by the argument's
        // compile-time type.
        assertEquals("POST /api/customers {\"mobile\":\"555\"}", send(api.loginCustomer(h, new LoginSimpleBody("555"))));
        assertEquals("POST /api/login/guest {\"email\":\"\",\"mobile\":\"555\",\"password\":\"\"}",
                send(api.loginGuest(h, new LoginBody("", "555", ""))));
        assertEquals("POST /api/customers {\"name\":\"Guest\",\"mobile\":\"555\"}",
                send(api.createGuest(h, new GuestBody("Guest", "555"))));
        // The social-login bodies write their tokens under hyphenated keys, not under Java-style
        // field names.
        assertEquals("POST /api/login {\"facebook-token\":\"fb\"}",
                send(api.loginCustomerThroughFacebook(h, new LoginFacebookBody("fb"))));
        assertEquals("POST /api/login {\"google-token\":\"g\"}", send(api.loginCustomerThroughGoogle(h, new LoginGoogleBody("g"))));
        assertEquals("POST /api/login {\"twitter-token\":\"t\",\"twitter-secret\":\"s\"}",
                send(api.loginCustomerThroughTwitter(h, new LoginTwitterBody("t", "s"))));
        assertEquals("GET /api/customers/7", send(api.getCustomerByID(h, "7")));
        // A Gson JsonObject body goes out exactly as built, so any extra key put into it reaches
        // the server.
        assertEquals("PATCH /api/customers/7 {\"birthday\":\"01-02\"}", send(api.updateCustomer(h, "7", json("{\"birthday\":\"01-02\"}"))));
        // Every updateCustomer overload shares PATCH /api/customers/{id}. The body class alone
        // decides which fields are sent.
        assertEquals("PATCH /api/customers/7 {\"name\":\"Bo\",\"mobile\":\"556\"}",
                send(api.updateCustomer(h, "7", new UpdateCustomerBody("Bo", "556"))));
        assertEquals("PATCH /api/customers/7 {\"email\":\"b@x.io\"}", send(api.updateCustomer(h, "7", new UpdateCustomerEmailBody("b@x.io"))));
        assertEquals("PATCH /api/customers/7 {\"email\":\"b@x.io\",\"mobile\":\"556\"}",
                send(api.updateCustomer(h, "7", new UpdateCustomerEmailMobileBody("b@x.io", "556"))));
        assertEquals("PATCH /api/customers/7 {\"password\":\"new\"}", send(api.updateCustomer(h, "7", new UpdateCustomerPasswordBody("new"))));
        // Changing the password with the old one uses a PATCH on the customer itself, carrying
        // old-password alongside password.
        assertEquals("PATCH /api/customers/7 {\"old-password\":\"pw\",\"password\":\"new\"}",
                send(api.updateCustomerPassword(h, "7", new UpdatePasswordCustomerBody("pw", "new"))));
        assertEquals("POST /api/customers/7/verify {\"code\":\"1234\"}",
                send(api.verifyCustomer(h, "7", new CustomerSMSVerificationBody("1234"))));
        // Posts with no body, so the described request ends at the path.
        assertEquals("POST /api/customers/7/passwords", send(api.otpRequestPassword(h, "7")));
        assertEquals("PATCH /api/customers/7/passwords/3 {\"code\":\"1234\",\"password\":\"new\"}",
                send(api.updateCustomerPasswordOtp(h, "7", "3", new UpdatePasswordCustomerOTPBody("1234", "new"))));
        assertEquals("POST /api/forgotPassword {\"email\":\"a@x.io\"}", send(api.forgotPassword(h, new ForgotPasswordBody("a@x.io"))));
        assertEquals("POST /api/resendsms {\"mobile\":\"555\"}", send(api.resendSMS(h, new ResendSMSBody("555"))));
        assertEquals("DELETE /api/customer", send(api.delete(h)));
    }

    @Test
    public void addressCarAndFavoriteCalls() throws Exception {
        // The page argument becomes a query parameter while the address goes in the JSON body.
        // Latitude and longitude are written as JSON numbers, not strings.
        assertEquals("POST /api/customers/7/addresses?page=2 {\"label\":\"Home\",\"address\":\"1 Road\",\"latitude\":33.5,\"longitude\":-7.6}",
                send(api.createNewCustomerAddress(h, "7", new CreateCustomerAddressBody("Home", "1 Road", 33.5, -7.6), "2")));
        // A null page makes Retrofit leave the query parameter out entirely, so no ?page= appears.
        assertEquals("GET /api/customers/7/addresses", send(api.getAllCustomerAddresses(h, "7", null)));
        assertEquals("GET /api/customers/7/addresses/4", send(api.getCustomerAddress(h, "7", "4")));
        assertEquals("PATCH /api/customers/7/addresses/4 {\"label\":\"Work\",\"address\":\"2 Road\",\"latitude\":1.0,\"longitude\":2.0}",
                send(api.updateCustomerAddress(h, "7", "4", new UpdateCustomerAddressBody("Work", "2 Road", 1.0, 2.0))));
        assertEquals("DELETE /api/customers/7/addresses/4", send(api.deleteCustomerAddress(h, "7", "4")));
        assertEquals("POST /api/customers/7/addresses {\"label\":\"Pin\"}",
                send(api.createCustomerAddressForSelectLocationFragment(h, "7", json("{\"label\":\"Pin\"}"))));

        assertEquals("GET /api/customers/7/cars", send(api.getCustomerCars(h, "7")));
        assertEquals("POST /api/customers/7/cars {\"maker\":\"Kia\",\"model\":\"Rio\",\"color\":\"red\",\"plate\":\"A1\"}",
                send(api.addCustomerCar(h, "7", new AddCustomerCar("Kia", "Rio", "red", "A1"))));
        // AddCustomerCarOtherMaker sends the maker under other-maker, letting the server tell a
        // free-text maker from a known one.
        assertEquals("POST /api/customers/7/cars {\"other-maker\":\"Lada\",\"model\":\"Niva\",\"color\":\"green\",\"plate\":\"B2\"}",
                send(api.addCustomerCar(h, "7", new AddCustomerCarOtherMaker("Lada", "Niva", "green", "B2"))));
        assertEquals("PATCH /api/customers/7/cars/5 {\"maker\":\"Kia\",\"model\":\"Rio\",\"color\":\"blue\",\"plate\":\"A1\"}",
                send(api.updateCustomerCar(h, "7", "5", new AddCustomerCar("Kia", "Rio", "blue", "A1"))));
        assertEquals("PATCH /api/customers/7/cars/5 {\"other-maker\":\"Lada\",\"model\":\"Niva\",\"color\":\"white\",\"plate\":\"B2\"}",
                send(api.updateCustomerCar(h, "7", "5", new AddCustomerCarOtherMaker("Lada", "Niva", "white", "B2"))));
        assertEquals("DELETE /api/customers/7/cars/5", send(api.removeCustomerCar(h, "7", "5")));

        assertEquals("GET /api/customers/7/favorites/items", send(api.getAllCustomerFavoriteItems(h, "7")));
        // The overload that takes a page adds ?page=3; the two-argument form sends no query.
        assertEquals("GET /api/customers/7/favorites/items?page=3", send(api.getAllCustomerFavoriteItems(h, "7", "3")));
        assertEquals("POST /api/customers/7/favorites/items {\"item\":\"11\"}",
                send(api.addCustomerFavoriteItem(h, "7", json("{\"item\":\"11\"}"))));
        assertEquals("DELETE /api/customers/7/favorites/items/8", send(api.deleteFavoriteItem(h, "7", "8")));
        // The item goes into a filter on the collection path, unlike deleteFavoriteItem, which
        // puts the favorite's own id in the path.
        assertEquals("DELETE /api/customers/7/favorites/items?filter[item]=11", send(api.deleteItemFromFavorites(h, "7", "11")));

        assertEquals("GET /api/customers/7/favorites/orders", send(api.getCustomerFavoriteOrders(h, "7")));
        assertEquals("GET /api/customers/7/favorites/orders?include=order", send(api.getCustomerFavoriteOrders(h, "7", "order")));
        assertEquals("POST /api/customers/7/favorites/orders {\"order\":\"9\",\"name\":\"Usual\"}",
                send(api.addFavoriteOrder(h, "7", new AddFavoriteOrderBody("9", "Usual"))));
        assertEquals("DELETE /customers/7/favorites/orders/9", send(api.deleteFavoriteOrder(h, "7", "9")));
        assertEquals("DELETE /api/customers/7/favorites/orders/9", send(api.removeFavoriteOrder(h, "7", "9")));
    }

    @Test
    public void loyaltyCalls() throws Exception {
        assertEquals("POST /api/loyalty/customers/7", send(api.createCustomerLoyalty(h, "7")));
        assertEquals("GET /api/loyalty/customers/7", send(api.getLoyaltyCustomer(h, "7")));
        assertEquals("GET /api/customers/7/loyalty", send(api.getCustomerLoyalty(h, "7")));
        assertEquals("GET /api/customers/7/loyalty/transactions", send(api.getCustomerLoyaltyTransactions(h, "7")));
        // The sort on created-at descending is sent on both calls, so the handler fixes it. Only
        // the page is optional: 2 becomes page=2 and null drops it.
        assertEquals("GET /api/loyalty/customers/7/transactions?sort=created-at:desc&page=2", send(api.getLoyaltyTransactions(h, "7", 2)));
        assertEquals("GET /api/loyalty/customers/7/transactions?sort=created-at:desc", send(api.getLoyaltyTransactions(h, "7", null)));
        assertEquals("GET /api/customers/7/pos/loyalty", send(api.getCustomerRevelRewardPoints(h, "7")));
        assertEquals("GET /api/loyalty/tiers", send(api.getLoyaltyTiers(h)));
        assertEquals("GET /api/loyalty/tiers/2", send(api.getLoyaltyTier(h, "2")));
        assertEquals("POST /api/loyalties/providers/acme/authorize {\"customer\":\"7\",\"mobile\":\"555\"}",
                send(api.authorizeProvider(h, "acme", new AuthorizeProviderBody("7", "555"))));
        // Points are an int, so they arrive as the bare number 50.
        assertEquals("POST /api/loyalties/providers/acme/redeem {\"customer\":\"7\",\"points\":50}",
                send(api.redeemProvider(h, "acme", new RedeemProviderBody("7", 50))));
        assertEquals("DELETE /api/loyalties/providers/acme/refunds/tx1", send(api.deleteRedemption(h, "acme", "tx1")));
        assertEquals("POST /api/loyalty/points/collection {\"customer\":\"7\",\"order\":\"9\",\"points\":10}",
                send(api.collectLoyalPoints(h, new LoyaltyPointsBody("7", "9", 10))));
        assertEquals("POST /api/loyalty/points/redemption {\"customer\":\"7\",\"order\":\"9\",\"points\":5}",
                send(api.redeemLoyalPoints(h, new LoyaltyPointsBody("7", "9", 5))));
        assertEquals("POST /api/loyalty/customers/7/pos-redemptions {\"points\":20}",
                send(api.redeemLoyaltyPointsForPos(h, "7", new PosPointsRedemptionBody(20))));
    }

    @Test
    public void orderPaymentCardAndCouponCalls() throws Exception {
        // A null sort is dropped. Size is an int, so 0 is still sent as size=0.
        assertEquals("GET /api/customers/7/orders?sort=-created-at&size=5", send(api.getConsumerData(h, "7", "-created-at", 5)));
        assertEquals("GET /api/customers/7/orders?size=0", send(api.getConsumerData(h, "7", null, 0)));
        // Query pairs appear in the order the handler adds them. Here status precedes customer,
        // while getCustomerPendingOrders puts customer first.
        assertEquals("GET /api/orders?filter[status]=completed&filter[customer]=7",
                send(api.getCustomerCompleteOrders(h, "completed", "7")));
        assertEquals("GET /api/orders?filter[customer]=7&page=1&size=10", send(api.getCustomerOrders(h, "7", "1", "10")));
        assertEquals("GET /api/orders?filter[customer]=7&filter[status]=pending", send(api.getCustomerPendingOrders(h, "7", "pending")));
        // getCustomerOrdersInclude is getCustomerOrders plus an include, added last.
        assertEquals("GET /api/orders?filter[customer]=7&page=1&size=10&include=items",
                send(api.getCustomerOrdersInclude(h, "7", "1", "10", "items")));
        assertEquals("GET /api/orders/9/payments", send(api.getCustomerOrderPayments(h, "9")));
        // Gson writes org.json's JSONObject by its fields, so the values arrive under nameValuePairs.
        assertEquals("POST /api/orders {\"nameValuePairs\":{\"customer\":\"7\",\"total\":12.5}}",
                send(api.sendPostRequestOrder(h, new JSONObject("{\"customer\":\"7\",\"total\":12.5}"))));
        assertEquals("GET /api/customers/7/cards", send(api.getSavedCards(h, "7")));
        assertEquals("DELETE /api/customers/7/cards/c1", send(api.deleteCard(h, "7", "c1")));
        assertEquals("GET /api/customers/7/coupons?include=coupon", send(api.getCoupons(h, "7", "coupon")));
    }
}

/*
 * Declares the Retrofit service for the customer side of a REST API: accounts, login, addresses,
 * cars, favorites, coupons, loyalty, saved cards and orders. Retrofit turns each annotated method
 * into a Call. It fills the relative path from the @Path arguments, builds the query string from
 * the @Query arguments and takes the request headers from the caller's map. Every method returns
 * the raw ResponseBody, so the caller parses the reply. Several endpoints are overloaded on the
 * body type alone, so the declared type of the argument picks, at compile time, which JSON shape
 * is sent.
 */
package com.ixravel.solosdk.api.handlers;

import com.google.gson.JsonObject;
import com.ixravel.solosdk.api.models.requestbodies.AddCustomerCar;
import com.ixravel.solosdk.api.models.requestbodies.AddCustomerCarOtherMaker;
import com.ixravel.solosdk.api.models.requestbodies.AddFavoriteOrderBody;
import com.ixravel.solosdk.api.models.requestbodies.AuthorizeProviderBody;
import com.ixravel.solosdk.api.models.requestbodies.CreateCustomerAddressBody;
import com.ixravel.solosdk.api.models.requestbodies.CreateCustomerBody;
import com.ixravel.solosdk.api.models.requestbodies.CreateCustomerSimpleBody;
import com.ixravel.solosdk.api.models.requestbodies.CustomerSMSVerificationBody;
import com.ixravel.solosdk.api.models.requestbodies.ForgotPasswordBody;
import com.ixravel.solosdk.api.models.requestbodies.GuestBody;
import com.ixravel.solosdk.api.models.requestbodies.LoginBody;
import com.ixravel.solosdk.api.models.requestbodies.LoginFacebookBody;
import com.ixravel.solosdk.api.models.requestbodies.LoginGoogleBody;
import com.ixravel.solosdk.api.models.requestbodies.LoginSimpleBody;
import com.ixravel.solosdk.api.models.requestbodies.LoginTwitterBody;
import com.ixravel.solosdk.api.models.requestbodies.LoyaltyPointsBody;
import com.ixravel.solosdk.api.models.requestbodies.PosPointsRedemptionBody;
import com.ixravel.solosdk.api.models.requestbodies.RedeemProviderBody;
import com.ixravel.solosdk.api.models.requestbodies.ResendSMSBody;
import com.ixravel.solosdk.api.models.requestbodies.UpdateCustomerAddressBody;
import com.ixravel.solosdk.api.models.requestbodies.UpdateCustomerBody;
import com.ixravel.solosdk.api.models.requestbodies.UpdateCustomerEmailBody;
import com.ixravel.solosdk.api.models.requestbodies.UpdateCustomerEmailMobileBody;
import com.ixravel.solosdk.api.models.requestbodies.UpdateCustomerPasswordBody;
import com.ixravel.solosdk.api.models.requestbodies.UpdatePasswordCustomerBody;
import com.ixravel.solosdk.api.models.requestbodies.UpdatePasswordCustomerOTPBody;

import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Callers get an implementation from a Retrofit instance's create method. Each Call it returns can
 * be run only once, through execute or enqueue, and must be cloned to repeat the request. No
 * method declares fixed headers, so any header the server needs must be in the map passed to every
 * call.
 */
public interface CustomersHandler {

    //customers
    @POST("customers")
    Call<ResponseBody> createNewCustomer(@HeaderMap Map<String, String> headers,
                                         @Body CreateCustomerBody createCustomerBody);

    /**
     * Same endpoint as the overload above. Java picks this one when the argument's static type is
     * CreateCustomerSimpleBody. A bare null body would match both overloads and fail to compile,
     * so it would need a cast.
     */
    @POST("customers")
    Call<ResponseBody> createNewCustomer(@HeaderMap Map<String, String> headers,
                                         @Body CreateCustomerSimpleBody createCustomerSimpleBody);

    @GET("customers/{customer_id}")
    Call<ResponseBody> getCustomerByID(@HeaderMap Map<String, String> headers,
                                       @Path("customer_id") String customerID);

    /**
     * Five updateCustomer overloads and updateCustomerPassword all PATCH this same resource and
     * differ only in the body they serialize. This one takes a free-form Gson JsonObject, so any
     * set of fields can be sent without a dedicated body class.
     */
    @PATCH("customers/{customer_id}")
    Call<ResponseBody> updateCustomer(@HeaderMap Map<String, String> headers,
                                      @Path("customer_id") String customerID,
                                      @Body JsonObject jsonObject);

    /**
     * Chosen when the body's static type is UpdateCustomerBody; the URL and verb match the
     * JsonObject overload above.
     */
    @PATCH("customers/{customer_id}")
    Call<ResponseBody> updateCustomer(@HeaderMap Map<String, String> headers,
                                      @Path("customer_id") String customerID,
                                      @Body UpdateCustomerBody updateCustomerBody);

    /**
     * Chosen for an UpdateCustomerEmailBody argument; the request differs from the other overloads
     * only in the serialized body.
     */
    @PATCH("customers/{customer_id}")
    Call<ResponseBody> updateCustomer(@HeaderMap Map<String, String> headers,
                                      @Path("customer_id") String customerID,
                                      @Body UpdateCustomerEmailBody updateCustomerEmailBody);


    /**
     * Chosen for an UpdateCustomerEmailMobileBody argument; it sends the same PATCH as its
     * siblings with this body's fields.
     */
    @PATCH("customers/{customer_id}")
    Call<ResponseBody> updateCustomer(@HeaderMap Map<String, String> headers,
                                      @Path("customer_id") String customerID,
                                      @Body UpdateCustomerEmailMobileBody updateCustomerEmailMobileBody);

    /**
     * Chosen for an UpdateCustomerPasswordBody argument. updateCustomerPassword just below builds
     * an identical request line from a different body class.
     */
    @PATCH("customers/{customer_id}")
    Call<ResponseBody> updateCustomer(@HeaderMap Map<String, String> headers,
                                      @Path("customer_id") String customerID,
                                      @Body UpdateCustomerPasswordBody updateCustomerPasswordBody);

    /**
     * The name differs, but the request has the same shape as the updateCustomer overloads: a
     * PATCH on customers/{customer_id} whose body is serialized from UpdatePasswordCustomerBody.
     */
    @PATCH("customers/{customer_id}")
    Call<ResponseBody> updateCustomerPassword(@HeaderMap Map<String, String> headers,
                                              @Path("customer_id") String customerID,
                                              @Body UpdatePasswordCustomerBody updatePasswordCustomerBody);

    /**
     * Posts the verification body to the verify sub-resource of the customer named by the path.
     */
    @POST("customers/{customer_id}/verify")
    Call<ResponseBody> verifyCustomer(@HeaderMap Map<String, String> headers,
                                      @Path("customer_id") String customerID,
                                      @Body CustomerSMSVerificationBody customerSMSVerificationBody);

    /**
     * Sends a POST with no body, only the headers and the customer ID. updateCustomerPasswordOtp
     * below addresses an item under this same passwords collection by its customer_password_id.
     */
    @POST("customers/{customer_id}/passwords")
    Call<ResponseBody> otpRequestPassword(@HeaderMap Map<String, String> headers,
                                          @Path("customer_id") String customerID);

    @PATCH("customers/{customer_id}/passwords/{customer_password_id}")
    Call<ResponseBody> updateCustomerPasswordOtp(@HeaderMap Map<String, String> headers,
                                                 @Path("customer_id") String customerId,
                                                 @Path("customer_password_id") String customerPasswordId,
                                                 @Body UpdatePasswordCustomerOTPBody updatePasswordCustomerOTPBody);

    //addresses
    @POST("customers/{customer_id}/addresses")
    Call<ResponseBody> createNewCustomerAddress(@HeaderMap Map<String, String> headers,
                                                @Path("customer_id") String customer_id,
                                                @Body CreateCustomerAddressBody createCustomerAddressBody,
                                                @Query("page") String page);

    /**
     * Page is a string query parameter. When page is null Retrofit leaves it out, and the request
     * goes out as plain customers/{customer_id}/addresses. createNewCustomerAddress above also
     * appends page, even though it is a POST.
     */
    @GET("customers/{customer_id}/addresses")
    Call<ResponseBody> getAllCustomerAddresses(@HeaderMap Map<String, String> headers,
                                               @Path("customer_id") String customer_id,
                                               @Query("page") String page);

    @DELETE("customers/{customer_id}/addresses/{addressId}")
    Call<ResponseBody> deleteCustomerAddress(@HeaderMap Map<String, String> headers,
                                             @Path("customer_id") String customer_id,
                                             @Path("addressId") String addressId);

    @GET("customers/{customer_id}/addresses/{address_id}")
    Call<ResponseBody> getCustomerAddress(@HeaderMap Map<String, String> headers,
                                          @Path("customer_id") String customer_id,
                                          @Path("address_id") String addressId);

    @PATCH("customers/{customerId}/addresses/{addressId}")
    Call<ResponseBody> updateCustomerAddress(@HeaderMap Map<String, String> headers,
                                             @Path("customerId") String customerId,
                                             @Path("addressId") String addressId,
                                             @Body UpdateCustomerAddressBody updateCustomerAddressBody);

    //coupons
    @GET("customers/{customer_id}/coupons")
    Call<ResponseBody> getCoupons(@HeaderMap Map<String, String> headers,
                                  @Path("customer_id") String customer_id,
                                  @Query("include") String include);

    //cars
    @GET("customers/{customer_id}/cars")
    Call<ResponseBody> getCustomerCars(@HeaderMap Map<String, String> headers,
                                       @Path("customer_id") String customerId);

    /**
     * Both addCustomerCar overloads post to the same cars collection. This one is chosen for an
     * AddCustomerCar argument, and the overload further down is chosen for
     * AddCustomerCarOtherMaker.
     */
    @POST("customers/{customer_id}/cars")
    Call<ResponseBody> addCustomerCar(@HeaderMap Map<String, String> headers,
                                      @Path("customer_id") String customerId,
                                      @Body AddCustomerCar addCustomerCar);

    /**
     * Removes one car. Both IDs are path values, so neither may be null.
     */
    @DELETE("customers/{customer_id}/cars/{customer_car_id}")
    Call<ResponseBody> removeCustomerCar(@HeaderMap Map<String, String> headers,
                                         @Path("customer_id") String customerId,
                                         @Path("customer_car_id") String customerCarId);

    /**
     * PATCHes a single car with an AddCustomerCar body, the same class used to create one. The
     * AddCustomerCarOtherMaker overload below targets the same URL.
     */
    @PATCH("customers/{customer_id}/cars/{customer_car_id}")
    Call<ResponseBody> updateCustomerCar(@HeaderMap Map<String, String> headers,
                                         @Path("customer_id") String customerId,
                                         @Path("customer_car_id") String customerCarId,
                                         @Body AddCustomerCar addCustomerCar);

    /**
     * Same URL and verb as the AddCustomerCar overload above; only the serialized body class
     * differs.
     */
    @POST("customers/{customer_id}/cars")
    Call<ResponseBody> addCustomerCar(@HeaderMap Map<String, String> headers,
                                      @Path("customer_id") String customerId,
                                      @Body AddCustomerCarOtherMaker addCustomerCarOtherMaker);

    /**
     * Counterpart of the update above for AddCustomerCarOtherMaker bodies; the path placeholders
     * and verb are identical.
     */
    @PATCH("customers/{customer_id}/cars/{customer_car_id}")
    Call<ResponseBody> updateCustomerCar(@HeaderMap Map<String, String> headers,
                                         @Path("customer_id") String customerId,
                                         @Path("customer_car_id") String customerCarId,
                                         @Body AddCustomerCarOtherMaker addCustomerCarOtherMaker);

    //favorites
    @GET("customers/{customer_id}/favorites/items")
    Call<ResponseBody> getAllCustomerFavoriteItems(@HeaderMap Map<String, String> headers,
                                                   @Path("customer_id") String customer_id);

    /**
     * Same URL as the overload without a page argument. Passing a non-null page, for example "2",
     * yields customers/{customer_id}/favorites/items?page=2, while null gives the same request as
     * the other overload.
     */
    @GET("customers/{customer_id}/favorites/items")
    Call<ResponseBody> getAllCustomerFavoriteItems(@HeaderMap Map<String, String> headers,
                                                   @Path("customer_id") String customer_id,
                                                   @Query("page") String page);

    /**
     * The favorite item to add is sent as a free-form Gson JsonObject rather than a typed body.
     */
    @POST("customers/{customer_id}/favorites/items")
    Call<ResponseBody> addCustomerFavoriteItem(@HeaderMap Map<String, String> headers,
                                               @Path("customer_id") String customer_id,
                                               @Body JsonObject jsonObject);

    /**
     * Deletes one favorite by its own ID, which is substituted into the {favorite_item_id}
     * placeholder.
     */
    @DELETE("customers/{customer_id}/favorites/items/{favorite_item_id}")
    Call<ResponseBody> deleteFavoriteItem(@HeaderMap Map<String, String> headers,
                                          @Path("customer_id") String customer_id,
                                          @Path("favorite_item_id") String favorite_item_id);

    /**
     * Deletes by query filter instead of by favorite ID. For item "7" the query is filter[item]=7.
     * If item is null, Retrofit drops the parameter and the DELETE targets the collection URL with
     * no filter.
     */
    @DELETE("customers/{customer_id}/favorites/items")
    Call<ResponseBody> deleteItemFromFavorites(@HeaderMap Map<String, String> headers,
                                               @Path("customer_id") String customer_id,
                                               @Query("filter[item]") String item);


    /**
     * Lists favorite orders with no query string; the overload below adds include.
     */
    @GET("customers/{customer_id}/favorites/orders")
    Call<ResponseBody> getCustomerFavoriteOrders(@HeaderMap Map<String, String> headers,
                                                 @Path("customer_id") String customer_id);

    /**
     * The include value is passed through as given. When it is null this request is identical to
     * the overload above.
     */
    @GET("customers/{customer_id}/favorites/orders")
    Call<ResponseBody> getCustomerFavoriteOrders(@HeaderMap Map<String, String> headers,
                                                 @Path("customer_id") String customer_id,
                                                 @Query("include") String include);

    /**
     * Creates a favorite order from an AddFavoriteOrderBody; the template uses the {customerId}
     * placeholder.
     */
    @POST("customers/{customerId}/favorites/orders")
    Call<ResponseBody> addFavoriteOrder(@HeaderMap Map<String, String> headers,
                                        @Path("customerId") String customerId,
                                        @Body AddFavoriteOrderBody order);

    /**
     * The leading slash makes Retrofit resolve this path from the host root rather than appending
     * it to the base URL's path. removeFavoriteOrder below has the same route without the slash.
     */
    @DELETE("/customers/{customer_id}/favorites/orders/{order_id}")
    Call<ResponseBody> deleteFavoriteOrder(@HeaderMap Map<String, String> headers,
                                           @Path("customer_id") String customer_id,
                                           @Path("order_id") String order_id);

    /**
     * Same verb and route shape as deleteFavoriteOrder, but relative to the base URL and with
     * camel-case placeholders.
     */
    @DELETE("customers/{customerId}/favorites/orders/{orderId}")
    Call<ResponseBody> removeFavoriteOrder(@HeaderMap Map<String, String> headers,
                                           @Path("customerId") String customerId,
                                           @Path("orderId") String orderId);

    //loyalty
    @POST("loyalty/customers/{customer_id}")
    Call<ResponseBody> createCustomerLoyalty(@HeaderMap Map<String, String> headers,
                                             @Path("customer_id") String customer_id);

    /**
     * Reads loyalty data under the customers tree. getLoyaltyCustomer below reads from the
     * separate loyalty/customers tree.
     */
    @GET("customers/{customer_id}/loyalty")
    Call<ResponseBody> getCustomerLoyalty(@HeaderMap Map<String, String> headers,
                                          @Path("customer_id") String customer_id);

    /**
     * Takes no page or sort argument, so the request always carries only the customer ID in its
     * path.
     */
    @GET("customers/{customer_id}/loyalty/transactions")
    Call<ResponseBody> getCustomerLoyaltyTransactions(@HeaderMap Map<String, String> headers,
                                                      @Path("customer_id") String customerId);

    /**
     * The fixed sort is part of the template, and Retrofit appends page after it. For customer
     * "42" and page 3 the request is
     * loyalty/customers/42/transactions?sort=created-at:desc&page=3. A null page leaves only the
     * sort.
     */
    @GET("loyalty/customers/{customer_id}/transactions?sort=created-at:desc")
    Call<ResponseBody> getLoyaltyTransactions(@HeaderMap Map<String, String> headers,
                                              @Path("customer_id") String customerId,
                                              @Query("page") Integer pageNumber);


    /**
     * Reads loyalty under the customer's pos sub-resource, using the customer ID as the only
     * argument.
     */
    @GET("customers/{customer_id}/pos/loyalty")
    Call<ResponseBody> getCustomerRevelRewardPoints(@HeaderMap Map<String, String> headers,
                                                    @Path("customer_id") String customerId);

    /**
     * The same path that createCustomerLoyalty POSTs to, read here with GET.
     */
    @GET("loyalty/customers/{customer_id}")
    Call<ResponseBody> getLoyaltyCustomer(@HeaderMap Map<String, String> headers,
                                          @Path("customer_id") String customerId);

    /**
     * The provider name is a path value, so the same method serves any provider the server
     * accepts. The AuthorizeProviderBody is sent as the POST body.
     */
    @POST("loyalties/providers/{provider_name}/authorize")
    Call<ResponseBody> authorizeProvider(@HeaderMap Map<String, String> headers,
                                          @Path("provider_name") String provider_name,
                                          @Body AuthorizeProviderBody authorizeProviderBody);

    /**
     * Same provider-scoped shape as authorizeProvider, but posting a RedeemProviderBody to the
     * redeem action.
     */
    @POST("loyalties/providers/{provider_name}/redeem")
    Call<ResponseBody> redeemProvider(@HeaderMap Map<String, String> headers,
                                          @Path("provider_name") String provider_name,
                                          @Body RedeemProviderBody redeemProviderBody);

    /**
     * Sends no body: the provider and the transaction ID in the path fully identify the refund to
     * delete.
     */
    @DELETE("loyalties/providers/{provider_name}/refunds/{transaction_id}")
    Call<ResponseBody> deleteRedemption(@HeaderMap Map<String, String> headers,
                                    @Path("provider_name") String provider_name,
                                        @Path("transaction_id") String transaction_id);

    /**
     * Not scoped to a customer in the URL, so whatever identifies the customer must travel in the
     * LoyaltyPointsBody.
     */
    @POST("loyalty/points/collection")
    Call<ResponseBody> collectLoyalPoints(@HeaderMap Map<String, String> headers,
                                          @Body LoyaltyPointsBody loyaltyPointsBody);

    /**
     * Uses the same LoyaltyPointsBody class as collectLoyalPoints; only the path segment differs.
     */
    @POST("loyalty/points/redemption")
    Call<ResponseBody> redeemLoyalPoints(@HeaderMap Map<String, String> headers,
                                         @Body LoyaltyPointsBody loyaltyPointsBody);

    /**
     * Unlike the two points endpoints above, this one takes the customer ID in the path as well as
     * a PosPointsRedemptionBody.
     */
    @POST("loyalty/customers/{customer_id}/pos-redemptions")
    Call<ResponseBody> redeemLoyaltyPointsForPos(@HeaderMap Map<String, String> headers,
                                                 @Path("customer_id") String customerId,
                                                 @Body PosPointsRedemptionBody posPointsRedemptionBody);

    /**
     * Lists every tier; only the headers vary between calls.
     */
    @GET("loyalty/tiers")
    Call<ResponseBody> getLoyaltyTiers(@HeaderMap Map<String, String> headers);

    /**
     * Fetches one tier by ID from the same collection that getLoyaltyTiers lists.
     */
    @GET("loyalty/tiers/{tier_id}")
    Call<ResponseBody> getLoyaltyTier(@HeaderMap Map<String, String> headers,
                                      @Path("tier_id") String tier_id);

    //deleting customer
    @DELETE("customer")
    Call<ResponseBody> delete(@HeaderMap Map<String, String> headers);

    /**
     * The request carries just the headers and a ForgotPasswordBody, with no customer ID in the
     * path.
     */
    @POST("forgotPassword")
    Call<ResponseBody> forgotPassword(@HeaderMap Map<String, String> headers,
                                      @Body ForgotPasswordBody forgotPasswordBody);

    /**
     * Credential login. loginCustomerThroughFacebook, Google and Twitter post to this same login
     * path, each with its own body class.
     */
    @POST("login")
    Call<ResponseBody> loginCustomer(@HeaderMap Map<String, String> headers,
                                     @Body LoginBody loginBody);

    /**
     * Despite its name, this overload posts to customers, the same endpoint as createNewCustomer
     * and createGuest. Java chooses it for a LoginSimpleBody argument.
     */
    @POST("customers")
    Call<ResponseBody> loginCustomer(@HeaderMap Map<String, String> headers,
                                     @Body LoginSimpleBody loginSimpleBody);

    /**
     * Reuses LoginBody but posts to the guest sub-path of login.
     */
    @POST("login/guest")
    Call<ResponseBody> loginGuest(@HeaderMap Map<String, String> headers,
                                  @Body LoginBody loginBody);

    /**
     * Posts to customers like createNewCustomer. The request differs from those only in its
     * GuestBody contents.
     */
    @POST("customers")
    Call<ResponseBody> createGuest(@HeaderMap Map<String, String> headers,
                                   @Body GuestBody guestBody);

    /**
     * Posts a ResendSMSBody; no customer ID appears in the URL.
     */
    @POST("resendsms")
    Call<ResponseBody> resendSMS(@HeaderMap Map<String, String> headers,
                                 @Body ResendSMSBody resendSMSBody);

    /**
     * Same endpoint as loginCustomer; the LoginFacebookBody type selects the payload.
     */
    @POST("login")
    Call<ResponseBody> loginCustomerThroughFacebook(@HeaderMap Map<String, String> headers,
                                                    @Body LoginFacebookBody loginFacebookBody);

    /**
     * Same endpoint as loginCustomer, sending a LoginGoogleBody.
     */
    @POST("login")
    Call<ResponseBody> loginCustomerThroughGoogle(@HeaderMap Map<String, String> headers,
                                                  @Body LoginGoogleBody loginGoogleBody);

    /**
     * Same endpoint as loginCustomer, sending a LoginTwitterBody.
     */
    @POST("login")
    Call<ResponseBody> loginCustomerThroughTwitter(@HeaderMap Map<String, String> headers,
                                                  @Body LoginTwitterBody loginTwitterBody);

    /**
     * Size is a primitive int, so it is always sent, even when it is 0. For sort "created-at" and
     * size 10 the URL ends orders?sort=created-at&size=10, while a null sort is dropped.
     */
    @GET("customers/{customer_id}/orders")
    Call<ResponseBody> getConsumerData(@HeaderMap Map<String, String> headers,
                                       @Path("customer_id") String customer_id,
                                       @Query("sort") String sort,
                                       @Query("size") int size);

    /**
     * Queries the top-level orders collection rather than a customer sub-resource. The customer
     * and status are filter query values, and either is omitted when null.
     */
    @GET("orders")
    Call<ResponseBody> getCustomerCompleteOrders(@HeaderMap Map<String, String> headers,
                                                 @Query("filter[status]") String status,
                                                 @Query("filter[customer]") String filter_customer);

    /**
     * Scoped by order ID only; the payments listed depend on the order placed in the path.
     */
    @GET("orders/{order_id}/payments")
    Call<ResponseBody> getCustomerOrderPayments(@HeaderMap Map<String, String> headers,
                                                @Path("order_id") String order_id);

    /**
     * The body is an org.json JSONObject, unlike the Gson JsonObject used elsewhere here. How it
     * is written depends on the converter registered with the Retrofit instance.
     */
    @POST("orders")
    Call<ResponseBody> sendPostRequestOrder(@HeaderMap Map<String, String> headers,
                                            @Body JSONObject orderJson);

    /**
     * Both the customer ID and the card ID are path values and must be non-null.
     */
    @DELETE("customers/{customer_id}/cards/{card_id}")
    Call<ResponseBody> deleteCard(@HeaderMap Map<String, String> headers,
                                  @Path("customer_id") String customerId,
                                  @Path("card_id") String cardId);

    /**
     * Lists the customer's saved cards, with no paging parameters.
     */
    @GET("customers/{customer_id}/cards")
    Call<ResponseBody> getSavedCards(@HeaderMap Map<String, String> headers,
                                     @Path("customer_id") String customerId);

    /**
     * Page and size are strings, so null leaves either out. For page "1" and size "20" the query
     * carries filter[customer], page=1 and size=20.
     */
    @GET("orders")
    Call<ResponseBody> getCustomerOrders(@HeaderMap Map<String, String> headers,
                                         @Query("filter[customer]") String customerID,
                                         @Query("page") String page,
                                         @Query("size") String size);

    /**
     * Same orders collection as getCustomerCompleteOrders with the two filters in the opposite
     * argument order. The status passed in decides which orders match.
     */
    @GET("orders")
    Call<ResponseBody> getCustomerPendingOrders(@HeaderMap Map<String, String> headers,
                                                @Query("filter[customer]") String customerID,
                                                @Query("filter[status]") String status);

    /**
     * Extends getCustomerOrders with an include parameter. With include null the request equals
     * getCustomerOrders.
     */
    @GET("orders")
    Call<ResponseBody> getCustomerOrdersInclude(@HeaderMap Map<String, String> headers,
                                                @Query("filter[customer]") String customerID,
                                                @Query("page") String page,
                                                @Query("size") String size,
                                                @Query("include") String include);


    /**
     * Same route as createNewCustomerAddress but with a free-form Gson JsonObject body and no page
     * query parameter.
     */
    @POST("customers/{customerId}/addresses")
    Call<ResponseBody> createCustomerAddressForSelectLocationFragment(@HeaderMap Map<String, String> headers,
                                                   @Path("customerId") String customerId,
                                                    @Body JsonObject jsonObject);
}

/*
 * Checks how the SDK's model classes read settings JSON, both through their own parse methods and
 * through Gson. Application.parse builds its attributes, turning strings and floats into numbers
 * and booleans. Comma-separated lists become enum sets with fallbacks for unknown or empty values.
 * The JSONObjectExt helpers are tested one value type at a time. Gson-read models keep kebab-case
 * keys and leave absent fields null, or empty where the class gives a default.
 */
package com.ixravel.solosdk.api.models.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ixravel.solosdk.api.models.ext.JSONObjectExt;
import com.ixravel.solosdk.api.models.objects.device.Device;

import java.util.NoSuchElementException;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    private static ApplicationAttributes attributes(String json) throws Exception {
        return new ApplicationAttributes().parse(new JSONObject(json));
    }

    @Test
    public void settingsJsonParsesIntoFieldsAndTypeSets() throws Exception {
        // The numeric id 3 is read as the string "3". The string "12" and the float 5.0 are read
        // as the ints 12 and 5, "TRUE" counts as true, and a JSON null auth becomes "".
        Application application = new Application().parse(new JSONObject("{\"id\":3,\"type\":\"applications\","
                + "\"attributes\":{\"label\":\"Shop\",\"slider-id\":\"12\",\"default-menu-id\":5.0,\"menu-only\":\"TRUE\","
                + "\"auth\":null,\"allowed-order-types\":\"pickup,eat-in,curbside\","
                + "\"allowed-payments-pickup\":\"cash,card\",\"allowed-payments-deliver\":\"card\"}}"));
        ApplicationAttributes attributes = application.getAttributes();

        assertEquals("3", application.getId());
        assertEquals("applications", application.getType());
        assertEquals("Shop", attributes.getLabel());
        assertEquals(12, attributes.getSliderId());
        assertEquals(5, attributes.getDefaultMenuId());
        assertTrue(attributes.getMenuOnly());
        assertEquals("", attributes.getAuth());
        // eat-in in the list maps to DINE_IN.
        assertEquals(Set.of(OrderType.PICKUP, OrderType.DINE_IN, OrderType.CURBSIDE), attributes.getOrderTypes());
        assertEquals(Set.of(PaymentType.CASH, PaymentType.CARD), attributes.getPickupPaymentTypes());
        assertEquals(Set.of(PaymentType.CARD), attributes.getDeliverPaymentTypes());
        assertEquals(LoginOption.EMAIL, LoginOption.get("email-address"));
        // An unknown login option falls back to MOBILE_NUMBER rather than null.
        assertEquals(LoginOption.MOBILE_NUMBER, LoginOption.get("fax"));
        assertEquals(OrderType.DELIVERY, OrderType.Companion.fromString("deliver"));
        // fromString matches exact case only, so "Pickup" gives NONE, while "deliver" maps to
        // DELIVERY.
        assertEquals(OrderType.NONE, OrderType.Companion.fromString("Pickup"));
        assertEquals(OrderType.CURBSIDE, OrderType.Companion.fromInt(4));
    }

    @Test
    public void orderTypesFallBackToDeliveryOnlyForUnknownValues() throws Exception {
        // One unknown order type yields a set holding only DELIVERY, yet an empty string yields an
        // empty set.
        assertEquals(Set.of(OrderType.DELIVERY), attributes("{\"allowed-order-types\":\"foo\"}").getOrderTypes());
        assertEquals(Set.of(), attributes("{\"allowed-order-types\":\"\"}").getOrderTypes());
        // Only codes with a matching entry exist: 4 is CURBSIDE, and 5 throws
        // NoSuchElementException.
        assertThrows(NoSuchElementException.class, () -> OrderType.Companion.fromInt(5));
    }

    @Test
    public void paymentTypesNeverHoldApplePayAndFallBackToCash() throws Exception {
        // An empty pickup list yields only CASH. The deliver list holds apple-pay and an unknown
        // entry besides card, and ends up as just CASH and CARD.
        ApplicationAttributes attributes = attributes("{\"allowed-payments-pickup\":\"\","
                + "\"allowed-payments-deliver\":\"apple-pay,bitcoin,card\"}");
        assertEquals(Set.of(PaymentType.CASH), attributes.getPickupPaymentTypes());
        assertEquals(Set.of(PaymentType.CASH, PaymentType.CARD), attributes.getDeliverPaymentTypes());
    }

    @Test
    public void menuOrderTypesMatchBySubstring() {
        // Read with Gson rather than parse, so the list comes from the order-type-menus key and
        // each entry's uri fills menuUri.
        ApplicationAttributes attributes = new Gson().fromJson("{\"order-type-menus\":[{\"type\":\"delivery\",\"uri\":\"m/1\"},"
                + "{\"type\":\"to-go\"},{\"type\":\"eat-in-hall\"},{\"type\":\"curbside\"}]}", ApplicationAttributes.class);
        assertEquals("m/1", attributes.getOrderTypeMenus().get(0).getMenuUri());
        // to-go counts as PICKUP and eat-in-hall as DINE_IN, because matching looks for a
        // substring rather than an exact name.
        assertEquals(Set.of(OrderType.DELIVERY, OrderType.PICKUP, OrderType.DINE_IN, OrderType.CURBSIDE),
                attributes.getMenuOrderTypes());
    }

    @Test
    public void jsonHelpersReadNullAsMissingAndNumbersInStrings() throws Exception {
        // The values mix JSON null, the literal string "null", numbers stored as strings, negative
        // and fractional numbers, and a value too large for an int.
        JSONObject obj = new JSONObject("{\"gone\":null,\"word\":\"null\",\"int\":\"3.9\",\"neg\":-3.7,\"big\":12345678901,"
                + "\"double\":\"2.5\",\"flag\":\"1\",\"half\":0.5,\"on\":2}");
        // A JSON null reads as missing: "" by default, and the given fallback when one is passed,
        // even for the string "null".
        assertEquals("", JSONObjectExt.toString(obj, "gone"));
        assertEquals("fallback", JSONObjectExt.toString(obj, "word", "fallback"));
        // Fractions are cut toward zero: "3.9" gives 3 and -3.7 gives -3.
        assertEquals(3, JSONObjectExt.toInt(obj, "int"));
        assertEquals(-3, JSONObjectExt.toInt(obj, "neg"));
        assertEquals(7, JSONObjectExt.toInt(obj, "missing", 7));
        assertEquals(12345678901L, JSONObjectExt.toLong(obj, "big"));
        assertEquals(2.5, JSONObjectExt.toDouble(obj, "double"), 0);
        // The string "1" and the number 0.5 both read false, while the number 2 reads true.
        assertEquals(false, JSONObjectExt.toBoolean(obj, "flag"));
        assertEquals(false, JSONObjectExt.toBoolean(obj, "half"));
        assertEquals(true, JSONObjectExt.toBoolean(obj, "on"));
        // Although toString treats the string "null" as missing, toInt tries to parse it and
        // throws NumberFormatException.
        assertThrows(NumberFormatException.class, () -> JSONObjectExt.toInt(obj, "word"));
    }

    @Test
    public void gsonFillsKebabCaseFieldsAndLeavesAbsentOnesNull() {
        Gson gson = new Gson();
        ConsumerData data = gson.fromJson("{\"meta\":{\"total-spent\":12.5,\"number-of-orders\":3}}", ConsumerData.class);
        assertEquals(12.5, data.getMeta().getTotalSpent(), 0);
        assertEquals(Integer.valueOf(3), data.getMeta().getNumberOfOrders());
        assertNull(data.getMeta().getNumberOfCanceledOrders());
        // getMeta() still returns an object when meta is absent, and its fields are null.
        assertNull(gson.fromJson("{}", ConsumerData.class).getMeta().getTotalSpent());

        Device device = gson.fromJson("{\"id\":\"d1\",\"attributes\":{\"device-token\":\"t\",\"current-language\":\"en\"}}",
                Device.class);
        assertEquals("t", device.getAttributes().getDeviceToken());
        assertEquals("en", device.getAttributes().getCurrentLanguage());
        assertNull(device.getType());
        assertNull(device.getAttributes().getApplicationId());

        OrderTypeMenus menus = gson.fromJson("{\"type\":\"pickup\"}", OrderTypeMenus.class);
        // A missing uri gives "" here, unlike the null that ConsumerData and Device give for
        // absent fields.
        assertEquals("", menus.getMenuUri());
        assertEquals(LoginOption.MOBILE_NUMBER, gson.fromJson("\"mobile-number\"", LoginOption.class));
    }
}

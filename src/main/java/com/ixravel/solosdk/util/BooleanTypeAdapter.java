/*
 * Gson TypeAdapter that lets a Boolean field accept loosely typed JSON, while writing the value
 * back as a plain JSON boolean.
 */
package com.ixravel.solosdk.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads booleans sent as JSON booleans, numbers (non-zero is true) or strings ("true" in any case,
 * or "1"); null reads as false.
 */
public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        out.value(value);
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BOOLEAN:
                return in.nextBoolean();
            case NUMBER:
                // Any non-zero number counts as true, so 2 and 0.5 give true, and 0 or 0.0 gives
                // false.
                return in.nextDouble() != 0;
            case STRING:
                String value = in.nextString();
                // The string must match exactly: "yes" or " true" give false, while "TRUE" gives
                // true.
                return "true".equalsIgnoreCase(value) || "1".equals(value);
            case NULL:
                // Consumes the null token so the reader moves past it.
                in.nextNull();
                return false;
            default:
                throw new IOException("Expected a boolean but was " + token);
        }
    }
}

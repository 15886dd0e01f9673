/*
 * Checks AppLogger's output through Robolectric's captured log: the level, tag and text of each
 * entry, how long messages are split, and what empty or unusable input logs. logs() reduces the
 * capture to "level/tag: message" lines for the logger's own tag and "Orders". This lets each test
 * compare a single ordered list.
 */
package com.ixravel.bk.util;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {

    /** The logger's own tag. */
    private static final String TAG = tag();

    /**
     * Reads the private static TAG by reflection; get(null) works because the field is static. The
     * expected lines therefore follow whatever tag the logger uses.
     */
    private static String tag() {
        try {
            Field field = AppLogger.class.getDeclaredField("TAG");
            field.setAccessible(true);
            return (String) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Each line logged under the logger's tags as "level/tag: message". */
    private static List<String> logs() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Entries under any other tag are skipped, so only the logger's own output is
            // compared.
            if (!item.tag.equals(TAG) && !item.tag.equals("Orders")) {
                continue;
            }
            // Debug and verbose entries show as "?", which no expected line uses.
            String level = item.type == Log.ERROR ? "E" : item.type == Log.WARN ? "W" : item.type == Log.INFO ? "I" : "?";
            lines.add(level + "/" + item.tag + ": " + item.msg);
        }
        return lines;
    }

    @Test
    public void eachMethodLogsAtItsLevelAndTag() throws Exception {
        AppLogger.info("i");
        AppLogger.warn("w");
        AppLogger.error("e");
        AppLogger.info("Orders", "tagged");
        AppLogger.longWarn("lw");
        AppLogger.longError("le");
        AppLogger.longInfo("Orders", "long tagged");
        AppLogger.prettyPrint(new JSONObject("{\"a\":1}"));
        AppLogger.printJson(new JSONArray("[1]"));
        AppLogger.printJson(42);
        AppLogger.printJSONObject("Orders", new JSONObject("{\"b\":2}"));
        AppLogger.printRetrofitError(new JSONObject("{\"c\":3}"));
        AppLogger.printRetrofitError("plain");
        // A LinkedHashMap keeps insertion order, so the map lines come out as k and then n, with
        // the null value printed as null.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("k", "v");
        map.put("n", null);
        AppLogger.printMap(map);

        // prettyPrint logs each line of the indented JSON as a separate entry. printJson and
        // printJSONObject instead log the whole indented text as one entry with embedded newlines.
        assertEquals(List.of(
                "I/" + TAG + ": i", "W/" + TAG + ": w", "E/" + TAG + ": e", "I/Orders: tagged",
                "W/" + TAG + ": lw", "E/" + TAG + ": le", "I/Orders: long tagged",
                "I/" + TAG + ": {", "I/" + TAG + ":   \"a\": 1", "I/" + TAG + ": }",
                "I/" + TAG + ": [\n  1\n]", "I/" + TAG + ": 42",
                "I/Orders: {\n  \"b\": 2\n}", "E/" + TAG + ": {\n  \"c\": 3\n}", "E/" + TAG + ": plain",
                "I/" + TAG + ": k: v", "I/" + TAG + ": n: null"), logs());
    }

    @Test
    public void longMessagesAreChunkedAt4000() {
        // The message is 9000 characters. Chunks of 4000 give the a-run, then the b-run, then the
        // 1000-character c rest, so each call makes three entries.
        String msg = "a".repeat(4000) + "b".repeat(4000) + "c".repeat(1000);
        AppLogger.longInfo(msg);
        AppLogger.longInfo("Orders", msg);
        AppLogger.longError(msg);
        AppLogger.longWarn(msg);

        List<String> expected = new ArrayList<>();
        for (String prefix : new String[]{"I/" + TAG, "I/Orders", "E/" + TAG, "W/" + TAG}) {
            expected.add(prefix + ": " + "a".repeat(4000));
            expected.add(prefix + ": " + "b".repeat(4000));
            expected.add(prefix + ": " + "c".repeat(1000));
        }
        assertEquals(expected, logs());
    }

    @Test
    public void emptyAndMissingMessagesLogAnErrorAndExceptionsNothing() {
        AppLogger.longInfo("");
        AppLogger.longError("");
        AppLogger.longWarn("");
        AppLogger.printJson(null);
        AppLogger.printRetrofitError(null);
        // Six calls give five expected lines: the exception argument logs nothing, and the two
        // null cases differ only in "Log" versus "log".
        AppLogger.printRetrofitError(new RuntimeException("hidden"));

        assertEquals(List.of("E/" + TAG + ": LongInfo msg is empty", "E/" + TAG + ": LongError msg is empty",
                "E/" + TAG + ": LongWarn msg is empty", "E/" + TAG + ": Nothing to Log",
                "E/" + TAG + ": Nothing to log"), logs());
    }
}

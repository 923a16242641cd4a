package com.obmebex.gdx.param;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

/**
 * Static helpers for the input string a generator receives (its options or saved parameters).
 * The input is a JSON object such as {"questionType":"taller"}; null or blank input carries no
 * setting and reads as an empty object, so every key falls back to its default. Input that is not
 * a JSON object throws IllegalArgumentException.
 * <p>
 * A parsed input is itself a Checks, a JsonValue object that also answers get(key, default).
 */
public class Checks extends JsonValue {

    private Checks() {
        super(ValueType.object);
    }

    /**
     * Parses the input into a JSON object. For example "{questionType:tube}" gives an object whose
     * get("questionType", "sugar") is "tube", and "" gives an empty object.
     */
    public static Checks parse(String input) {
        Checks checks = new Checks();
        if (input == null || input.trim().isEmpty()) {
            return checks;
        }
        JsonValue root;
        try {
            root = new JsonReader().parse(input);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("bad generator input: " + input, e);
        }
        if (root == null || !root.isObject()) {
            throw new IllegalArgumentException("generator input is not a JSON object: " + input);
        }
        // The children move over to the new object, which becomes their parent.
        checks.child = root.child;
        checks.size = root.size;
        for (JsonValue value = checks.child; value != null; value = value.next) {
            value.parent = checks;
        }
        return checks;
    }

    /**
     * Validates the input and returns it parsed, with the same rules as parse.
     */
    public static JsonValue check(String input) {
        return parse(input);
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("generator input is null");
        }
    }

    /**
     * Formats the input as one line of JSON for a log message. Input that does not parse is
     * returned as it is, so logging never fails.
     */
    public static String format(String input) {
        try {
            return parse(input).toJson(JsonWriter.OutputType.json);
        } catch (IllegalArgumentException e) {
            return input;
        }
    }

    /**
     * The string under key, or defaultValue when the key is absent or holds no plain value.
     */
    public String get(String key, String defaultValue) {
        return getString(key, defaultValue);
    }
}

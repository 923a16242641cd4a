/*
 * Checks parsing of settings strings with Checks. Keys and values may be unquoted, `get` and
 * `getInt` fall back to the given default for a missing key, an empty string yields no settings,
 * and both malformed text and a non-object top level raise IllegalArgumentException.
 */
package com.obmebex.gdx.param;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.JsonValue;

import org.junit.Test;

public class ChecksTest {

    @Test
    public void parsedInputAnswersKeysAndFallsBackToDefaults() {
        Checks config = Checks.parse("{questionType:tube,story:2}");
        assertEquals("tube", config.get("questionType", "sugar"));
        // "type" is absent, so the default comes back.
        assertEquals("sugar", config.get("type", "sugar"));
        assertEquals(2, config.getInt("story", 0));
    }

    @Test
    public void emptyInputHasNoSettings() {
        JsonValue config = Checks.check("");
        // With no settings, the default 5 is returned for "idx".
        assertEquals(5, config.getInt("idx", 5));
    }

    @Test(expected = IllegalArgumentException.class)
    public void malformedInputThrows() {
        Checks.check("{questionType:");
    }

    @Test(expected = IllegalArgumentException.class)
    public void inputThatIsNoObjectThrows() {
        // A JSON array is rejected even though it parses, because only an object is accepted.
        Checks.parse("[1,2]");
    }
}

package core.kit.app.assessment.generator.resource;

import java.util.HashMap;
import java.util.Map;

/**
 * The text patterns of the questions that the server serves, keyed by "<generator name>.<kind>",
 * e.g. "addsub010.same". None is bundled with the app, so every generator falls back to the words
 * it fills in.
 */
public final class RemoteQonNames {

    public static final Map<String, String> names = new HashMap<String, String>();

    private RemoteQonNames() {
    }
}

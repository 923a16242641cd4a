package core.kit.app.assessment.generator.resource;

import app.vocabulary.AssetLoader;
import com.obmebex.lib.assessment.resource.Asset;

/**
 * Images of the Chinese questions.
 */
public class AssetTable {

    /** Two picture stories of four pictures each, in story order, and the place a picture goes. */
    public static class Story {
        public static final Asset[] firstSequence = AssetLoader.loadRange("shared/story/first", "%d", 1, 4, true);
        public static final Asset[] secondSequence = AssetLoader.loadRange("shared/story/second", "%d", 1, 4, true);
        public static final Asset slot = new Asset("shared/story", "slot");
    }
}

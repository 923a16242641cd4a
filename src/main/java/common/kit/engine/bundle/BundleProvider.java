package common.kit.engine.bundle;

/**
 * The content bundles of one module of the app: the ids of its topics, the bundles that hold them
 * and their versions. The app registers it on Services.bundles under its category.
 */
public interface BundleProvider {

    /** What getBundles gives for a topic that no bundle holds. */
    String[] EMPTY_BUNDLES = {};

    String getUmengKey();

    boolean isCacheEnabled(String bundlePrefix);

    boolean isSoundEnabled(String bundlePrefix);

    String[] getAllIds();

    /** The bundles that hold the topic. */
    String[] getBundles(String topicId);

    String getBundleName(String topicId);

    /** Whether the topic is shown as a preview of the module. */
    boolean isFeatured(String assessmentId, String topicId);

    String getVersion(String topicId);

    /** The module the bundles belong to, such as "assessment". */
    String getCategory();

    /** The id that payments and downloads know the module's bundles by: its category. */
    default String getId() {
        return getCategory();
    }
}

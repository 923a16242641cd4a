package shared.core.gdx.service;

import common.kit.engine.bundle.BundleProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The bundle providers of the app's modules, by category.
 */
public class Bundles {

    private final Map<String, BundleProvider> providers = new HashMap<String, BundleProvider>();

    /** Registers the provider under its category; a later one of the same category replaces it. */
    public synchronized void register(BundleProvider provider) {
        providers.put(provider.getCategory(), provider);
    }

    /** The provider of the category, or null. */
    public synchronized BundleProvider get(String category) {
        return providers.get(category);
    }
}

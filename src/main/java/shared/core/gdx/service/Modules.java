package shared.core.gdx.service;

import com.obmebex.lib.gdx.core.module.ModuleManager;

import common.base.gdx.data.AppStorage;

/**
 * The modules' purchases and downloads, each kept in the app's store under the module's name.
 */
public class Modules {

    private static final String[] NONE = {};

    /** The module as it is stored now. */
    public ModuleManager getModule(String name) {
        return new ModuleManager(name, AppStorage.local.get(name));
    }

    /** Records the products as purchased in the module. */
    public void addPurchased(String name, String[] productIds) {
        AppStorage.local.put(name, getModule(name).toState(productIds, NONE));
    }

    /** Records the unit's bundle as installed in the module. */
    public void addDownloaded(String name, String unitId) {
        AppStorage.local.put(name, getModule(name).toState(NONE, new String[] {unitId}));
    }
}

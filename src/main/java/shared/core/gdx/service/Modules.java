package shared.core.gdx.service;

import com.obmebex.lib.gdx.core.module.ModuleManager;

import common.base.gdx.data.AppStorage;

/**
 * The modules' purchases, each kept in the app's store under the module's name.
 */
public class Modules {

    /** The module as it is stored now. */
    public ModuleManager getModule(String name) {
        return new ModuleManager(AppStorage.local.get(name));
    }

    /** Records the products as purchased in the module. */
    public void addPurchased(String name, String[] productIds) {
        AppStorage.local.put(name, getModule(name).toState(productIds));
    }
}

package com.obmebex.lib.gdx.core.iap;

import com.obmebex.lib.gdx.core.module.ModuleManager;

import shared.core.gdx.service.Services;

/**
 * A unit of a module that must be purchased before it is opened, such as a topic, unless its module
 * features it as a preview. Its status is read from the module each time it is asked for, so it
 * follows purchases at once.
 */
public abstract class IapUnit {

    private final String module;
    private final String unitId;
    private final String productId;
    private final IapListener listener;

    public IapUnit(String module, String unitId, String productId, IapListener listener) {
        this.module = module;
        this.unitId = unitId;
        this.productId = productId;
        this.listener = listener;
    }

    public String getCloudId() {
        return unitId;
    }

    public String getProductId() {
        return productId;
    }

    /** Opens the unit when it is ready; otherwise asks for what it lacks. */
    public void open() {
        if (isReady()) {
            onReady(unitId, productId);
        } else {
            onRequest();
        }
    }

    /** Ready once purchased and downloaded, or at once for a unit that its module's bundles feature. */
    public boolean isReady() {
        return Services.bundles.get(module).isFeatured(module, unitId) || module().isAvailable(unitId, productId);
    }

    public boolean isPurchased() {
        return module().isPurchased(productId);
    }

    public boolean isDownloaded() {
        return module().isDownloaded(unitId);
    }

    /** The unit is purchased and on the device. */
    public abstract void onReady(String unitId, String productId);

    /** Asks the listener for the unit's product. */
    public void onRequest() {
        listener.request(getCloudId(), new String[] {getProductId()});
    }

    private ModuleManager module() {
        return Services.moduleManager.getModule(module);
    }
}

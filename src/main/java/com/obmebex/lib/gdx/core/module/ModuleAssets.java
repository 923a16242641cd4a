package com.obmebex.lib.gdx.core.module;

import com.obmebex.lib.gdx.core.iap.IapListener;

import java.util.ArrayList;
import java.util.List;

import shared.core.gdx.service.Payment;
import shared.core.gdx.service.Services;

/**
 * Gets a module's units for the user: what is not purchased yet is asked of the payment; a unit that
 * is purchased but not on the device has its bundle downloaded.
 */
public class ModuleAssets implements IapListener {

    private final ModuleManager module;

    public ModuleAssets(ModuleManager module) {
        this.module = module;
    }

    @Override
    public void request(String cloudId, String productId, String bundle) {
        get(cloudId, new String[] {productId}, bundle);
    }

    @Override
    public void request(String cloudId, String[] productIds) {
        get(cloudId, productIds, null);
    }

    private void get(String cloudId, String[] productIds, String bundle) {
        // Read again: purchases and downloads may have come since this module was read.
        ModuleManager now = Services.moduleManager.getModule(module.getName());
        List<String> unpaid = new ArrayList<String>();
        for (String productId : productIds) {
            if (!now.isPurchased(productId)) {
                unpaid.add(productId);
            }
        }
        Payment payment = Services.payment;
        if (payment != null && !unpaid.isEmpty()) {
            payment.request(cloudId, unpaid.toArray(new String[0]), bundle);
        } else if (unpaid.isEmpty() && !now.isDownloaded(cloudId)) {
            Services.downloads.request(now.getName(), cloudId);
        }
    }
}

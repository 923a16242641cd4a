package com.obmebex.lib.gdx.core.iap;

/**
 * Gets what an IapUnit lacks: its product, or its product with the bundle that holds it.
 */
public interface IapListener {

    void request(String cloudId, String productId, String bundle);

    void request(String cloudId, String[] productIds);
}

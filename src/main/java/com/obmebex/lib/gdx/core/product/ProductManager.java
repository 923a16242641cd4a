package com.obmebex.lib.gdx.core.product;

/**
 * What an IAPEntity's product costs and whether the user holds it: paid with money, then unlocked
 * with coins. The maker of the entity hands it in.
 */
public interface ProductManager {

    boolean isPaid(String productId, String unitId);

    boolean isUnlocked(String productId, String unitId);

    int getCoinPrice(String productId);
}

package com.obmebex.gdx.service;

/**
 * In-app payment, registered with ServiceProvider by the platform.
 */
public interface PaymentService {

    /** True when the store refuses to sell the product now, for example to a child account. */
    boolean isPurchaseBlocked(String productId);
}

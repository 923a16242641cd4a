/*
 * Handles a tap on a sellable game item by deciding between paying, spending coins or using what
 * is already owned. handleClick reads paid and unlocked state from the ProductManager, keyed by
 * the product and unit IDs, and gets the network, payment and coin services from ServiceProvider.
 * It then calls one of the three abstract hooks that subclasses implement: doPurchase when unpaid,
 * doBuyWithCoins when paid but locked, or onAlreadyOwned. Both purchase paths need a network
 * connection first. A blocked purchase goes to the current game instead, and an unpaid click does
 * nothing when no payment service is registered.
 */
package com.obmebex.lib.gdx.core.iap;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.service.CoinService;
import com.obmebex.gdx.service.NetworkService;
import com.obmebex.gdx.service.PaymentService;
import com.obmebex.gdx.service.ServiceProvider;
import com.obmebex.lib.gdx.core.Messages;
import com.obmebex.lib.gdx.core.product.ProductManager;

/**
 * 内购组件
 * 
 * 管理游戏内物品的付费与解锁过程
 * 
 */
public abstract class IAPEntity extends Entity {
	// 付费和金币管理
	private ProductManager mProductManager;

	// 商品ID
	private String mProductId;

	// 单元ID
	private String mUnitId;

	/**
	 * Keeps the manager and IDs as given; isPaid and isUnlocked ask the manager with this same
	 * product and unit pair on every call, so state is never cached here.
	 */
	public IAPEntity(String productId, String unitId, ProductManager productManager) {
		mProductManager = productManager;
		mProductId = productId;
		mUnitId = unitId;
	}

	/**
	 * 处理点击行为
	 */
	public void handleClick() {
		NetworkService ns = ServiceProvider.get(NetworkService.class);
		PaymentService iap = ServiceProvider.get(PaymentService.class);
		CoinService coin = ServiceProvider.get(CoinService.class);
		com.obmebex.gdx.game.GameScreenManager engine = com.obmebex.gdx.game.GameScreenManager.getInstance();

		// 判断是否已付费
		if (!isPaid()) {
			// 判断是否支持付费
			if (iap != null) {
				// 购买受限时交给当前游戏处理
				if (iap.isPurchaseBlocked(getProductId())) {
					// Both the screen manager and its current game are checked, so with no running
					// game a blocked purchase is dropped without feedback.
					if (engine != null && engine.getCurrentGame() != null) {
						engine.getCurrentGame().onPurchaseBlocked();
					}
				} else {
					// 判断网络
					if (!ns.isConnected()) {
						ns.handleNoConnection();
					} else {
						// 支持付费正常流程
						doPurchase(mProductId);
					}
				}
			}
		} else {
			// 判断是否解锁
			if (!isUnlocked()) {
				// 判断网络
				if (!ns.isConnected()) {
					ns.handleNoConnection();
				} else {
					// 判断钻石是否足够
					if (coin != null && coin.getCoins() < mProductManager.getCoinPrice(mProductId)) {
						// 提示钻石不足
						coin.showMessage(Messages.INSUFFICIENT_COINS);
					} else {
						// Reached when no coin service is registered or the balance is at least
						// the price; the check is strictly less-than, so 50 coins against a price
						// of 50 goes ahead.
						doBuyWithCoins(mProductId);
					}
				}
			} else {
				// 已解锁处理
				onAlreadyOwned(mProductId);
			}
		}
	}

	/**
	 * 获取商品ID
	 */
	public String getProductId() {
		return mProductId;
	}

	/**
	 * 获取单元ID
	 */
	public String getUnitId() {
		return mUnitId;
	}

	/**
	 * 商品是否已付费
	 */
	public boolean isPaid() {
		return mProductManager.isPaid(mProductId, mUnitId);
	}

	/**
	 * 商品是否已解锁
	 */
	public boolean isUnlocked() {
		return mProductManager.isUnlocked(mProductId, mUnitId);
	}

	/**
	 * 购买该商品
	 */
	public abstract void doPurchase(String productId);

	/**
	 * 用钻石购买该商品
	 */
	public abstract void doBuyWithCoins(String productId);

	/**
	 * 原本已经获得
	 */
	public abstract void onAlreadyOwned(String productId);
}

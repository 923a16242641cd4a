package com.obmebex.gdx.service;

/**
 * The player's coin balance, registered with ServiceProvider by the platform.
 */
public interface CoinService {

    int getCoins();

    void showMessage(String message);
}

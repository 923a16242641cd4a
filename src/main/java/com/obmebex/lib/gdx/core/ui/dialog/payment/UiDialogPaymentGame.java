package com.obmebex.lib.gdx.core.ui.dialog.payment;

import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.rad.RadGame;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;

/**
 * Offers products of a module for an item, such as a topic: the pay button asks the payment for
 * those of the products that are not purchased yet, and closes the dialog.
 */
public class UiDialogPaymentGame extends RadGame<UiDialogPaymentWorld, DialogAsset> {

    public static final String TYPE = "ui.dialog.payment";

    private static UiDialogPaymentGame instance;

    private String[] products = new String[0];
    private String module;
    private String itemId;

    public static synchronized UiDialogPaymentGame getInstance() {
        if (instance == null) {
            instance = new UiDialogPaymentGame();
        }
        return instance;
    }

    public String[] getProducts() {
        return products;
    }

    public void setProducts(String[] products) {
        this.products = products;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void show() {
        GameScreenManager.getInstance().showDialog(this);
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public String getModuleName() {
        return "core";
    }
}

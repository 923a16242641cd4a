package com.obmebex.lib.gdx.core.ui.dialog.payment;

import app.touch.click.ClickTouchHandler;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;
import com.obmebex.lib.gdx.core.module.ModuleAssets;

import shared.core.gdx.service.Services;

/**
 * The payment dialog: "pay" asks for the game's products through the module's assets, which
 * leave out what is purchased already; "close" and the back key close it without paying.
 */
public class UiDialogPaymentWorld extends DialogWorld {

    public UiDialogPaymentWorld(JadeAsset asset) {
        super((DialogAsset) asset, 1200, 800);
    }

    @Override
    public void init() {
        super.init();
        setTouchSound("click");

        getEntity("pay").addTouchListener(new ClickTouchHandler() {
            @Override
            public void onClick(Entity entity) {
                UiDialogPaymentGame game = (UiDialogPaymentGame) getGame();
                GameScreenManager.getInstance().remove(game);
                new ModuleAssets(Services.moduleManager.getModule(game.getModule()))
                        .request(game.getItemId(), game.getProducts());
            }
        });
        getEntity("close").addTouchListener(new ClickTouchHandler() {
            @Override
            public void onClick(Entity entity) {
                GameScreenManager.getInstance().remove(getGame());
            }
        });
    }
}

package com.obmebex.lib.gdx.core.ui.dialog.parental;

import app.touch.click.ClickTouchHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.text.GameFont;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;

/**
 * Asks "a × b = ?" with a and b from 3 to 9 and offers three products, one of them right. A tap
 * on an answer closes the dialog and tells the listener whether it was the right one; the close
 * button and the back key close it without telling it.
 */
public class UiDialogParentalWorld extends DialogWorld {

    public static final String FONT = "shared/font/arial.ttf";

    private static final float[] OPTION_X = {400, 600, 800};

    public UiDialogParentalWorld(JadeAsset asset) {
        super((DialogAsset) asset, 1200, 800);
    }

    @Override
    public void init() {
        super.init();
        setTouchSound("click");

        GameFont font = dialogAsset.getFont(FONT);
        int a = MathUtils.random(3, 9);
        int b = MathUtils.random(3, 9);
        int right = a * b;
        int rightIndex = MathUtils.random(0, OPTION_X.length - 1);

        TextEntity question = new TextEntity(a + " × " + b + " = ?", 60, Color.BLACK, font);
        question.setCenterPosition(600, 320);
        addEntity(question);

        for (int i = 0; i < OPTION_X.length; i++) {
            // The wrong answers are the products next to the right one: a × b ± a.
            final int value = right + (i - rightIndex) * a;
            final boolean passed = i == rightIndex;
            ButtonEntity option = new ButtonEntity(dialogAsset.getRegion("option"));
            option.setCenterPosition(OPTION_X[i], 470);
            option.setPressEffect(0.9f, 0.1f);
            option.addTouchListener(new ClickTouchHandler() {
                @Override
                public void onClick(Entity entity) {
                    answer(passed);
                }
            });
            addEntity(option);
            TextEntity label = new TextEntity(String.valueOf(value), 50, Color.BLACK, font);
            label.setCenterPosition(OPTION_X[i], 470);
            addEntity(label);
        }

        getEntity("close").addTouchListener(new ClickTouchHandler() {
            @Override
            public void onClick(Entity entity) {
                GameScreenManager.getInstance().remove(getGame());
            }
        });
    }

    private void answer(boolean passed) {
        UiDialogParentalGame game = (UiDialogParentalGame) getGame();
        GameScreenManager.getInstance().remove(game);
        if (game.getListener() != null) {
            if (passed) {
                game.getListener().onPassed();
            } else {
                game.getListener().onFailed();
            }
        }
    }
}

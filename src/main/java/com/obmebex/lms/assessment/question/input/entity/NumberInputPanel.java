/*
 * Builds an on-screen number pad: a panel sprite sits behind a vertical layout holding a screen
 * for the typed text and a table of four rows of three buttons taken from the keyboard array. Each
 * button carries its label as user data, and a click sends that label to onKeyPressed.
 * onKeyPressed edits the input buffer, redraws the screen, refreshes the world layout, stores the
 * input on the question and updates navigation. All images come from one atlas file in the asset
 * directory.
 */
package com.obmebex.lms.assessment.question.input.entity;

import app.touch.click.OnClickListener;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.StringBuilder;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.TableLayout;
import com.obmebex.gdx.widget.TableRow;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lms.assessment.BaseAssessmentAsset;
import com.obmebex.lms.assessment.question.input.QuestionInputWorld;

/**
 * 按键板有0-9
 */
@Deprecated
public class NumberInputPanel extends FrameLayout {

    /**
     * NUM_ROW and NUM_COLUMN must match the 4 by 3 keyboard array, or the build loop indexes past
     * it.
     */
    private final int NUM_COLUMN = 3;
    private final int NUM_ROW = 4;

    // 最大长度
    private final int INPUT_MAX_LENGTH = 9;

    /**
     * Each label is also the atlas region name for its button images and the value onKeyPressed
     * switches on.
     */
    private final String[][] keyboard = {
            { "1", "2", "3" },
            { "4", "5", "6" },
            { "7", "8", "9" },
            { "del", "0", "ok" },
    };

    private QuestionInputWorld world;
    private BaseAssessmentAsset asset;

    /**
     * This is libGDX's StringBuilder, whose length is a public field, so the code reads
     * input.length without parentheses.
     */
    private StringBuilder input;

    TextEntity inputTextEntity;

    public NumberInputPanel(QuestionInputWorld world) {
        this.world = world;
        this.asset = world.getAsset();

        this.input = new StringBuilder("");

        String atlasKey = asset.getDirectory() + "/number.txt";

        Entity panel = new SpriteEntity(asset.getRegion(atlasKey, "panel"));
        panel.setGravity(17);
        addChild(panel);

        VerticalLayout panelMainLayout = new VerticalLayout();
        panelMainLayout.setGravity(17);
        addChild(panelMainLayout);

        FrameLayout inputScreen = new FrameLayout();
        inputScreen.setPadding(5);
        panelMainLayout.addChild(inputScreen);
        {
            Entity screen = new SpriteEntity(asset.getRegion(atlasKey, "screen"));
            inputScreen.setGravity(17);
            inputScreen.addChild(screen);

            // The screen text starts empty and is rewritten after every key press.
            this.inputTextEntity = new TextEntity(input.toString(), 50, Color.BLACK, world.arialFont);
            inputTextEntity.setGravity(21);
            inputScreen.addChild(inputTextEntity);
        }

        // This local TableLayout shadows the keyboard field, so the label array is reached as
        // this.keyboard inside the loop.
        TableLayout keyboard = new TableLayout();
        panelMainLayout.addChild(keyboard);
        {
            for (int row = 0; row < NUM_ROW; row++) {
                TableRow tableRow = new TableRow();
                keyboard.addChild(tableRow);

                for (int column = 0; column < NUM_COLUMN; column++) {
                    // Region index 1 is the released image and index 2 the pressed one.
                    TextureRegion buttonUpImage = asset.getAtlasRegion(atlasKey, this.keyboard[row][column], 1);
                    TextureRegion buttonDownImage = asset.getAtlasRegion(atlasKey, this.keyboard[row][column], 2);
                    ButtonEntity button = new ButtonEntity(buttonUpImage, buttonDownImage);
                    button.setUserData(this.keyboard[row][column]);
                    button.addClickListener(new OnClickListener() {
                        @Override
                        public void onClick(Entity entity) {
                            // The label stored as user data is read back here, so the listener
                            // needs no captured row or column.
                            String key = (String) entity.getUserData();
                            onKeyPressed(key);
                        }
                    });
                    button.setGravity(17);

                    tableRow.addChild(button);
                }
            }
        }

    }

    private void onKeyPressed(String key) {
        switch (key) {
            case "0":
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "9":
                // Digits are appended only while input.length is below INPUT_MAX_LENGTH (9); presses at
                // the limit are ignored.
                if (input.length < INPUT_MAX_LENGTH) {
                    input.append(key);
                }
                break;
            case "del":
                // del does nothing while input.length is 0.
                if (input.length > 0) {
                    // Drops the last digit, so "123" becomes "12".
                    input.deleteCharAt(input.length - 1);
                }
                break;
            default:
                break;
        }

        // Every press, including ignored and "ok" presses, rewrites the shown text and calls
        // world.refreshLayout().
        inputTextEntity.setText(input.toString());
        world.refreshLayout();
        // The typed number is the child's answer, compared as text; nothing typed is no answer.
        world.question.setInput(input.length > 0 ? input.toString() : null);
        world.updateNavigation();
    }

}

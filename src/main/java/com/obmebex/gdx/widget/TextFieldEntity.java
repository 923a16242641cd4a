package com.obmebex.gdx.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.obmebex.gdx.text.TextEntity;

/**
 * A one-line text input. A tap on it gives it the keyboard focus and shows the on-screen
 * keyboard; typed characters are then added up to the maximum length, backspace removes the last
 * one and enter ends the input. Only one field has the focus at a time.
 */
public class TextFieldEntity extends TextEntity {

    private static TextFieldEntity focused;
    private static InputMultiplexer focusInput;

    private int maxLength;
    private float touchPaddingX, touchPaddingY;

    protected TextFieldEntity() {
    }

    public TextFieldEntity(String text, int size, Color color, String fontPath) {
        super(text, size, color, fontPath);
    }

    /** At most this many characters are typed in; 0 for no limit. */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /** Widens the touch area left and right by this much. */
    public void setTouchPaddingX(float touchPaddingX) {
        this.touchPaddingX = touchPaddingX;
    }

    /** Widens the touch area above and below by this much. */
    public void setTouchPaddingY(float touchPaddingY) {
        this.touchPaddingY = touchPaddingY;
    }

    @Override
    public boolean contains(float px, float py) {
        return px >= x - touchPaddingX && px <= x + getWidth() + touchPaddingX
                && py >= y - touchPaddingY && py <= y + getHeight() + touchPaddingY;
    }

    @Override
    public void onTouch(int type, float x, float y) {
        if (type == 3 && contains(x, y)) {
            focus();
        }
        super.onTouch(type, x, y);
    }

    /** Takes the keyboard: typed characters come here until another field takes it or enter is typed. */
    private void focus() {
        focused = this;
        InputProcessor current = Gdx.input.getInputProcessor();
        if (current != focusInput) {
            focusInput = new InputMultiplexer(new InputAdapter() {
                @Override
                public boolean keyTyped(char character) {
                    return focused != null && focused.type(character);
                }
            });
            if (current != null) {
                focusInput.addProcessor(current);
            }
            Gdx.input.setInputProcessor(focusInput);
        }
        Gdx.input.setOnscreenKeyboardVisible(true);
    }

    /** Gives the input back to what had it before the focus. */
    private void blur() {
        focused = null;
        if (focusInput != null && Gdx.input.getInputProcessor() == focusInput) {
            Gdx.input.setInputProcessor(focusInput.size() > 1 ? focusInput.getProcessors().get(1) : null);
        }
        focusInput = null;
        Gdx.input.setOnscreenKeyboardVisible(false);
    }

    private boolean type(char character) {
        if (getWorld() == null || !isVisible()) {
            return false;
        }
        String text = getText() == null ? "" : getText();
        if (character == '\b') {
            if (text.length() > 0) {
                setText(text.substring(0, text.length() - 1));
            }
        } else if (character == '\r' || character == '\n') {
            blur();
        } else if (!Character.isISOControl(character) && (maxLength <= 0 || text.length() < maxLength)) {
            setText(text + character);
        }
        return true;
    }
}

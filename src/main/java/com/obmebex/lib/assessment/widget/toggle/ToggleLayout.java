package com.obmebex.lib.assessment.widget.toggle;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.widget.QuestionLayout;

/**
 * 开关控件：每个开关是一个叠放选项的格子和它上面的按钮，点按钮换下一个选项。
 * <p>
 * Slot i is layouts[i], whose children are the options shown one at a time, and buttons[i] lies
 * over it. Both arrays are parts of this layout, so a copy of the layout holds the copies of its
 * own slots and buttons, and a layout read from JSON finds them among its entities by id. The
 * style chooses the button images: style n shows "button_n.png" and, pressed, "button_n_hot.png"
 * from the question's folder.
 */
public class ToggleLayout extends QuestionLayout {

    private FrameLayout[] layouts = new FrameLayout[0];

    private ButtonEntity[] buttons = new ButtonEntity[0];

    private int style;

    private int columnCount;

    public ToggleLayout() {
        super();
    }

    public ToggleLayout(String contentPanelName) {
        super(contentPanelName);
    }

    public FrameLayout[] getLayouts() {
        return layouts;
    }

    public void setLayouts(FrameLayout[] layouts) {
        this.layouts = layouts;
    }

    public ButtonEntity[] getButtons() {
        return buttons;
    }

    public void setButtons(ButtonEntity[] buttons) {
        this.buttons = buttons;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /** The name of the button images, without ".png" or "_hot.png". */
    public String getImageName() {
        return "button_" + style;
    }

    /** The margin setMargin gave all four sides (the left one where they differ). */
    public float getMargin() {
        return getMarginLeft();
    }

    /**
     * The slots of one row; the generator lays the slots out itself, so the layout only keeps it.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /** Same as setColumnCount. */
    public void setColumns(int columnCount) {
        setColumnCount(columnCount);
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        super.read(json, jsonData);
        for (int i = 0; i < layouts.length; i++) {
            layouts[i] = ownEntity(layouts[i]);
        }
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = ownEntity(buttons[i]);
        }
    }

    /** The entity of this layout with the id of the one read, else the one read. */
    @SuppressWarnings("unchecked")
    private <T extends Entity> T ownEntity(T read) {
        Entity own = findEntity(read.getId());
        return own != null ? (T) own : read;
    }
}

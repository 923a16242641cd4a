package com.obmebex.lib.assessment.qon.template;

import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.obmebex.gdx.entity.LevelListEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.type.customize.StickQuestion;
import com.obmebex.lib.assessment.widget.CustomizeLayout;
import com.obmebex.lib.assessment.widget.DescriptionLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 火柴棒题：孩子移动、添加或拿走火柴，摆出答案中的一种图形。
 * <p>
 * The world lays the sticks out in the customize panel from the stick data of the validation.
 * The box in the panel's bottom right corner holds the spare sticks; it shows how many it holds,
 * from none to the world's limit, and takes its image from the row "box" of the question's asset.
 */
public class StickTemplate extends BaseTemplate<StickQuestion, CustomizeLayout> {

    /** The levels of the box: empty up to the four sticks the world lets it hold. */
    public static final int BOX_LEVELS = 5;
    public static final int BOX_WIDTH = 150;
    public static final int BOX_HEIGHT = 100;

    public StickTemplate(QonFactory game) {
        super(game);
        // The sticks' panel is both the content panel and the customize panel of the layout.
        String panelName = UUID.randomUUID().toString();
        view = new CustomizeLayout(panelName, panelName);
        // 添加描述区
        descriptionLayout = new DescriptionLayout(game);
        view.addChild(descriptionLayout);
        FrameLayout customizePanel = new FrameLayout();
        customizePanel.setId(panelName);
        customizePanel.setGravity(17);
        customizePanel.setLayoutWeight(1);
        view.addChild(customizePanel);
        LevelListEntity box = new LevelListEntity(BOX_LEVELS);
        box.setId("box");
        box.setGravity(85);
        box.setWidth(BOX_WIDTH);
        box.setHeight(BOX_HEIGHT);
        // A stick put in the box takes the box's outline as its own touch shape, a polygon.
        box.setTouchShape(new Polygon(new float[]{0, 0, BOX_WIDTH, 0, BOX_WIDTH, BOX_HEIGHT, 0, BOX_HEIGHT}));
        customizePanel.addChild(box);
        validation = new StickQuestion();
    }

    /**
     * @param sticks    the pieces, each with the string fields id, x, y, rotation and type
     * @param moveCount the spare sticks the box starts with
     * @param answers   the accepted patterns, one character per piece
     */
    public void setSticks(List<?> sticks, int moveCount, List<String> answers) {
        Json json = new Json();
        // No class names, so the pieces read back as plain records, and quoted strings.
        json.setTypeName(null);
        json.setOutputType(JsonWriter.OutputType.json);
        validation.setData(json.toJson(new ArrayList<Object>(sticks)));
        validation.setOffset(moveCount);
        validation.setExpected(new ArrayList<String>(answers));
    }
}

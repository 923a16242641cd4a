package com.obmebex.lib.assessment.qon.template;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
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
 */
public class StickTemplate extends BaseTemplate<StickQuestion, CustomizeLayout> {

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

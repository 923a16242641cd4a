/*
 * Decodes a JSON array of records whose fields are all strings into StickData. It parses the id,
 * x, y and rotation as numbers and maps the type letter D to 1, F to 2 and anything else to 0; a
 * malformed number throws NumberFormatException.
 */
package com.obmebex.lms.assessment.question.stick.data;

import com.badlogic.gdx.utils.Json;

public class StickParser {

    /**
     * a、d 为整数，b、c 为坐标，e 为类型：D 可拖动，F 固定，其余为空位
     */
    public StickData[] parseSticks (String config) {
        Json json = new Json();
        StickRecord[] list = json.fromJson(StickRecord[].class, config);
        StickData[] buttons = new StickData[list.length];
        for (int i = 0; i < buttons.length; i++) {
            StickData buttonData = new StickData();
            buttonData.setId(Integer.parseInt(list[i].a));
            buttonData.setX(Float.parseFloat(list[i].b));
            buttonData.setY(Float.parseFloat(list[i].c));
            buttonData.setRotation(Integer.parseInt(list[i].d));
            // Codes 0, 1 and 2 are the empty, draggable and fixed cases that
            // QuestionStickWorld.loadSticks switches on.
            int type = 0;
            if (list[i].e.equals("D")) type = 1;
            else if (list[i].e.equals("F")) type = 2;
            buttonData.setType(type);
            buttons[i] = buttonData;
        }
        return buttons;
    }
}

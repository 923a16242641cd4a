package com.obmebex.lms.assessment.question.stick.data;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

/**
 * One entry of a puzzle's stick list as written in JSON, every value a string: a is the "id", b
 * and c the "x" and "y" coordinates, d the "rotation" and e the "type" code.
 */
public class StickRecord implements Json.Serializable {

    public String a, b, c, d, e;

    @Override
    public void write(Json json) {
        json.writeValue("id", a);
        json.writeValue("x", b);
        json.writeValue("y", c);
        json.writeValue("rotation", d);
        json.writeValue("type", e);
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        a = jsonData.getString("id", null);
        b = jsonData.getString("x", null);
        c = jsonData.getString("y", null);
        d = jsonData.getString("rotation", null);
        e = jsonData.getString("type", null);
    }
}

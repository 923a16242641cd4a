package com.obmebex.lms.assessment.question.stick.data;

/**
 * One stick of a matchstick puzzle as StickParser reads it: its number, where it sits and how it
 * is turned, and its type (0 a free slot, 1 a slot holding a draggable stick, 2 a fixed stick).
 */
public class StickData {

    private int id;
    private float x;
    private float y;
    private int rotation;
    private int type;

    public void setId(int id) {
        this.id = id;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

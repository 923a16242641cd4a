package com.obmebex.gdx.shape;

/**
 * The kinds of shape a ShapeEntity draws.
 */
public enum ShapeType {
    LINE,
    RECTANGLE
}

package com.obmebex.gdx.entity;

/**
 * An empty slot: it draws nothing but takes up its size in a layout and can be touched.
 */
public class PlaceholderEntity extends Entity {
}

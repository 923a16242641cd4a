package com.obmebex.gdx.proguard;

/**
 * Marks classes that are created by reflection and so must keep their names and constructors in a
 * shrunk build.
 */
public interface Keepable {
}

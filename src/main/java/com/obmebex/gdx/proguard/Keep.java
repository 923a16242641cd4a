package com.obmebex.gdx.proguard;

/**
 * Marks classes that are looked up by name and so must keep their names in a shrunk build.
 */
public interface Keep {
}

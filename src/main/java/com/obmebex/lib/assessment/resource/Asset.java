/*
 * Describes a drawable resource by pack id, texture path and atlas path, with an optional label
 * Action that getText and getDescription forward to. toString writes the asset as JSON through
 * libGDX Json, and compare orders assets by that JSON text.
 */
package com.obmebex.lib.assessment.resource;

import com.obmebex.gdx.model.action.Action;

import com.badlogic.gdx.utils.Json;

import java.util.Comparator;

public class Asset implements Cloneable, Comparator<Asset>, Action {

    public String resourcePackId;
    public Action label;

    public String texture;
    public String atlas;

    private transient String key;

    public Asset() {
    }

    public Asset(String resourcePackId, String name) {
        this(resourcePackId, null, name);
    }

    /**
     * Derives both paths from the name: pack "ui" and name "star" give texture "ui/star.png" and
     * atlas "ui/static.txt/star".
     */
    public Asset(String resourcePackId, Action label, String name) {
        this(resourcePackId, label,
                resourcePackId + "/" + name + ".png",
                resourcePackId + "/" + "static.txt" + "/" + name);
    }

    public Asset(String resourcePackId, Action label, String texture, String atlas) {
        this.resourcePackId = resourcePackId;
        this.label = label;
        this.texture = texture;
        this.atlas = atlas;
    }

    @Override
    public Asset clone() {
        // The key is not passed on, so a clone starts with a null key, and the label object is
        // shared.
        return new Asset(resourcePackId, label, texture, atlas);
    }

    @Override
    public int compare(Asset s1, Asset s2) {
        return s1.toString().compareTo(s2.toString());
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String getText() {
        return (label != null) ? label.getText() : null;
    }

    @Override
    public String getDescription() {
        return (label != null) ? label.getDescription() : null;
    }

    public String getSkeletonPath() {
        // String.replace swaps every ".png" occurrence, so "ui/star.png" becomes "ui/star.skel".
        return texture.replace(".png", ".skel");
    }

    @Override
    public String toString() {
        Json json = new Json();
        return json.toJson(this, Asset.class);
    }

}

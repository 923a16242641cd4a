package com.obmebex.lib.gdx.core.module;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * What of a module the user may open: a unit is available once its product is purchased and its
 * content is on the device, which it is once its bundle was installed. Read from the module's entry
 * in the app's store, {"purchased": [product ids], "downloaded": [unit ids]}; with no entry, nothing
 * is purchased or downloaded.
 */
public class ModuleManager {

    private final String name;
    private final Set<String> purchased = new LinkedHashSet<String>();
    private final Set<String> downloaded = new LinkedHashSet<String>();

    public ModuleManager(String state) {
        this(null, state);
    }

    /** The module of that name, read from its store entry. */
    public ModuleManager(String name, String state) {
        this.name = name;
        if (state != null && !state.isEmpty()) {
            JsonValue root = new JsonReader().parse(state);
            read(root.get("purchased"), purchased);
            read(root.get("downloaded"), downloaded);
        }
    }

    private static void read(JsonValue ids, Set<String> into) {
        for (JsonValue id = ids != null ? ids.child : null; id != null; id = id.next) {
            into.add(id.asString());
        }
    }

    /** The module's name in the app's store, or null when it was made from a state alone. */
    public String getName() {
        return name;
    }

    public boolean isAvailable(String unitId, String productId) {
        return isPurchased(productId) && isDownloaded(unitId);
    }

    public boolean isPurchased(String productId) {
        return purchased.contains(productId);
    }

    /** Whether the unit's bundle was installed. */
    public boolean isDownloaded(String unitId) {
        return downloaded.contains(unitId);
    }

    /** The store entry of this module with these products purchased and these units downloaded as well. */
    public String toState(String[] productIds, String[] unitIds) {
        JsonValue state = new JsonValue(JsonValue.ValueType.object);
        state.addChild("purchased", write(purchased, productIds));
        state.addChild("downloaded", write(downloaded, unitIds));
        return state.toJson(JsonWriter.OutputType.json);
    }

    private static JsonValue write(Set<String> ids, String[] more) {
        Set<String> all = new LinkedHashSet<String>(ids);
        for (String id : more) {
            all.add(id);
        }
        JsonValue array = new JsonValue(JsonValue.ValueType.array);
        for (String id : all) {
            array.addChild(new JsonValue(id));
        }
        return array;
    }
}

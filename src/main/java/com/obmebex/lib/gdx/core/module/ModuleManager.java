package com.obmebex.lib.gdx.core.module;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * What of a module the user may open: a unit is available once its product is purchased and its
 * content is on the device. Read from the module's entry in the app's store,
 * {"purchased": [product ids]}; with no entry, nothing is purchased.
 */
public class ModuleManager {

    private final Set<String> purchased = new LinkedHashSet<String>();

    public ModuleManager(String state) {
        if (state != null && !state.isEmpty()) {
            JsonValue ids = new JsonReader().parse(state).get("purchased");
            for (JsonValue id = ids != null ? ids.child : null; id != null; id = id.next) {
                purchased.add(id.asString());
            }
        }
    }

    public boolean isAvailable(String unitId, String productId) {
        return isPurchased(productId) && isDownloaded(unitId);
    }

    public boolean isPurchased(String productId) {
        return purchased.contains(productId);
    }

    /** The content of every unit ships with the app, so none has to be downloaded. */
    public boolean isDownloaded(String unitId) {
        return true;
    }

    /** The store entry of this module with these products purchased as well. */
    public String toState(String[] productIds) {
        JsonValue ids = new JsonValue(JsonValue.ValueType.array);
        Set<String> all = new LinkedHashSet<String>(purchased);
        for (String productId : productIds) {
            all.add(productId);
        }
        for (String id : all) {
            ids.addChild(new JsonValue(id));
        }
        JsonValue state = new JsonValue(JsonValue.ValueType.object);
        state.addChild("purchased", ids);
        return state.toJson(JsonWriter.OutputType.json);
    }
}

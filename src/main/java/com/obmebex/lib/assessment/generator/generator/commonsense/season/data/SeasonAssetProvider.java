package com.obmebex.lib.assessment.generator.generator.commonsense.season.data;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The calendar pages of one year, keyed "2019-01" to "2019-12". The pages are fixed, so a key
 * saved with a question finds the same page in any later provider.
 */
public class SeasonAssetProvider {

    private static final int YEAR = 2019;

    private final Map<String, SeasonAsset> assets = new LinkedHashMap<>();

    public SeasonAssetProvider() {
        for (int month = 1; month <= 12; month++) {
            String key = YEAR + "-" + (month < 10 ? "0" : "") + month;
            // Noon of the first day, so no time zone change moves it to another day.
            Calendar calendar = new GregorianCalendar(YEAR, month - 1, 1, 12, 0);
            assets.put(key, new SeasonAsset(calendar.getTime(), new Asset("shared/season", key)));
        }
    }

    public String randomKey() {
        List<String> keys = new ArrayList<>(assets.keySet());
        return ListShuffler.randomElement(keys);
    }

    /** The page of that key, or null when there is none. */
    public SeasonAsset get(String key) {
        return assets.get(key);
    }
}

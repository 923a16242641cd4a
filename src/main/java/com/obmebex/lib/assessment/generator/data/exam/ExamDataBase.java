/*
 * Holds a mutable list of exam items; getItems returns that same live list.
 */
package com.obmebex.lib.assessment.generator.data.exam;

import com.obmebex.gdx.proguard.Keep;

import java.util.ArrayList;
import java.util.List;

public class ExamDataBase implements Keep {

    public List<ExamItem> items = new ArrayList<>();

    public List<ExamItem> getItems() {
        return items;
    }
}

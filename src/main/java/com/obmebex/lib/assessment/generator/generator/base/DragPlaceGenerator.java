package com.obmebex.lib.assessment.generator.generator.base;

import com.obmebex.lib.assessment.qon.template.drag.DragPlaceTemplate;

/**
 * The base of the generators of drag.place questions: the child drags items to their places.
 * createTemplate builds a DragPlaceTemplate.
 */
public abstract class DragPlaceGenerator extends BaseGenerator<DragPlaceTemplate> {
}

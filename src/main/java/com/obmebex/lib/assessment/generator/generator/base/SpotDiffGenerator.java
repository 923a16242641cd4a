package com.obmebex.lib.assessment.generator.generator.base;

import com.obmebex.lib.assessment.qon.template.SpotDiffTemplate;

/**
 * The base of the generators of spot.diff questions: the child finds the differences of two pictures.
 * createTemplate builds a SpotDiffTemplate.
 */
public abstract class SpotDiffGenerator extends BaseGenerator<SpotDiffTemplate> {
}

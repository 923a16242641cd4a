package com.obmebex.lib.assessment.generator.generator.base;

import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;

/**
 * The base of the generators of choice.circle questions: the child ticks the circle of one choice.
 * createTemplate builds a ChoiceCircleTemplate.
 */
public abstract class ChoiceCircleGenerator extends BaseGenerator<ChoiceCircleTemplate> {
}

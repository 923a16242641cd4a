package com.obmebex.lib.assessment.generator.generator.base;

import com.obmebex.lib.assessment.qon.template.ChoiceGridTemplate;

/**
 * The base of the generators of choice.grid questions: the child picks one label of a grid.
 * createTemplate builds a ChoiceGridTemplate.
 */
public abstract class ChoiceGridGenerator extends BaseGenerator<ChoiceGridTemplate> {
}

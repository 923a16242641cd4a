package com.obmebex.lib.assessment.generator.generator.base;

import com.obmebex.lib.assessment.qon.template.ChoiceBlockTemplate;

/**
 * The base of the generators of choice.block questions: the child picks one of the choice blocks.
 * createTemplate builds a ChoiceBlockTemplate.
 */
public abstract class ChoiceBlockGenerator extends BaseGenerator<ChoiceBlockTemplate> {
}

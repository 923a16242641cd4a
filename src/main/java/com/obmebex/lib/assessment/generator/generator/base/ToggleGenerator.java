package com.obmebex.lib.assessment.generator.generator.base;

import com.obmebex.lib.assessment.qon.template.ToggleTemplate;

/**
 * The base of the generators of toggle questions: the child turns each slot to its right option.
 * createTemplate builds a ToggleTemplate.
 */
public abstract class ToggleGenerator extends BaseGenerator<ToggleTemplate> {
}

package com.obmebex.lib.assessment.generator.generator.base;

import com.obmebex.lib.assessment.qon.template.StickTemplate;

/**
 * The base of the generators of stick questions: the child moves matchsticks to mend an equation.
 * createTemplate builds a StickTemplate.
 */
public abstract class StickGenerator extends BaseGenerator<StickTemplate> {
}

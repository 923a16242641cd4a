package com.obmebex.lib.assessment.generator.generator.base;

import com.obmebex.lib.assessment.qon.template.pick.PickManyTemplate;

/**
 * The base of the generators of pick.many questions: the child taps every right area.
 * createTemplate builds a PickManyTemplate.
 */
public abstract class PickManyGenerator extends BaseGenerator<PickManyTemplate> {
}

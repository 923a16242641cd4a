package com.obmebex.lib.assessment.generator.generator.base;

import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;

/**
 * The base of the generators of pick.one questions: the child taps the one right area.
 * createTemplate builds a PickOneTemplate.
 */
public abstract class PickOneGenerator extends BaseGenerator<PickOneTemplate> {
}

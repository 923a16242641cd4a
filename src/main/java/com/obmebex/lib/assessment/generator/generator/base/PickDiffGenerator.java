package com.obmebex.lib.assessment.generator.generator.base;

import com.obmebex.lib.assessment.qon.template.pick.PickDiffTemplate;

/**
 * The base of the generators of pick.diff questions: the child taps the odd area of each row.
 * createTemplate builds a PickDiffTemplate.
 */
public abstract class PickDiffGenerator extends BaseGenerator<PickDiffTemplate> {
}

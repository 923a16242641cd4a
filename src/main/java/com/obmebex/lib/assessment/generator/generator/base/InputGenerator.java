package com.obmebex.lib.assessment.generator.generator.base;

import com.obmebex.lib.assessment.qon.template.InputTemplate;

/**
 * The base of the generators of input questions: the child types the answer.
 * createTemplate builds a InputTemplate.
 */
public abstract class InputGenerator extends BaseGenerator<InputTemplate> {
}

package com.obmebex.lib.assessment.generator.generator.base;

import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;

/**
 * The base of the generators of drag.match questions: the child drags each item onto its target.
 * createTemplate builds a DragMatchTemplate.
 */
public abstract class DragMatchGenerator extends BaseGenerator<DragMatchTemplate> {
}

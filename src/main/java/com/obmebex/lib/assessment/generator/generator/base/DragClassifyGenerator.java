package com.obmebex.lib.assessment.generator.generator.base;

import com.obmebex.lib.assessment.qon.template.drag.DragClassifyTemplate;

/**
 * The base of the generators of drag.classify questions: the child sorts items into their groups.
 * createTemplate builds a DragClassifyTemplate.
 */
public abstract class DragClassifyGenerator extends BaseGenerator<DragClassifyTemplate> {
}

package com.obmebex.lib.assessment.generator.generator.base;

import com.obmebex.lib.assessment.qon.template.drag.DragJigsawTemplate;

/**
 * The base of the generators of drag.jigsaw questions: the child puts the pieces of a picture together.
 * createTemplate builds a DragJigsawTemplate.
 */
public abstract class DragJigsawGenerator extends BaseGenerator<DragJigsawTemplate> {
}

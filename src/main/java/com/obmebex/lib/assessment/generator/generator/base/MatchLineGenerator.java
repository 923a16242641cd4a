package com.obmebex.lib.assessment.generator.generator.base;

import com.obmebex.lib.assessment.qon.template.MatchLineTemplate;

/**
 * The base of the generators of match.line questions: the child draws a line from each item to its match.
 * createTemplate builds a MatchLineTemplate.
 */
public abstract class MatchLineGenerator extends BaseGenerator<MatchLineTemplate> {
}

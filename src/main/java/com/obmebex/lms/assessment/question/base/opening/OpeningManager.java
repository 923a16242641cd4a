/*
 * Contract for running a question opening: prepare it, play it, skip it, or dispatch a numbered
 * step.
 */
package com.obmebex.lms.assessment.question.base.opening;

import com.obmebex.lib.assessment.qon.opening.QuestionOpening;

public interface OpeningManager<T extends QuestionOpening> {
    
    void play();
    
    void prepare();

    boolean handleStep(int step);
    
    void skip();
}

package com.obmebex.lms.assessment.question.base.opening;

import com.obmebex.lib.assessment.qon.opening.NoneQuestionOpening;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

/**
 * Manager of a question without an opening. There is nothing to show, so every step leaves the
 * question and its buttons as the world's mode set them up (developer mode keeps next active
 * without an answer), and handleStep reports the step as not handled.
 */
public class NoneQuestionOpeningManager extends BaseQuestionOpeningManager<NoneQuestionOpening> {

    public NoneQuestionOpeningManager(QuestionBaseWorld world, NoneQuestionOpening opening) {
        super(world, opening);
    }

    @Override
    public void play() {
        skip();
    }

    @Override
    public void prepare() {
        skip();
    }

    @Override
    public boolean handleStep(int step) {
        return false;
    }

    @Override
    public void skip() {
        world.enableNavigation();
    }
}

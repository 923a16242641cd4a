/*
 * Runs a deprecated number-entry question. init runs the base setup, puts a NumberInputPanel into
 * the layout's input panel, refreshes the layout, then lays the content out above a bottom edge.
 * Key presses on the panel then feed the question, and the start, finish, pause, step and reset
 * hooks do nothing.
 */
package com.obmebex.lms.assessment.question.input;

import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.qon.type.InputQuestion;
import com.obmebex.lib.assessment.widget.input.InputLayout;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;
import com.obmebex.lms.assessment.question.input.entity.NumberInputPanel;

@Deprecated
public class QuestionInputWorld extends QuestionBaseWorld<InputQuestion, InputLayout> {

    public static final String TAG = "QuestionInputWorld";

    public static final int Z_ORDER_LAYOUT = 10;
    /**
     * One below the layout's order, so 9.
     */
    public static final int Z_ORDER_LINE = Z_ORDER_LAYOUT - 1;

    public QuestionInputWorld(JadeAsset asset) {
        super(asset);
    }

    private void initBackground() {
        FrameLayout inputPanel = new FrameLayout();
        layout.getInputType();
        NumberInputPanel numberInputPanel = new NumberInputPanel(this);
        layout.getInputPanel().addChild(numberInputPanel);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStep() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void init() {
        super.init();

        initBackground();
        refreshLayout();

        float bottom = 0;
        // With mode 2 the edge is the content bottom; in every other mode it is the y of the next
        // button.
        if (mode == 2) {
            bottom = getContentBottom();
        } else {
            bottom = nextButton.getY();
        }
        layout.layoutContent(bottom);
    }

    @Override
    public void onQuestionEnd() {
        super.onQuestionEnd();
    }

}

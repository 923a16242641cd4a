/*
 * Builds the view and validation of an input question. The constructor puts the description layout
 * on top and, under it, one horizontal row holding the content panel and then the input panel;
 * their random ids are also handed to InputLayout. The validation starts empty, and setAnswer then
 * stores the text the child must type.
 */
package com.obmebex.lib.assessment.qon.template;

import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.type.InputQuestion;
import com.obmebex.lib.assessment.widget.DescriptionLayout;
import com.obmebex.lib.assessment.widget.input.InputLayout;

import java.util.UUID;

/**
 * 输入题：题干之下是内容面板，旁边是孩子输入答案的输入面板。
 */
public class InputTemplate extends BaseTemplate<InputQuestion, InputLayout> {

    // 内容面板
    public FrameLayout contentPanel;

    /**
     * @param inputType what the child types, InputLayout.INPUT_NUMBER for a number
     */
    public InputTemplate(QonFactory game, int inputType) {
        super(game);
        // These UUIDs are given to InputLayout here and set as the two panels' ids below, so both
        // places must keep the same strings.
        String contentId = UUID.randomUUID().toString();
        String inputPanelName = UUID.randomUUID().toString();
        view = new InputLayout(contentId, inputPanelName, inputType);
        // 添加描述区
        descriptionLayout = new DescriptionLayout(game);
        view.addChild(descriptionLayout);
        // The content and the input panel sit side by side.
        HorizontalLayout body = new HorizontalLayout();
        body.setGravity(17);
        view.addChild(body);
        // The panels are added to body rather than to view, so they share one row beneath the
        // description.
        contentPanel = new FrameLayout();
        contentPanel.setId(contentId);
        contentPanel.setGravity(17);
        body.addChild(contentPanel);
        FrameLayout inputPanel = new FrameLayout();
        inputPanel.setId(inputPanelName);
        inputPanel.setGravity(17);
        body.addChild(inputPanel);
        validation = new InputQuestion();
    }

    /**
     * The text the child must type.
     */
    public void setAnswer(String answer) {
        validation.setAnswer(answer);
    }
}

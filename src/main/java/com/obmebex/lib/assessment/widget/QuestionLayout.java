package com.obmebex.lib.assessment.widget;

import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.VerticalLayout;

import java.util.Map;

/**
 * 题目类布局
 */
public class QuestionLayout extends VerticalLayout {

    protected String contentPanelName;
    protected Map<String, String> entityVoiceMap;
    protected Map<String, Integer> entityEffectMap;

    public FrameLayout getContentPanel() {
        // contentPanelName must name a FrameLayout, or the cast fails.
        return (FrameLayout) findEntity(contentPanelName);
    }

    /**
     * 内容布局名称
     */
    public String getContentPanelName() {
        return contentPanelName;
    }

    /**
     * 描述布局
     */
    public DescriptionLayout getDescriptionLayout() {
        // The description layout must be the first child of this layout.
        return (DescriptionLayout) getChild(0);
    }


    public Map<String, Integer> getEntityEffectMap() {
        return entityEffectMap;
    }

    public Map<String, String> getEntityVoiceMap() {
        return entityVoiceMap;
    }

    public void setEntityEffectMap(Map<String, Integer> map) {
        this.entityEffectMap = map;
    }

    public void setEntityVoiceMap(Map<String, String> map) {
        this.entityVoiceMap = map;
    }

    public void setContentPanelName(String name) {
        this.contentPanelName = name;
    }

    // 根据规则布局
    public void layoutContent(float maxHeight) {
        Entity entity = getContentPanel();

        // 底部空余部分均分
        float targetHeight = entity.getY() + entity.getHeight();
        // Half the spare height is added to the existing top margin. With maxHeight 800 and a
        // panel bottom of 600, the margin grows by 100.
        if (maxHeight > targetHeight) {
            entity.setMarginTop(entity.getMarginTop() + (maxHeight - targetHeight) / 2);
        }
    }

    /**
     * Hook that does nothing here; subclasses override it.
     */
    public void onLayoutFinished() {

    }

    /**
     * The first layout pass, once the copied layout has its size and place in the world, followed
     * by the onLayoutFinished hook.
     */
    public void initLayout() {
        layout();
        onLayoutFinished();
    }

    /**
     * Hands the height down to maxHeight to layoutContent, then lays the question out again with
     * the margins it set.
     */
    public void fitHeight(float maxHeight) {
        layoutContent(maxHeight);
        layout();
    }

    /**
     * Stops every Spine animation in the layout, e.g. before an opening plays its own.
     */
    public void stopAnimations() {
        stopAnimations(this);
    }

    private static void stopAnimations(EntityGroup group) {
        for (Entity child : group.getChildren()) {
            if (child instanceof SpineAnimationEntity) {
                ((SpineAnimationEntity) child).stop();
            } else if (child instanceof EntityGroup) {
                stopAnimations((EntityGroup) child);
            }
        }
    }

    public QuestionLayout() {

    }

    public QuestionLayout(String contentPanelName) {
        this.contentPanelName = contentPanelName;
    }

}

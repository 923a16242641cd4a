/*
 * Drag-and-match layout that finds a drag panel, a source panel and a destination panel by name
 * and rearranges their margins. It first shares out spare height according to whether the drag
 * panel itself is a VerticalLayout or a HorizontalLayout. Then, for a source or destination panel
 * that is a HorizontalLayout, it spreads the leftover width as left margins between that panel's
 * children. If the source or destination panel is missing, nothing is changed.
 */
package com.obmebex.lib.assessment.widget.drag;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;

/**
 * 匹配拖拽题。
 * 
 */
public class DragMatchLayout extends DragLayout {

    public static final float GOLDEN_RATIO = 0.618f;

    /**
     * Set only by the four-argument constructor; with the no-argument constructor both stay null.
     */
    private String srcPanelName, dstPanelName;

    private boolean autoFit;

    public DragMatchLayout() {
        super();
    }

    public DragMatchLayout(String name, String dragPanelName, String srcPanelName, String dstPanelName) {
        super(name, dragPanelName);
        this.srcPanelName = srcPanelName;
        this.dstPanelName = dstPanelName;
    }

    /**
     * Unlike the choice and input layouts, this checks the drag panel itself rather than its
     * parent.
     */
    private boolean isDragPanelHorizontal() {
        Entity dragPanel = getDragPanel();
        if (dragPanel instanceof HorizontalLayout) {
            return true;
        }
        return false;
    }

    private boolean isDragPanelVertical() {
        Entity dragPanel = getDragPanel();
        if (dragPanel instanceof VerticalLayout) {
            return true;
        }
        return false;
    }

    public EntityGroup getDstPanel() {
        return (EntityGroup) this.findEntity(dstPanelName);
    }

    public EntityGroup getSrcPanel() {
        return (EntityGroup) this.findEntity(srcPanelName);
    }

    @Override
    public void layoutContent(float viewHeight) {

        EntityGroup dragPanel = getDragPanel();
        Entity descriptionLayout = getDescriptionLayout();
        EntityGroup dstPanel = getDstPanel();
        EntityGroup srcPanel = getSrcPanel();

        // Both panels are used further down, so if either is missing the whole method stops,
        // including the vertical spacing.
        if (srcPanel == null || dstPanel == null) {
            return;
        }

        // 垂直
        if (isDragPanelVertical()) {
            // 顶部偏上
            // 小屏的时候，不分布居中
            float currentHeight = (dragPanel.getY() + dragPanel.getHeight());
            if (viewHeight > currentHeight) {// dragPanel没有被占满
                // The pool adds the margins of the source and destination panels as well, though
                // only the description's and the drag panel's margins are set to 0 below.
                float totalSpace = descriptionLayout.getMarginBottom() +

                        dragPanel.getMarginTop() + dragPanel.getMarginBottom() +

                        dstPanel.getMarginTop() + dstPanel.getMarginBottom() +

                        srcPanel.getMarginTop() + srcPanel.getMarginBottom()

                        + viewHeight - currentHeight;

                descriptionLayout.setMarginBottom(0);
                dragPanel.setMarginBottom(0);
                dragPanel.setMarginTop(0);

                // 上下两个子容器
                EntityGroup dragPanelA = (EntityGroup) dragPanel.getChild(0);
                EntityGroup dragPanelB = (EntityGroup) dragPanel.getChild(1);

                // 计算上下边距
                float margin = (totalSpace * GOLDEN_RATIO) / 2;
                dragPanelA.setMarginTop(margin);
                dragPanelA.setMarginBottom(margin);

                dragPanelB.setMarginTop(0);
                dragPanelB.setMarginBottom(0);
            }
            // 水平
        } else if (isDragPanelHorizontal()) {
            // 顶部偏上
            // 小屏的时候，不分布居中
            float currentHeight = (dragPanel.getY() + dragPanel.getHeight());
            if (viewHeight > currentHeight) {
                // Same pooling as in DragLayout, without the source and destination margins.
                float totalSpace = descriptionLayout.getMarginBottom() + dragPanel.getMarginTop()
                        + dragPanel.getMarginBottom() + viewHeight - currentHeight;
                descriptionLayout.setMarginBottom(0);
                float margin = (totalSpace * GOLDEN_RATIO) / 2;
                dragPanel.setMarginTop(margin);
                dragPanel.setMarginBottom(margin);
            }
        }

        // 目标区域的容器，自适应间距
        if (dstPanel instanceof HorizontalLayout) {
            // 剩余的水平空间
            float spaceM = getX() + getWidth() - dstPanel.getX() - dstPanel.getWidth() - 100;
            // For any gravity other than 1 and 17, half of that width (200 in the example) becomes
            // the panel's left margin.
            if (dstPanel.getGravity() != 1 && dstPanel.getGravity() != 17) {
                dstPanel.setMarginLeft(spaceM / 2);
            }
            // The width is divided by one less than the child count and set as the left margin of
            // every child after the first; 5 children get 100 each. With a single child the loop
            // does not run, so the quotient is never applied.
            float leftX = spaceM / (dstPanel.getChildren().size() - 1);// 平分间距

            for (int i = 1; i < dstPanel.getChildren().size(); i++) {
                Entity c = dstPanel.getChild(i);
                c.setMarginLeft(leftX);
            }
        }

        // 源位置（素材区的容器）
        if (srcPanel instanceof HorizontalLayout) {
            // 剩余的水平空间
            float spaceM = getX() + getWidth() - srcPanel.getX() - srcPanel.getWidth() - 100;

            if (srcPanel.getGravity() != 1 && srcPanel.getGravity() != 17) {
                srcPanel.setMarginLeft(spaceM / 2);
            }
            float leftX = spaceM / (srcPanel.getChildren().size() - 1);// 平分间距
            for (int i = 1; i < srcPanel.getChildren().size(); i++) {
                Entity c = srcPanel.getChild(i);
                c.setMarginLeft(leftX);
            }
        }
    }

    /**
     * Whether the drag panel fits the space left; the generator sizes its panels itself, so the
     * layout only keeps it.
     */
    public void setAutoFit(boolean autoFit) {
        this.autoFit = autoFit;
    }
}

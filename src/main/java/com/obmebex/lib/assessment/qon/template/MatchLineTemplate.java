package com.obmebex.lib.assessment.qon.template;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.type.MatchLineQuestion;
import com.obmebex.lib.assessment.widget.DescriptionLayout;
import com.obmebex.lib.assessment.widget.MatchLineLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 连线题：左边一组、右边一组，孩子从左边的点连到右边与之相配的点。
 * <p>
 * The match panel holds the source panel and the destination panel, side by side (style 2, the
 * destination on the right) or, in the stacked style 1, the destination below the source, with a
 * gap between them that a generator's own margin on the destination panel replaces. The
 * generator hands in the link points of both sides in the same order, so point i on the left
 * matches point i on the right, and the containers of each side in the order they are shown; the
 * containers may be shuffled while the points keep their order. Each point is tied to the
 * container it sits in, which the world pulses while a line is drawn.
 */
public class MatchLineTemplate extends BaseTemplate<MatchLineQuestion, MatchLineLayout> {

    /** Style that puts the destination panel below the source panel. */
    public static final int STYLE_STACKED = 1;

    // 连线面板
    public FrameLayout matchPanel;

    // 左边（上边）一组
    public EntityGroup srcPanel;

    // 右边（下边）一组
    public EntityGroup dstPanel;

    private List<Entity> srcPoints = new ArrayList<Entity>();
    private List<Entity> dstPoints = new ArrayList<Entity>();
    private List<Entity> containers = new ArrayList<Entity>();

    /**
     * @param count the pairs to link
     * @param style 2 sets the two sides side by side, 1 one above the other
     */
    public MatchLineTemplate(QonFactory game, int count, int style) {
        super(game);
        String panelName = UUID.randomUUID().toString();
        view = new MatchLineLayout(panelName, panelName);
        // 添加描述区
        descriptionLayout = new DescriptionLayout(game);
        view.addChild(descriptionLayout);
        matchPanel = new FrameLayout();
        matchPanel.setId(panelName);
        matchPanel.setGravity(17);
        view.addChild(matchPanel);
        EntityGroup sides = style == STYLE_STACKED ? new VerticalLayout() : new HorizontalLayout();
        sides.setGravity(17);
        matchPanel.addChild(sides);
        srcPanel = style == STYLE_STACKED ? new HorizontalLayout() : new VerticalLayout();
        srcPanel.setGravity(17);
        sides.addChild(srcPanel);
        dstPanel = style == STYLE_STACKED ? new HorizontalLayout() : new VerticalLayout();
        dstPanel.setGravity(17);
        if (style == STYLE_STACKED) {
            dstPanel.setMarginTop(60);
        } else {
            dstPanel.setMarginLeft(180);
        }
        sides.addChild(dstPanel);
        validation = new MatchLineQuestion();
    }

    /**
     * The link points of both sides; sources.get(i) matches destinations.get(i).
     */
    public void setMatchPoints(List<? extends Entity> sources, List<? extends Entity> destinations) {
        srcPoints = new ArrayList<Entity>(sources);
        dstPoints = new ArrayList<Entity>(destinations);
        String[] src = idsOf(srcPoints).toArray(new String[0]);
        String[] dst = idsOf(dstPoints).toArray(new String[0]);
        HashMap<String, String> pairs = new HashMap<String, String>();
        for (int i = 0; i < src.length; i++) {
            pairs.put(src[i], dst[i]);
        }
        validation.setSrc(src);
        validation.setDst(dst);
        validation.setPairs(pairs);
        tiePoints();
    }

    /**
     * The containers of the source side, in the order they are shown.
     */
    public void setSources(List<? extends Entity> sources) {
        addAll(srcPanel, sources);
    }

    /**
     * The containers of the destination side, in the order they are shown.
     */
    public void setDestinations(List<? extends Entity> destinations) {
        addAll(dstPanel, destinations);
    }

    private void addAll(EntityGroup panel, List<? extends Entity> entities) {
        for (Entity entity : entities) {
            panel.addChild(entity);
            containers.add(entity);
        }
        tiePoints();
    }

    /**
     * Ties each point to the container that holds it; a point outside every container stands
     * for itself. A generator may set its own map on the view afterwards.
     */
    private void tiePoints() {
        Map<String, String> viewMap = new HashMap<String, String>();
        List<Entity> points = new ArrayList<Entity>(srcPoints);
        points.addAll(dstPoints);
        for (Entity point : points) {
            Entity container = point;
            for (Entity candidate : containers) {
                if (holds(candidate, point)) {
                    container = candidate;
                    break;
                }
            }
            if (container.getId() == null) {
                container.setId(UUID.randomUUID().toString());
            }
            viewMap.put(point.getId(), container.getId());
        }
        view.setViewMap(viewMap);
    }

    private static boolean holds(Entity container, Entity entity) {
        for (Entity parent = entity.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == container) {
                return true;
            }
        }
        return container == entity;
    }

    /** Same as setMatchPoints. */
    public void setPoints(List<? extends Entity> sources, List<? extends Entity> destinations) {
        setMatchPoints(sources, destinations);
    }

    /** Same as setMatchPoints. */
    public void setDots(List<? extends Entity> sources, List<? extends Entity> destinations) {
        setMatchPoints(sources, destinations);
    }

    /** Same as setMatchPoints. */
    public void setEndpoints(List<? extends Entity> sources, List<? extends Entity> destinations) {
        setMatchPoints(sources, destinations);
    }

    /** Same as setMatchPoints. */
    public void setLinkPoints(List<? extends Entity> sources, List<? extends Entity> destinations) {
        setMatchPoints(sources, destinations);
    }

    /** Same as setMatchPoints. */
    public void setAnchors(List<? extends Entity> sources, List<? extends Entity> destinations) {
        setMatchPoints(sources, destinations);
    }

    /** Same as setMatchPoints. */
    public void setHotPoints(List<? extends Entity> sources, List<? extends Entity> destinations) {
        setMatchPoints(sources, destinations);
    }

    /** Same as setMatchPoints. */
    public void setTags(List<? extends Entity> sources, List<? extends Entity> destinations) {
        setMatchPoints(sources, destinations);
    }

    /** Same as setMatchPoints. */
    public void setItems(List<? extends Entity> sources, List<? extends Entity> destinations) {
        setMatchPoints(sources, destinations);
    }

    /** Same as setMatchPoints. */
    public void setMatchItems(List<? extends Entity> sources, List<? extends Entity> destinations) {
        setMatchPoints(sources, destinations);
    }

    /** Same as setMatchPoints. */
    public void setMatchEntities(List<? extends Entity> sources, List<? extends Entity> destinations) {
        setMatchPoints(sources, destinations);
    }

    /** Same as setMatchPoints. */
    public void setLineEntities(List<? extends Entity> sources, List<? extends Entity> destinations) {
        setMatchPoints(sources, destinations);
    }

    /** Same as setSources. */
    public void setSourceLayouts(List<? extends Entity> sources) {
        setSources(sources);
    }

    /** Same as setSources. */
    public void setSourceViews(List<? extends Entity> sources) {
        setSources(sources);
    }

    /** Same as setSources. */
    public void setLeftItems(List<? extends Entity> sources) {
        setSources(sources);
    }

    /** Same as setSources. */
    public void setSourceItems(List<? extends Entity> sources) {
        setSources(sources);
    }

    /** Same as setSources. */
    public void setLeftViews(List<? extends Entity> sources) {
        setSources(sources);
    }

    /** Same as setSources. */
    public void setSrcItems(List<? extends Entity> sources) {
        setSources(sources);
    }

    /** Same as setSources. */
    public void setSrcPanels(List<? extends Entity> sources) {
        setSources(sources);
    }

    /** Same as setSources. */
    public void setSourceColumns(List<? extends Entity> sources) {
        setSources(sources);
    }

    /** Same as setSources. */
    public void setSourceRows(List<? extends Entity> sources) {
        setSources(sources);
    }

    /** Same as setSources. */
    public void setSrcButtons(List<? extends Entity> sources) {
        setSources(sources);
    }

    /** Same as setSources. */
    public void setSourcePanels(List<? extends Entity> sources) {
        setSources(sources);
    }

    /** Same as setDestinations. */
    public void setDestinationLayouts(List<? extends Entity> destinations) {
        setDestinations(destinations);
    }

    /** Same as setDestinations. */
    public void setRightItems(List<? extends Entity> destinations) {
        setDestinations(destinations);
    }

    /** Same as setDestinations. */
    public void setDestViews(List<? extends Entity> destinations) {
        setDestinations(destinations);
    }

    /** Same as setDestinations. */
    public void setDestinationItems(List<? extends Entity> destinations) {
        setDestinations(destinations);
    }

    /** Same as setDestinations. */
    public void setTargetViews(List<? extends Entity> destinations) {
        setDestinations(destinations);
    }

    /** Same as setDestinations. */
    public void setRightViews(List<? extends Entity> destinations) {
        setDestinations(destinations);
    }

    /** Same as setDestinations. */
    public void setDestPanels(List<? extends Entity> destinations) {
        setDestinations(destinations);
    }

    /** Same as setDestinations. */
    public void setDestinationColumns(List<? extends Entity> destinations) {
        setDestinations(destinations);
    }

    /** Same as setDestinations. */
    public void setTargets(List<? extends Entity> destinations) {
        setDestinations(destinations);
    }

    /** Same as setDestinations. */
    public void setDstItems(List<? extends Entity> destinations) {
        setDestinations(destinations);
    }

    /** Same as setDestinations. */
    public void setTargetItems(List<? extends Entity> destinations) {
        setDestinations(destinations);
    }

    /** Same as setDestinations. */
    public void setTargetRows(List<? extends Entity> destinations) {
        setDestinations(destinations);
    }

    /** Same as setDestinations. */
    public void setDstButtons(List<? extends Entity> destinations) {
        setDestinations(destinations);
    }

    /**
     * A match line question has no picking panel, so neither the panel nor the spacing around it
     * changes the layout; see BaseTemplate.setPickingPanel.
     */
    public void setPickingPanel(EntityGroup panel, int spacing) {
        setPickingPanel(panel);
    }
}

/*
 * Base world for drag questions. init adjusts the layout, then makes one DragPairEntity per src
 * name, each with a placeholder slot copied from that entity's bounds, and fills the fixed set
 * with the dst entities. As matcher, it picks drop targets and holds the fixed and extra slot sets
 * that pairs update when they settle. Pairs can also be found by id through findNamedEntity.
 */
package com.obmebex.lms.assessment.question.drag;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lib.assessment.qon.type.drag.DragQuestion;
import com.obmebex.lib.assessment.widget.drag.DragLayout;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class QuestionDragBaseWorld<U extends DragQuestion, V extends DragLayout> extends QuestionBaseWorld<U, V> implements DragPairMatcher<DragPairEntity, Entity> {

    public static final String TAG = "QuestionDragBaseWorld";

    protected List<DragPairEntity> pairEntities = new ArrayList<>();

    /**
     * Free placeholder slots, added as pairs leave their placeholder for a fixed slot; starts
     * empty.
     */
    protected Set<Entity> extraEntities = new HashSet<>();

    /**
     * Free dst slots; a pair removes a slot here when it settles into it and adds it back when it
     * leaves.
     */
    protected Set<Entity> fixedEntities = new HashSet<>();

    protected List<PlaceholderEntity> placeholders = new ArrayList<>();   // 占位

    protected Map<String, DragPairEntity> pairEntityMap = new HashMap<>();

    public QuestionDragBaseWorld(JadeAsset asset) {
        super(asset);
    }

    public List<DragPairEntity> initBackground() {
        return pairEntities;
    }

    @Override
    protected Entity findNamedEntity(String name) {
        Entity e = pairEntityMap.get(name);
        // A pair id hides any layout entity of the same name.
        return e == null ? super.findNamedEntity(name) : e;
    }

    private void initButtons() {
        // 这里初始化所有dragEntities
        for (int i = 0; i < question.getSrc().length; i++) {
            String s = question.getSrc()[i];

            // 拖动
            Entity dragEntity = layout.findEntity(s);

            // 占位
            PlaceholderEntity settleEntity = new PlaceholderEntity();
            // Copied, so the placeholder keeps the start spot after the drag entity moves.
            settleEntity.setPosition(dragEntity.getPosition().cpy());
            settleEntity.setWidth(dragEntity.getWidth());
            settleEntity.setHeight(dragEntity.getHeight());

            placeholders.add(settleEntity);

            DragPairEntity dragPairEntity = new DragPairEntity(this, dragEntity, settleEntity, layout.isObeyOriginalSequence());
            pairEntities.add(dragPairEntity);
            pairEntityMap.put(dragPairEntity.getId(), dragPairEntity);

            boolean debugMode = GameConfig.DEBUG;
            entitySet.add(dragPairEntity);
        }

        for (int i = 0; i < question.getDst().length; i++) {
            String s = question.getDst()[i];
            Entity entity = layout.findEntity(s);
            fixedEntities.add(entity);

            boolean debugMode = GameConfig.DEBUG;
        }
    }

    @Override
    public void init() {
        super.init();
        // 界面适应
        adjustLayout();
        initButtons();
    }

    /**
     * 找到对应可以放置的settleEntity
     */
    @Override
    public Entity findDropTarget(DragPairEntity e) {

        // 构造实际可以释放的点
        Set<Entity> availableEntities = new HashSet<>();
        availableEntities.addAll(getFixedEntities());

        if (!layout.isObeyOriginalSequence()) {
            availableEntities.addAll(getExtraEntities());
        } else {
            // In fixed order, the pair may go only to a fixed slot or back to its own placeholder.
            availableEntities.add((e).getOriginPairEntity());
        }

        if (availableEntities.size() == 0) {
            return null;
        }

        // 筛选出本次可用的释放点
        List<Entity> settles = new ArrayList<>();
        for (Entity s : availableEntities) {
            if (s.overlaps(e)) {
                settles.add(s);
            }
        }

        if (settles.size() == 0) {
            return null;
        }

        // Starts at the world diagonal, 1000 for an 800 by 600 world, so any overlapping slot is
        // nearer; ties keep the first slot found.
        Float minLength = Vector2.dst(0, 0, getWorldWidth(), getWorldHeight());
        Entity minPoint = settles.get(0);
        for (Entity settle : settles) {
            Float length = Vector2.dst(e.getCenterX(), e.getCenterY(),
                    settle.getCenterX(), settle.getCenterY());
            if (length < minLength) {
                minPoint = settle;
                minLength = length;
            }
        }

        return minPoint;
    }

    @Override
    public Set<Entity> getFixedEntities() {
        return fixedEntities;
    }

    @Override
    public Set<Entity> getExtraEntities() {
        return extraEntities;
    }

    /**
     * A pair starts moving to a slot or back: input waits until it has settled.
     */
    public void notifyMove() {
        disableInput();
    }

    /**
     * A pair has settled or gone back, the end of what notifyMove began: input is taken again.
     */
    public void notifyResult() {
        enableInput();
    }

    /**
     * A pair has settled, so the answer may be complete: the next button follows the input.
     */
    public void checkCompletion() {
        updateNavigation();
    }
}

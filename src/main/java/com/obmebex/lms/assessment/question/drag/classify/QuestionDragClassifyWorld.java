/*
 * Runs a drag-and-drop classification question in which pair entities are dropped onto spots, and
 * each spot belongs to a named container shown by an icon. Drops pass through findDropTarget and
 * then onPairChanged, which keeps answers in step and hands it to the question. showInput and
 * showAnswer snap pairs onto spots from review input or from the answer key.
 */
package com.obmebex.lms.assessment.question.drag.classify;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lib.assessment.qon.type.drag.DragClassifyQuestion;
import com.obmebex.lib.assessment.widget.drag.DragClassifyLayout;
import com.obmebex.lms.assessment.question.drag.DragPairEntity;
import com.obmebex.lms.assessment.question.drag.QuestionDragBaseWorld;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QuestionDragClassifyWorld extends QuestionDragBaseWorld<DragClassifyQuestion, DragClassifyLayout> {

    public static final String TAG = "QuestionDragClassifyWorld";

    public static final String KEY_CONTAINER = "container";

    /**
     * Maps a pair id to the id of the spot it sits on; only targets whose ids are keys of the
     * entity-container map count as spots.
     */
    private HashMap<String, String> answers = new HashMap<>();

    public QuestionDragClassifyWorld(JadeAsset jadeAsset) {
        super(jadeAsset);
    }

    @Override
    public void onSetup() {
        super.onSetup();

        // The answer maps a pair id to its container name, so a pair missing from it gets a null
        // container property.
        Map<String, String> entityContainer = question.getAnswer();
        for (DragPairEntity e : pairEntities) {
            e.setProperty(KEY_CONTAINER, entityContainer.get(e.getId()));
        }

        prepareEntities();

        // Each icon leaves the layout and joins the world and entitySet directly, with z-order
        // 500.
        List<Entity> icons = layout.getIconEntities();
        for (Entity e : icons) {
            layout.removeChild(e);
            addEntity(e);
            entitySet.add(e);
            e.setZOrder(500);
        }
    }

    @Override
    public void resetInput() {
        for (DragPairEntity e : pairEntities) {
            e.revertToOrigin();
        }
    }

    @Override
    public void onQuestionEnd() {
        super.onQuestionEnd();

        for (Entity e : pairEntities) {
            entitySet.add(e);
        }
    }

    /**
     * 回放
     */
    @Override
    public void showInput() {
        Map<String, String> input = reviewQuestion.getInput();
        for (DragPairEntity pairEntity : pairEntities) {
            if (input.containsKey(pairEntity.getId())) {
                pairEntity.snapTo(findEntity(input.get(pairEntity.getId())));
            }
        }
    }

    /**
     * 显示答案
     */
    @Override
    public void showAnswer() {
        // Groups spot entities by container, then gives each pair the next unused spot of its own
        // container, in pair order. With container A holding s1 and s2, the first A pair snaps to
        // s1 and the next to s2. Each pair's container must appear in the map with enough spots
        // for its pairs.
        Map<String, String> containerMap = question.getEntityContainerMap();
        Map<String, List<Entity>> availableContainer = new HashMap<>();
        Map<String, Integer> currentIndex = new HashMap<>();
        for (Map.Entry<String, String> entry : containerMap.entrySet()) {
            String item = entry.getKey();
            String container = entry.getValue();
            Entity spot = layout.findEntity(item);

            if (!availableContainer.containsKey(container)) {
                availableContainer.put(container, new ArrayList<Entity>());
                currentIndex.put(container, 0);
            }
            List<Entity> curList = availableContainer.get(container);
            curList.add(spot);
            availableContainer.put(container, curList);
        }

        for (DragPairEntity pe : pairEntities) {
            String containerName = (String) pe.getProperty(KEY_CONTAINER);
            int index = currentIndex.get(containerName);
            pe.snapTo(availableContainer.get(containerName).get(index));
            currentIndex.put(containerName, index + 1);
        }
    }

    @Override
    public void enableInput() {
        for (Entity pe : pairEntities) {
            pe.setTouchEnabled(true);
        }
    }

    @Override
    public void disableInput() {
        for (Entity pe : pairEntities) {
            pe.setTouchEnabled(false);
        }
    }

    @Override
    public void onPairChanged(DragPairEntity pair, Entity newTarget, Entity oldTarget) {
        // A pair leaving a spot loses its entry and one landing on a spot gains it; the whole map
        // is then pushed to the question and navigation is refreshed.
        if (question.getEntityContainerMap().containsKey(oldTarget.getId())) {
            answers.remove(pair.getId());
        }
        if (question.getEntityContainerMap().containsKey(newTarget.getId())) {
            answers.put(pair.getId(), newTarget.getId());
        }

        question.setInput(answers);

        updateNavigation();
    }

    /**
     * Readies the entities before the icons leave the layout. The pairs and their slots are made
     * and placed in init, so nothing is left to do here.
     */
    private void prepareEntities() {
    }

    @Override
    public Entity findDropTarget(DragPairEntity pair) {
        // Candidates are the fixed entities plus either every extra entity or, when the layout
        // keeps the original sequence, only the pair's own origin entity.
        Set<Entity> targetSet = new HashSet<>();

        targetSet.addAll(getFixedEntities());

        if (!layout.isObeyOriginalSequence()) {
            targetSet.addAll(getExtraEntities());
        } else {
            targetSet.add(pair.getOriginPairEntity());
        }

        if (targetSet.size() == 0) {
            return null;
        }

        List<Entity> candidates = new ArrayList<>();
        for (Entity e : targetSet) {
            // With auto-matching, touching the container icon of a destination spot is enough:
            // that spot is returned at once, even if the pair does not overlap the spot itself.
            if (layout.isAutoMatched() && Arrays.asList(question.getDst()).contains(e.getId())) {
                String containerName = question.getEntityContainerMap().get(e.getId());
                Entity container = layout.findIconEntity(containerName);
                if (container.overlaps(pair)) {
                    return e;
                }
            }

            if (e.overlaps(pair)) {
                candidates.add(e);
            }
        }

        if (candidates.size() == 0) {
            return null;
        }

        // start with the largest possible distance inside the world
        Float minDistance = Vector2.dst(0, 0, getWidth(), getHeight());
        Entity nearestTarget = candidates.get(0);
        // Picks the nearest candidate by x/y position. In a 300 by 400 world the start value is
        // 500, and the strict comparison lets a tie keep the earlier candidate.
        for (Entity e : candidates) {
            float distance = Vector2.dst(pair.getX(), pair.getY(), e.getX(), e.getY());
            if (distance < minDistance) {
                minDistance = distance;
                nearestTarget = e;
            }
        }

        return nearestTarget;
    }
}

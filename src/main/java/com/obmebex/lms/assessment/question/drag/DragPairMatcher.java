/*
 * Contract a drag pair uses to find a drop slot, report slot changes and reach the fixed and extra
 * slot sets.
 */
package com.obmebex.lms.assessment.question.drag;

import com.obmebex.gdx.entity.Entity;

import java.util.Set;

public interface DragPairMatcher<U extends Entity, V extends Entity> {

    Entity findDropTarget(DragPairEntity e);

    void onPairChanged(U drag, V nextSettle, V prevSettle);

    Set<V> getFixedEntities();

    Set<V> getExtraEntities();
}

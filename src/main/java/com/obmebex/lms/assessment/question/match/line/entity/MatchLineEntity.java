/*
 * Draws one coloured connecting line for a match-line question and records the entity at each end,
 * so that lines can be looked up by entity and turned into answer pairs. A line is either built
 * between two entities at once, or started from a point and finished later by setEndpoint.
 */
package com.obmebex.lms.assessment.question.match.line.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.shape.LineEntity;

public class MatchLineEntity extends LineEntity {

    public static final int LINE_WIDTH = 5;
    public static final Color LINE_COLOR = new Color(0x6B9800FF);

    public Entity srcEntity;
    public Entity dstEntity;

    public MatchLineEntity(Entity src, Entity dst) {
        this(src.getCenterPosition(), dst.getCenterPosition());
        this.srcEntity = src;
        this.dstEntity = dst;
    }

    public MatchLineEntity(Vector2 start, Vector2 end) {
        super(start, end, LINE_WIDTH);
        setColor(LINE_COLOR);
    }

    /**
     * 该线段是否包含entity端点
     */
    public boolean hasEndpoint(Entity entity) {
        return (srcEntity != null && srcEntity.getId().equals(entity.getId())) || (dstEntity != null && dstEntity.getId().equals(entity.getId()));
    }

    /**
     * 设置端点
     */
    public void setEndpoint(Entity entity) {
        // The first call fills the empty source end and any later call fills or overwrites the
        // destination end.
        if (srcEntity == null) {
            srcEntity = entity;
        } else {
            dstEntity = entity;
        }
        // Only the end point follows the new entity's centre, and the start stays where the line
        // began.
        line.end = entity.getCenterPosition();
    }

}

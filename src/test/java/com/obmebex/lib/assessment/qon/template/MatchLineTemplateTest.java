/*
 * Builds a two-pair MatchLineTemplate from four factory points, each wrapped in its own
 * HorizontalLayout row. setPoints pairs the points by list index, while the rows go to
 * setSourceViews and setTargetViews in reversed order. The test checks that the view still maps
 * each left point to the row that contains it. It also checks that the question accepts only lines
 * joining points of the same index.
 */
package com.obmebex.lib.assessment.qon.template;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.type.MatchLineQuestion;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;

public class MatchLineTemplateTest {

    private final QonFactory factory = new QonFactory();

    @Test
    public void pointsPairByIndexWhileTheirRowsAreShownInAnotherOrder() {
        MatchLineTemplate template = new MatchLineTemplate(factory, 2, 1);
        Entity left0 = factory.createPoint();
        Entity left1 = factory.createPoint();
        Entity right0 = factory.createPoint();
        Entity right1 = factory.createPoint();
        HorizontalLayout row0 = row(left0);
        HorizontalLayout row1 = row(left1);

        template.setPoints(Arrays.asList(left0, left1), Arrays.asList(right0, right1));
        // The rows are given in reverse, row1 before row0, so a mapping made by position would
        // attach left0 to row1.
        template.setSourceViews(Arrays.asList(row1, row0));
        template.setTargetViews(Arrays.asList(row(right1), row(right0)));

        // Each point belongs to the row that holds it, which the world pulses.
        assertSame(row0, template.view.getViewOf(left0));
        assertSame(row1, template.view.getViewOf(left1));

        MatchLineQuestion question = template.validation;
        HashMap<String, String> lines = new HashMap<String, String>();
        // Crossed lines, left0 to right1 and left1 to right0, must be wrong even though the right
        // rows were listed in that crossed order.
        lines.put(left0.getId(), right1.getId());
        lines.put(left1.getId(), right0.getId());
        question.setInput(lines);
        assertFalse(question.isCorrect());
        // The map already given to setInput is changed here rather than passed again, and
        // isCorrect must then be true.
        lines.put(left0.getId(), right0.getId());
        lines.put(left1.getId(), right1.getId());
        assertTrue(question.isCorrect());
    }

    private static HorizontalLayout row(Entity point) {
        HorizontalLayout row = new HorizontalLayout();
        row.addChild(point);
        return row;
    }
}

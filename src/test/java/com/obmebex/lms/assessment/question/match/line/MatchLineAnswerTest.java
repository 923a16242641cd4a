package com.obmebex.lms.assessment.question.match.line;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lib.assessment.qon.type.MatchLineQuestion;
import com.obmebex.lms.assessment.question.match.line.entity.MatchLineEntity;
import com.obmebex.lms.assessment.question.match.line.entity.MatchLineEntityStack;

import java.util.HashMap;

import org.junit.Test;

public class MatchLineAnswerTest {

    private static Entity dot(String name) {
        Entity entity = new SpriteEntity();
        entity.setId(name);
        return entity;
    }

    @Test
    public void aLineCountsWhicheverEndItWasDrawnFrom() {
        MatchLineQuestion question = new MatchLineQuestion();
        HashMap<String, String> pairs = new HashMap<String, String>();
        pairs.put("apple", "red");
        pairs.put("banana", "yellow");
        question.setAnswer(pairs);

        MatchLineEntityStack lines = new MatchLineEntityStack();
        lines.add(new MatchLineEntity(dot("apple"), dot("red")));
        lines.add(new MatchLineEntity(dot("yellow"), dot("banana")));
        question.setInput(lines.toPartnerMap(question.getAnswer().keySet()));
        assertTrue(question.isCorrect());

        lines.pop();
        lines.add(new MatchLineEntity(dot("banana"), dot("red")));
        question.setInput(lines.toPartnerMap(question.getAnswer().keySet()));
        assertFalse(question.isCorrect());
    }
}

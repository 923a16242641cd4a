package com.obmebex.lib.assessment.qon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.esotericsoftware.kryo.Kryo;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.lib.assessment.qon.type.ToggleQuestion;
import com.obmebex.lib.assessment.widget.toggle.ToggleLayout;

import lib.qon.factory.QonGameFactory;

import org.junit.Test;

import java.util.List;

/** A generated question is plain data: saved as JSON and read back, it is the same question. */
public class QonGameInfoTest {

    @Test
    public void aQuestionReadBackKeepsItsAnswerIdsAndItsLinkedLayout() {
        QonGameInfo made = QonGameFactory.getInstance().create(new CategoryInfo("math", "pattern", "Pattern008", 7,
                "practice", new String[]{"pattern"}, null, null));
        QonGameInfo read = QonGameInfo.fromJson(QonGameInfo.toJson(made));

        List<String> answer = ((ToggleQuestion) read.getQuestionValidation()).getAnswer();
        assertEquals(((ToggleQuestion) made.getQuestionValidation()).getAnswer(), answer);
        ToggleLayout layout = (ToggleLayout) read.getLayout();
        // Each answer is an option in its slot, and the slots and buttons are the layout's own.
        for (int i = 0; i < answer.size(); i++) {
            assertSame(layout.getLayouts()[i], layout.findEntity(answer.get(i)).getParent());
            assertSame(layout.getButtons()[i], layout.findEntity(layout.getButtons()[i].getId()));
        }
        assertLinked(layout);

        // QuestionBaseWorld.initGame shows a copy of the layout.
        Kryo kryo = new Kryo();
        kryo.getFieldSerializerConfig().setCopyTransient(false);
        assertLinked(kryo.copy(layout));
    }

    private static void assertLinked(EntityGroup group) {
        for (Entity child : group.getChildren()) {
            assertSame(group, child.getParent());
            if (child instanceof EntityGroup) {
                assertLinked((EntityGroup) child);
            }
        }
    }
}

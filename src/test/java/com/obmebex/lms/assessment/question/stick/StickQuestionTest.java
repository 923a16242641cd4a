/*
 * Drives a real matchstick practice inside a Robolectric host. show starts the activity and opens
 * one Logic010 puzzle, stickAt finds a stick entity by its board index, and drag moves the pointer
 * from one entity's centre to another's and then runs the host. The test follows each move through
 * the board string from readBoard and the size of the box's pairStack. show sets driver, and
 * tearDown finishes it after each test.
 */
package com.obmebex.lms.assessment.question.stick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.host.HostDriver;
import com.obmebex.lib.assessment.qon.CategoryInfo;
import com.obmebex.lib.assessment.qon.QonGameInfo;
import com.obmebex.lms.assessment.android.LmsAssessmentActivity;
import com.obmebex.lms.assessment.android.LmsAssessmentApplication;
import com.obmebex.lms.assessment.question.stick.entity.StickDragPairEntity;

import lib.qon.factory.QonGameFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A child on a matchstick question drags sticks between the board and the box of spare sticks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LmsAssessmentApplication.class)
public class StickQuestionTest {

    private HostDriver<LmsAssessmentActivity> driver;

    @After
    public void tearDown() {
        // driver is still null if a test fails before show starts the activity.
        if (driver != null) {
            driver.finish();
        }
    }

    @Test
    public void sticksGoIntoTheBoxAndOutUntilTheBoardIsRight() {
        // Puzzle 3 of Logic010: three sticks to take off the board, into the empty box.
        QuestionStickWorld world = show(3);
        assertEquals(0, world.pairStack.size());

        // A stick put in the box by mistake comes back out to its place.
        Entity place = world.getSlotFor(stickAt(world, 0));
        drag(stickAt(world, 0), world.boxContainer);
        assertEquals(1, world.pairStack.size());
        // Board character 0 follows stick 0: it reads '0' once the stick has left the board and
        // '1' while the stick is on it.
        assertEquals('0', world.readBoard().charAt(0));
        // pairStack.peek() is the stick last put in the box, and dropping it on the slot saved
        // earlier puts it back.
        drag(world.pairStack.peek(), place);
        assertEquals('1', world.readBoard().charAt(0));

        // Only the first accepted answer is followed; each board position that differs from it
        // sends its stick into the box.
        String answer = world.question.getAnswer().get(0);
        for (int i = 0; i < answer.length(); i++) {
            if (world.readBoard().charAt(i) != answer.charAt(i)) {
                drag(stickAt(world, i), world.boxContainer);
            }
        }
        // The stick returned earlier is out of the box again, so only the three moves made by the
        // loop count.
        assertEquals(3, world.pairStack.size());
        assertTrue(world.question.isCorrect());
    }

    private static StickDragPairEntity stickAt(QuestionStickWorld world, int index) {
        for (Entity entity : world.entitySet.getEntities()) {
            // A stick's user data is its board index as an Integer; calling equals on the boxed
            // index makes null user data simply not match.
            if (entity instanceof StickDragPairEntity && Integer.valueOf(index).equals(entity.getUserData())) {
                return (StickDragPairEntity) entity;
            }
        }
        throw new AssertionError("no stick at " + index);
    }

    private void drag(Entity from, Entity to) {
        driver.drag(from.getCenterX(), from.getCenterY(), to.getCenterX(), to.getCenterY());
        // Running one step lets the drop take effect before the caller asserts on the board or the
        // stack.
        driver.run(1);
    }

    /** The puzzle as a practice's fetch hands the question on to be shown. */
    private QuestionStickWorld show(int puzzle) {
        driver = HostDriver.start(LmsAssessmentActivity.class);
        // The idx value in the options JSON selects the puzzle, while the seed is random.
        QonGameInfo info = QonGameFactory.getInstance().create(new CategoryInfo("math", "logic", "Logic010",
                CategoryInfo.randomSeed(), "practice", new String[]{"logic"}, "{\"options\": {\"idx\": " + puzzle + "}}", null));
        return (QuestionStickWorld) driver.practise("logic", info, QuestionStickGame.class).getWorld();
    }
}

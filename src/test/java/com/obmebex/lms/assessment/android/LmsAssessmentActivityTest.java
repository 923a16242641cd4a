package com.obmebex.lms.assessment.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.graphics.Color;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.rad.RadAsset;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.host.HostDriver;
import com.obmebex.lms.assessment.ui.subject.UiSubjectGame;
import com.obmebex.lms.assessment.ui.subject.UiSubjectWorld;
import com.obmebex.lms.assessment.ui.topic.UiTopicGame;
import com.obmebex.lms.assessment.ui.topic.UiTopicWorld;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The program from its start, as a child uses it: the subject home, a subject's topics, back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LmsAssessmentApplication.class)
public class LmsAssessmentActivityTest {

    private HostDriver<LmsAssessmentActivity> driver;

    @After
    public void tearDown() {
        if (driver != null) {
            driver.finish();
        }
    }

    @Test
    public void startShowsTheSubjectHome() {
        driver = HostDriver.start(LmsAssessmentActivity.class);
        driver.reach(UiSubjectGame.class);

        List<Entity> tiles = subjectTiles();
        assertEquals(5, tiles.size());
        for (int i = 0; i < 4; i++) {
            assertTrue(tiles.get(i).isTouchEnabled());
        }
        assertFalse(tiles.get(4).isTouchEnabled());

        // The back key is consumed on home: the app stays there.
        driver.key(KeyEvent.KEYCODE_BACK);
        driver.run(0.5f);
        assertSame(UiSubjectGame.getInstance(), driver.screen());
    }

    @Test
    public void aSubjectTileOpensItsLockedTopicsAndBackReturnsHome() {
        driver = HostDriver.start(LmsAssessmentActivity.class);
        driver.reach(UiSubjectGame.class);

        tap(subjectTiles().get(0));
        UiTopicWorld topics = (UiTopicWorld) driver.reach(UiTopicGame.class).getWorld();
        assertEquals(7, topics.topicEntities.size());

        // The screen's files: an image, an atlas region, a font that makes glyphs, and a sound.
        RadAsset asset = UiTopicGame.getInstance().getAsset();
        assertEquals(1200, asset.getRegion("bg").getRegionWidth());
        assertEquals(120, asset.getRegion("back").getRegionWidth());
        assertTrue(new TextEntity("数学", 40, Color.BLACK, topics.sourceHanFont).getWidth() > 40);
        assertNotNull(asset.getSound("click"));

        // Nothing is bought, so a sold topic's tile opens the pay screen and starts no practice; back closes it.
        tap(topics.topicEntities.get(1));
        driver.run(1);
        assertNotNull(driver.activity().getFragmentManager().findFragmentByTag("pay"));
        driver.key(KeyEvent.KEYCODE_BACK);
        assertNull(driver.activity().getFragmentManager().findFragmentByTag("pay"));
        assertSame(UiTopicGame.getInstance(), driver.screen());

        driver.key(KeyEvent.KEYCODE_BACK);
        driver.reach(UiSubjectGame.class);
    }

    private List<Entity> subjectTiles() {
        UiSubjectWorld world = UiSubjectGame.getInstance().getWorld();
        List<Entity> tiles = new ArrayList<Entity>();
        // The scroll view holds the grid, the grid its rows, the rows the tiles.
        for (Entity row : ((EntityGroup) world.subjectScroll.getChildren().get(0)).getChildren()) {
            tiles.addAll(((EntityGroup) row).getChildren());
        }
        return tiles;
    }

    private void tap(Entity entity) {
        driver.tap(entity.getCenterX(), entity.getCenterY());
    }
}

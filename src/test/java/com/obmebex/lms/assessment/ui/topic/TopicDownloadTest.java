/*
 * Drives the app from the subject screen to the math topics and checks two paths for a topic tile.
 * In the first, a locked tile is paid for, downloaded and then opened on a question. In the
 * second, a preview tile opens a question at once. A shared GameServer records which units are
 * paid for and which are downloaded, and a listener on the event bus counts install and progress
 * events. The reflective icon helper reads which status sprite a tile shows. Each test starts from
 * a fresh install and a reset server, so purchases and downloads from an earlier test do not leak
 * in.
 */
package com.obmebex.lms.assessment.ui.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.event.object.DLCInstallEvent;
import com.obmebex.gdx.rad.RadAsset;
import com.obmebex.host.GameServer;
import com.obmebex.host.HostDriver;
import com.obmebex.lib.payment.R;
import com.obmebex.lms.assessment.android.LmsAssessmentActivity;
import com.obmebex.lms.assessment.android.LmsAssessmentApplication;
import com.obmebex.lms.assessment.question.base.QuestionBaseGame;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;
import com.obmebex.lms.assessment.ui.subject.UiSubjectGame;
import com.obmebex.lms.assessment.ui.subject.UiSubjectWorld;
import com.obmebex.lms.assessment.ui.topic.entity.UiTopicEntity;

import common.base.app.event.DLCProgressEvent;
import common.base.app.event.listener.DLCListener;
import shared.core.gdx.service.Services;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/** A topic bought on the topic screen is downloaded from it, then opened; a preview topic opens at once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LmsAssessmentApplication.class)
public class TopicDownloadTest {

    /**
     * GameServer.shared() returns one server object, so its paid marks and download list would
     * carry over between tests if setUp did not reset it.
     */
    private final GameServer server = GameServer.shared();
    /**
     * These counters are raised only by the listener below. The download test waits for installs
     * to leave zero and then checks that progress rose above zero.
     */
    private final AtomicInteger progress = new AtomicInteger();
    private final AtomicInteger installs = new AtomicInteger();
    /**
     * Counts the download events while it is registered on the event bus; it handles nothing else.
     */
    private final DLCListener listener = new DLCListener() {
        @Override
        public void onEvent(DLCInstallEvent event) {
            installs.incrementAndGet();
        }

        @Override
        public void onEvent(DLCProgressEvent event) {
            progress.incrementAndGet();
        }
    };
    private HostDriver<LmsAssessmentActivity> driver;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // A fresh install: the store opens the new app's preferences.
        HostDriver.freshInstall();
        // Clears the paid marks and the recorded downloads so that every test sees a server on
        // which nothing has been bought or fetched.
        server.reset();
        driver = HostDriver.start(LmsAssessmentActivity.class);
        driver.reach(UiSubjectGame.class);
    }

    @After
    public void tearDown() {
        Services.eventBus.unregister(listener);
        driver.finish();
    }

    @Test
    public void aBoughtTopicIsDownloadedThenOpened() throws ReflectiveOperationException {
        UiSubjectWorld subjects = UiSubjectGame.getInstance().getWorld();
        // Taps the first tile of the first row of the subject scroll, which leads to the math
        // topics asserted below.
        driver.tap(((EntityGroup) ((EntityGroup) subjects.subjectScroll.getChildren().get(0)).getChildren().get(0)).getChildren().get(0));
        UiTopicWorld topics = (UiTopicWorld) driver.reach(UiTopicGame.class).getWorld();
        // Registered only once the topic screen is reached, so the counters cover only the
        // purchase and download that follow.
        Services.eventBus.register(listener);
        UiTopicEntity addsub = topics.topicEntities.get(2);
        assertEquals("practice.math.addsub", addsub.getUnitId());
        // Before the purchase, the third tile of the topic list shows the lock icon.
        assertEquals("icon_lock", icon(addsub));

        // Paid for on the pay screen: the verification says so, and the tile asks for the download.
        server.markPaid("practice.math.addsub");
        // Tapping the locked tile opens the pay fragment tagged "pay". The half second lets it
        // appear before its pay button is clicked.
        driver.tap(addsub);
        driver.run(0.5f);
        driver.activity().getFragmentManager().findFragmentByTag("pay").getView().findViewById(R.id.pay).performClick();
        // Steps at most 300 frames while the icon is still the lock, so a verification that never
        // arrives fails on the next assert instead of hanging.
        for (int frame = 0; frame < 300 && "icon_lock".equals(icon(addsub)); frame++) {
            driver.frames(1);
        }
        assertEquals("icon_download", icon(addsub));
        driver.run(0.5f);
        // Paying leaves the app on the topic screen, and nothing has been downloaded yet.
        assertSame(UiTopicGame.getInstance(), driver.screen());
        assertTrue(server.downloads.isEmpty());

        // A tap downloads the topic's bundle at its version; once installed the icon goes.
        driver.tap(addsub);
        // Waits, for at most 300 frames, until the first install event reaches the listener.
        for (int frame = 0; frame < 300 && installs.get() == 0; frame++) {
            driver.frames(1);
        }
        // The server records each download as the unit id followed by its version. Here there is
        // exactly one download, at 1.4.5.
        assertEquals(Arrays.asList("practice.math.addsub 1.4.5"), server.downloads);
        assertEquals(1, installs.get());
        assertTrue(progress.get() > 0);
        // One more frame lets the tile react to the install before its icon is read.
        driver.frames(1);
        assertNull(icon(addsub));
        // Only the bought unit is downloaded; another math topic stays undownloaded.
        assertFalse(Services.moduleManager.getModule("assessment").isDownloaded("practice.math.counting"));

        // The next tap starts the practice.
        driver.tap(addsub);
        QuestionBaseWorld<?, ?> question = (QuestionBaseWorld<?, ?>) driver.reach(QuestionBaseGame.class).getWorld();
        assertEquals(TopicCategory.ADDSUB, question.sessionData.getTestId());
    }

    @Test
    public void aPreviewTopicOpensWithNoPurchaseOrDownload() throws ReflectiveOperationException {
        UiSubjectWorld subjects = UiSubjectGame.getInstance().getWorld();
        driver.tap(((EntityGroup) ((EntityGroup) subjects.subjectScroll.getChildren().get(0)).getChildren().get(0)).getChildren().get(0));
        UiTopicWorld topics = (UiTopicWorld) driver.reach(UiTopicGame.class).getWorld();
        UiTopicEntity shape = topics.topicEntities.get(0);
        assertEquals("practice.math.shape", shape.getUnitId());
        // The preview tile shows no status icon, while the tile beside it is locked.
        assertNull(icon(shape));
        assertEquals("icon_lock", icon(topics.topicEntities.get(1)));

        driver.tap(shape);
        QuestionBaseWorld<?, ?> question = (QuestionBaseWorld<?, ?>) driver.reach(QuestionBaseGame.class).getWorld();
        assertEquals(TopicCategory.SHAPE, question.sessionData.getTestId());
        // Opening the preview topic fetched nothing from the server.
        assertTrue(server.downloads.isEmpty());
    }

    /** The status icon that the tile shows: "icon_lock", "icon_download", or null. */
    private static String icon(UiTopicEntity tile) throws ReflectiveOperationException {
        // Reads the private statusEntity field through reflection, since the tile does not expose
        // its status sprite.
        Field field = UiTopicEntity.class.getDeclaredField("statusEntity");
        field.setAccessible(true);
        SpriteEntity status = (SpriteEntity) field.get(tile);
        // A hidden sprite counts as no icon, which is returned as null.
        if (status.getVisibility() != 0) {
            return null;
        }
        RadAsset asset = UiTopicGame.getInstance().getAsset();
        // Compares the sprite's texture with the texture of each named region in the topic
        // screen's asset. The first match wins. A visible sprite that matches neither region gives
        // "?".
        for (String name : new String[] {"icon_lock", "icon_download"}) {
            if (status.getSprite().getTexture() == asset.getRegion(name).getTexture()) {
                return name;
            }
        }
        return "?";
    }
}

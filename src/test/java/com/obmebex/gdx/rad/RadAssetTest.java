/*
 * Checks that RadAsset queues each asset of its game's table in the AssetManager at a path built
 * from the game's module and type, adds the loading assets, returns VALUE entries as plain
 * strings, and unqueues everything on dispose. TopicGame exists only to supply module "assessment"
 * and type "ui.topic".
 */
package com.obmebex.gdx.rad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.obmebex.gdx.audio.AudioClip;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.jade.JadeGame;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;

public class RadAssetTest {

    private final GameScreenManager manager = new GameScreenManager();

    @After
    public void tearDown() {
        manager.dispose();
    }

    private static class TopicGame extends JadeGame<Object, RadAsset> {
        public Object getWorld() { return null; }
        public RadAsset getAsset() { return null; }
        /**
         * The dots in the type become folders, which is why table paths resolve under
         * "assessment/ui/topic/".
         */
        public String getType() { return "ui.topic"; }
        public String getModuleName() { return "assessment"; }
        public void load() { }
        public void create() { }
        public void dispose() { }
        public void enter() { }
        public void transition(JadeGame<?, ?> from, JadeGame<?, ?> to, Runnable onFinished) { }
        public void start() { }
        public void leave() { }
        public void update(float delta) { }
        public void draw(Batch batch) { }
        public void touch(int type, int screenX, int screenY, int pointer) { }
        public void pause() { }
        public void resume() { }
        public void resize(int width, int height) { }
    }

    @Test
    public void theTableOfTheGamesPackageIsQueuedFromItsFolders() {
        RadAsset asset = new RadAsset(new TopicGame(), Files.FileType.Internal) {
            // These loading assets are queued along with the table. The leading "/" places this
            // one at assessment/ui/base.
            public JadeAssetInfo[] getLoadingAssets() {
                return new JadeAssetInfo[] {new JadeAssetInfo("yang_loading", "SPINE", "/ui/base/yang_loading.skel")};
            }

            public AudioClip getWordAudio(String name) {
                return null;
            }
        };
        asset.load();

        AssetManager assetManager = manager.getAssetManager();
        // Traced from the table: "bg.png" goes to assessment/ui/topic/bg.png, the empty "math"
        // path goes to math.png, "back.txt/back" queues back.txt, the "//" spine entry queues its
        // .atlas, and "/resource/apple.png" sits under assessment.
        for (String file : Arrays.asList("assessment/ui/topic/bg.png", "assessment/ui/topic/math.png",
                "assessment/ui/topic/back.txt", "core/ui/homeapps/wings.atlas", "shared/font/arial.ttf",
                "assessment/resource/apple.png", "assessment/ui/base/yang_loading.atlas")) {
            assertTrue(file, assetManager.contains(file));
        }
        // Seven files are queued: six from the table and one loading asset. The VALUE entry queues
        // nothing.
        assertEquals(7, assetManager.getQueuedAssets());
        assertEquals("fff200ff", asset.getValue("color_text"));

        asset.dispose();
        // dispose removes every queued asset of this RadAsset.
        assertEquals(0, assetManager.getQueuedAssets());
    }
}

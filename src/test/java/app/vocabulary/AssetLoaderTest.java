/*
 * Builds asset lists with AssetLoader and checks them in three ways: the paths that loadRange and
 * loadAssets produce, Json round trips of the small animals, and a reflective sweep of seven
 * catalogue classes. That sweep needs a decodable image or a named atlas region for each asset it
 * finds.
 */
package app.vocabulary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Json;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.resource.Asset;

import core.base.lib.assessment.content.resource.counting.FirstItemGroup;
import core.base.lib.assessment.content.resource.counting.Markers;
import core.base.lib.assessment.content.resource.counting.SecondItemGroup;
import core.base.lib.assessment.content.resource.counting.ThirdItemGroup;
import core.framework.assessment.library.common.asset.Assets;
import core.kit.app.assessment.generator.resource.AssetTable;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The shared picture catalogue: the names generators load, the files behind every listed
 * picture, and the words that go with them through a question's saved parameters.
 */
public class AssetLoaderTest {

    private static String[] textures(Asset[] assets) {
        String[] textures = new String[assets.length];
        for (int i = 0; i < assets.length; i++) {
            textures[i] = assets[i].texture;
        }
        return textures;
    }

    @Test
    public void rangesNameOneAssetPerNumber() {
        // With true the last number is included, so 1, 3 gives 1 to 3; with false, 0, 2 gives only
        // 0 and 1.
        assertArrayEquals(new String[]{"s/circle/1.png", "s/circle/2.png", "s/circle/3.png"},
                textures(AssetLoader.loadRange("s", "circle/%d", 1, 3, true)));
        assertArrayEquals(new String[]{"s/yellow/0.png", "s/yellow/1.png"},
                textures(AssetLoader.loadRange("s", "yellow/%d", 0, 2, false)));
        // An empty pattern puts the number straight under the folder, and a pattern with no
        // placeholder, such as "3", becomes a subfolder before the number.
        assertArrayEquals(new String[]{"s/1.png"}, textures(AssetLoader.loadRange("s", "", 1, 1, true)));
        assertArrayEquals(new String[]{"s/3/1.png", "s/3/2.png"}, textures(AssetLoader.loadRange("s", "3", 1, 2, true)));
        // The atlas path is the folder, then "static.txt", then the filled pattern without ".png";
        // index 3 of the range 1 to 4 is groove4.
        assertEquals("s/static.txt/groove4", AssetLoader.loadRange("s", "groove%d", 1, 4, true)[3].atlas);
        assertArrayEquals(new String[]{"s/circle/a.png", "s/b.png"},
                new String[]{AssetLoader.loadAssets("s", "circle/%s", new String[]{"a"})[0].texture,
                        AssetLoader.loadAssets("s", "", new String[]{"b"})[0].texture});
    }

    @Test
    public void labelsComeBackFromSavedParameters() {
        // AddSub010 saves its pictures in the question parameters and speaks the measure word of
        // each restored label.
        for (Asset animal : AssetLoader.Compare.smallAnimals) {
            Asset restored = new Json().fromJson(Asset.class, new Json().toJson(animal, Asset.class));
            assertEquals(animal.texture, restored.texture);
            // The restored label must name a Vocabulary entry; the texture serves as the failure
            // message.
            assertNotNull(animal.texture, Vocabulary.findByKey(restored.label));
        }
    }

    @Test
    public void everyListedPictureHasItsFile() throws Exception {
        // A set, so an asset reached through several fields is checked once, and its insertion
        // order sets the order of the missing list.
        Set<Asset> assets = new LinkedHashSet<Asset>();
        for (Class<?> type : new Class<?>[]{AssetLoader.class, Assets.class, FirstItemGroup.class, SecondItemGroup.class,
                ThirdItemGroup.class, Markers.class, AssetTable.class}) {
            collectStatics(type, assets);
        }
        // A floor on the count, so a sweep that reaches almost nothing fails instead of passing
        // with little checked.
        assertTrue(assets.size() > 80);

        List<String> missing = new ArrayList<String>();
        for (Asset asset : assets) {
            if (!hasTexture(asset) && !hasRegion(asset)) {
                missing.add(asset.texture);
            }
        }
        assertEquals("pictures without a file", new ArrayList<String>(), missing);
    }

    private static File resource(String path) throws Exception {
        // A path that is not found gives null, and turning the URL into a File needs the resource
        // to be on the file system rather than inside a jar.
        URL url = AssetLoaderTest.class.getClassLoader().getResource("assessment" + QonFactory.RESOURCE_ROOT + path);
        return url == null ? null : new File(url.toURI());
    }

    private static boolean hasTexture(Asset asset) throws Exception {
        File file = resource(asset.texture);
        // ImageIO.read gives null when no reader can decode the file, so an unreadable file counts
        // as missing.
        return file != null && ImageIO.read(file) != null;
    }

    private static boolean hasRegion(Asset asset) throws Exception {
        // The atlas value is the pack path and the region name, split at the last slash:
        // "s/static.txt/groove4" gives the pack "s/static.txt" and the region "groove4".
        int split = asset.atlas.lastIndexOf('/');
        File pack = resource(asset.atlas.substring(0, split));
        if (pack == null) {
            return false;
        }
        TextureAtlas.TextureAtlasData data = new TextureAtlas.TextureAtlasData(new FileHandle(pack),
                new FileHandle(pack.getParentFile()), false);
        for (TextureAtlas.TextureAtlasData.Page page : data.getPages()) {
            // Every page image of a found pack must decode; if one does not, the test fails here
            // instead of listing the asset as missing.
            assertNotNull(page.textureFile.path(), ImageIO.read(page.textureFile.file()));
        }
        for (TextureAtlas.TextureAtlasData.Region region : data.getRegions()) {
            if (region.name.equals(asset.atlas.substring(split + 1))) {
                return true;
            }
        }
        return false;
    }

    /** The assets reachable from the static fields of the type and of its nested types. */
    private static void collectStatics(Class<?> type, Set<Asset> assets) throws Exception {
        for (Field field : type.getDeclaredFields()) {
            // Only static fields that the type itself declares are read, skipping synthetic ones;
            // setAccessible lets private fields be read with a null receiver.
            if (Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                collect(field.get(null), assets);
            }
        }
        for (Class<?> nested : type.getDeclaredClasses()) {
            collectStatics(nested, assets);
        }
    }

    private static void collect(Object value, Set<Asset> assets) throws Exception {
        if (value instanceof Asset) {
            assets.add((Asset) value);
        } else if (value instanceof Object[]) {
            for (Object item : (Object[]) value) {
                collect(item, assets);
            }
        } else if (value != null && value.getClass().getName().startsWith("app.vocabulary.")
                || value instanceof Assets.Math.Pattern.Scene) {
            // Holders of asset fields: scenes, presets, card and brick sets.
            for (Class<?> type = value.getClass(); type != Object.class; type = type.getSuperclass()) {
                // Walks each class up to, but not including, Object, so a holder's inherited
                // fields are reached too; static fields are skipped here.
                for (Field field : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        collect(field.get(value), assets);
                    }
                }
            }
        }
    }
}

package app.vocabulary;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.Locale;

/**
 * Images that questions share, by what they show.
 *
 * Every asset is a file under the question resource folder: new Asset("shared/object", "apple")
 * is resource/shared/object/apple.png, and its atlas form the region "apple" of
 * resource/shared/object/static.txt. Pictures of things carry their word as label, so a question
 * can speak what it shows.
 */
public class AssetLoader {

    /** The folder of the images shared by all generators. */
    private static final String SHARED = "shared";

    /**
     * One asset per number from from to to, to itself only when inclusive. Each name is the
     * number put into nameFormat: "circle/%d" gives circle/1, circle/2 ...; a format without
     * "%" names a sub-folder ("3" gives 3/1, 3/2 ...), and an empty one gives the bare numbers.
     */
    public static Asset[] loadRange(String folder, String nameFormat, int from, int to, boolean inclusive) {
        int last = inclusive ? to : to - 1;
        Asset[] assets = new Asset[Math.max(0, last - from + 1)];
        for (int i = 0; i < assets.length; i++) {
            assets[i] = new Asset(folder, format(nameFormat, from + i));
        }
        return assets;
    }

    /**
     * One asset per name, in the order given; the name is put into nameFormat ("circle/%s"), or
     * used as it is when the format is empty.
     */
    public static Asset[] loadAssets(String folder, String nameFormat, String[] names) {
        Asset[] assets = new Asset[names.length];
        for (int i = 0; i < names.length; i++) {
            assets[i] = new Asset(folder, nameFormat.isEmpty() ? names[i] : String.format(Locale.ROOT, nameFormat, names[i]));
        }
        return assets;
    }

    private static String format(String nameFormat, int number) {
        if (nameFormat.contains("%")) {
            return String.format(Locale.ROOT, nameFormat, number);
        }
        return nameFormat.isEmpty() ? String.valueOf(number) : nameFormat + "/" + number;
    }

    private static Asset picture(String folder, Action word, String name) {
        return new Asset(SHARED + "/" + folder, word, name);
    }

    private static Asset[] concat(Asset[]... groups) {
        int length = 0;
        for (Asset[] group : groups) {
            length += group.length;
        }
        Asset[] result = new Asset[length];
        int offset = 0;
        for (Asset[] group : groups) {
            System.arraycopy(group, 0, result, offset, group.length);
            offset += group.length;
        }
        return result;
    }

    private static Vector2[] points(float... xy) {
        Vector2[] points = new Vector2[xy.length / 2];
        for (int i = 0; i < points.length; i++) {
            points[i] = new Vector2(xy[2 * i], xy[2 * i + 1]);
        }
        return points;
    }

    public static class Assets {

        public static class Question {
            /** The question mark shown in place of the hidden part of an expression. */
            public static final Asset question = new Asset("shared/question", "question");
        }
    }

    /** Fruit, each labelled with its word. */
    public static class Shared {
        public static final Asset[] countingItems = {
                picture("object", Vocabulary.word_苹果, "apple"),
                picture("object", Vocabulary.word_梨, "pear"),
                picture("object", Vocabulary.word_橙子, "orange"),
                picture("object", Vocabulary.word_草莓, "strawberry"),
                Food.banana};
        /** Coloured blocks that stand above the numbers of a counting row. */
        public static final Asset[] numberBlocks = loadAssets(SHARED + "/block", "", new String[]{"red", "yellow", "blue"});
        /** An empty picture, for a cell that shows nothing. */
        public static final Asset blank = new Asset(SHARED, "blank");
    }

    public static class Food {
        public static final Asset banana = picture("object", Vocabulary.word_香蕉, "banana");
    }

    /** Small animals, each labelled with a word that has a measure word in Vocabulary.wordIndex. */
    public static class Compare {
        public static final Asset[] smallAnimals = {
                picture("animal", Vocabulary.word_鸡, "chick"),
                picture("animal", Vocabulary.word_兔子, "rabbit"),
                picture("animal", Vocabulary.word_松鼠, "squirrel"),
                picture("animal", Vocabulary.word_刺猬, "hedgehog"),
                picture("animal", Vocabulary.word_瓢虫, "ladybug")};
    }

    /** Toys, each labelled with its word. */
    public static class Items {
        public static final Asset[] objects = {
                picture("toy", Vocabulary.word_皮球, "ball"),
                picture("toy", Vocabulary.word_气球, "balloon"),
                picture("toy", Vocabulary.word_娃娃, "doll"),
                picture("toy", Vocabulary.word_水枪, "water_gun"),
                picture("toy", Vocabulary.word_不倒翁, "tumbler")};
    }

    public static class Mixed {
        public static final Asset[] assets = concat(Shared.countingItems, Compare.smallAnimals, Items.objects);
    }

    /** Shapes that stand for a number by how many of them there are. */
    public static class Holder {
        public static final Asset[] items = Shapes.ASSETS;
    }

    /** The board behind pictures scattered at random. */
    public static class Panel {
        public static final Asset background = new Asset(SHARED, "panel");
    }

    public static class common {
        public static final Asset background = Panel.background;
    }

    public static class MathAssets {

        public static class CountingAssets {
            /** byCount[n - 1] holds the pictures of n things, n from 1 to 9. */
            public static final Asset[][] byCount = new Asset[9][];

            static {
                for (int n = 1; n <= byCount.length; n++) {
                    byCount[n - 1] = new Asset[]{new Asset(SHARED + "/counting", String.valueOf(n))};
                }
            }
        }

        /** Three styles of dot cards; region n - 1 of each shows n dots, n from 1 to 10. */
        public static class DotImages {
            public static final Asset[] primary = loadRange(SHARED + "/dot/primary", "%d", 1, 10, true);
            public static final Asset[] secondary = loadRange(SHARED + "/dot/secondary", "%d", 1, 10, true);
            public static final Asset[] tertiary = loadRange(SHARED + "/dot/tertiary", "%d", 1, 10, true);
        }
    }

    /** Three styles of picture cards; card n - 1 of each stands for n, n from 1 to 10. */
    public static class Card {
        public static class Sets {
            public static final Asset[] first = loadRange(SHARED + "/card/first", "%d", 1, 10, true);
            public static final Asset[] second = loadRange(SHARED + "/card/second", "%d", 1, 10, true);
            public static final Asset[] third = loadRange(SHARED + "/card/third", "%d", 1, 10, true);
        }
    }

    /** Three kinds of brick piles; pile n - 1 of each holds n bricks, n from 1 to 10. */
    public static class Bricks {
        public static final BrickSets sets = new BrickSets();

        public static class BrickSets {
            public final Asset[] first = loadRange(SHARED + "/bricks/first", "%d", 1, 10, true);
            public final Asset[] second = loadRange(SHARED + "/bricks/second", "%d", 1, 10, true);
            public final Asset[] third = loadRange(SHARED + "/bricks/third", "%d", 1, 10, true);
        }
    }

    public static class Numbers {
        public static final NumberCards card = new NumberCards();

        /** Number cards; images[n - 1] shows n, n from 1 to 10. */
        public static class NumberCards {
            public final Asset[] images = loadRange(SHARED + "/number", "%d", 1, 10, true);
        }

        /** Boards of four number slots. */
        public static class SumBoard {
            public static final Asset missing = Assets.Question.question;

            public static class Scene extends core.framework.assessment.library.common.asset.Assets.Math.Pattern.Scene {
                public Scene(Asset background, Vector2 origin, Vector2[] positions, boolean shufflePositions) {
                    super(background, origin, positions, shufflePositions);
                }
            }

            public static class Scenes {
                /** Slots 0 to 3 go round the board, so 0 and 2 face each other, as 1 and 3 do. */
                public static final Scene[] all = {
                        new Scene(new Asset(SHARED + "/sumboard", "board"), new Vector2(150, 150),
                                points(75, 75, 225, 75, 225, 225, 75, 225), true)};
            }
        }
    }

    public static class Picking {
        public static class Presets {
            public static final Preset standard = new Preset(new Asset(SHARED + "/picking", "background"),
                    new Vector2(400, 150), loadRange(SHARED + "/picking", "%d", 1, 4, true),
                    points(100, 150, 300, 150, 500, 150, 700, 150));

            /** A scene and the things on it; positions[i] is where items[i] stands. */
            public static class Preset {
                public final Asset background;
                public final Vector2 center;
                public final Asset[] items;
                public final Vector2[] positions;

                public Preset(Asset background, Vector2 center, Asset[] items, Vector2[] positions) {
                    this.background = background;
                    this.center = center;
                    this.items = items;
                    this.positions = positions;
                }
            }
        }
    }

    public static class Geometry {
        /** grid[shape][colour] is that shape in that colour. */
        public static class ColoredShapes {
            public static final String[] shapes = {"circle", "square", "triangle", "diamond"};
            public static final String[] colors = {"red", "yellow", "blue", "green", "purple", "orange"};
            public static final Asset[][] grid = new Asset[shapes.length][colors.length];

            static {
                for (int i = 0; i < shapes.length; i++) {
                    for (int j = 0; j < colors.length; j++) {
                        grid[i][j] = new Asset(SHARED + "/shape", shapes[i] + "_" + colors[j]);
                    }
                }
            }
        }
    }

    public static class Shapes {
        public static final Asset[] ASSETS = {
                Geometry.ColoredShapes.grid[0][0], Geometry.ColoredShapes.grid[1][2],
                Geometry.ColoredShapes.grid[2][1], Geometry.ColoredShapes.grid[3][3]};
    }

    public static class ShapeSets {
        /** Pictures of each kind of shape; sharedAssets are shapes of none of these kinds. */
        public static class Basic {
            public static final Asset[] circleAssets = {Geometry.ColoredShapes.grid[0][0], Geometry.ColoredShapes.grid[0][2]};
            public static final Asset[] squareAssets = {Geometry.ColoredShapes.grid[1][1], Geometry.ColoredShapes.grid[1][3]};
            public static final Asset[] triangleAssets = {Geometry.ColoredShapes.grid[2][4], Geometry.ColoredShapes.grid[2][5]};
            public static final Asset[] sharedAssets = {Geometry.ColoredShapes.grid[3][0], Geometry.ColoredShapes.grid[3][2]};
            public static final Asset[] ovalAssets = shapes("oval");
            public static final Asset[] rectangleAssets = shapes("rectangle");
            public static final Asset[] pentagonAssets = shapes("pentagon");
            public static final Asset[] polygonAssets = shapes("hexagon");
            public static final Asset[] lessCornersAssets = shapes("semicircle");

            private static Asset[] shapes(String shape) {
                return loadAssets(SHARED + "/shape", shape + "_%s", new String[]{"green", "purple"});
            }
        }
    }
}

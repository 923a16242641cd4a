package core.framework.assessment.library.common.asset;

import app.vocabulary.AssetLoader;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.lib.assessment.resource.Asset;

/**
 * Images of the pattern questions, by subject. They are files under the question resource
 * folder, as those of AssetLoader, whose shapes and question mark they share.
 */
public class Assets {

    public static class Graphic {

        /**
         * Pictures drawn as layers of one shape: textures[shape][graphic] is the shape in the
         * colour of that graphic, so layers of different graphics stacked at shrinking scales
         * stay apart.
         */
        public static class Layered {
            public static final String[] shapes = AssetLoader.Geometry.ColoredShapes.shapes;
            public static final String[] graphics = AssetLoader.Geometry.ColoredShapes.colors;
            public static final Asset[][] textures = AssetLoader.Geometry.ColoredShapes.grid;
        }
    }

    public static class Math {

        public static class Pattern {

            /** Shown in the cell whose number is to be found. */
            public static final Asset questionMark = AssetLoader.Assets.Question.question;

            /**
             * A background with places for numbers. Number i is placed at positions[i], offset from
             * the scene origin, the centre of the background; shufflePositions says whether the
             * numbers may take the places in any order.
             */
            public static class Scene {
                public final Asset background;
                public final Vector2 origin;
                public final Vector2[] positions;
                public final boolean shufflePositions;

                public Scene(Asset background, Vector2 origin, Vector2[] positions, boolean shufflePositions) {
                    this.background = background;
                    this.origin = origin;
                    this.positions = positions;
                    this.shufflePositions = shufflePositions;
                }
            }

            /** Scenes with an even number of places, which hold numbers two by two. */
            public static class PairScenes {
                public static final Scene[] scenes = {
                        scene("pair", 150, 150, false, 90, 90, 210, 90, 90, 210, 210, 210),
                        scene("pair_wide", 210, 140, false, 90, 80, 210, 80, 330, 80, 90, 200, 210, 200, 330, 200)};
            }

            /** Scenes with three places. */
            public static class TripleScenes {
                public static final Scene[] scenes = {
                        scene("triple", 150, 150, true, 150, 70, 70, 220, 230, 220),
                        scene("triple", 150, 150, false, 70, 150, 150, 150, 230, 150)};
            }

            /** Scenes with four places, for patterns of other lengths. */
            public static class ExtendedScenes {
                public static final Scene[] scenes = {
                        scene("extended", 150, 150, true, 80, 80, 220, 80, 220, 220, 80, 220)};
            }

            private static Scene scene(String background, float originX, float originY, boolean shuffle, float... xy) {
                Vector2[] positions = new Vector2[xy.length / 2];
                for (int i = 0; i < positions.length; i++) {
                    positions[i] = new Vector2(xy[2 * i], xy[2 * i + 1]);
                }
                return new Scene(new Asset("shared/pattern", background), new Vector2(originX, originY), positions, shuffle);
            }
        }
    }
}

/*
 * Lays out an equation puzzle as a vertical stack with one row per equation, followed by a title
 * row for what is sought. buildGrid shows every cell as text. buildImageGrid and findAsset pair
 * the puzzle's variables with images by position, so images[i] stands for variable i.
 */
package app.algebra.view;

import algebra.GridPosition;
import algebra.data.EquationData;
import app.framework.base.log.Log;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.text.TextAttributes;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.HashMap;
import java.util.Map;

public class AlgebraViewBuilder {
    private final static String TAG = "AlgebraViewManager";

    public AlgebraViewBuilder() {
    }

    /**
     * Each row adds a cell and its operator for every operator, then the cell at values.size() -
     * 1. For values [a, b, c] and operators [+, =], that gives a + b = c.
     */
    public EntityGroup buildGrid(QonFactory factory, EquationData puzzle) {
        EntityGroup grid = new VerticalLayout();
        for (int i = 0; i < puzzle.getEquations().size(); i++) {
            EntityGroup horizontal = new HorizontalLayout();
            for (int j = 0; j < puzzle.getEquations().get(i).operators.size(); j++) {
                horizontal.addChild(factory.createTextEntity(createText(puzzle.evaluate(new GridPosition(i, j)))));
                horizontal.addChild(factory.createTextEntity(createText(puzzle.getEquations().get(i).operators.get(j))));
            }
            horizontal.addChild(factory.createTextEntity(createText(puzzle.evaluate(new GridPosition(i, puzzle.getEquations().get(i).values.size()-1)))));

            for (Entity entity : horizontal.getChildren()) {
                entity.setGravity(17);
            }
            grid.addChild(horizontal);
        }

        //add title
        EntityGroup title = new HorizontalLayout();
        title.addChild(factory.createTextEntity(createText(puzzle.getTitle())));
        // The empty second entry gives the title row a blank slot after the title.
        title.addChild(factory.createTextEntity(createText("")));

        for (Entity entity : title.getChildren()) {
            entity.setGravity(17);
        }

        grid.addChild(title);
        // Every child after the first, the title row included, gets a top margin of 40, which
        // spaces the rows evenly.
        for (int i = 0; i < grid.getChildren().size(); i++) {
            if (i!=0)
                grid.getChildren().get(i).setMarginTop(40f);//spacing between rows
        }

        return grid;
    }

    public EntityGroup buildImageGrid(QonFactory factory, EquationData puzzle, Asset[] images) {
        //check that assets are enough
        if (images.length < puzzle.getVariables().size()) {
            Log.error(TAG, "assets size is smaller than unknowns");
            return null;
        }

        //map name to each asset
        Map<String, Asset> nameToAsset = new HashMap<>();
        // If two variables share a name, the later put replaces the earlier one, so that name maps
        // to the later variable's image.
        for (int i = 0; i < puzzle.getVariables().size(); i++) {
            nameToAsset.put(puzzle.getVariables().get(i).getName(), images[i]);
        }

        EntityGroup grid = new VerticalLayout();
        //create image grid
        for (int i = 0; i < puzzle.getEquations().size(); i++) {
            HorizontalLayout horizontal = new HorizontalLayout();
            for (int j = 0; j < puzzle.getEquations().get(i).operators.size(); j++) {
                Asset asset;
                GridPosition position = new GridPosition(i, j);
                // A cell without a value shows its evaluated text. A cell with a value is drawn as
                // the image mapped to its evaluated name, scaled to 0.2 and laid out at that
                // scaled size.
                if (!puzzle.hasValue(position)) {
                    horizontal.addChild(factory.createTextEntity(createText(puzzle.evaluate(position))));
                } else {
                    asset = nameToAsset.get(puzzle.evaluate(position));
                    SpriteEntity entity = factory.createSpriteFromTexture(asset.texture);
                    entity.setScale(0.2f);
                    entity.setUseScaledSize(true);
                    horizontal.addChild(entity);
                }
                //add operator
                horizontal.addChild(factory.createTextEntity(createText(puzzle.getEquations().get(i).operators.get(j))));
            }
            //add result
            horizontal.addChild(factory.createTextEntity(createText(puzzle.evaluate(new GridPosition(i, puzzle.getEquations().get(i).values.size()-1)))));
            for (Entity entity : horizontal.getChildren()) {
                entity.setGravity(17);
                entity.setMarginHorizontal(10f);
            }
            // The bottom margin of 20 separates each equation row from the row below it, including
            // the title.
            horizontal.setMarginBottom(20f);
            grid.addChild(horizontal);
        }

        //add title
        EntityGroup title = new HorizontalLayout();
        // The title's image is looked up in the same name map, so the title is read as a variable
        // name.
        SpriteEntity entity = factory.createSpriteFromTexture(nameToAsset.get(puzzle.getTitle()).texture);//get image for finding
        entity.setScale(0.2f);
        entity.setUseScaledSize(true);
        title.addChild(entity);
        title.addChild(factory.createTextEntity(createText("")));//add spacing of answer

        for (Entity titleEntity : title.getChildren()) {
            titleEntity.setGravity(17);
        }

        grid.addChild(title);

        return grid;
    }

    /**
     * Builds the same name-to-image map as buildImageGrid and returns the title's image, or null
     * when the title names no variable. images must hold an entry for each variable, because this
     * method indexes them without the length check that buildImageGrid makes.
     */
    public Asset findAsset(EquationData puzzle, Asset[] images) {
        //map name to each asset
        Map<String, Asset> nameToAsset = new HashMap<>();
        for (int i = 0; i < puzzle.getVariables().size(); i++) {
            nameToAsset.put(puzzle.getVariables().get(i).getName(), images[i]);
        }

        return nameToAsset.get(puzzle.getTitle());
    }

    private TextAttributes createText(String text) {
        // Every grid text uses size 80, one color and the regular font.
        return new TextAttributes(text, 80, 0x6495EDFF, "shared/font/arial.ttf");
    }
}

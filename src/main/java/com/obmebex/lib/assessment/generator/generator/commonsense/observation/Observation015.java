/*
 * Builds a spot-the-difference question over a left and a right image. serialize stores a layout
 * number as JSON, and deserialize restores it and loads that layout's frame and rectangles.
 * createTemplate puts a matching pair of placeholders over both images for every rectangle.
 * Rectangles in primaryRects are the differences and become answer spots, while those in
 * secondaryRects give spots on both sides that are not answers. deserialize must run before
 * createTemplate, which reads assetNo, frame and both rectangle arrays.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.observation;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.SpotDiffGenerator;
import com.obmebex.lib.assessment.qon.template.SpotDiffTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Observation015 extends SpotDiffGenerator {

    /**
     * Rectangles in the coordinate space of frame; subtracting the frame's corner gives each
     * spot's position inside its image.
     */
    private Rectangle[] primaryRects;
    private Rectangle[] secondaryRects;
    private Rectangle frame;

    /**
     * Stored state; libGDX Json reads and writes this field by reflection.
     */
    public static class SpotDiffSettings {
        int assetNo;
    }

    private final int count = 3;

    private int assetNo;

    @Override
    public String serialize(String data) {
        Checks.check(data);

        int assetNo = ListShuffler.randomInt(this.count);
        // the random pick is overridden: the second asset set is always used
        assetNo = 2;

        SpotDiffSettings settings = new SpotDiffSettings();
        settings.assetNo = assetNo;

        return new Json().toJson(settings, SpotDiffSettings.class);
    }

    @Override
    public void deserialize(String data) {
        SpotDiffSettings settings = new Json().fromJson(SpotDiffSettings.class, data);
        this.assetNo = settings.assetNo;
        // Only layouts 1, 2 and 3 exist; any other number leaves frame and both arrays null, and
        // createTemplate then fails on them.
        loadLayout(this.assetNo);

        this.prepareDefaultQuestion(new Action[0]);
    }

    /**
     * Adds the image first and then every spot to one absolute layout, so the spot offsets are
     * measured from the same origin as the image.
     */
    private AbsoluteLayout buildLayout(List<? extends Entity> spots, SpriteEntity entity) {
        AbsoluteLayout layout = new AbsoluteLayout();
        layout.setLayoutGravity(17);
        layout.addChild(entity);
        for (Entity spot : spots) {
            layout.addChild(spot);
        }
        return layout;
    }

    @Override
    public SpotDiffTemplate createTemplate() {
        SpotDiffTemplate template = new SpotDiffTemplate(factory);
        template.setQuestion(this.getQuestion());

        List<Entity> leftSpots = new ArrayList<Entity>();
        List<Entity> rightSpots = new ArrayList<Entity>();
        List<Entity> answerSpots = new ArrayList<Entity>();

        // Each primary rectangle gives two separate placeholders with the same size and offset,
        // one per image; only the left one goes into answerSpots. For layout 2, the first
        // rectangle (417, 528, 93, 77) with frame corner (137, 128) gives a 93 by 77 spot at
        // layout_x 280 and layout_y 400.
        for (Rectangle rect : primaryRects) {
            Entity spot = factory.createPlaceholder();
            spot.setWidth((int) rect.width);
            spot.setHeight((int) rect.height);
            spot.setProperty("layout_x", rect.x - frame.x);
            spot.setProperty("layout_y", rect.y - frame.y);

            leftSpots.add(spot);

            answerSpots.add(spot);

            spot = factory.createPlaceholder();
            spot.setWidth((int) rect.width);
            spot.setHeight((int) rect.height);
            spot.setProperty("layout_x", rect.x - frame.x);
            spot.setProperty("layout_y", rect.y - frame.y);
            rightSpots.add(spot);
        }

        // Secondary rectangles give matching spot pairs on both sides but no answers; with layout
        // 2, each side gets 10 spots, of which 3 are answers.
        for (Rectangle rect : secondaryRects) {
            Entity spot = factory.createPlaceholder();
            spot.setWidth((int) rect.width);
            spot.setHeight((int) rect.height);
            spot.setProperty("layout_x", rect.x - frame.x);
            spot.setProperty("layout_y", rect.y - frame.y);

            leftSpots.add(spot);
            spot = factory.createPlaceholder();
            spot.setWidth((int) rect.width);
            spot.setHeight((int) rect.height);
            spot.setProperty("layout_x", rect.x - frame.x);
            spot.setProperty("layout_y", rect.y - frame.y);

            rightSpots.add(spot);
        }


        HorizontalLayout imageLayout = new HorizontalLayout();
        imageLayout.setLayoutGravity(17);
        template.contentPanel.addChild(imageLayout);

        // Image names join the side with the layout number, such as left_2 and right_2, so both
        // images must exist for each layout used.
        Asset leftImageAsset = new Asset(this.getAssetPath(), "left_" + this.assetNo);
        SpriteEntity leftImageEntity = factory.createSprite(leftImageAsset.texture);

        Asset rightImageAsset = new Asset(this.getAssetPath(), "right_" + this.assetNo);
        SpriteEntity rightImageEntity = factory.createSprite(rightImageAsset.texture);

        AbsoluteLayout left = buildLayout(leftSpots, leftImageEntity);
        left.setLayoutGravity(17);
        imageLayout.addChild(left);

        AbsoluteLayout right = buildLayout(rightSpots, rightImageEntity);
        // The margin separates the two images; spot offsets are relative to their own absolute
        // layout, so the margin does not shift them.
        right.setMarginLeft(30);
        right.setLayoutGravity(17);
        imageLayout.addChild(right);

        // Both spot lists are filled in parallel, primary rectangles first, so the same index on
        // each side comes from the same rectangle.
        template.setSpots(leftSpots, rightSpots, answerSpots);

        template.setPickingPanel(imageLayout);
        template.view.setStyle(0);

        return template;

    }

    /**
     * Fills frame and both rectangle arrays for layout 1, 2 or 3; all three use the same frame,
     * and any other number leaves the fields unchanged.
     */
    private void loadLayout(int assetNo) {
        if (assetNo == 1) {
            frame = new Rectangle(137, 128, 927, 509);
            primaryRects = new Rectangle[] {
                    new Rectangle(440, 181, 71, 90),
                    new Rectangle(457, 361, 74, 117),
                    new Rectangle(188, 509, 63, 83),
            };
            secondaryRects = new Rectangle[]{

                    new Rectangle(178, 180, 71, 90),
                    new Rectangle(260, 185, 71, 90),
                    new Rectangle(350, 187, 71, 90),

                    new Rectangle(162, 341, 59, 153),
                    new Rectangle(263, 316, 173, 184),
                    new Rectangle(256, 522, 116, 94),
                    new Rectangle(423, 550, 100, 69),
            };
        } else if (assetNo == 2) {
            frame = new Rectangle(137, 128, 927, 509);
            primaryRects = new Rectangle[] {
                    new Rectangle(417, 528, 93, 77),
                    new Rectangle(139, 127, 61, 126),
                    new Rectangle(332, 462, 50, 49),
            };
            secondaryRects = new Rectangle[]{
                    new Rectangle(170, 350, 92, 84),
                    new Rectangle(293, 376, 99, 57),
                    new Rectangle(411, 325, 73, 52),
                    new Rectangle(495, 289, 33, 83),
                    new Rectangle(237, 466, 85, 50),
                    new Rectangle(450, 410, 72, 97),
                    new Rectangle(329, 584, 77, 30),
            };
        } else if (assetNo == 3) {
            frame = new Rectangle(137, 128, 927, 509);
            primaryRects = new Rectangle[] {
                    new Rectangle(212, 140, 71, 64),
                    new Rectangle(301, 550, 77, 73),
                    new Rectangle(316, 292, 72, 57),
            };
            secondaryRects = new Rectangle[]{
                    new Rectangle(161, 418, 94, 108),
                    new Rectangle(393, 462, 155, 126),
                    new Rectangle(280, 213, 57, 28),
            };

        }

    }
}

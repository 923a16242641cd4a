/*
 * Builds a pick-many question over one of three panel images. serialize picks a direction and a
 * panel number at random and stores them as JSON. deserialize restores them, loads that panel's
 * image and hard-coded rectangle layout, and prepares the question text. createTemplate puts a
 * placeholder over each rectangle and marks one group of them as answers. deserialize must run
 * before createTemplate, because it sets panel, direction, frame and both rectangle arrays, which
 * createTemplate reads.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.observation;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;
import core.shared.engine.text.NumberText;
import com.obmebex.gdx.model.action.Action;
import core.lib.assessment.content.common.helper.layout.EntityPlacer;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickManyGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickManyTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Observation011 extends PickManyGenerator {

    private Asset panel;

    /**
     * Number of panel variants, matching the three branches in loadLayout.
     */
    private final int count = 3;

    /**
     * Rectangles measured in the same coordinate space as frame; primaryRects become the answers
     * when direction is left, and secondaryRects become the answers when it is right.
     */
    private Rectangle[] primaryRects;
    private Rectangle[] secondaryRects;
    private Rectangle frame;

    /**
     * Persisted state of one question; libGDX Json writes and reads these package-private fields
     * by reflection, so renaming them changes the stored format.
     */
    public static class PanelSettings {
        int assetNo;
        String direction;
    }

    private final String leftKey = "left";
    private final String rightKey = "right";

    private String direction;

    @Override
    public String serialize(String data) {
        Checks.check(data);

        String direction = ListShuffler.randomElement(Arrays.asList(leftKey, rightKey));
        // The panel number is used 1-based: loadLayout only knows 1, 2 and 3, and the image asset
        // is named panel_ plus this number.
        int assetNo = ListShuffler.randomInt(this.count) + 1;

        PanelSettings settings = new PanelSettings();
        settings.direction = direction;
        settings.assetNo = assetNo;

        return new Json().toJson(settings, PanelSettings.class);
    }

    @Override
    public void deserialize(String data) {
        PanelSettings settings = new Json().fromJson(PanelSettings.class, data);
        this.direction = settings.direction;
        int assetNo = settings.assetNo;

        // Only numbers 1, 2 and 3 have layouts; any other number leaves frame and both rectangle
        // arrays null, and createTemplate then fails when it reads them.
        panel = new Asset(this.getAssetPath(), "panel_" + assetNo);
        loadLayout(assetNo);

        // The question key joins the text of assetNo - 1 with the direction, so panel 2 with right
        // gives NumberText.toText(1) + "_right".
        this.prepareQuestion(NumberText.toText(assetNo - 1) + "_" + this.direction, new Action[0]);
    }

    private void loadLayout(int assetNo) {
        if (assetNo == 1) {
            frame = new Rectangle(220, 182, 760, 460);
            primaryRects = new Rectangle[]{
                    new Rectangle(403, 315, 50, 163),
                    new Rectangle(670, 398, 163, 45),
            };
            secondaryRects = new Rectangle[]{
                    new Rectangle(701, 272, 115, 56),
                    new Rectangle(622, 512, 160, 38),
                    new Rectangle(233, 341, 70, 72),

            };
        } else if (assetNo == 2) {
            frame = new Rectangle(220, 182, 760, 460);
            primaryRects = new Rectangle[]{
                    new Rectangle(821, 419, 59, 107),
                    new Rectangle(682, 559, 115, 56),
                    new Rectangle(618, 274, 45, 173),
                    new Rectangle(336, 425, 55, 55),
            };
            secondaryRects = new Rectangle[]{
                    new Rectangle(784, 241, 79, 124),
                    new Rectangle(496, 403, 52, 146),
                    new Rectangle(332, 258, 95, 59),

            };
        } else if (assetNo == 3) {
            frame = new Rectangle(220, 182, 760, 460);
            primaryRects = new Rectangle[]{
                    new Rectangle(709, 424, 50, 130),
                    new Rectangle(464, 312, 70, 72),
                    new Rectangle(337, 297, 54, 93),
            };
            secondaryRects = new Rectangle[]{
                    new Rectangle(705, 296, 132, 62),
                    new Rectangle(464, 490, 165, 48),
                    new Rectangle(398, 202, 60, 49),
            };
        }
    }

    @Override
    public PickManyTemplate createTemplate() {
        PickManyTemplate template = new PickManyTemplate(factory);
        template.setQuestion(this.getQuestion());

        HorizontalLayout horizontalLayout = new HorizontalLayout();
        horizontalLayout.setLayoutGravity(17);
        template.contentPanel.addChild(horizontalLayout);

        AbsoluteLayout layout = new AbsoluteLayout();
        layout.setLayoutGravity(17);
        horizontalLayout.addChild(layout);

        // The panel sprite is added before any placeholder, so it is the first child of the
        // absolute layout that holds the picks.
        layout.addChild(factory.createSprite(this.panel.texture));

        List<PlaceholderEntity> picks = new ArrayList<PlaceholderEntity>();
        List<PlaceholderEntity> primaryEntities = new ArrayList<PlaceholderEntity>();
        List<PlaceholderEntity> secondaryEntities = new ArrayList<PlaceholderEntity>();
        for (int i = 0; i < primaryRects.length; ++i) {
            PlaceholderEntity entity = factory.createPlaceholder();
            // EntityPlacer positions each placeholder from its rectangle relative to frame, so the
            // rectangles and frame must share one coordinate space.
            EntityPlacer.place(primaryRects[i], frame, entity);
            primaryEntities.add(entity);
        }
        for (int i = 0; i < secondaryRects.length; ++i) {
            PlaceholderEntity entity = factory.createPlaceholder();
            EntityPlacer.place(secondaryRects[i], frame, entity);
            secondaryEntities.add(entity);
        }

        List<PlaceholderEntity> answers = new ArrayList<PlaceholderEntity>();
        List<PlaceholderEntity> distractors = new ArrayList<PlaceholderEntity>();

        // Left makes the primary placeholders the answers and the secondary ones the distractors,
        // and right swaps them; panel 2 gives 4 answers among 7 picks on left and 3 among 7 on
        // right.
        if (this.direction.equals(leftKey)) {
            answers.addAll(primaryEntities);
            distractors.addAll(secondaryEntities);
        } else {
            answers.addAll(secondaryEntities);
            distractors.addAll(primaryEntities);
        }

        // Answers come first and distractors after them; nothing is shuffled here, so picks are
        // added to the layout in that order.
        picks.addAll(answers);
        picks.addAll(distractors);

        for (PlaceholderEntity pick : picks) {
            layout.addChild(pick);
        }

        // The answer list holds the same entity objects as picks, so collectAnswers can match
        // answers against the full pick list.
        template.collectAnswers(picks, answers);
        template.setPickingPanel(layout);
        template.view.setStyle(1);

        return template;
    }
}

/*
 * Builds a matching question with three addition expressions, each on a panel with a groove, and
 * three tiles showing sums to drag into them. serialize draws three boundary values, takes one Sum
 * for each from SumFactory, and shuffles a display order, storing both as JSON. deserialize
 * restores them and sets an empty list of prompt actions. createTemplate makes a sum tile and a
 * groove for each Sum and passes the tiles in shuffled order. It then puts expression i and groove
 * i on panel i and the tiles in a row below.
 */
package com.obmebex.lib.assessment.generator.generator.math.addsub;

import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import algebra.sum.Sum;
import algebra.sum.SumFactory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class AddSub023 extends DragMatchGenerator {

    /**
     * Count of boundaries, sums, tiles and grooves; the layout loops at the end use a literal 3
     * and index additions and destEntitySet up to 2.
     */
    private final int rowCount = 3;
    private final Asset grooveAsset = new Asset(getAssetDir(), "groove");
    private final Asset topPanelAsset = new Asset(getAssetDir(), "top_panel");
    private final Asset bottomPanelAsset = new Asset(getAssetDir(), "bottom_panel");

    private List<Sum> additions;
    private List<Integer> arrange;

    private static final String instructionText = "将下面的数字和点配对。";

    @Override
    public String serialize(String configJson) {
        // The config is parsed, but no key is read from it.
        Checks.parse(configJson);

        AddSub023Question question = new AddSub023Question();

        // Draws one boundary per row from ListUtils.range(2, 18, true).
        List<Integer> numberBoundaries = ListUtils.sample(ListUtils.range(2, 18, true), rowCount);

        // Shuffles the sampled boundaries before a Sum is picked for each.
        ListShuffler.shuffle(numberBoundaries);

        SumFactory sumFactory = new SumFactory();

        List<Sum> additionData = new ArrayList<>();
        for (int boundary : numberBoundaries) {
            // All sums for the boundary are narrowed by filterBelow with 10, then one is chosen at
            // random.
            List<Sum> sums = sumFactory.allSums(boundary);
            sums = sumFactory.filterBelow(sums, 10);
            Sum data = ListShuffler.randomElement(sums);
            additionData.add(data);
        }
        question.additionDatas = additionData;

        // Display order for the tiles, applied with ListUtils.reorder in createTemplate.
        List<Integer> arrange = ListUtils.range(0, rowCount);
        ListShuffler.shuffle(arrange);
        question.arrange = arrange;

        return new Json().toJson(question, AddSub023Question.class);
    }

    @Override
    public void deserialize(String s) {
        AddSub023Question q = new Json().fromJson(AddSub023Question.class, s);

        this.additions = q.additionDatas;
        this.arrange = q.arrange;
        // Prompt actions are set to an empty array rather than built from an expression.
        setPromptActions(new Action[0]);
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(entityFactory, -1);
        // The title has no appended "？", unlike the other generators.
        template.setTitle(getQuestionText());

        List<Entity> srcEntityList = new ArrayList<>();
        for (int i = 0; i < additions.size(); i++) {
            FrameLayout cell = new FrameLayout();

            cell.setGravity(17);

            SpriteEntity bean = entityFactory.createSprite(bottomPanelAsset.atlas);
            bean.setGravity(17);
            cell.addChild(bean);

            // Each tile shows only the Sum's total, in white bold 60-size text over the bottom
            // panel sprite.
            TextEntity sum = entityFactory.createText(String.valueOf(additions.get(i).sum), 60, Color.WHITE, "shared/font/arial_bold.ttf");
            sum.setGravity(17);
            cell.addChild(sum);

            srcEntityList.add(cell);
        }
        List<Entity> destEntityList = new ArrayList<>();
        for (int i = 0; i < additions.size(); i++) {
            SpriteEntity groove = entityFactory.createSprite(grooveAsset.atlas);
            groove.setGravity(17);
            destEntityList.add(groove);
        }

        // Source tiles keep the order of additions; the available list is those tiles reordered by
        // arrange.
        template.setupEntities(srcEntityList, destEntityList, ListUtils.reorder(srcEntityList, arrange));

        VerticalLayout container = new VerticalLayout();
        container.setGravity(17);
        template.dragPanel.addChild(container);

        HorizontalLayout questionLayout = new HorizontalLayout();
        questionLayout.setGravity(17);
        questionLayout.setMarginTop(100);
        container.addChild(questionLayout);

        // Panel i shows the expression additions.get(i) and holds destEntitySet[i], so groove i
        // belongs to that expression.
        for (int i = 0; i < 3; i++) {
            AbsoluteLayout pad = new AbsoluteLayout();
            pad.setGravity(17);
            questionLayout.addChild(pad);

            pad.setMarginLeft(40);
            pad.setMarginRight(40);
            SpriteEntity background = entityFactory.createSprite(topPanelAsset.atlas);
            pad.addChild(background);
            String equationText = additions.get(i).first + "+" + additions.get(i).second;
            TextEntity equationEntity = entityFactory.createText(equationText, 60, Color.WHITE, "shared/font/arial_bold.ttf");
            // The absolute layout properties put the text at (20, 40) inside the panel and the
            // groove at y 120 below it.
            equationEntity.setProperty("layout_x", 20f);
            equationEntity.setProperty("layout_y", 40f);
            pad.addChild(equationEntity);

            Entity dest = template.destEntitySet[i];
            dest.setProperty("layout_y", 120f);
            pad.addChild(dest);
        }
        HorizontalLayout optionLayout = new HorizontalLayout();
        optionLayout.setGravity(17);
        optionLayout.setMarginTop(160);
        container.addChild(optionLayout);

        // Tiles are added in template.srcEntitySet order, each with 40 margin on both sides.
        for (int i = 0; i < 3; i++) {
            Entity groove = template.srcEntitySet[i];
            groove.setGravity(17);
            groove.setMarginLeft(40);
            groove.setMarginRight(40);
            optionLayout.addChild(groove);
        }

        template.dragPanel.setGravity(17);

        return template;
    }

    /**
     * Payload: the three Sum entries, under the JSON key additionDatas, and the tile order.
     */
    public static class AddSub023Question {
        List<Sum> additionDatas;
        List<Integer> arrange;
    }
}

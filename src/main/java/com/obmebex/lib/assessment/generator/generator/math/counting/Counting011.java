/*
 * Builds a "which has more/fewer in total" question whose options are pictures rather than
 * numbers. serialize reads the direction, asset type and view type. It lets a ComparisonGenerator
 * draw the scene assets, option items and category targets, and stores them in Counting011Settings
 * JSON. deserialize restores the fields and calls setup with a key joining asset type and
 * direction, together with the category assets. createTemplate draws the scene in a row or
 * scattered, then one sprite per option, so deserialize must run first.
 */
package com.obmebex.lib.assessment.generator.generator.math.counting;

import app.vocabulary.AssetLoader;

import com.obmebex.gdx.param.Checks;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.generator.generator.math.counting.compare.ComparisonGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;
import com.obmebex.lib.assessment.widget.RandomLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 全体多不多。
 *
 * 输入变量：
 * #compareType:比较方式方向『more』，『fewer』
 * #assetType:正确选项类型『object』单个物体，『category』类别总体
 * #viewType:单行水平排列『horizon』，随机位置排列『random』
 *
 */
public class Counting011 extends ChoiceCircleGenerator {

    /**
     * Json holder; categoryAssets only reaches setup and is not drawn by createTemplate.
     */
    public static class Counting011Settings {
        String assetType;
        String compareType;
        Asset[] categoryAssets;
        Asset[] sourceAssets;
        List<Asset> choices;
        String viewType;
    }

    private String viewType;

    private final String viewTypeHorizon = "horizon";
    private final String viewTypeRandom = "random";
    private String assetType;

    private Asset[] sourceAssets;
    private List<Asset> choices;

    @Override
    public String serialize(String qon) {
        // 输入变量
        JsonValue var = Checks.parse(qon);
        // Defaults are "more", "category" and "horizon" when the keys are absent.
        String compareType = var.getString("compareType", "more");
        String assetType = var.getString("assetType", "category");
        String viewType = var.getString("viewType", viewTypeHorizon);

        Counting011Settings settings = new Counting011Settings();
        settings.viewType = viewType;
        settings.compareType = compareType;
        settings.assetType = assetType;

        // Here the direction and asset type are passed to the generator, which decides the scene
        // and the items offered.
        ComparisonGenerator pick = new ComparisonGenerator(assetType, compareType);
        settings.sourceAssets = pick.generate();

        // Options keep pick.items order; nothing here moves the answer, so its position comes from
        // the generator.
        List<Asset> choices = new ArrayList<Asset>(Arrays.asList(pick.items));
        settings.choices = choices;
        settings.categoryAssets = pick.targets;

        //noinspection unchecked
        ChoiceChecker.check(choices);

        Json json = new Json();
        return json.toJson(settings, Counting011Settings.class);
    }

    @Override
    public void deserialize(String qon) {
        Json json = new Json();
        Counting011Settings settings = json.fromJson(Counting011Settings.class, qon);
        String compareType = settings.compareType;
        this.viewType = settings.viewType;
        this.assetType = settings.assetType;

        this.sourceAssets = settings.sourceAssets;
        this.choices = settings.choices;

        // The setup key joins both inputs, e.g. "category" and "fewer" give "category_fewer".
        setup(assetType + "_" + compareType, settings.categoryAssets);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        // The column count follows the number of options instead of a fixed value.
        ChoiceCircleTemplate qui = new ChoiceCircleTemplate(context, choices.size(), 1);

        qui.setQuestion(getQuestionPrompt());

        if (viewType.equals(viewTypeRandom)) {
            {
                FrameLayout panel = new FrameLayout();
                Entity bg = context.createSprite(AssetLoader.common.background.texture);
                bg.setGravity(17);
                panel.addChild(bg);
                // Scatter mode pads the background by 20 and gives the 960 by 360 item area a
                // margin of 20.
                panel.setPadding(20);
                qui.contentPanel.addChild(panel);;
            }
            {
                RandomLayout panel = new RandomLayout();
                panel.setGravity(17);
                panel.setWidth(960);
                panel.setHeight(360);
                panel.setMargin(20);
                panel.setGravity(17);

                for (int i = 0; i < sourceAssets.length; i++) {
                    Entity entity = context.createSprite(sourceAssets[i].texture);
                    panel.addChild(entity);
                }
                qui.contentPanel.addChild(panel);
            }
        }

        else if (viewType.equals(viewTypeHorizon)) {
            {
                HorizontalLayout panel = new HorizontalLayout();

                // Row mode has no background; each item gets a margin of 5.
                for (int i = 0; i < sourceAssets.length; i++) {
                    Entity entity = context.createSprite(sourceAssets[i].texture);
                    entity.setMargin(5);
                    panel.addChild(entity);
                }
                qui.contentPanel.addChild(panel);
            }
        }

        // 选项
        List<Entity> choiceGroup = new ArrayList<Entity>();
        for (Asset choice : choices) {
            // Both known asset types draw the option's texture; any other assetType adds no sprite
            // for that option.
            if (assetType.equals("object")) {
                choiceGroup.add(context.createSprite(choice.texture));
            }

            else if (assetType.equals("category")) {
                choiceGroup.add(context.createSprite(choice.texture));
            }
        }
        qui.setChoices(choiceGroup);
        return qui;
    }
}

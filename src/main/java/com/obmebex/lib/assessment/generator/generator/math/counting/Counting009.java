/*
 * Builds a "count how many" multiple-choice question. serialize reads the input options, draws the
 * scene items through a ComparisonGenerator, builds four distinct numeric options with the answer
 * count first, and stores everything as Counting009Settings JSON. deserialize reads that JSON back
 * into fields and passes the answer asset to setAnswer. createTemplate then draws the items either
 * in one row or scattered over a fixed area, followed by one label per option. deserialize must
 * therefore run before createTemplate, which reads viewType, sourceAssets and choices.
 */
package com.obmebex.lib.assessment.generator.generator.math.counting;

import app.vocabulary.AssetLoader;

import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import app.framework.base.log.Log;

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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 输入变量：
 * #species
 * #viewType:单行水平排列『horizon』，随机位置排列『random』
 */
public class Counting009 extends ChoiceCircleGenerator {

    /**
     * Plain holder written and read by libGDX Json by reflection, so its field names are the keys
     * of the stored string.
     */
    public static class Counting009Settings {
        String viewType;
        Asset selectedAsset;
        Asset[] sourceAssets;
        List<Integer> choices;
    }

    private final String generatorName = "Counting009";
    private final int choiceCount = 4;

    private final String questionFormat = "数一数图中有多少%s%s？";

    private String viewType;

    private final String viewTypeHorizon = "horizon";
    private final String viewTypeRandom = "random";
    private Asset[] sourceAssets;
    private List<Integer> choices;

    /**
     * 组装题目，并将其持久化为字符串。
     */
    @Override
    public String serialize(String qon) {
        // 输入变量
        JsonValue var = Checks.parse(qon);
        // Defaults to 3 when "species" is absent; only 2 and 3 get past the switch below.
        int speciesNumber = var.getInt("species", 3);
        // Any value other than the two view constants is stored as given, and createTemplate then
        // draws no item panel, only the option labels.
        String viewType = var.getString("viewType", viewTypeHorizon);

        Counting009Settings settings = new Counting009Settings();
        settings.viewType = viewType;

        // 构建题目，选取参与对比物种，初始化
        List<Integer> choices = new ArrayList<Integer>();
        ComparisonGenerator pick;
        switch (speciesNumber) {
            case 2:
                pick = new ComparisonGenerator("", "");
                break;
            case 3:
                pick = new ComparisonGenerator("", "");
                break;
            default:
                // Any other species count logs the value and makes serialize return null instead
                // of a question string.
                Log.error(generatorName, "species number exception," + " it should between 2 and 3," + " however the actual value is ", speciesNumber);
                return null;
        }

        // generate must run first, because pick.counts and pick.items are read after it.
        settings.sourceAssets = pick.generate();

        // 为答案添加选项
        Set<Integer> optionSet = new HashSet<Integer>(ListUtils.toList(pick.counts));
        choices.addAll(new ArrayList<Integer>(optionSet));

        // 为选项添加干扰项
        List<Integer> candidates = ListUtils.range(1, 9, true);
        // Fills up to choiceCount from 1..9, excluding values already present; e.g. counts {3, 5}
        // leave two slots, which might be filled with 7 and 1.
        List<Integer> distractors = ListUtils.sampleExcluding(candidates, choiceCount - choices.size(), choices);
        choices.addAll(distractors);

        // 将正确答案放于选项第1位
        int answerIndex = choices.indexOf(pick.counts[0]);
        if (answerIndex != 0) ListUtils.swap(choices, answerIndex, 0);

        ChoiceChecker.check(choices);
        settings.choices = choices;
        // This asset is what deserialize later hands to setAnswer.
        settings.selectedAsset = pick.items[0];

        Json json = new Json();
        return json.toJson(settings, Counting009Settings.class);
    }

    @Override
    public void deserialize(String qon) {
        Json json = new Json();
        Counting009Settings settings = json.fromJson(Counting009Settings.class, qon);
        this.viewType = settings.viewType;
        Asset answerAsset = settings.selectedAsset;
        sourceAssets = settings.sourceAssets;
        choices = settings.choices;
        setAnswer(answerAsset);
    }


    /**
     * 初始化布局。
     *
     */
    @Override
    public ChoiceCircleTemplate createTemplate() {
        // The 4 matches choiceCount, the number of labels added below.
        ChoiceCircleTemplate qui = new ChoiceCircleTemplate(context, 4, 1);

        qui.setQuestion(getQuestionPrompt());

        // viewType is null until deserialize has run, so calling createTemplate earlier throws
        // here.
        if (viewType.equals(viewTypeRandom)) {
            {
                FrameLayout panel = new FrameLayout();
                Entity bg = context.createSprite(AssetLoader.common.background.texture);
                panel.addChild(bg);
                qui.contentPanel.addChild(panel);;
            }
            {
                RandomLayout panel = new RandomLayout();
                panel.setGravity(17);
                // The scatter area has a fixed size of 960 by 360, whatever the number of items.
                panel.setWidth(960);
                panel.setHeight(360);

                // One sprite per drawn asset, so repeated assets appear as separate items to
                // count.
                for (int i = 0; i < sourceAssets.length; i++) {
                    Entity entity = context.createSprite(sourceAssets[i].texture);
                    panel.addChild(entity);
                }
                qui.contentPanel.addChild(panel);
            }
        }

        else if (viewType.equals(viewTypeHorizon)) {
            {
                // Row mode has no background frame; each item gets a margin of 5.
                HorizontalLayout panel = new HorizontalLayout();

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
        // Labels follow the order of choices, so the answer count is the first label handed to the
        // template.
        for (Integer choiceNumber : choices) {
            choiceGroup.add(context.createLabel(String.valueOf(choiceNumber)));
        }
        qui.setChoices(choiceGroup);
        return qui;
    }
}

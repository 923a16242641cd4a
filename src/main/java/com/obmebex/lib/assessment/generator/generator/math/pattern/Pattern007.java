/*
 * Builds a drag-to-match question on pictures indexed by 4-bit numbers. Four triples each follow
 * one bitwise rule (or, and, or subtraction), the last picture is missing, and the player drags
 * the right one from five cards. serialize draws four distinct number triples and maps the first
 * two numbers of each to yellow pictures and the third to a black picture. It takes the final
 * black picture as the answer and stores the content, the choices and a shuffled order as JSON.
 * deserialize loads these into fields that createTemplate lays out as one row of pictures ending
 * in an empty groove, above a row of drag cards.
 */
package com.obmebex.lib.assessment.generator.generator.math.pattern;

import app.vocabulary.AssetLoader;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import core.shared.app.assessment.generator.model.expression.ExpressionContext;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Pattern007 extends DragMatchGenerator {

    // 拖拽选项个数
    private final int pieceCount = 5;
    // 说明
    private final String instruction = "根据下面图片的规律，找出问号应该对应的图片。";
    // 卡牌背板
    private final Asset panelAsset = new Asset(getAssetDir(), "panel");
    /**
     * Pictures are indexed by number, so a value computed from bits selects the matching picture.
     * Two of the masks combined never exceed 12, which stays inside 0 to 15.
     */
    private final Asset[] yellowAssets = AssetLoader.loadRange(getAssetDir(), "yellow/%d", 0, 15, true);
    private final Asset[] blackAssets = AssetLoader.loadRange(getAssetDir(), "black/%d", 0, 15, true);
    private final Asset grooveAsset = new Asset(getAssetDir(), "groove");
    // 规律的三种情况：或，且，y-x
    private final String logicOr = "or";
    private final String logicAnd = "and";
    private final String logicYMinusX = "y-x";
    /**
     * Picked at random when no logicType option is given.
     */
    private final String[] logicTypes = {logicOr, logicAnd, logicYMinusX};

    // 4个bit的选择
    private final Integer[] bitMasks = {1, 2, 4, 8};

    private List<Asset> contentAssets = new ArrayList<>();
    private List<Asset> choiceAssets = new ArrayList<>();
    private List<Integer> arrangeOrder;

    @Override
    public String serialize(String data) {
        String logicType = Checks.parse(data).get("logicType", ListShuffler.randomElement(logicTypes));

        Pattern007Payload payload = new Pattern007Payload();

        // 找不重复的变量
        Set<ExpressionContext> contexts = new HashSet<>();
        // 记录已有变量
        Set<String> existContext = new HashSet<>();
        // Draws pairs of distinct bits until four different triples exist. Four masks give at
        // least six distinct pairs, so the loop can finish.
        while (contexts.size() < 4) {
            // 选择2个不重复的bit
            List<Integer> arrayList = Arrays.asList(bitMasks);
            List<Integer> choices = ListUtils.sample(arrayList, 2);

            ExpressionContext context = null;

            // 三个变种表达式的决策变量集合不一样，所以枚举不同的变量
            switch (logicType) {
                // x | y = z
                case logicOr:
                    // With bits 1 and 4 this gives (1, 4, 5), since 1 | 4 = 5.
                    context = new ExpressionContext(
                            choices.get(0),
                            choices.get(1),
                            choices.get(1) | choices.get(0));
                    break;
                // x & y = z
                case logicAnd:
                    // With bits 1 and 4 this gives (1, 5, 1). The second value holds both bits, so
                    // ANDing it with the first returns the first.
                    context = new ExpressionContext(
                            choices.get(0),
                            choices.get(1) | choices.get(0),
                            choices.get(0));
                    break;
                // y - x = z
                default:
                    // With bits 1 and 4 this gives (1, 5, 4). The bits are distinct, so (a | b) -
                    // a = b.
                    context = new ExpressionContext(
                            choices.get(0),
                            choices.get(0) | choices.get(1),
                            choices.get(1));
            }

            // Duplicates are found by comparing each triple's JSON text, so two triples with the
            // same numbers count once.
            String c = new Json().toJson(context, ExpressionContext.class);
            if(!existContext.contains(c)) {
                contexts.add(context);
                existContext.add(c);
            }
        }

        ArrayList<Asset> content = new ArrayList<>();
        // HashSet iteration order decides the order of the four triples in the row.
        for(ExpressionContext context : contexts) {
            content.add(yellowAssets[context.first]);
            content.add(yellowAssets[context.second]);
            content.add(blackAssets[context.third]);
        }

        // 由选择来确定答案
        List<Asset> choices = new ArrayList<>();
        // 答案放在第一位
        choices.add(content.get(content.size() - 1));
        // The answer is the black picture of the last triple. Four other black pictures are added
        // as wrong cards, giving pieceCount = 5 choices.
        choices.addAll(ListUtils.sampleExcluding(Arrays.asList(blackAssets), 4, Collections.singletonList(choices.get(0))));

        // 检查填空选项是否合法
        ChoiceChecker.check(choices);
        // 去除预先添加的答案
        content.remove(content.size() - 1);

        payload.content = content;
        payload.choices = choices;

        // Shuffled order of the five cards, applied through ListUtils.reorder in createTemplate.
        List<Integer> arrange = ListUtils.range(0, pieceCount);
        ListShuffler.shuffle(arrange);
        payload.arrange = arrange;

        Json json = new Json();
        return json.toJson(payload, Pattern007Payload.class);
    }

    @Override
    public void deserialize(String data) {
        Json json = new Json();
        Pattern007Payload payload = json.fromJson(Pattern007Payload.class, data);
        this.choiceAssets = payload.choices;
        this.contentAssets = payload.content;
        this.arrangeOrder = payload.arrange;
        initialize(new Action[0]);
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(uiMaker, -1);
        template.setTitle(getTitle());

        // 创建候选卡片
        List<Entity> choiceBackgrounds = new ArrayList<>();
        for(Asset asset : choiceAssets) {
            choiceBackgrounds.add(uiMaker.createImage(asset.atlas));
        }

        List<Entity> answers = new ArrayList<>();
        // The groove image is the only drop target and closes the row after the eleven remaining
        // pictures.
        Entity problemLayout = uiMaker.createImage(grooveAsset.atlas);
        problemLayout.setGravity(17);
        answers.add(problemLayout);

        template.setDragItems(choiceBackgrounds, answers, ListUtils.reorder(choiceBackgrounds, arrangeOrder));

        VerticalLayout verticalLayout = new VerticalLayout();
        verticalLayout.setMarginTop(100);
        template.dragPanel.addChild(verticalLayout);

        FrameLayout tableLayout = new FrameLayout();
        tableLayout.setGravity(17);
        verticalLayout.addChild(tableLayout);

        // 创建背板
        Entity panel = uiMaker.createImage(panelAsset.atlas);
        panel.setGravity(17);
        tableLayout.addChild(panel);

        HorizontalLayout rowLayout = new HorizontalLayout();
        rowLayout.setGravity(17);
        tableLayout.addChild(rowLayout);
        // Pictures go left to right in triple order, so each yellow, yellow, black group reads as
        // one instance of the rule.
        for(int i = 0; i < contentAssets.size(); i++) {
            Entity entity = uiMaker.createImage(contentAssets.get(i).atlas);
            entity.setGravity(17);
            rowLayout.addChild(entity);
        }
        rowLayout.addChild(problemLayout);

        HorizontalLayout choiceLayout = new HorizontalLayout();
        choiceLayout.setGravity(17);
        choiceLayout.setMarginTop(100);

        // Every card after the first gets a left margin of 80.
        for(int i = 0; i < template.srcEntitySet.length; i++) {
            Entity choice = template.srcEntitySet[i];
            if(i != 0) {
                choice.setMarginLeft(80);
            }
            choice.setGravity(17);
            choiceLayout.addChild(choice);
        }
        verticalLayout.addChild(choiceLayout);

        template.dragPanel.setGravity(17);

        return template;
    }

    // 生成器返回值
    public static class Pattern007Payload {
        /**
         * content holds the eleven shown pictures, choices holds the answer first followed by four
         * wrong ones, and arrange holds the display order. Json stores these fields by name.
         */
        List<Asset> content;
        List<Asset> choices;
        List<Integer> arrange;
    }
}

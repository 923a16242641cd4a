/*
 * Builds a drag-to-match pattern question on addition pairs. serialize picks a target total and
 * encodes three things as JSON: four fixed cards whose two numbers add up to that total, a set of
 * drag choices, and a shuffled display order. deserialize loads that JSON into the fields that
 * createTemplate then reads. buildChoiceLayout draws each card as a panel with one number above
 * the center and one below, and it is used for both the row cards and the drag cards.
 * createTemplate lays the four fixed cards and an empty answer slot in one row inside a box, with
 * the drag cards in a row beneath. deserialize has to run before createTemplate, because only
 * deserialize sets the card lists and the order.
 */
package com.obmebex.lib.assessment.generator.generator.math.pattern;

import algebra.sum.Sum;
import algebra.sum.SumFactory;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import algebra.GridPosition;
import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import core.lib.assessment.content.common.helper.layout.EntityPlacer;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Pattern005 extends DragMatchGenerator {

    // 共使用四个圆盘
    private final int pieceCount = 4;
    private final int maxNumber = 10;
    // 每组的个数
    private final int groupSize = 3;
    // 除去问号之外的插槽个数
    private final int slotCount = 4;
    // 10~20的加法
    private final String smallRange = "under20";
    // 20~100的加法
    private final String largeRange = "under100";
    // 说明
    private final String instruction = "根据下面图片的规律，找出问号应该对应的图片。";
    // 卡片背板
    private final Asset panelAsset = new Asset(getAssetDir(), "panel");
    // 卡槽
    private final Asset holderAsset = new Asset(getAssetDir(), "holder");
    // 题目区背板
    private final Asset boxAsset = new Asset(getAssetDir(), "box");
    // 上方数字圆偏移
    private final Vector2 topOffset = new Vector2(0, -45);
    // 下方数字圆偏移
    private final Vector2 bottomOffset = new Vector2(0, 45);

    /**
     * Source of the addition pairs: sums(total, false) supplies the fixed cards and the answer,
     * and allSums(total) supplies the wrong drag cards.
     */
    private SumFactory numberPool = new SumFactory();
    // 图片上的数字列表
    private List<GridPosition> dataCards;
    // 拖拽卡的数字列表
    private List<GridPosition> choiceCards;
    // 拖拽卡顺序
    private List<Integer> arrangeOrder;

    /**
     * <p>用作拖拽卡和题目卡的Layout</p>
     * @param content 卡片内容
     */
    private FrameLayout buildChoiceLayout(GridPosition content) {
        // Stacks a panel image and two size-40 texts in one frame. Text a is shifted up by
        // topOffset (-45) and b down by bottomOffset (+45), so the card reads a over b around the
        // panel's center.
        FrameLayout frameLayout = new FrameLayout();
        frameLayout.setGravity(17);
        Entity panel = uiMaker.createImage(panelAsset.atlas);
        panel.setGravity(17);
        frameLayout.addChild(panel);

        Entity topNumber = uiMaker.createText(content.a, 40);
        topNumber.setGravity(17);
        topNumber.setMarginLeft(topOffset.x);
        topNumber.setMarginTop(topOffset.y);
        frameLayout.addChild(topNumber);

        Entity bottomNumber = uiMaker.createText(content.b, 40);
        bottomNumber.setGravity(17);
        bottomNumber.setMarginLeft(bottomOffset.x);
        bottomNumber.setMarginTop(bottomOffset.y);
        frameLayout.addChild(bottomNumber);

        return frameLayout;
    }

    @Override
    public String serialize(String data) {
        // The sumType option defaults to smallRange. Any value other than the two range names
        // makes serialize return null instead of JSON.
        String sumType = Checks.parse(data).get("sumType", smallRange);

        // 两数之和
        int sum = 0;
        if(sumType.equals(smallRange)) {
            // Totals for smallRange lie between 10 and 20 and totals for largeRange between 21 and
            // 100, so the two ranges do not overlap.
            sum = ListShuffler.randomInt(10, 20, true);
        } else if(sumType.equals(largeRange)) {
            sum = ListShuffler.randomInt(21, 100, true);
        } else {
            return null;
        }

        Pattern005Payload payload = new Pattern005Payload();

        // Draws five pairs with the chosen total (slotCount + 1). After the shuffle the last
        // becomes the answer and the other four become the fixed cards, so every card in the row
        // and the missing one share the same total, which is the pattern to find.
        List<Sum> numbers = ListUtils.sample(numberPool.sums(sum, false), slotCount + 1);
        ListShuffler.shuffle(numbers);
        // 正确选项是列表中最后一个
        GridPosition answer = numbers.get(numbers.size() - 1).toPair();

        // 选项的其他部分，对应图片上的卡片
        List<GridPosition> dataNumbers = new ArrayList<>();
        // Only the first four pairs are marked fixed; the answer pair stays unfixed.
        for(int i = 0; i < numbers.size() - 1; i++) {
            GridPosition card = numbers.get(i).toPair();
            card.setFixed(true);
            dataNumbers.add(card);
        }

        // 拖拽卡的错误选项，选用接近正确答案的两数之和
        List<Sum> falseNumberCandidate = new ArrayList<>();
        // Wrong choices come from totals one to three away on each side. For a total of 15 the
        // candidates are all pairs adding to 14, 16, 13, 17, 12 and 18, so none of them can share
        // the answer's total.
        for(int i = 0; i < groupSize; i++) {
            // 小些的加法
            falseNumberCandidate.addAll(numberPool.allSums(sum - i - 1));
            // 大些的加法
            falseNumberCandidate.addAll(numberPool.allSums(sum + i + 1));
        }
        List<GridPosition> falseNumbers = new ArrayList<>();
        for(Sum s : falseNumberCandidate) {
            falseNumbers.add(s.toPair());
        }

        payload.data = dataNumbers;
        // ChoiceBuilder turns the answer and the wrong pairs into slotCount drag cards, and
        // ChoiceChecker validates that list before it is stored.
        payload.choices = ChoiceBuilder.build(answer, falseNumbers, slotCount);
        ChoiceChecker.check(payload.choices);

        // Shuffled index list with one entry per choice. createTemplate passes it to
        // ListUtils.reorder to set the order in which the drag cards are shown.
        List<Integer> arrange = ListUtils.range(0, slotCount);
        ListShuffler.shuffle(arrange);
        payload.arrange = arrange;

        // Json writes the payload's fields by name, so renaming them changes the stored format
        // that deserialize reads back.
        return new Json().toJson(payload, Pattern005Payload.class);
    }

    @Override
    public void deserialize(String data) {
        Json json = new Json();
        // createTemplate dereferences all three lists copied here, so it can only run after this
        // method.
        Pattern005Payload payload = json.fromJson(Pattern005Payload.class, data);
        this.dataCards = payload.data;
        this.choiceCards = payload.choices;
        this.arrangeOrder = payload.arrange;

        initialize(new Action[]{});
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(uiMaker, -1);
        template.setTitle(getTitle());

        // 创建候选卡片
        List<Entity> choiceBackgrounds = new ArrayList<>();
        for(GridPosition card : choiceCards) {
            choiceBackgrounds.add(buildChoiceLayout(card));
        }

        List<Entity> answers = new ArrayList<>();
        // The only drop target is a bare panel image. It is passed to setDragItems as the sole
        // entry in answers and is later wrapped in the answer holder.
        Entity problemLayout = uiMaker.createImage(panelAsset.atlas);
        problemLayout.setVisibility(1);
        problemLayout.setGravity(17);
        answers.add(problemLayout);

        // Registers the drag cards, the single target and the cards in arrangeOrder order. The row
        // of draggable entities built below is read back from template.srcEntitySet.
        template.setDragItems(choiceBackgrounds, answers, ListUtils.reorder(choiceBackgrounds, arrangeOrder));

        VerticalLayout verticalLayout = new VerticalLayout();
        verticalLayout.setMarginTop(30);
        template.dragPanel.addChild(verticalLayout);

        // 创建网状物
        FrameLayout gridBackground = new FrameLayout();
        gridBackground.setGravity(17);
        verticalLayout.addChild(gridBackground);
        Entity box = uiMaker.createImage(boxAsset.atlas);
        box.setGravity(17);
        gridBackground.addChild(box);

        // 容纳卡片的FrameLayout，在这里就是填空虚线和问题卡片
        FrameLayout holders = new FrameLayout();
        holders.setGravity(17);
        gridBackground.addChild(holders);

        PlaceholderEntity placeholderEntity = new PlaceholderEntity();
        placeholderEntity.setGravity(17);
        placeholderEntity.setWidth(810);
        placeholderEntity.setHeight(236);

        // Places fixed card i at x = 160 * (i - 2), so the four cards land at -320, -160, 0 and
        // 160. That leaves 320 for the answer holder placed after the loop, and the five slots sit
        // evenly 160 apart.
        for(int i = 0; i < pieceCount; i++) {
            FrameLayout choice = buildChoiceLayout(dataCards.get(i));
            EntityPlacer.place(160 * (i - groupSize + 1), 10, choice);
            holders.addChild(buildHolderLayout(choice, false));
        }

        // Only this holder passes isAnswer = true, so only its holder image skips the
        // setVisibility(1) call made for the fixed-card holders.
        Entity problemHolder = buildHolderLayout(problemLayout, true);
        EntityPlacer.place(320, 10, problemHolder);
        problemHolder.setGravity(17);
        holders.addChild(problemHolder);

        HorizontalLayout choicePanel = new HorizontalLayout();
        choicePanel.setGravity(17);

        // Every drag card after the first gets a left margin of 80, spacing them out in the row
        // below the box.
        for(int i = 0; i < template.srcEntitySet.length; i++) {
            Entity choice = template.srcEntitySet[i];
            if(i != 0) {
                choice.setMarginLeft(80);
            }
            choicePanel.addChild(choice);
        }
        choicePanel.setMarginTop(40);
        verticalLayout.addChild(choicePanel);
        template.dragPanel.setGravity(17);

        return template;
    }

    /**
     * <p>用作放置容器</p>
     * <p>构建包含卡槽和卡槽内容的容器</p>
     * @param frameLayout 卡槽内容
     * @param isAnswer 是否是问题答案卡槽
     */
    private FrameLayout buildHolderLayout(Entity frameLayout, boolean isAnswer) {
        // The holder image is added before the content, so the content is drawn on top of it.
        FrameLayout holderLayout = new FrameLayout();
        holderLayout.setGravity(17);
        Entity holder = uiMaker.createImage(holderAsset.atlas);
        holder.setGravity(17);
        if(!isAnswer) {
            holder.setVisibility(1);
        }
        holderLayout.addChild(holder);
        holderLayout.addChild(frameLayout);
        return holderLayout;
    }

    // 生成器返回值
    public static class Pattern005Payload {
        /**
         * data holds the four fixed pairs, choices holds the drag cards from ChoiceBuilder, and
         * arrange holds the display order. These field names are the JSON keys.
         */
        List<GridPosition> data;
        List<GridPosition> choices;
        List<Integer> arrange;
    }
}

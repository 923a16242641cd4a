/*
 * Builds a pick-one question over three fixed pictures from the measurement015 atlas, stacked
 * vertically in random order. serialize stores only the correct index, 0 or 2, as JSON.
 * deserialize reads it back and sets the question from its text form. createTemplate wraps each
 * picture in a frame with a fixed-size blank and stacks the frames in shuffled order. It passes
 * the unshuffled list, correct picture first, to the template.
 */
package com.obmebex.lib.assessment.generator.generator.math.measurement;

import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import com.obmebex.gdx.param.Checks;
import core.shared.engine.text.NumberText;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Measurement015 extends PickOneGenerator {

    /**
     * 前缀
     */
    private final String assetPrefix = "measurement015";

    /**
     * 资源数目
     */
    private final int count = 3;

    /**
     * 每局选择三个资源，其中一个是正确答案。
     */
    private Asset[] assets = new Asset[count];

    /**
     * Index of the correct picture in assets, set in deserialize and read by buildChoiceEntities.
     */
    private int pickIndex;

    public Measurement015() {

        for (int i = 0; i < count; i++) {
            // Asset names are the numbers 1 to 3, while the array is indexed from 0, so index i
            // holds picture i + 1.
            assets[i] = new Asset(assetPrefix, String.valueOf(i + 1));
        }

    }

    /**
     * 将选项放入带固定尺寸底框的容器中。
     */
    private FrameLayout wrapInFrame(Entity entity) {
        FrameLayout selectionFrame = new FrameLayout();
        // align : CC
        selectionFrame.setLayoutGravity(17);

        Entity firstString = entityFactory.createBlank();
        firstString.setLayoutGravity(80);
        // Every frame gets the same 560 by 100 blank child alongside its picture, whatever the
        // picture's size.
        firstString.setWidth(560);
        firstString.setHeight(100);
        selectionFrame.addChild(firstString);

        entity.setLayoutGravity(19);
        selectionFrame.addChild(entity);

        return selectionFrame;
    }

    /**
     * 每局选择三个资源，其中一个是正确答案。
     */
    private List<Entity> buildChoiceEntities() {
        // 提出正确答案
        List<Entity> entities = new ArrayList<>();
        // The correct picture goes first, followed by the remaining ones in ascending index order.
        entities.add(entityFactory.createSprite(this.assets[this.pickIndex].atlas));

        // 选出另两个不同的条目。
        List<Integer> totalIndexes = ListUtils.range(0, this.count);

        // 排除出正确答案
        totalIndexes.remove(this.pickIndex);

        // Because the index list starts at 0, removing by position drops the value pickIndex; e.g.
        // pickIndex 2 leaves 0 and 1.
        for (int i : totalIndexes) {
            entities.add(entityFactory.createSprite(this.assets[i].atlas));
        }

        ChoiceChecker.check(entities);

        // 对齐。
        for (Entity e : entities) {
            e.setLayoutGravity(17);
        }
        return entities;
    }

    @Override
    public String serialize(String prompt) {

        Checks specifiers = Checks.parse(prompt);

        PickConfig pickConfig = new PickConfig();

        // Only the first and last picture are drawn, so picture 2 is never the answer.
        pickConfig.pickingNo = ListShuffler.randomElement(new Integer[] { 0, 2 });

        Json json = new Json();
        return json.toJson(pickConfig, PickConfig.class);
    }

    @Override
    public void deserialize(String data) {
        Json json = new Json();
        PickConfig pickConfig = json.fromJson(PickConfig.class, data);

        this.pickIndex = pickConfig.pickingNo;

        // 将序号转为文本。
        String pickString = NumberText.toText(this.pickIndex);

        // The question key is only the number text, so just two keys are reachable, those for 0
        // and 2.
        initQuestion(pickString);
    }

    @Override
    public PickOneTemplate createTemplate() {
        PickOneTemplate template = new PickOneTemplate(entityFactory);
        // 公共组件通用。
        template.setQuestion(getQuestion());
        // 创建候选答案。
        List<Entity> choiceEntities = buildChoiceEntities();

        // 创建纵向布局
        VerticalLayout pickContainer = new VerticalLayout();

        // 水平方向中间
        pickContainer.setLayoutGravity(17);

        // Shuffled indices decide only the stacking order below; entryEntities keeps choice order.
        List<Integer> layoutIndexes = ListUtils.range(0, this.count);
        ListShuffler.shuffle(layoutIndexes);

        List<Entity> entryEntities = new ArrayList<>();

        for (Entity entity : choiceEntities) {
            FrameLayout itemContainer = wrapInFrame(entity);
            // Every frame, the first included, gets a 50-unit top margin.
            itemContainer.setMarginTop(50);
            entryEntities.add(itemContainer);
        }
        // The frames are stacked in shuffled order.
        for (Entity itemContainer : ListUtils.reorder(entryEntities, layoutIndexes)) {
            pickContainer.addChild(itemContainer);
        }

        // 将其调整到合适的位置
        template.contentPanel.addChild(pickContainer);

        // The area ids keep the choice order, so the correct frame stays first.
        template.assignAreaIds(entryEntities);
        // 将外框定位为选择物。
        template.setPickingPanel(pickContainer);
        return template;
    }

    /**
     * libgdx Json writes pickingNo as the key, so renaming the field stops deserialize from
     * reading earlier data.
     */
    public static class PickConfig {

        /**
         * 正确的资源选择号。
         */
        int pickingNo;

    }

}

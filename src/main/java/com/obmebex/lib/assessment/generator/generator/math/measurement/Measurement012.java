/*
 * Builds a pick-one question in which the child chooses one of three pictures from a measurement
 * picture set (sugar, temperature, tube or beaker). serialize reads the type from the prompt
 * specifiers, defaulting to sugar, and draws the correct index. deserialize must run next: it
 * restores config and pickIndex from that JSON and sets the question key. createTemplate then
 * builds one centred sprite per picture with the correct one first, shuffles only their on-screen
 * order, and gives the template the unshuffled list as answer areas.
 */
package com.obmebex.lib.assessment.generator.generator.math.measurement;

import app.vocabulary.AssetLoader;
import com.obmebex.gdx.param.Checks;
import core.shared.engine.text.NumberText;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从三张测量图中选出符合要求的一张。
 */
public class Measurement012 extends PickOneGenerator {
    /**
     * Picture set chosen in deserialize; it stays null until then, so createTemplate depends on
     * deserialize having run first.
     */
    private LevelConfig config;

    /**
     * 使用的测量设备。
     */
    private Map<String, LevelConfig> configsByType = new HashMap<>();
    /**
     * Index into config.assets of the correct picture; serialize only ever stores 0 or 2.
     */
    private int pickIndex;

    /**
     * Registers the four picture sets under the keys that serialize accepts as its type specifier;
     * any other type finds no entry in configsByType, and deserialize then leaves config null.
     */
    public Measurement012() {
        // 配置1=======================================================================
        LevelConfig config1 = new LevelConfig();
        config1.name = getAssetPath() + "/" + "sugar";
        config1.assets = AssetLoader.loadRange(config1.name, "%d", 1, 3, true);
        config1.descriptions = new String[] {
                "3杯不同水量的水，分别放入一勺糖，哪一杯最甜？",
                "3杯不同水量的水，分别放入一勺糖，哪一杯甜度适中？",
                "3杯不同水量的水，分别放入一勺糖，哪一杯最淡？" };
        // 配置2=======================================================================
        LevelConfig config2 = new LevelConfig();
        config2.name = getAssetPath() + "/" + "temperature";
        config2.assets = AssetLoader.loadRange(config2.name, "%d", 1, 3, true);
        config2.descriptions = new String[] {
                "下面哪个温度计显示的温度比较低？",
                "下面哪个温度计显示的温度处于中间？",
                "下面哪个温度计显示的温度比较高？" };
        // 配置3=======================================================================
        LevelConfig config3 = new LevelConfig();
        config3.name = getAssetPath() + "/" + "tube";
        config3.assets = AssetLoader.loadRange(config3.name, "%d", 1, 3, true);
        config3.descriptions = new String[] {
                "下面哪个试管的液体比较少？",
                "下面哪个试管的液体第二多？",
                "下面哪个试管的液体比较多？" };
        // 配置4=======================================================================
        LevelConfig config4 = new LevelConfig();
        config4.name = getAssetPath() + "/" + "beaker";
        config4.assets = AssetLoader.loadRange(config4.name, "%d", 1, 3, true);
        config4.descriptions = new String[] {
                "下面哪个烧杯的液体比较少？",
                "下面哪个烧杯的液体第二多？",
                "下面哪个烧杯的液体比较多？" };
        // 配置保存=======================================================================
        configsByType.put("sugar", config1);
        configsByType.put("temperature", config2);
        configsByType.put("tube", config3);
        configsByType.put("beaker", config4);
    }

    /**
     * 每局选择三个资源，其中一个是正确答案。
     */
    private List<Entity> buildChoiceEntities() {
        // 提出正确答案
        List<Entity> entities = new ArrayList<>();
        // The correct picture always goes first, so index 0 of the returned list is the answer
        // before createTemplate shuffles anything.
        entities.add(entityFactory.createSprite(this.config.assets[this.pickIndex].texture));
        // 选出另两个不同的条目。
        List<Integer> totalIndexes = ListUtils.range(0, this.config.assets.length);
        // remove with an int argument removes by position, which matches the value only while the
        // list starts at 0 and counts up by one; e.g. if the list is 0,1,2 and pickIndex is 2, it
        // becomes 0,1 and the sprites come out as picture 2, then 0, then 1.
        totalIndexes.remove(this.pickIndex);
        for (int i : totalIndexes) {
            entities.add(entityFactory.createSprite(this.config.assets[i].texture));
        }
        return entities;
    }

    @Override
    public String serialize(String prompt) {
        Checks specifiers = Checks.parse(prompt);
        String type = specifiers.get("type", "sugar");
        PickParams params = new PickParams();
        params.type = type;
        // Only the first and last positions are drawn, so the middle picture is never the answer.
        params.pickingNo = ListShuffler.randomElement(new Integer[] { 0, 2 });
        Json json = new Json();
        // libgdx Json writes the field names type and pickingNo as keys, so renaming those fields
        // stops deserialize from reading JSON produced earlier.
        return json.toJson(params, PickParams.class);
    }

    @Override
    public void deserialize(String data) {
        Json json = new Json();
        PickParams params = json.fromJson(PickParams.class, data);
        String type = params.type;
        this.config = this.configsByType.get(type);
        this.pickIndex = params.pickingNo;

        // The question key joins the type and the text form of the index; e.g. type tube with
        // index 2 gives tube_ followed by NumberText's text for 2.
        initQuestion(type + "_" + NumberText.toText(this.pickIndex));
    }

    @Override
    public PickOneTemplate createTemplate() {
        PickOneTemplate template = new PickOneTemplate(entityFactory);
        // 公共组件通用。
        template.setQuestion(getQuestion());
        // 创建候选答案。
        List<Entity> choiceEntities = buildChoiceEntities();

        // 创建容器
        List<Entity> allChoiceContentEntities = new ArrayList<>();

        for (Entity choiceEntity : choiceEntities) {
            FrameLayout content = new FrameLayout();
            // align : CC
            content.setLayoutGravity(17);
            choiceEntity.setLayoutGravity(17);
            content.addChild(choiceEntity);
            allChoiceContentEntities.add(content);
        }

        // Shuffles only the display order; allChoiceContentEntities keeps choice order, with the
        // correct frame at index 0.
        List<Integer> layoutIndexes = ListUtils.range(0, this.config.assets.length);
        ListShuffler.shuffle(layoutIndexes);
        List<Entity> layoutEntities = ListUtils.reorder(allChoiceContentEntities, layoutIndexes);

        // 创建横排局部
        HorizontalLayout pickContainer = new HorizontalLayout();

        for (Entity e : layoutEntities) {
            pickContainer.addChild(e);
        }

        // 将其调整到合适的位置
        template.contentPanel.addChild(pickContainer);

        // Area ids are assigned over the unshuffled list, so their order follows the choice order
        // rather than what the child sees on screen.
        template.assignAreaIds(allChoiceContentEntities);
        // 将外框定位为选择物。
        template.setPickingPanel(pickContainer);
        return template;
    }

    /**
     * Parameters passed from serialize to deserialize as JSON; libgdx Json rebuilds it through its
     * implicit no-argument constructor.
     */
    public static class PickParams {
        /**
         * 使用的测量设备。
         */
        String type;
        /**
         * 选取的序号。
         */
        int pickingNo;

    }

    /**
     * One picture set as built in the constructor: its asset folder path, the loaded pictures and
     * three prompt texts.
     */
    public static class LevelConfig {
        public String name;
        public Asset[] assets;
        public String[] descriptions;

    }

}

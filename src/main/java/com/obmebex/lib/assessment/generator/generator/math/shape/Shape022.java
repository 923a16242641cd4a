/*
 * Builds a four-option question that shows one item picture and asks which of four shadow pictures
 * matches it. serialize picks a random asset set number and shadow number and stores them as JSON.
 * deserialize reads them back into fields, and createTemplate depends on those fields, so
 * deserialize must run before createTemplate. Images are addressed as "<set>/item_<n>" and
 * "<set>/shadow_<n>" under the generator's asset prefix.
 */
package com.obmebex.lib.assessment.generator.generator.math.shape;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

/**
 * 哪个阴影
 *
 * 给学生看一个形状。让学生在四个阴影中选择和该形状对应的阴影。
 */
public class Shape022 extends ChoiceCircleGenerator {

    private final int optionCount = 4;

    private final int shadowCount = 4;

    private final int rowCount = 4;

    private int itemIndex;

    private int assetSetNo;

    @Override
    public String serialize(String generatorConfig) {
        Checks.check(generatorConfig);

        // Adding one makes both numbers 1-based, matching the folder and file numbers that
        // createTemplate builds into asset paths.
        int assetNo = ListShuffler.randomInt(rowCount) + 1;
        int shadowNo = ListShuffler.randomInt(shadowCount) + 1;
        ShadowData data = new ShadowData();
        data.assetNo = assetNo;
        data.shadowNo = shadowNo;

        return new Json().toJson(data, ShadowData.class);
    }

    @Override
    public void deserialize(String qonData) {
        Json json = new Json();
        ShadowData data = json.fromJson(ShadowData.class, qonData);
        // itemIndex holds the 1-based shadow number. It picks both the item image to show and the
        // slot the first shadow is moved to.
        itemIndex = data.shadowNo;
        assetSetNo = data.assetNo;

        setAudio(new Action[0]);
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(factory, optionCount, 3, 1);
        template.setInstruction(getInstruction());

        FrameLayout contentLayout = new FrameLayout();
        contentLayout.setGravity(17);
        template.contentPanel.addChild(contentLayout);

        String assetPrefix = getAssetPrefix();
        Asset asset = new Asset(assetPrefix, assetSetNo + "/item_" + itemIndex);
        Entity entity = factory.createEntity(asset.texture);
        entity.setGravity(17);

        contentLayout.addChild(entity);

        List<Entity> choices = new ArrayList<Entity>();

        // Shadows are created in file order, shadow_1 to shadow_4, so list index j holds
        // shadow_(j+1) before the move below.
        for (int j = 0; j < shadowCount; j++) {
            Asset shadowAsset = new Asset(assetPrefix, assetSetNo + "/shadow_" + (j + 1));
            Entity shadowEntity = factory.createEntity(shadowAsset.texture);
            shadowEntity.setGravity(17);
            choices.add(shadowEntity);
        }

        // The call moves index 0 to the 1-based shadow number minus one. For example, shadowNo 3
        // gives moveItem(choices, 0, 2).
        ListUtils.moveItem(choices, 0, itemIndex - 1);
        ChoiceChecker.check(choices);

        template.setChoices(choices);

        return template;
    }

    public static class ShadowData {
        int assetNo;
        int shadowNo;
    }
}

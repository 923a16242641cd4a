/*
 * Builds a pick-one question that shows four pictures in a row: one from the "yes" set and three
 * from the "no" set. The constructor preloads yes_1 and yes_2 and no_1 to no_6. serialize picks
 * one yes index and three no indices and stores them as JSON. createTemplate shuffles the display
 * order but passes the answer first to assignAreaIds.
 */
package com.obmebex.lib.assessment.generator.generator.math.shape;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import app.vocabulary.AssetLoader;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

/**
 * 哪个不是中
 */
public class Shape025 extends PickOneGenerator {

    private Asset[] yesAssets;

    private Asset[] noAssets;

    private int answerIndex;

    /**
     * These are 0-based indices into noAssets, as stored by serialize.
     */
    private List<Integer> distractorIds;

    public Shape025() {
        String assetPrefix = getAssetPrefix();
        yesAssets = AssetLoader.loadRange(assetPrefix, "yes_%d", 1, 2, true);
        noAssets = AssetLoader.loadRange(assetPrefix, "no_%d", 1, 6, true);
    }

    @Override
    public String serialize(String generatorConfig) {
        Checks.check(generatorConfig);

        int answerAssetId = ListShuffler.randomInt(yesAssets.length);
        // Three indices are drawn from range(0, noAssets.length), so each one is a valid index
        // into the six loaded "no" assets.
        List<Integer> distractorAssetsId = ListUtils.sample(ListUtils.range(0, noAssets.length), 3);
        AnswerData data = new AnswerData();
        data.answerAssetId = answerAssetId;
        data.distractorAssetsId = distractorAssetsId;

        return new Json().toJson(data, AnswerData.class);
    }

    @Override
    public void deserialize(String qonData) {
        Json json = new Json();
        AnswerData data = json.fromJson(AnswerData.class, qonData);
        answerIndex = data.answerAssetId;
        distractorIds = data.distractorAssetsId;

        setAudio(new Action[0]);
    }

    @Override
    public PickOneTemplate createTemplate() {
        PickOneTemplate template = new PickOneTemplate(factory);

        template.setInstruction(getInstruction());

        List<Entity> distractorEntities = new ArrayList<Entity>();
        List<Entity> choiceEntities = new ArrayList<Entity>();

        Entity answerEntity = factory.createEntity(yesAssets[answerIndex].texture);
        choiceEntities.add(answerEntity);
        for (int i = 0; i < distractorIds.size(); i++) {
            int id = distractorIds.get(i);
            Entity choiceEntity = factory.createEntity(noAssets[id].texture);
            choiceEntity.setGravity(17);
            distractorEntities.add(choiceEntity);
            choiceEntities.add(choiceEntity);
        }

        // Only the display order is shuffled. The answer's position for assignAreaIds comes from
        // the separate list built below.
        ListShuffler.shuffle(choiceEntities);

        HorizontalLayout modelLayout = new HorizontalLayout();
        modelLayout.setGravity(17);
        template.contentPanel.addChild(modelLayout);

        for (Entity entity : choiceEntities) {
            // A 20-unit margin on each side puts 40 units between neighbouring pictures.
            entity.setMarginLeft(20);
            entity.setMarginRight(20);
            modelLayout.addChild(entity);
        }

        // The same entity objects appear in both lists. This list always puts the answer at index
        // 0, whatever order the pictures are displayed in.
        List<Entity> pickEntities = new ArrayList<Entity>();

        pickEntities.add(answerEntity);
        pickEntities.addAll(distractorEntities);
        template.assignAreaIds(pickEntities);

        template.setPickingPanel(modelLayout);

        return template;
    }

    public static class AnswerData {
        int answerAssetId;
        List<Integer> distractorAssetsId;
    }
}

/*
 * Builds a drag-and-match question from one of two picture sequences in AssetTable.Story.
 * serialize draws the sequence and writes it as JSON. deserialize reads it back and sets up the
 * question id that createTemplate needs, so deserialize must run first. createTemplate makes one
 * half-scale sprite per picture as the drags, and the same number of slot sprites as the targets.
 */
package com.obmebex.lib.assessment.generator.generator.chinese;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;
import core.kit.app.assessment.generator.resource.AssetTable;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class StoryQuestion extends DragMatchGenerator {

    private Asset[] assets;
    Data data;
    private final String label = "";
    private Asset[][] gridAssets = new Asset[][]{AssetTable.Story.firstSequence, AssetTable.Story.secondSequence};

    private Asset answerAsset = AssetTable.Story.slot;

    public static class Data {
        Asset[] assets;
    }

    @Override
    public String serialize(String options) {
        Checks.parse(options);

        Data data = new Data();
        // The draw goes through ListShuffler, which the base class seeds from the question seed
        // just before serialize, so the same seed picks the same sequence.
        data.assets = ListShuffler.randomElement(gridAssets);
        return new Json().toJson(data, Data.class);
    }

    @Override
    public void deserialize(String data) {
        Data d = new Json().fromJson(Data.class, data);
        this.data = d;
        assets = this.data.assets;

        // initStaticQon sets up the question builder that getQonId reads in createTemplate.
        this.initStaticQon();
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate temp = new DragMatchTemplate(qonFactory, 1);

        temp.setQonId(this.getQonId());
        List<Entity> contentEntities = new ArrayList<>();
        for (int i = 0; i < assets.length; i++) {
            contentEntities.add(qonFactory.createScaledSprite(assets[i].texture, 0.5f));
        }
        // 每张图对应一个放置位
        List<Entity> distractorEntities = new ArrayList<>();
        for (int i = 0; i < assets.length; i++) {
            distractorEntities.add(qonFactory.createScaledSprite(answerAsset.texture, 0.5f));
        }
        temp.setDragsAndTargets(contentEntities, distractorEntities);
        temp.dragPanel.setGravity(17);
        return temp;
    }


}

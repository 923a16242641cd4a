/*
 * Builds a listening memory drag question: animal sounds play in a random order, and a numbered
 * seat row holds the matching animals in that same order. serialize picks itemCount indexes into
 * animalNames plus a shuffled display order. deserialize restores them, createTemplate builds the
 * seats and a shuffled row of draggable pictures, and createOpening turns the same order list into
 * sound keys. createOpening reads instruction, which only createTemplate assigns, so the template
 * must be built before the opening.
 */
package com.obmebex.lib.assessment.generator.generator.math.memory;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import lib.base.assessment.question.support.helper.asset.QuestionAssetPair;
import lib.base.assessment.question.support.helper.asset.QuestionAssets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.opening.ListeningQuestionOpening;
import com.obmebex.lib.assessment.qon.opening.QuestionOpening;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Memory001 extends DragMatchGenerator {

    /**
     * order holds animalNames indexes in play order; arrange is the shuffled display order of the
     * draggable pictures.
     */
    public static class Memory001State {

        List<Integer> order;
        List<Integer> arrange;

    }

    private final String assetPackage = "memory001";

    private final int itemCount = 5;

    // 指导语
    private final String instructionText = "根据动物叫声的先后顺序，把动物排好";

    private String instruction;

    /**
     * Positions in this array matter: stored order lists index into it, and both animalAssets and
     * the sound keys are looked up by those indexes, so reordering it changes what saved states
     * mean.
     */
    private final String[] animalNames = {
            "bird",
            "cat",
            "cattle",
            "chicken",
            "dog",
            "elephant",
            "frog",
            "horse",
            "lion",
            "owl",
            "pig"
    };

    // 动物顺序
    private List<Integer> order;
    // 乱序选项
    private List<Integer> arrange;

    // 座位
    private Asset seatAsset = new Asset(assetPackage, "seat");
    // 动物
    private Asset[] animalAssets = new Asset[animalNames.length];

    public Memory001() {
        super();
        // Keeps animalAssets parallel to animalNames, so entry i is the asset named
        // animalNames[i].
        for (int i = 0; i < animalAssets.length; i++) {
            animalAssets[i] = new Asset(assetPackage, animalNames[i]);
        }
    }

    @Override
    public QuestionOpening createOpening() {
        ListeningQuestionOpening q = new ListeningQuestionOpening();
        QuestionAssetPair sample = QuestionAssets.load(getAssetFolder(), "listening");
        String keys[] = new String[order.size()];
        for (int i = 0; i < order.size(); i++) {
            // Sound keys follow the play order, e.g. an order starting [3, 0] plays
            // "animal.sound/chicken" and then "animal.sound/bird".
            keys[i] = "animal.sound/" + animalNames[order.get(i)];
        }
        // instruction is the drag panel id recorded in createTemplate; it stays null if the
        // template has not been built yet.
        q.setTargetId(instruction);
        q.setIntroVoices(QonFactory.toVoicePaths(sample.getAudio()));
        q.setAnimation(sample.getText());
        q.setPlayVoices(QonFactory.toVoicePaths(keys));
        return q;
    }

    @Override
    public String serialize(String qon) {
        Checks.parse(qon);

        // 顺序
        List<Integer> order = ListUtils.sample(ListUtils.range(0, animalNames.length), itemCount);
        // The shuffle after sampling fixes the play order, and seats follow this same order.
        ListShuffler.shuffle(order);
        List<Integer> arrange = ListUtils.range(0, itemCount);
        // Separate shuffle of display positions only; it does not touch which animal sits at which
        // seat.
        ListShuffler.shuffle(arrange);

        Memory001State state = new Memory001State();
        state.arrange = arrange;
        state.order = order;
        return new Json().toJson(state, Memory001State.class);
    }

    @Override
    public void deserialize(String qon) {
        Memory001State state = new Json().fromJson(Memory001State.class, qon);

        this.order = state.order;
        this.arrange = state.arrange;
        setArguments();
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(factory, 3);
        template.setDescription(getDescription());

        template.descriptionLayout.getTextEntity().setFontSize(30);

        // 源选项区
        List<Asset> src = new ArrayList<>();
        // Source assets in play order; index i here matches seat number i + 1.
        for (int i = 0; i < order.size(); i++) {
            src.add(animalAssets[order.get(i)]);
        }

        List<Entity> srcSample = new ArrayList<>();
        for (int i = 0; i < src.size(); i++) {
            Entity e = factory.createSprite(src.get(i).atlas);
            e.setLayoutGravity(17);
            srcSample.add(e);
        }

        // 乱序
        List<Entity> arranged = ListUtils.reorder(srcSample, arrange);

        // 目标选项区
        List<Entity> dstSample = new ArrayList<>();
        // The seats get their own sprite instances, built from the same assets, rather than
        // reusing the source sprites.
        for (int i = 0; i < src.size(); i++) {
            Entity e = factory.createSprite(src.get(i).atlas);
            e.setLayoutGravity(17);
            dstSample.add(e);
        }

        template.setEntities(srcSample, dstSample, arranged);

        // 模板
        {
            VerticalLayout mainVertical = new VerticalLayout();
            mainVertical.setLayoutGravity(17);
            template.dragPanel.addChild(mainVertical);

            // The panel id is captured here for createOpening, which is why the opening must be
            // created after this method.
            instruction = template.dragPanel.getId();

            // 目标区
            {
                HorizontalLayout verticalHorizontal = new HorizontalLayout();
                verticalHorizontal.setLayoutGravity(17);
                mainVertical.addChild(verticalHorizontal);
                for (int i = 0; i < dstSample.size(); i++) {
                    // Seat i gets the i-th animal heard and the number i + 1; the cast relies on
                    // createSprite having returned a SpriteEntity.
                    verticalHorizontal.addChild(buildAnimalItem((SpriteEntity) dstSample.get(i), i));
                }
            }

            // 源选项区
            {
                HorizontalLayout verticalHorizontal = new HorizontalLayout();
                verticalHorizontal.setLayoutGravity(17);
                verticalHorizontal.setMarginTop(100);
                mainVertical.addChild(verticalHorizontal);
                // Pictures appear in arranged order, with 30 on each side, so the row does not
                // reveal the play order.
                for (int i = 0; i < arranged.size(); i++) {
                    Entity e = arranged.get(i);
                    e.setMarginLeft(30);
                    e.setMarginRight(30);
                    verticalHorizontal.addChild(e);
                }
            }
        }

        template.dragPanel.setLayoutGravity(17);

        return template;
    }

    private FrameLayout buildAnimalItem(SpriteEntity animal, int i) {
        FrameLayout layout = new FrameLayout();
        layout.setLayoutGravity(17);

        // 显示区
        {
            // Empty 200-high entity that reserves the item's height, so each seat keeps the same
            // height whether or not its animal is shown.
            Entity canvas = factory.createEmpty();
            canvas.setLayoutGravity(81);
            canvas.setHeight(200);
            layout.addChild(canvas);
        }

        {
            FrameLayout frameLayout = new FrameLayout();
            frameLayout.setLayoutGravity(81);
            layout.addChild(frameLayout);
            {
                Entity e = factory.createSprite(seatAsset.atlas);
                e.setLayoutGravity(17);
                frameLayout.addChild(e);
            }
            {
                // Seat numbers are 1-based, so index 0 shows "1".
                Entity e = factory.createText(String.valueOf(i + 1), 30, Color.WHITE, "shared/font/arial.ttf");
                e.setLayoutGravity(17);
                e.setMarginTop(15);
                frameLayout.addChild(e);
            }
        }

        // 动物，初始隐藏
        {
            animal.setVisibility(1);
            animal.setLayoutGravity(81);
            // The bottom margin lifts the animal above the seat frame, which shares its gravity
            // 81.
            animal.setMarginBottom(60);
            layout.addChild(animal);
        }

        return layout;
    }
}

/*
 * Builds a listening pick-one question. serialize samples four animal names from a fixed pool of
 * twelve and saves them in shuffled order, and deserialize restores that list. createOpening plays
 * a shared prompt and then the sound of the first saved animal. createTemplate shows all four
 * sprites in a newly shuffled row but assigns area ids in saved order, so ids follow the saved
 * list rather than the screen position. deserialize must run before either create method, since
 * both read the animals field.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.animal;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import lib.base.assessment.question.support.helper.asset.QuestionAssetPair;
import lib.base.assessment.question.support.helper.asset.QuestionAssets;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.opening.ListeningQuestionOpening;
import com.obmebex.lib.assessment.qon.opening.QuestionOpening;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Animal002 extends PickOneGenerator {

    @Override
    public QuestionOpening createOpening() {
        ListeningQuestionOpening opening = new ListeningQuestionOpening();

        // 问题语 音频
        String animal = animals.get(0);
        // The listening pair supplies the spoken prompt and its text; from animalPair only the
        // audio is used.
        QuestionAssetPair pair = QuestionAssets.load(getAssetPath(), "listening");
        QuestionAssetPair animalPair = QuestionAssets.load(getAssetPath(), animal);
        opening.setQuestionSound(QonFactory.createSound(pair.getAudio()));
        opening.setQuestionText(pair.getText());
        opening.setListeningSound(QonFactory.createSound(animalPair.getAudio()));
        return opening;
    }

    private final String[] animalPool = new String[]{
            "bee", "chicken", "cow", "elephant", "fish", "frog", "horse", "lion", "sheep", "snail", "snake", "tiger"
    };

    /**
     * Four names in saved order, set by deserialize.
     */
    private List<String> animals;

    @Override
    public String serialize(String s) {
        Checks.parse(s);

        // Copied into an ArrayList so the sampled list can be shuffled in place.
        List<String> shuffledSet = new ArrayList<>(ListUtils.sample(Arrays.asList(animalPool), 4));
        ListShuffler.shuffle(shuffledSet);

        AnimalSaveState saveState = new AnimalSaveState();
        saveState.animals = shuffledSet;
        return new Json().toJson(saveState, AnimalSaveState.class);
    }

    @Override
    public void deserialize(String s) {

        AnimalSaveState state = new Json().fromJson(AnimalSaveState.class, s);
        animals = state.animals;
        setupDefaultQuestion(new Action[0]); // 更新问句
    }

    @Override
    public PickOneTemplate createTemplate() {
        PickOneTemplate pickOneTemplate = new PickOneTemplate(factory);
        pickOneTemplate.setPickingPanel(createBoard());

        List<SpriteEntity> entities = new ArrayList<>();


        // 准备作为答案的精灵集合
        String assetPath = getAssetPath();
        for (String animal : animals) {
            Asset asset = new Asset(assetPath, animal);

            SpriteEntity entity = factory.createSpriteFromTexture(asset.texture);
            entity.setGravity(17);
            entities.add(entity);
        }


        // A separate copy is shuffled for display, so entities keeps the saved order used by
        // assignAreaIds below.
        List<SpriteEntity> randomOrderEntities = new ArrayList<>();
        randomOrderEntities.addAll(entities);
        ListShuffler.shuffle(randomOrderEntities);

        // 面板
        HorizontalLayout contentPanel = new HorizontalLayout();
        contentPanel.setGravity(17);
        pickOneTemplate.contentPanel.addChild(contentPanel);


        for (SpriteEntity entity : randomOrderEntities) {
            entity.setMarginLeft(20f);
            entity.setMarginRight(20f);

            contentPanel.addChild(entity);
        }

        // Ids follow saved order, so the sprite of the played animal is the first entry here
        // wherever it appears on screen.
        pickOneTemplate.assignAreaIds(entities);

        pickOneTemplate.setPickingPanel(contentPanel);

        return pickOneTemplate;
    }

    public static class AnimalSaveState {
        List<String> animals;
    }
}

/*
 * Builds a pick-many animal classification question. serialize turns a parameter string into a
 * saved state: one resolved classification key plus sampled indices into that key's answer and
 * distractor name arrays. deserialize rebuilds those arrays from the same key and loads an Asset
 * for every name. createTemplate then lays the sampled sprites, in shuffled order, at fixed
 * offsets over a background panel. buildAnimalSet supplies the names for both sides, so saved
 * indices only keep their meaning while its arrays keep their order. deserialize must run before
 * createTemplate, which reads the answers, distractors and asset fields it fills.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.animal;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickManyGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickManyTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Animal001 extends PickManyGenerator {


    // 冬眠
    private final String hibernateKey = "hibernate";
    // 植物
    private final String grassKey = "grass";
    // 肉
    private final String meatKey = "meat";
    // 虫子
    private final String insectKey = "insect";
    // 两条腿
    private final String leg2Key = "leg_2";
    // 四条腿
    private final String leg4Key = "leg_4";
    // 六条腿
    private final String leg6Key = "leg_6";
    // 零条腿
    private final String leg0Key = "leg_0";
    // 卵生
    private final String eggKey = "egg";
    // 胎生
    private final String viviparousKey = "vivipation";
    // 海洋生物
    private final String seaKey = "sea";


    /**
     * Pairs the names that belong to a classification with names that do not; each name is also
     * used as the asset name loaded in deserialize.
     */
    static class AnswerSet {
        String[] answerNames;
        String[] distractorNames;
    }

    /**
     * Maps a resolved key to fresh name arrays by exact string match. The key must be one of the
     * eleven keys above, because any other value, group names included, leaves both arrays null.
     * Saved indices point at positions in these literals.
     */
    private AnswerSet buildAnimalSet(String classification) {
        AnswerSet answerSet = new AnswerSet();

        if (classification.equals(hibernateKey)) {
            answerSet.answerNames = new String[]{
                    "snake", "hedgehog", "tortoise", "bear", "polar_bear"
            };
            answerSet.distractorNames = new String[]{
                    "cat", "chicken", "cow", "dog", "duck", "elephant", "horse", "lion", "tiger", "sheep"
            };
        } else if (classification.equals(grassKey)) {
            // Grass and meat use each other's answer list as distractors, and egg and viviparous
            // do the same further down.
            answerSet.answerNames = new String[]{
                    "horse", "sheep", "giraffe", "cow"
            };
            answerSet.distractorNames = new String[]{
                    "fox", "tiger", "lion", "alligator", "snake"
            };
        } else if (classification.equals(meatKey)) {
            answerSet.answerNames = new String[]{
                    "fox", "tiger", "lion", "alligator", "snake"
            };
            answerSet.distractorNames = new String[]{
                    "horse", "sheep", "giraffe", "cow"
            };
        } else if (classification.equals(insectKey)) {
            answerSet.answerNames = new String[]{
                    "dragonfly", "butterfly", "locust", "bee", "ant", "ladybug"
            };
            answerSet.distractorNames = new String[]{
                    "cat", "chicken", "cow", "dog", "duck",
                    "elephant", "lion", "sheep", "tiger", "horse", "goose"
            };
        } else if (classification.equals(leg2Key)) {
            // The four leg-count answer lists do not overlap, and each leg key's distractors are
            // the other three leg lists joined together.
            answerSet.answerNames = new String[]{
                    "bird", "duck", "goose", "chicken"
            };
            answerSet.distractorNames = new String[]{
                    "alligator", "elephant", "cat", "cow", "dog", "frog", "fox", "giraffe", "horse", "lion", "sheep",
                    "tiger", "tortoise", "ant", "bee", "ladybug", "locust", "dragonfly",
                    "snake", "snail", "goldfish", "earthworm", "fish"
            };
        } else if (classification.equals(leg4Key)) {
            answerSet.answerNames = new String[]{
                    "alligator", "elephant", "cat", "cow", "dog", "frog", "fox", "giraffe", "horse", "lion", "sheep",
                    "tiger", "tortoise"
            };
            answerSet.distractorNames = new String[]{
                    "bird", "duck", "goose", "chicken",
                    "ant", "bee", "ladybug", "locust", "dragonfly",
                    "snake", "snail", "goldfish", "earthworm", "fish"
            };
        } else if (classification.equals(leg6Key)) {
            answerSet.answerNames = new String[]{
                    "ant", "bee", "ladybug", "locust", "dragonfly"
            };
            answerSet.distractorNames = new String[]{
                    "bird", "duck", "goose", "chicken",
                    "alligator", "elephant", "cat", "cow", "dog", "frog", "fox", "giraffe", "horse", "lion", "sheep",
                    "tiger", "tortoise",
                    "snake", "snail", "goldfish", "earthworm", "fish"
            };
        } else if (classification.equals(leg0Key)) {
            answerSet.answerNames = new String[]{
                    "snake", "snail", "goldfish", "earthworm", "fish"
            };
            answerSet.distractorNames = new String[]{
                    "bird", "duck", "goose", "chicken",
                    "alligator", "elephant", "cat", "cow", "dog", "frog", "fox", "giraffe", "horse", "lion", "sheep",
                    "tiger", "tortoise",
                    "ant", "bee", "ladybug", "locust", "dragonfly",
            };
        } else if (classification.equals(eggKey)) {
            answerSet.answerNames = new String[]{
                    "bird", "chicken", "duck", "goose", "snake"
            };
            answerSet.distractorNames = new String[]{
                    "cat", "cow", "dog", "elephant", "fox", "giraffe", "horse", "lion", "sheep", "tiger"
            };
        } else if (classification.equals(viviparousKey)) {
            answerSet.answerNames = new String[]{
                    "cat", "cow", "dog", "elephant", "fox", "giraffe", "horse", "lion", "sheep", "tiger"
            };
            answerSet.distractorNames = new String[]{
                    "bird", "chicken", "duck", "goose", "snake"
            };
        } else if (classification.equals(seaKey)) {
            answerSet.answerNames = new String[]{
                    "octopus", "dolphin", "fish", "tortoise", "hippocampi"
            };
            answerSet.distractorNames = new String[]{
                    "bird", "chicken", "duck", "goose", "snake"
            };
        }

        return answerSet;
    }


    /**
     * Background texture drawn first inside the answer panel in createTemplate.
     */
    private Asset panelAsset = new Asset(getAssetPath(), "panel");

    /**
     * Eight slots take the four sampled answers plus the four sampled distractors; a larger sprite
     * list would index past the end of positions.
     */
    private final int vectorCount = 8;
    private Vector2[] positions = new Vector2[vectorCount];

    public Animal001() {
        // Slots are stored relative to origin: (201,138) becomes (32,18) and (797,468) becomes
        // (628,348). These values are used as layout_x and layout_y inside the panel.
        Vector2 origin = new Vector2(169, 120);
        Vector2[] start = new Vector2[]{
                new Vector2(201, 138),
                new Vector2(500, 145),
                new Vector2(781, 135),
                new Vector2(314, 300),
                new Vector2(625, 309),
                new Vector2(194, 466),
                new Vector2(515, 478),
                new Vector2(797, 468),
        };

        for (int i = 0; i < vectorCount; i++) {
            // sub changes the vector it is called on, so copying start[i] leaves the literal array
            // unchanged.
            positions[i] = start[i].cpy().sub(origin.cpy());
        }
    }

    @Override
    public String serialize(String s) {
        // A missing classification parameter falls back to hibernate.
        String classification = Checks.parse(s).get("classification", hibernateKey);

        // 大类中随机选一个具体分类
        if (classification.equals("leg")) {
            List<String> legs = new ArrayList<>(Arrays.asList(new String[]{leg2Key, leg0Key, leg4Key, leg6Key}));
            classification = ListShuffler.randomElement(legs);
        } else if (classification.equals("eating")) {
            List<String> legs = new ArrayList<>(Arrays.asList(new String[]{grassKey, meatKey}));
            classification = ListShuffler.randomElement(legs);
        } else if (classification.equals("born")) {
            List<String> legs = new ArrayList<>(Arrays.asList(new String[]{viviparousKey, eggKey}));
            classification = ListShuffler.randomElement(legs);
        }


        AnswerSet answerSet = buildAnimalSet(classification);
        String[] answerNames = answerSet.answerNames;
        String[] distractorNames = answerSet.distractorNames;


        // Indices into the name arrays are saved rather than the names themselves.
        List<Integer> answers = ListUtils.range(0, answerNames.length);
        List<Integer> distractors = ListUtils.range(0, distractorNames.length);

        // Every array in buildAnimalSet holds at least four names, so four can always be drawn.
        // Grass answers, leg_2 answers and meat distractors hold exactly four, so those samples
        // cover every index.
        int highlightCount = 4;
        List<Integer> selectedAnswers = ListUtils.sample(answers, highlightCount);
        List<Integer> selectedDistractors = ListUtils.sample(distractors, highlightCount);


        SaveState saveState = new SaveState();
        saveState.answers = selectedAnswers;
        saveState.distractors = selectedDistractors;
        saveState.classification = classification;

        // libGDX Json writes the SaveState fields, including the resolved classification.
        return new Json().toJson(saveState, SaveState.class);
    }

    @Override
    public void deserialize(String s) {

        // Restores the index lists into the instance fields that createTemplate reads.
        SaveState saveState = new Json().fromJson(SaveState.class, s);
        answers = saveState.answers;
        distractors = saveState.distractors;
        String classification = saveState.classification;

        AnswerSet answerSet = buildAnimalSet(classification);
        String[] answerNames = answerSet.answerNames;
        String[] distractorNames = answerSet.distractorNames;


        String assetPath = getAssetPath();
        // An Asset is built for every name, not only the sampled ones, so the saved indices can
        // index these arrays directly.
        answerAssets = new Asset[answerNames.length];
        distractorAssets = new Asset[distractorNames.length];
        for (int i = 0; i < answerAssets.length; i++) {
            answerAssets[i] = new Asset(assetPath, answerNames[i]);
        }
        for (int i = 0; i < distractorAssets.length; i++) {
            distractorAssets[i] = new Asset(assetPath, distractorNames[i]);
        }


        // setupQuestion receives the resolved key, never a group name.
        this.setupQuestion(classification);
    }

    @Override
    public PickManyTemplate createTemplate() {

        // The board set here is replaced by the animal panel near the end of this method.
        PickManyTemplate pickManyTemplate = new PickManyTemplate(factory);
        pickManyTemplate.setPickingPanel(this.createBoard());

        HorizontalLayout contentPanel = new HorizontalLayout();
        contentPanel.setGravity(17);
        pickManyTemplate.contentPanel.addChild(contentPanel);

        AbsoluteLayout panel = new AbsoluteLayout();
        panel.setGravity(17);
        contentPanel.addChild(panel);


        // The background is added before the animal sprites, so it comes first in the panel's
        // child list.
        SpriteEntity backgroud = factory.createSpriteFromTexture(panelAsset.texture);
        panel.addChild(backgroud);


        // 全部选项（答案与干扰项）的精灵集合
        List<SpriteEntity> sprites = new ArrayList<>();
        // Holds only the correct sprites; the same instances are also in sprites, which lets
        // collectAnswers tell them apart from distractors.
        List<SpriteEntity> spritesAnwsers = new ArrayList<>();


        for (Integer index : answers) {
            Asset asset = answerAssets[index];

            SpriteEntity entity = factory.createSpriteFromTexture(asset.texture);
            entity.setGravity(17);

            spritesAnwsers.add(entity);
            sprites.add(entity);
        }

        for (Integer index : distractors) {
            Asset asset = distractorAssets[index];

            SpriteEntity entity = factory.createSpriteFromTexture(asset.texture);
            entity.setGravity(17);

            sprites.add(entity);
        }
        // 将动物精灵随机排列
        ListShuffler.shuffle(sprites);


        // indexOf returns the sprite's place in the shuffled list, and that place selects its
        // slot; with eight sprites, each of the eight positions is used once.
        for (SpriteEntity entity : sprites) {
            int index = sprites.indexOf(entity);

            entity.setProperty("layout_x", positions[index].x);
            entity.setProperty("layout_y", positions[index].y);
            panel.addChild(entity);
        }

        // Passes the full option list together with its correct subset.
        pickManyTemplate.collectAnswers(sprites, spritesAnwsers);


        pickManyTemplate.setPickingPanel(panel);
        pickManyTemplate.view.setZOrder(0);

        return pickManyTemplate;
    }

    /**
     * Set by deserialize; these are indices into answerAssets and distractorAssets, which hold one
     * Asset per name.
     */
    private List<Integer> answers;
    private List<Integer> distractors;
    private Asset[] answerAssets;
    private Asset[] distractorAssets;

    /**
     * Persisted form of a question. classification is already resolved, so it is never one of the
     * group names.
     */
    public static class SaveState {
        List<Integer> answers;
        String classification;
        List<Integer> distractors;
    }
}

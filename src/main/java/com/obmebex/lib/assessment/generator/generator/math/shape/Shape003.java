/*
 * Builds a two-choice question about which of two animals stands in front of or behind a reference
 * object in a scene. serialize picks the question type (front or behind, from the state or at
 * random), a scene, one asset from each side's character list and a random flag for which side is
 * in front. It stores all of this as JSON, the whole scene config included. deserialize restores
 * these into fields, fills the question text with the scene's place word and the front or behind
 * word, and chooses each character's position from the flag. createTemplate must run after
 * deserialize; it adds the front character last and hands the two character frames to the template
 * in an order set by the question type.
 */
package com.obmebex.lib.assessment.generator.generator.math.shape;

import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import app.vocabulary.AssetLoader;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickOneGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickOneTemplate;
import com.obmebex.lib.assessment.resource.Asset;

/**
 * 给定形状中两个物体摆放位置（前后），判断哪个在前/后
 *
 */
public class Shape003 extends PickOneGenerator {

    /**
     * Pairs a question type key with the word placed in the question text.
     */
    private static class FrontBehindOption {
        String questionType;
        Action name;

        public FrontBehindOption(String questionType, Action name) {
            this.questionType = questionType;
            this.name = name;
        }
    }

    /**
     * One scene: the reference object and where it sits, candidate assets for each side, two
     * candidate positions per side, and the place word for the question.
     */
    private static class SceneConfig {
        public Asset referenceObject;
        public Asset[] leftCharacters;
        public Asset[] rightCharacters;
        public Vector2 referencePosition;
        public Vector2[] leftPositions;
        public Vector2[] rightPositions;
        public Action place;
    }

    /**
     * Everything serialize decides, written to JSON and read back by deserialize, so the scene
     * travels inside the state instead of being looked up again.
     */
    public static class SceneAnswer {
        String questionType;
        SceneConfig scene;
        Asset leftCharacterAsset;
        Asset rightCharacterAsset;

        /**
         * True when the left character is drawn in front and the right one behind.
         */
        boolean isLeftCharacterInFront;
    }

    // 选择个数
    private final int count = 2;

    // 底下问题
    private final String questionFormat = "下面哪个动物在%s的%s？";

    /**
     * frontOption and behindOption are kept apart from options because createTemplate compares the
     * chosen type against frontOption.
     */
    private FrontBehindOption frontOption;
    private FrontBehindOption behindOption;
    private FrontBehindOption[] options;

    /**
     * Filled in the constructor with four scenes; serialize picks one of them.
     */
    private SceneConfig[] scenes;

    /**
     * Set by deserialize from the scene's position pairs and read by the two layout builders; null
     * until deserialize runs.
     */
    private Vector2 leftPosition;
    private Vector2 rightPosition;
    private Asset leftCharacterAsset;

    private Asset rightCharacterAsset;
    private String selectedType;
    private boolean isLeftCharacterInFront;
    /**
     * The scene restored from JSON; its referencePosition is the origin for both character
     * margins.
     */
    private SceneConfig scene;

    public Shape003() {
        frontOption = new FrontBehindOption("front", Vocabulary.word_前面);
        behindOption = new FrontBehindOption("behind", Vocabulary.word_后面);
        options = new FrontBehindOption[]{frontOption, behindOption};

        String[] empty = new String[]{"", "", "", ""};
        String[] animal = new String[]{"raccoon", "chicken", "cattle", "lion"};

        SceneConfig wallScene = new SceneConfig();
        wallScene.referenceObject = new Asset(getAssetRoot(), "wall");
        wallScene.leftCharacters = AssetLoader.loadAssets(getAssetRoot(),
                "", empty);
        wallScene.rightCharacters = AssetLoader.loadAssets(getAssetRoot(),
                "", animal);
        // These coordinates share one space with the position pairs below, and only their
        // differences reach the layout. In each pair, index 0 is used for the character in front
        // and index 1 for the one behind.
        wallScene.referencePosition = new Vector2(570, 384);
        wallScene.leftPositions = new Vector2[]{
                new Vector2(400, 436),
                new Vector2(423, 379),
        };
        wallScene.rightPositions = new Vector2[] {
                new Vector2(740, 445),
                new Vector2(690, 383),
        };
        wallScene.place = Vocabulary.word_墙;

        SceneConfig treeScene = new SceneConfig();
        treeScene.referenceObject = new Asset(getAssetRoot(), "tree");
        treeScene.leftCharacters = AssetLoader.loadAssets(getAssetRoot(),
                "", empty);
        treeScene.rightCharacters = AssetLoader.loadAssets(getAssetRoot(),
                "", animal);
        treeScene.referencePosition = new Vector2(569, 384);
        treeScene.leftPositions = new Vector2[]{
                new Vector2(447, 470),
                new Vector2(471, 420),
        };
        treeScene.rightPositions = new Vector2[] {
                new Vector2(692, 469),
                new Vector2(678, 430),
        };
        treeScene.place = Vocabulary.word_树;

        SceneConfig emptyScene1 = new SceneConfig();
        emptyScene1.referenceObject = new Asset(getAssetRoot(), "");
        emptyScene1.leftCharacters = AssetLoader.loadAssets(getAssetRoot(),
                "", empty);
        emptyScene1.rightCharacters = AssetLoader.loadAssets(getAssetRoot(),
                "", animal);
        emptyScene1.referencePosition = new Vector2(569, 384);
        emptyScene1.leftPositions = new Vector2[]{
                new Vector2(424, 453),
                new Vector2(440, 312),
        };
        emptyScene1.rightPositions = new Vector2[] {
                new Vector2(714, 465),
                new Vector2(699, 372),
        };
        emptyScene1.place = Vocabulary.word_shape00303;

        SceneConfig emptyScene2 = new SceneConfig();
        emptyScene2.referenceObject = new Asset(getAssetRoot(), "");
        emptyScene2.leftCharacters = AssetLoader.loadAssets(getAssetRoot(),
                "", empty);
        emptyScene2.rightCharacters = AssetLoader.loadAssets(getAssetRoot(),
                "", animal);
        emptyScene2.referencePosition = new Vector2(569, 384);
        emptyScene2.leftPositions = new Vector2[]{
                new Vector2(431, 453),
                new Vector2(421, 385),
        };
        emptyScene2.rightPositions = new Vector2[] {
                new Vector2(717, 465),
                new Vector2(718, 403),
        };
        emptyScene2.place = Vocabulary.word_shape00304;

        scenes = new SceneConfig[]{
                wallScene, treeScene, emptyScene1, emptyScene2
        };
    }

    /**
     * Offsets the left character by its position minus the reference position. In the wall scene
     * with the left character in front, (400, 436) minus (570, 384) gives a left margin of -170
     * and a top margin of 52.
     */
    private FrameLayout buildLeftCharacterLayout() {
        FrameLayout leftCharacterLayout = new FrameLayout();
        leftCharacterLayout.setGravity(17);

        Entity leftCharacter = factory.createEntity(leftCharacterAsset.texture);
        leftCharacter.setGravity(17);
        leftCharacterLayout.setMarginLeft(leftPosition.x - scene.referencePosition.x);
        leftCharacterLayout.setMarginTop(leftPosition.y - scene.referencePosition.y);
        leftCharacterLayout.addChild(leftCharacter);
        return leftCharacterLayout;
    }

    /**
     * Same offset rule for the right character. In the wall scene with the right character in
     * front, (740, 445) minus (570, 384) gives margins of 170 and 61.
     */
    private FrameLayout buildRightCharacterLayout() {
        FrameLayout rightCharacterLayout = new FrameLayout();
        rightCharacterLayout.setGravity(17);

        Entity rightCharacter = factory.createEntity(rightCharacterAsset.texture);
        rightCharacter.setGravity(17);
        rightCharacterLayout.setMarginLeft(rightPosition.x - scene.referencePosition.x);
        rightCharacterLayout.setMarginTop(rightPosition.y - scene.referencePosition.y);
        rightCharacterLayout.addChild(rightCharacter);
        return rightCharacterLayout;
    }

    @Override
    public String serialize(String state) {
        // A questionType in the state fixes front or behind; otherwise one of the two is chosen at
        // random.
        String questionType = Checks.parse(state).getString("questionType",
                ListShuffler.randomElement(options).questionType);

        SceneAnswer answer = new SceneAnswer();
        answer.questionType = questionType;

        // The scene and characters are drawn independently of the question type, and the front
        // side comes from a separate coin flip.
        answer.scene = ListShuffler.randomElement(scenes);
        answer.leftCharacterAsset = ListShuffler.randomElement(answer.scene.leftCharacters);
        answer.rightCharacterAsset = ListShuffler.randomElement(answer.scene.rightCharacters);
        answer.isLeftCharacterInFront = ListShuffler.randomBoolean();
        return new Json().toJson(answer, SceneAnswer.class);
    }

    @Override
    public void deserialize(String state) {
        SceneAnswer answer = new Json().fromJson(SceneAnswer.class, state);
        selectedType = answer.questionType;
        scene = answer.scene;
        leftCharacterAsset = answer.leftCharacterAsset;
        rightCharacterAsset = answer.rightCharacterAsset;
        isLeftCharacterInFront = answer.isLeftCharacterInFront;

        // Arguments go in the order place word, then front or behind word; if the type matches
        // neither option, no arguments are set.
        for (FrontBehindOption option : options) {
            if (option.questionType.equals(selectedType)) {
                setQuestionArgs(scene.place, option.name);
                break;
            }
        }

        // The front side takes index 0 of its pair and the other side takes index 1, so which
        // coordinates are used depends only on the flag.
        if (isLeftCharacterInFront) {
            leftPosition = scene.leftPositions[0];
            rightPosition = scene.rightPositions[1];
        } else {
            leftPosition = scene.leftPositions[1];
            rightPosition = scene.rightPositions[0];
        }
    }

    @Override
    public PickOneTemplate createTemplate() {
        PickOneTemplate template = new PickOneTemplate(factory);
        template.setQuestionText(getQuestionText());

        // This frame holds the whole scene and also becomes the picking panel.
        FrameLayout distractor = new FrameLayout();
        distractor.setGravity(1);
        template.contentPanel.addChild(distractor);

        // The blank 900 by 450 entity is added first, so it lies beneath everything added after
        // it.
        Entity table = factory.createBlank();
        table.setWidth(900);
        table.setHeight(450);
        table.setGravity(17);
        distractor.addChild(table);

        Entity referenceObject = factory.createEntity(scene.referenceObject.texture);
        referenceObject.setGravity(17);

        // Both frames are built before the adding order is chosen because the same objects are
        // later passed to setEntities.
        FrameLayout rightCharacterLayout = buildRightCharacterLayout();
        FrameLayout leftCharacterLayout = buildLeftCharacterLayout();

        // 后加入的角色显示在前面
        if (isLeftCharacterInFront) {
            // The order is back character, reference object, front character, so the reference
            // object sits between the two characters in drawing order.
            distractor.addChild(rightCharacterLayout);
            distractor.addChild(referenceObject);
            distractor.addChild(leftCharacterLayout);
        } else {
            distractor.addChild(leftCharacterLayout);
            distractor.addChild(referenceObject);
            distractor.addChild(rightCharacterLayout);
        }

        template.contentPanel.addChild(distractor);

        FrameLayout correct;
        FrameLayout incorrect;

        // The correct frame is always the front character's; the question type only changes the
        // order passed to setEntities.
        if (isLeftCharacterInFront) {
            correct = leftCharacterLayout;
            incorrect = rightCharacterLayout;
        } else {
            correct = rightCharacterLayout;
            incorrect = leftCharacterLayout;
        }

        // A front question passes the front character first, and a behind question passes the
        // behind character first.
        if (selectedType.equals(frontOption.questionType)) {
            template.setEntities(correct, incorrect);
        } else {
            template.setEntities(incorrect, correct);
        }

        template.setPickingPanel(distractor);
        return template;
    }
}

/*
 * Builds a four-choice question asking which picture is formed from two shown pieces. The
 * constructor loads four piece sets, each holding piece pictures, correct combined pictures and
 * wrong ones. serialize picks a set by question type, takes one correct picture and three sampled
 * wrong ones, and stores the type, the piece pictures and the choices as JSON. deserialize
 * restores them and fills the question text. createTemplate needs deserialize first and shows the
 * pieces in a row alongside the choices.
 */
package com.obmebex.lib.assessment.generator.generator.math.shape;

import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import app.vocabulary.AssetLoader;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 找出由两个组件拼成的正确图形
 */
public class Shape005 extends ChoiceCircleGenerator {

    /**
     * Carries everything the template needs, so deserialize does not reload assets from the piece
     * set.
     */
    public static class PieceChoiceData {
        String questionType;
        Asset[] pieceAssets;
        List<Asset> choices;
    }

    /**
     * Holds a question type key, the word for the whole shape, the word for the pieces, and three
     * asset arrays that the constructor fills after construction.
     */
    private static class PieceSet {
        String questionType;
        Action matchName;
        Action pieceName;
        Asset[] piece;
        Asset[] answer;
        Asset[] distractor;

        public PieceSet(String questionType, Action matchName, Action pieceName) {
            this.questionType = questionType;
            this.matchName = matchName;
            this.pieceName = pieceName;
        }
    }

    // 选择个数
    private final int count = 4;

    // 底下问题
    private final String questionFormat = "选项中哪个是下面两个%s拼成的%s。";

    private PieceSet[] pieceSets;

    private List<Asset> choices;
    private Asset[] pieceAssets;

    /**
     * Each set loads its pieces, answers and distractors from numbered paths under its own folder,
     * using a %d pattern with a start and an end number.
     */
    public Shape005() {
        PieceSet squareSet = new PieceSet("square", Vocabulary.word_正方形, Vocabulary.word_三角形);
        squareSet.piece = AssetLoader.loadRange(getAssetRoot(),
                "triangle/square/piece%d", 1, 2, true);
        squareSet.answer = AssetLoader.loadRange(getAssetRoot(),
                "triangle/square/match%d", 1, 1, true);
        squareSet.distractor = AssetLoader.loadRange(getAssetRoot(),
                "triangle/square/other%d", 1, 5, true);

        PieceSet bigTriangleSet = new PieceSet("triangle", Vocabulary.word_大三角形, Vocabulary.word_小三角形);
        bigTriangleSet.piece = AssetLoader.loadRange(getAssetRoot(),
                "triangle/big_triangle/piece%d", 1, 2, true);
        bigTriangleSet.answer = AssetLoader.loadRange(getAssetRoot(),
                "triangle/big_triangle/match%d", 1, 3, true);
        bigTriangleSet.distractor = AssetLoader.loadRange(getAssetRoot(),
                "triangle/big_triangle/other%d", 1, 4, true);

        PieceSet circleSet = new PieceSet("circle", Vocabulary.word_圆形, Vocabulary.word_半圆);
        circleSet.piece = AssetLoader.loadRange(getAssetRoot(),
                "semicircle/piece%d", 1, 2, true);
        circleSet.answer = AssetLoader.loadRange(getAssetRoot(),
                "semicircle/match%d", 1, 2, true);
        circleSet.distractor = AssetLoader.loadRange(getAssetRoot(),
                "semicircle/other%d", 1, 4, true);

        PieceSet rectangleSet = new PieceSet("rectangle", Vocabulary.word_长方形, Vocabulary.word_正方形);
        rectangleSet.piece = AssetLoader.loadRange(getAssetRoot(),
                "square/piece%d", 1, 2, true);
        rectangleSet.answer = AssetLoader.loadRange(getAssetRoot(),
                "square/match%d", 1, 2, true);
        rectangleSet.distractor = AssetLoader.loadRange(getAssetRoot(),
                "square/other%d", 1, 3, true);

        pieceSets = new PieceSet[]{
                squareSet, bigTriangleSet, circleSet, rectangleSet
        };
    }

    @Override
    public String serialize(String state) {
        String questionType = Checks.parse(state).getString("questionType",
                ListShuffler.randomElement(pieceSets).questionType);
        // pieceSet stays null if no set has the requested type.
        PieceSet pieceSet = null;
        for (PieceSet set : pieceSets) {
            if (set.questionType.equals(questionType)) {
                pieceSet = set;
                break;
            }
        }

        PieceChoiceData choiceData = new PieceChoiceData();
        choiceData.questionType = questionType;

        choiceData.pieceAssets = pieceSet.piece;

        // Any of the set's answer pictures counts as correct, and one is chosen at random.
        Asset correct = ListShuffler.randomElement(pieceSet.answer);
        // count - 1 = 3 distractors are sampled from the set's wrong pictures, giving four choices
        // with the correct one at index 0.
        List<Asset> distractors = ListUtils.sample(
                Arrays.asList(pieceSet.distractor), count - 1);

        choiceData.choices = new ArrayList<>();
        choiceData.choices.add(correct);
        choiceData.choices.addAll(distractors);

        ChoiceChecker.check(choiceData.choices);
        return new Json().toJson(choiceData, PieceChoiceData.class);
    }

    @Override
    public void deserialize(String state) {
        PieceChoiceData choiceData = new Json().fromJson(PieceChoiceData.class, state);
        String questionType = choiceData.questionType;
        pieceAssets = choiceData.pieceAssets;
        choices = choiceData.choices;

        for (PieceSet set : pieceSets) {
            if (set.questionType.equals(questionType)) {
                // The piece word is passed first and the whole-shape word second; for the circle
                // set that is 半圆, then 圆形.
                setQuestionArgs(set.pieceName, set.matchName);
                break;
            }
        }
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(factory, count, 1);

        template.setQuestionText(getQuestionText());

        HorizontalLayout distractor = new HorizontalLayout();
        distractor.setGravity(1);
        template.contentPanel.addChild(distractor);

        // Every piece picture is added, in stored order, to the horizontal row in the content
        // panel.
        for (Asset asset : pieceAssets) {
            distractor.addChild(factory.createEntity(asset.texture));
        }

        // The choices are passed in serialized order, with the correct picture first.
        template.setChoices(factory.createChoices(choices, false));
        return template;
    }
}

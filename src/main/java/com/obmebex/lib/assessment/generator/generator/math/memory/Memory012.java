/*
 * Builds a pick-many memory question on a 5×5 grid of random digits. serialize fills the grid,
 * samples five cells as targets and encodes both as JSON, and deserialize restores them before
 * calling setQuestion. createTemplate lays the digits out as text entities over a scene sprite and
 * matches target cells by their GridPosition.toKey strings. The panel id captured in
 * createTemplate is the target used by createOpening, so the template must be built first.
 */
package com.obmebex.lib.assessment.generator.generator.math.memory;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import algebra.GridPosition;
import lib.base.assessment.question.support.helper.asset.QuestionAssetPair;
import lib.base.assessment.question.support.helper.asset.QuestionAssets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickManyGenerator;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.opening.QuestionOpening;
import com.obmebex.lib.assessment.qon.opening.TweenQuestionOpening;
import com.obmebex.lib.assessment.qon.template.pick.PickManyTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

/**
 * 点出出现在表格中的数字
 */
public class Memory012 extends PickManyGenerator {

    /**
     * JSON shape for serialize and deserialize: positions are the target cells and data is the
     * digit grid indexed [row][col].
     */
    public static class GridData {
        List<GridPosition> positions;
        int[][] data;
    }

    private final int duration = 15;
    private final int gridSize = 5;
    /**
     * Cell pitch and top-left offset of the grid inside the panel, in the units used by layout_x
     * and layout_y.
     */
    private final Vector2 cellSize = new Vector2(96, 96);
    private final Vector2 gridOrigin = new Vector2(50, 50);

    private Asset sceneAsset = new Asset(getAssetPath(), "scene");
    private int[][] grid;
    private List<GridPosition> positions;
    private String promptId;

    private String instruction = "圈出你看到的红色的数字";

    @Override
    public QuestionOpening createOpening() {
        TweenQuestionOpening opening = new TweenQuestionOpening();
        QuestionAssetPair questionPair = QuestionAssets.load(getAssetPath(), "listening");
        opening.setText(questionPair.getText());
        opening.setVoice(QonFactory.createAudio(questionPair.getAudio()));
        opening.setTargetId(promptId);
        opening.setDuration(duration);
        return opening;
    }

    @Override
    public String serialize(String seed) {
        Checks.parse(seed);
        List<GridPosition> gridPosList = new ArrayList<>();
        int[][] grid = new int[gridSize][gridSize];
        for (int row = 0; row < gridSize; ++row) {
            for (int col = 0; col < gridSize; ++col) {
                // Each cell draws its own value from ListShuffler.randomInt(1, 9, true), so a
                // digit may repeat across cells, target cells included.
                grid[row][col] = ListShuffler.randomInt(1, 9, true);
                gridPosList.add(new GridPosition(row, col));
            }
        }
        // All 25 cells are collected first, so the five targets are drawn from the full set of
        // cells.
        List<GridPosition> positions = ListUtils.sample(gridPosList, 5);

        GridData data = new GridData();
        data.positions = positions;
        data.data = grid;
        return new Json().toJson(data, GridData.class);
    }

    @Override
    public void deserialize(String question) {
        GridData data = new Json().fromJson(GridData.class, question);
        this.grid = data.data;
        this.positions = data.positions;
        this.setQuestion();
    }

    @Override
    public PickManyTemplate createTemplate() {
        PickManyTemplate template = new PickManyTemplate(this.factory);
        template.setQuestion(this.getQuestion());

        AbsoluteLayout panel = new AbsoluteLayout();
        panel.setGravity(17);
        template.contentPanel.addChild(panel);

        Entity scene = factory.createSprite(sceneAsset.atlas);
        scene.setGravity(51);
        panel.addChild(scene);

        // Targets are compared as key strings, so a cell counts as a prompt whenever its key
        // equals the key of a stored position.
        List<String> promptKeys = new ArrayList<>();
        for (GridPosition pos : positions) {
            promptKeys.add(pos.toKey());
        }

        List<Entity> cells = new ArrayList<>();
        List<Entity> prompts = new ArrayList<>();
        for (int row = 0; row < gridSize; ++row) {
            for (int col = 0; col < gridSize; ++col) {
                Entity entity = factory.createText(String.valueOf(grid[row][col]), 60, Color.BLACK, "shared/font/arial_bold.ttf");
                entity.setGravity(51);
                // The position is the origin plus one cell pitch per step: for row 2, col 3 this
                // gives layout_x 50 + 96·2 = 242 and layout_y 50 + 96·3 = 338.
                entity.setProperty("layout_x", gridOrigin.cpy().x + cellSize.x * row);
                entity.setProperty("layout_y", gridOrigin.cpy().y + cellSize.y * col);
                panel.addChild(entity);
                cells.add(entity);
                if (promptKeys.contains(new GridPosition(row, col).toKey())) {
                    prompts.add(entity);
                }
            }
        }
        // cells holds all 25 digits in row-major order, and prompts holds the subset at target
        // positions in that same order.
        template.setItems(cells, prompts);

        template.setPickArea(panel);
        promptId = panel.getId();
        template.view.setZOrder(0);
        return template;
    }

}

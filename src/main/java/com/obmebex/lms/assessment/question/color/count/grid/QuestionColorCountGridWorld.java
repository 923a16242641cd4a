/*
 * Builds the color count grid screen. After the base init, it puts one sprite per asset name at
 * the item slots, then three color icons and bars at the icon and bar slots. When a bar finishes a
 * count change, it calls initButtons, which copies the three counts into the question's input and
 * refreshes navigation. showAnswer and onStep push a stored list back into the bars without
 * writing input. Input is switched on and off by toggling touch on every bar.
 */
package com.obmebex.lms.assessment.question.color.count.grid;

import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lib.assessment.qon.type.ColorCountGridQuestion;
import com.obmebex.lib.assessment.widget.CustomizeLayout;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;
import com.obmebex.lms.assessment.question.color.count.grid.entity.ColorBarEntity;

import java.util.ArrayList;
import java.util.List;

public class QuestionColorCountGridWorld extends QuestionBaseWorld<ColorCountGridQuestion, CustomizeLayout> {

    public static final String TAG = "QuestionColorCountGridWorld";
    /**
     * Filled by initBackground in color order, so entry i of the answer and input lists belongs to
     * bar i.
     */
    private List<ColorBarEntity> bars = new ArrayList<>();
    private int[] barValues;

    public QuestionColorCountGridWorld(JadeAsset asset) {
        super(asset);
    }

    /**
     * Needs layout entities item1, item2 and so on, one per asset name; the third name, for
     * example, is placed at item3.
     */
    private void bindEffectBounds() {
        List<String> names = question.getAssetNames();
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            int idx = i + 1;
            Vector2 position = getEntity("item" + String.valueOf(idx)).getPosition();
            Sprite texture = new Sprite(asset.getRegion(asset.getDirectory() + "/" + name + ".png"));
            Entity view = new SpriteEntity(texture);
            addEntity(view);
            entitySet.add(view);
            view.setPosition(position);
        }
    }

    @Override
    public void init() {
        super.init();
        // initBackground must run here, since it creates the bars and barValues that initButtons
        // and the input methods rely on.
        bindEffectBounds();
        initBackground();
    }

    @Override
    public void disableInput() {
        for (ColorBarEntity bar : bars) {
            bar.setTouchEnabled(false);
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void clearAnswer() {

    }

    @Override
    public void showAnswer() {
        // Needs at least as many answer entries as there are bars, three here.
        List<Integer> ans = question.getAnswer();
        for (int i = 0; i < bars.size(); i ++) {
            bars.get(i).setNum(ans.get(i));
        }
    }

    /**
     * Sets each bar to the restored count, as showAnswer does with the answer.
     */
    @Override
    public void onStep() {
        List<Integer> input = question.getInput();
        for (int i = 0; i < bars.size(); i ++) {
            bars.get(i).setNum(input.get(i));
        }
    }

    public void initBackground() {
        List<String> names = question.getColorNames();
        // Fixed at three colors: needs at least three color names and the entities icon1 to icon3
        // and bar1 to bar3.
        for (int i = 0; i < 3; i ++) {
            String name = names.get(i);
            Vector2 iconPosition = getEntity("icon" + (i+1)).getPosition();
            Entity icon = new SpriteEntity(asset.getRegion(asset.getDirectory() + "/icon_" + name + ".png"));
            icon.setPosition(iconPosition);
            addEntity(icon);

            Vector2 barPosition = getEntity("bar" + (i+1)).getPosition();
            ColorBarEntity bar = new ColorBarEntity(asset.getRegion(asset.getDirectory() + "/bar_" + name + ".png"), barPosition);
            addEntity(bar);
            bars.add(bar);

            entitySet.add(icon);
            entitySet.add(bar);
        }

        SpriteEntity fence = (SpriteEntity) getEntity("fence");
        fence.setZOrder(20);
        entitySet.add(fence);
        entitySet.add(getEntity("panel"));
        entitySet.add(getEntity("counter"));

        // Sized for the three bars; initButtons writes into it, so initButtons may only run after
        // this.
        barValues = new int[3];
    }

    @Override
    public void enableInput() {
        for (ColorBarEntity bar : bars) {
            bar.setTouchEnabled(true);
        }
    }

    /**
     * Called by each bar when its count tween ends: bars showing 2, 0 and 5 become the input [2,
     * 0, 5].
     */
    public void initButtons() {
        for (int i = 0; i < 3; i++) {
            ColorBarEntity bar = bars.get(i);
            barValues[i] = bar.getNum();
        }
        question.setInput(ListUtils.toList(barValues));
        updateNavigation();
    }
}

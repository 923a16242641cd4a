/*
 * Builds a four-choice circle question of number entities. serialize fills a list of ids through
 * ChoiceChecker and writes it as JSON, and deserialize reads the list back and sets up voices.
 * createTemplate needs that list: it adds an empty frame to the content panel and one number
 * entity per id.
 */
package com.obmebex.lib.assessment.generator.generator.workspace;

import com.obmebex.lib.assessment.common.check.choice.ChoiceChecker;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;

import java.util.ArrayList;
import java.util.List;

public class Season001 extends ChoiceCircleGenerator {

    private final String seasonId = "season001";
    private final int itemCount = 4;

    /**
     * Set only by deserialize. createTemplate reads the first itemCount entries, so a list shorter
     * than 4 throws IndexOutOfBoundsException and any later entries are ignored.
     */
    private List<Integer> itemIds;

    @Override
    public String serialize(String s) {
        Checks.check(s);
        ArrayList<Integer> itemIds = new ArrayList<>();
        ChoiceChecker.fill(itemIds);
        SeasonData seasonData = new SeasonData();
        seasonData.itemIds = itemIds;
        return new Json().toJson(seasonData, SeasonData.class);
    }

    @Override
    public void deserialize(String s) {
        itemIds = new Json().fromJson(SeasonData.class, s).itemIds;
        setupVoices();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate choiceCircleTemplate = new ChoiceCircleTemplate(factory, 4, 3, 1);
        Action titleVoice = getTitleAction();
        choiceCircleTemplate.setTitleAction(titleVoice);

		FrameLayout contentLayout = new FrameLayout();
        contentLayout.setGravity(17);
        choiceCircleTemplate.contentPanel.addChild(contentLayout);

        List<Entity> choices = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
			// Each id is shown as its number, and the entities keep the list's order because no
			// shuffle happens here.
			Entity item = factory.createNumber(itemIds.get(i));
			item.setGravity(17);
            choices.add(item);
        }

        choiceCircleTemplate.setChoices(choices);

        return choiceCircleTemplate;
    }

    /**
     * 配置类
     */
    public static class SeasonData {

        List<Integer> itemIds;

    }
}

/*
 * Builds a multiple-choice puzzle in which one person shook hands or danced once with every other
 * participant, and the child must work out how many took part. serialize draws the count and
 * stores it with the choices and a template index as JSON. deserialize fills the chosen sentence
 * with that count and keeps the choices. createTemplate shows an illustration above the choice
 * buttons, so it must run after deserialize.
 */
package com.obmebex.lib.assessment.generator.generator.math.logic;

import lib.shared.assessment.generator.common.model.choice.builder.ChoiceBuilder;
import app.vocabulary.Vocabulary;
import core.shared.engine.text.NumberText;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.param.Checks;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceBlockGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceBlockTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Logic005 extends ChoiceBlockGenerator {

    /**
     * data is the number shown in the sentence, the handshakes or dances of the one person, not
     * the total of participants.
     */
    public static class HandshakeCountState {
        int descriptionNo;
        int data;
        List<Integer> choices;
    }

    private List<Integer> choices;
    // ---------- 变量 ----------
    // 资源
    private String [] descriptions = {
            "小明参加比赛，和所有的选手都握了一次手，他一共握了%s次手，一共有多少人参加比赛？",
            "小红参加舞会，她跟每个人都跳了一支舞，她一共跳了%s支舞，一共有多少人参加舞会？",
            "小华参加同学聚会，和所有的同学都握了一次手，他一共握了%s次手，一共有多少人参加同学聚会？"
    };

    private final Asset illustrationAsset = new Asset(getAssetPath(), "illustration");

    // ---------- 实现 ----------
    @Override
    public String serialize(String configText) {
        Checks.check(configText);

        // 选取次数，总人数为次数加一
        int personCount = ListShuffler.randomInt(10, 20);

        // 保存状态
        HandshakeCountState state = new HandshakeCountState();
        state.data = personCount;
        // The person doing the counting is not among the others, so the total is one more: for
        // example, 12 handshakes gives 13 people.
        int answer = state.data + 1;
        state.choices = ChoiceBuilder.createChoices(answer);
        // Drawn with the three templates' count as bound and passed to setDescription as text.
        state.descriptionNo = ListShuffler.randomInt(descriptions.length);

        return new Json().toJson(state, HandshakeCountState.class);
    }

    @Override
    public void deserialize(String stateText) {
        // 0. 获取状态
        HandshakeCountState state = new Json().fromJson(HandshakeCountState.class, stateText);

        int personCount = state.data;
        this.choices = state.choices;
        // The stored count goes through Vocabulary.forIndex into the template's single
        // placeholder.
        setDescription(NumberText.toText(state.descriptionNo), Vocabulary.forIndex(personCount));
    }

    @Override
    public ChoiceBlockTemplate createTemplate() {
        ChoiceBlockTemplate template = new ChoiceBlockTemplate(factory, 4, 1);
        template.setDescription(getDescription());

        // 插图
        Entity illustrationEntity = factory.createImage(illustrationAsset.texture);
        illustrationEntity.setGravity(17);
        template.contentPanel.addEntity(illustrationEntity);

        // 选项
        List<Entity> choiceEntities = new ArrayList<Entity>();
        // One white text entity per stored choice, in the order ChoiceBuilder produced them.
        for (Integer curChoice : choices) {
            choiceEntities.add(factory.createText(String.valueOf(curChoice), 60, Color.WHITE));
        }
        template.setChoices(choiceEntities);

        return template;
    }
}

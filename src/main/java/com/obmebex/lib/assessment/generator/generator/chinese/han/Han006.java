/*
 * Builds a match-line question with three rows on each side. Each left row shows a question
 * picture with an anchor after it, and each right row shows an anchor followed by an answer
 * picture. serialize samples three picture numbers from 1..15 and two independently shuffled row
 * orders, and deserialize stores them. createTemplate builds the rows in pairing order, gives each
 * right anchor the vocabulary action of its picture, then shows both columns in the stored orders.
 * Pairs are formed by list position: srcNodes and dstNodes entry i both come from assetsNo entry
 * i.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.han;

import app.vocabulary.Vocabulary;
import com.obmebex.gdx.model.action.Action;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.MatchLineGenerator;
import com.obmebex.lib.assessment.qon.template.MatchLineTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Han006 extends MatchLineGenerator {

    /**
     * Permutations of 0..2 used only to reorder the left and right rows for display.
     */
    private List<Integer> srcOrder;
    private List<Integer> destOrder;
    /**
     * 1-based picture numbers; entry i holds N, which names both question_N and answer_N.
     */
    private List<Integer> assetsNo;
    private final int assetCount = 15;
    private final int pairCount = 3; // 连线数
    private final int lineSpacing = 40;

    /**
     * Maps a 0-based index to its word action; createTemplate passes the picture number minus one,
     * so numbers 1..15 reach all 15 entries.
     */
    private Action assetForIndex(int i) {
        Action[] actions = {
                Vocabulary.word_han00601,
                Vocabulary.word_han00602,
                Vocabulary.word_han00603,

                Vocabulary.word_han00604,
                Vocabulary.word_han00605,
                Vocabulary.word_han00606,

                Vocabulary.word_han00607,
                Vocabulary.word_han00608,
                Vocabulary.word_han00609,

                Vocabulary.word_han00610,
                Vocabulary.word_han00611,
                Vocabulary.word_han00612,

                Vocabulary.word_han00613,
                Vocabulary.word_han00614,
                Vocabulary.word_han00615,
        };
        return actions[i];
    }

    @Override
    public String serialize(String gameData) {
        // 生成随机序列
        // 源
        List<Integer> ss = ListUtils.range(0, pairCount);
        // 复制
        List<Integer> sd = new ArrayList<>();
        sd.addAll(ss);
        // addAll has already copied the values, so Collections.copy rewrites the same elements; it
        // needs a destination at least as long as the source, which addAll ensures.
        Collections.copy(sd, ss);
        // 打乱
        ListUtils.shuffle(sd);
        // 目标
        List<Integer> ls = new ArrayList<>();
        ls.addAll(sd);
        Collections.copy(ls, sd);
        // 打乱
        ListUtils.shuffle(ls);

        // 选择三张图片作为答案
        ArrayList<Integer> cc = new ArrayList<>(ListUtils.sample(ListUtils.range(1, assetCount, true), pairCount));
        ListShuffler.shuffle(cc);
        // 保存信息
        MatchLineSave save = new MatchLineSave();
        save.srcOrder = sd;
        save.destOrder = ls;
        save.assetsNo = cc;
        return new Json().toJson(save, MatchLineSave.class);
    }

    @Override
    public void deserialize(String gameData) {
        Json json = new Json();
        MatchLineSave save = json.fromJson(MatchLineSave.class, gameData);
        srcOrder = save.srcOrder;
        destOrder = save.destOrder;
        assetsNo = save.assetsNo;
        // 无动画
        setActions(new Action[0]);
    }

    @Override
    public MatchLineTemplate createTemplate() {
        MatchLineTemplate template = new MatchLineTemplate(qonFactory, pairCount, 2);
        template.setQuestion(getQuestion());

        // 问题
        List<Entity> srcNodes = new ArrayList<>();
        // 答案
        List<Entity> dstNodes = new ArrayList<>();
        // 问题的选项
        List<Entity> srcOptionNodes = new ArrayList<>();
        List<Entity> dstOptionNodes = new ArrayList<>();

        String path = getResourceRoot();
        // Both pictures of row i use assetsNo.get(i), which is what pairs a question with its
        // answer.
        for (int i = 0; i < pairCount; i++) {
            // 问题
            Asset asset = new Asset(path, "question_" + assetsNo.get(i));
            Entity srcNode = qonFactory.createSprite(asset.texture);
            srcNode.setGravity(17);
            srcOptionNodes.add(srcNode);
            // 答案
            asset = new Asset(path, "answer_" + assetsNo.get(i));
            Entity dstNode = qonFactory.createSprite(asset.texture);
            dstNode.setGravity(17);
            dstOptionNodes.add(dstNode);
        }

        // 连接点与所在行的映射
        Map<String, String> matchLineMap = new HashMap<>();
        // 问题栏
        List<HorizontalLayout> srcLayouts = new ArrayList<>();
        for (int i = 0; i < srcOptionNodes.size(); i++) {
            HorizontalLayout layout = new HorizontalLayout();
            layout.setGravity(19);
            layout.setSpacing(30);
            layout.setMarginTop(80);
            srcLayouts.add(layout);
            // 选项
            layout.addChild(srcOptionNodes.get(i));
            // 连接点
            Entity padding = qonFactory.createAnchor();
            padding.setGravity(17);
            padding.setMarginLeft(20);
            layout.addChild(padding);
            // source
            srcNodes.add(padding);
            // 添加匹配线映射
            matchLineMap.put(padding.getId(), layout.getId());
        }
        // 答案栏
        List<HorizontalLayout> dstLayouts = new ArrayList<>();
        for (int i = 0; i < dstOptionNodes.size(); i++) {
            HorizontalLayout layout = new HorizontalLayout();
            layout.setGravity(17);
            layout.setSpacing(30);
            layout.setMarginTop(80);
            dstLayouts.add(layout);
            // 连接点
            Entity padding = qonFactory.createAnchor();
            padding.setGravity(17);
            padding.setMarginRight(20);
            // 设置连接点的动作
            setEntityAction(padding, assetForIndex(assetsNo.get(i) - 1));
            layout.addChild(padding);
            // 添加图片
            layout.addChild(dstOptionNodes.get(i));
            // destination
            dstNodes.add(padding);
            // 添加匹配线映射
            matchLineMap.put(padding.getId(), layout.getId());
        }
        // 设置节点
        template.setEndpoints(srcNodes, dstNodes);
        // 乱序显示
        template.setSourceRows(ListUtils.reorder(srcLayouts, srcOrder));
        template.setTargetRows(ListUtils.reorder(dstLayouts, destOrder));
        template.view.setViewMap(matchLineMap);
        // 设置水平居中
        template.matchPanel.setGravity(17);
        // 设置dst左边距
        template.dstPanel.setMarginLeft(100);

        return template;
    }

    /**
     * JSON payload with both row orders and the chosen picture numbers.
     */
    public static class MatchLineSave {
        List<Integer> srcOrder;
        List<Integer> destOrder;
        List<Integer> assetsNo;
    }
}

/*
 * Builds a line-matching exercise that pairs the first half of a sentence with its ending, each
 * half shown as a phrase next to an image. serialize picks three of the four sentence pairs plus
 * two separate shuffles of row positions, deserialize restores them, and createTemplate builds row
 * i on both sides from the same pair number, so source i and destination i are always a matching
 * pair. Only the panel order on each side is shuffled, via srcOrder and destOrder, which moves the
 * visible rows without changing the index pairing passed to setMatchEntities. getPhrase and
 * getImage share the pair numbering 1 to 4 and must be edited together.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.sentence;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.model.action.Action;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.MatchLineGenerator;
import com.obmebex.lib.assessment.qon.template.MatchLineTemplate;
import com.obmebex.lib.assessment.widget.MatchLineLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 句子、词语 一一对应
 */
public class Sentence002 extends MatchLineGenerator
{
    private final int choiceCount = 4;  // 选择的总数
    private final int rowCount = 3;  // 实际需要做的个数
    private final float spacing = 40;  // 每一行的距离

    private List<Integer> srcOrder;  //每一个被动态划线框所在位置
    /**
     * Position order for the right-hand panels, shuffled separately from srcOrder.
     */
    private List<Integer> destOrder;

    private List<Integer> assetNos; // 随机几个图片的数字标题

    @Override
    public String serialize(String seed)
    {
        // Row indices for the three rows; srcOrder is a copy of them that is then shuffled.
        List<Integer> initialSrcOrder = ListUtils.range(0, rowCount);
        List<Integer> srcOrder = new ArrayList<>();
        srcOrder.addAll(initialSrcOrder);
        Collections.copy(srcOrder, initialSrcOrder);
        // 随机化连线两端的位置
        ListUtils.shuffle(srcOrder);

        // destOrder starts as a copy of the already shuffled srcOrder and is shuffled again, so
        // the two sides get separate orders and a pair can sit on different rows.
        List<Integer> destOrder = new ArrayList<>();
        destOrder.addAll(srcOrder);
        Collections.copy(destOrder, srcOrder);
        ListUtils.shuffle(destOrder);

        // Pair numbers 1 to choiceCount are shuffled and the first rowCount are kept, giving three
        // distinct pairs out of four, e.g. [3, 1, 4, 2] keeps [3, 1, 4].
        List<Integer> allChoices = ListUtils.range(1, choiceCount, true);
        ListShuffler.shuffle(allChoices);
        // rowCount 可以用在这里
        List<Integer> assetsNo = new ArrayList<>(ListUtils.take(allChoices, rowCount));
        // 随机化图片的顺序，第几个要画在哪里
        ListShuffler.shuffle(assetsNo);

        Sentence002Save save = new Sentence002Save();
        save.srcOrder = srcOrder;
        save.destOrder = destOrder;
        save.assetsNo = assetsNo;

        return new Json().toJson(save, Sentence002Save.class);
    }

    @Override
    public void deserialize(String saveString)
    {
        // libGDX Json maps fields by name, so the save's field assetsNo must keep that spelling
        // even though the generator's field is assetNos.
        Sentence002Save save = new Json().fromJson(Sentence002Save.class, saveString);
        srcOrder = save.srcOrder;
        destOrder = save.destOrder;
        assetNos = save.assetsNo;

        registerActions(new Action[0]);
    }

    public static class Sentence002Save
    {
        List<Integer> srcOrder;
        List<Integer> destOrder;
        List<Integer> assetsNo;
    }

    /**
     * Returns the left or right half of pair row; any side other than "left" gives the right half,
     * and rows outside 1 to 4 give an empty string.
     */
    private String getPhrase(int row, String side)
    {
        if (side.equals("left")) {
            if (row == 1) {
                return "那像雪一样白的";
            } else if (row == 2) {
                return "那像晚霞一样红的";
            } else if (row == 3) {
                return "那像金子一样黄的";
            } else if (row == 4) {
                return "那像夜晚一样黑的";
            } else {
                return "";
            }
        } else {
            if (row == 1) {
                return "是果园里的梨花";
            } else if (row == 2) {
                return "是山坡上的桃花";
            } else if (row == 3) {
                return "是田野里的油菜花";
            } else if (row == 4) {
                return "是她的眼珠";
            } else {
                return "";
            }
        }
    }

    /**
     * Each phrase frame gets one of these 400 by 120 placeholders underneath its text.
     */
    private PlaceholderEntity createPlaceholder()
    {
        PlaceholderEntity dragPlaceholder = entityFactory.newPlaceholder();
        dragPlaceholder.setWidth(400);
        dragPlaceholder.setHeight(120);
        dragPlaceholder.setLayoutGravity(17);
        return dragPlaceholder;
    }

    @Override
    public MatchLineTemplate createTemplate()
    {
        MatchLineTemplate template = new MatchLineTemplate(entityFactory, rowCount, 2);

        // picking panel 是选择项的容器
        template.setPickingPanel(getPickingPanel());

        List<Entity> srcChoices = new ArrayList<>();
        List<Entity> destChoices = new ArrayList<>();

        List<Entity> allSelections = new ArrayList<>();
        List<Entity> allSrcSelections = new ArrayList<>();

        getAssetName();
        // 手动创建的时候，是按顺序创建的
        for (int i = 0; i < rowCount; i++) {
            // left
            FrameLayout leftPanel = new FrameLayout();
            leftPanel.addChild(createPlaceholder());

            Entity leftChoice = entityFactory.createStyledText(getPhrase(assetNos.get(i), "left"),
                    50,
                    new Color(1044878079),
                    "shared/font/source_han_sans_regular.ttf");
            leftChoice.setLayoutGravity(21);
            leftPanel.addChild(leftChoice);
            srcChoices.add(leftPanel);

            // right
            FrameLayout rightPanel = new FrameLayout();
            rightPanel.addChild(createPlaceholder());

            Entity rightChoice = entityFactory.createStyledText(getPhrase(assetNos.get(i), "right"),
                    50,
                    new Color(-683207937),
                    "shared/font/source_han_sans_regular.ttf");
            rightChoice.setLayoutGravity(19);
            rightPanel.addChild(rightChoice);
            destChoices.add(rightPanel);
        }

        // Despite its name, the map gets entries for images on both sides, each mapping an image
        // id to the id of the row panel that holds it; the view receives it below.
        Map<String, String> idToLeft = new HashMap<>();

        // 设置每个选项的 asset id
        List<HorizontalLayout> allSrcPanels = new ArrayList<>();
        // Left rows put the phrase first and the image after it, and the image, not the panel,
        // goes into allSrcSelections as the match endpoint.
        for (int i = 0; i < srcChoices.size(); i++) {
            HorizontalLayout leftPanel = new HorizontalLayout();
            leftPanel.setLayoutGravity(19);
            leftPanel.setMarginTop(spacing);
            allSrcPanels.add(leftPanel);

            Entity choice = srcChoices.get(i);
            leftPanel.addChild(choice);

            Entity leftImg = entityFactory.createImageEntity();
            leftImg.setLayoutGravity(17);
            leftImg.setMarginLeft(10);

            // getImage returns null for pair numbers outside 1 to 4, so assetNos must only hold 1
            // to 4 when this runs.
            Action textureRegion = getImage(assetNos.get(i), "left");
            attachAction(leftImg, textureRegion);

            leftPanel.addChild(leftImg);
            allSrcSelections.add(leftImg);

            idToLeft.put(leftImg.getId(), leftPanel.getId());
        }

        List<HorizontalLayout> allDestPanels = new ArrayList<>();
        // Right rows mirror the left ones: image first, then phrase, and the image goes into
        // allSelections.
        for (int i = 0; i < destChoices.size(); i++) {
            HorizontalLayout rightPanel = new HorizontalLayout();
            rightPanel.setLayoutGravity(21);
            rightPanel.setMarginTop(spacing);
            allDestPanels.add(rightPanel);

            Entity rightImg = entityFactory.createImageEntity();
            rightImg.setLayoutGravity(17);
            rightImg.setMarginRight(10);
            Action textureRegion = getImage(assetNos.get(i), "right");
            attachAction(rightImg, textureRegion);

            rightPanel.addChild(rightImg);

            Entity choice = destChoices.get(i);
            rightPanel.addChild(choice);

            allSelections.add(rightImg);

            idToLeft.put(rightImg.getId(), rightPanel.getId());
        }

        // Both lists are still in row order at this point, so source i and destination i are the
        // same pair.
        template.setMatchEntities(allSrcSelections, allSelections);

        // Only the row panels are reordered, not the match lists, so the shuffle changes where
        // rows appear but not which images pair up.
        template.setSrcPanels(ListUtils.reorder(allSrcPanels, srcOrder));
        template.setDestPanels(ListUtils.reorder(allDestPanels, destOrder));

        // 设置左右的对应关系
        MatchLineLayout view = template.view;
        view.setViewMap(idToLeft);

        template.matchPanel.setLayoutGravity(17);
        template.srcPanel.setMarginRight(100);

        return template;
    }

    /**
     * Uses the same pair numbering and side handling as getPhrase; rows outside 1 to 4 give null.
     */
    private Action getImage(int row, String side)
    {
        if (side.equals("left")) {
            if (row == 1) {
                return Vocabulary.word_那像雪一样白的;
            } else if (row == 2) {
                return Vocabulary.word_那像晚霞一样红的;
            } else if (row == 3) {
                return Vocabulary.word_那像金子一样黄的;
            } else if (row == 4) {
                return Vocabulary.word_那像夜晚一样黑的;
            } else {
                return null;
            }
        } else {
            if (row == 1) {
                return Vocabulary.word_是果园里的梨花;
            } else if (row == 2) {
                return Vocabulary.word_是山坡上的桃花;
            } else if (row == 3) {
                return Vocabulary.word_是田野里的油菜花;
            } else if (row == 4) {
                return Vocabulary.word_是她的眼珠;
            } else {
                return null;
            }
        }
    }
}

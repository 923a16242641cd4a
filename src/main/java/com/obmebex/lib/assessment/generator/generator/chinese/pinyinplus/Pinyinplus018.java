/*
 * Builds a pick-many question in which eight picture tiles are scattered over a panel, and the
 * tiles of one kind, "right" or "wrong", are collected as the answers. serialize chooses the kind
 * and samples tile ids for both groups. deserialize stores those ids in fields, and createTemplate
 * reads them, so deserialize must run before createTemplate. Each tile id selects both its texture
 * ("right_" or "wrong_" plus the id) and, through pickRegion, the vocabulary action attached to
 * the sprite. The constructor precomputes the eight slot positions that the shuffled tiles are
 * placed on.
 */
package com.obmebex.lib.assessment.generator.generator.chinese.pinyinplus;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.PickManyGenerator;
import com.obmebex.lib.assessment.qon.template.pick.PickManyTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Pinyinplus018 extends PickManyGenerator {

    private final int gridCols = 16;
    private final int gridRows = 16;
    /**
     * Number of tiles shown. serialize splits it between the two groups, and createTemplate needs
     * exactly this many tiles to fill slotPositions.
     */
    private final int slotCount = 8;
    private final Asset panelAsset = new Asset(getAssetFolder(), "panel");
    /**
     * Tile positions relative to startPos, filled by the constructor. Its length must equal
     * slotCount because createTemplate indexes it by each tile's position after shuffling.
     */
    private Vector2[] slotPositions = new Vector2[8];

    /**
     * Tile ids and the answer kind restored by deserialize; createTemplate builds every tile from
     * these three fields.
     */
    private List<Integer> wrongIds;
    private List<Integer> rightIds;
    private String answerType;

    public Pinyinplus018() {
        // Each slot is its base point minus startPos, e.g. (220, 404) - (170, 121) = (50, 283).
        // Because cpy is called before sub, basePoints and startPos are left unchanged.
        Vector2 startPos = new Vector2(170, 121);
        Vector2[] basePoints = {new Vector2(220, 404), new Vector2(833, 496), new Vector2(844, 149), new Vector2(447, 303), new Vector2(599, 154), new Vector2(420, 504), new Vector2(736, 337), new Vector2(225, 162)
        };
        for (int i = 0; i < slotCount; i++) {
            slotPositions[i] = basePoints[i].cpy().sub(startPos.cpy());
        }

    }

    /**
     * Maps a 0-based tile index (id - 1) to its vocabulary action. "right" selects from the first
     * sixteen words and any other type string from the last sixteen. An index outside 0 to 15
     * throws ArrayIndexOutOfBoundsException.
     */
    private Action pickRegion(int i, String type) {
        Action[] rightRegionList = {
                Vocabulary.word_pinyinplus01801,
                Vocabulary.word_pinyinplus01802,
                Vocabulary.word_pinyinplus01803,
                Vocabulary.word_pinyinplus01804,
                Vocabulary.word_pinyinplus01805,
                Vocabulary.word_pinyinplus01806,
                Vocabulary.word_pinyinplus01807,
                Vocabulary.word_pinyinplus01808,
                Vocabulary.word_pinyinplus01809,
                Vocabulary.word_pinyinplus01810,
                Vocabulary.word_pinyinplus01811,
                Vocabulary.word_pinyinplus01812,
                Vocabulary.word_pinyinplus01813,
                Vocabulary.word_pinyinplus01814,
                Vocabulary.word_pinyinplus01815,
                Vocabulary.word_pinyinplus01816
        };
        Action[] wrongRegionList = {
                Vocabulary.word_pinyinplus01817,
                Vocabulary.word_pinyinplus01818,
                Vocabulary.word_pinyinplus01819,
                Vocabulary.word_pinyinplus01820,
                Vocabulary.word_pinyinplus01821,
                Vocabulary.word_pinyinplus01822,
                Vocabulary.word_pinyinplus01823,
                Vocabulary.word_pinyinplus01824,
                Vocabulary.word_pinyinplus01825,
                Vocabulary.word_pinyinplus01826,
                Vocabulary.word_pinyinplus01827,
                Vocabulary.word_pinyinplus01828,
                Vocabulary.word_pinyinplus01829,
                Vocabulary.word_pinyinplus01830,
                Vocabulary.word_pinyinplus01831,
                Vocabulary.word_pinyinplus01832
        };
        if (type.equals("right")) {
            return rightRegionList[i];
        } else {
            return wrongRegionList[i];
        }
    }

    /**
     * JSON shape written by serialize and read back by deserialize; the field names are the JSON
     * keys.
     */
    public static class Config {
        List<Integer> wrong;
        List<Integer> right;
        String type;
    }

    @Override
    public String serialize(String configuration) {
        JsonValue config = Checks.parse(configuration);
        // A "type" given in the configuration takes precedence; otherwise right or wrong is chosen
        // at random.
        String type = config.getString("type", ListShuffler.randomElement(Arrays.asList("right", "wrong")));
        // rightCount sizes the answer group whichever type is chosen, and the other group gets
        // slotCount - rightCount, so the two groups always add up to 8. For example, rightCount 3
        // gives 3 answer tiles and 5 others.
        int rightCount = ListShuffler.randomInt(3, 4, true);
        List<Integer> wrong;
        List<Integer> right;
        if (type.equals("wrong")) {
            // The two groups are sampled independently from the same id range, so one id can
            // appear in both, with different textures and words.
            wrong = ListUtils.sample(ListUtils.range(1, 16, true), rightCount);
            right = ListUtils.sample(ListUtils.range(1, 16, true), slotCount - rightCount);
        } else {
            wrong = ListUtils.sample(ListUtils.range(1, 16, true), slotCount - rightCount);
            right = ListUtils.sample(ListUtils.range(1, 16, true), rightCount);
        }
        Config contentConfig = new Config();
        contentConfig.wrong = wrong;
        contentConfig.right = right;
        contentConfig.type = type;
        return new Json().toJson(contentConfig, Config.class);
    }

    @Override
    public void deserialize(String configuration) {
        Config config = new Json().fromJson(Config.class, configuration);
        this.rightIds = config.right;
        this.wrongIds = config.wrong;
        this.answerType = config.type;
        // Once the fields are set, createTemplate can build tiles from rightIds, wrongIds and
        // answerType.
        initQonWithKind(answerType, new Action[0]);
    }

    @Override
    public PickManyTemplate createTemplate() {
        PickManyTemplate template = new PickManyTemplate(qonFactory);

        template.setQuestion(getQuestion());
        HorizontalLayout horizontalLayout = new HorizontalLayout();
        horizontalLayout.setGravity(17);
        template.contentPanel.addChild(horizontalLayout);

        AbsoluteLayout absoluteLayout = new AbsoluteLayout();
        absoluteLayout.setGravity(17);
        horizontalLayout.addChild(absoluteLayout);
        Entity panel = qonFactory.createSprite(panelAsset.texture);
        absoluteLayout.addChild(panel);
        List<SpriteEntity> itemList = new ArrayList<>();
        List<SpriteEntity> answerList = new ArrayList<>();
        String d = getAssetFolder();
        // Every tile goes into itemList, but only tiles whose group equals answerType also go into
        // answerList.
        for (Integer no : wrongIds) {
            SpriteEntity itemEntity = qonFactory.createSprite(new Asset(d, "wrong_" + no).texture);
            itemEntity.setGravity(17);
            putEntityValue(itemEntity, pickRegion(no-1, "wrong"));
            if (answerType.equals("wrong")){
                answerList.add(itemEntity);
            }
            itemList.add(itemEntity);
        }
        for (Integer no : rightIds) {
            SpriteEntity itemEntity = qonFactory.createSprite(new Asset(d, "right_" + no).texture);
            itemEntity.setGravity(17);
            putEntityValue(itemEntity, pickRegion(no-1, "right"));
            if (answerType.equals("right")){
                answerList.add(itemEntity);
            }
            itemList.add(itemEntity);
        }
        // Shuffling before placement randomises which slot each tile lands on. answerList holds
        // the same objects, so the answers remain correct.
        ListShuffler.shuffle(itemList);

        for (SpriteEntity item : itemList) {
            // A tile's index after shuffling selects its slot, so the eight tiles fill slots 0 to
            // 7; a ninth tile would overrun slotPositions.
            int no = itemList.indexOf(item);
            item.setProperty("layout_x", slotPositions[no].x);
            item.setProperty("layout_y", slotPositions[no].y);
            absoluteLayout.addChild(item);
        }
        template.collectAnswers(itemList, answerList);
        template.setPickingPanel(absoluteLayout);
        template.view.setVisibility(0);
        return template;
    }

}

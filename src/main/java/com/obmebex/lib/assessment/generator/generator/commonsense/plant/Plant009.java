/*
 * Builds a drag-and-match question in which four plant pictures are dragged onto four grooves
 * placed around a central illustration. serialize stores only a set index. deserialize turns that
 * index into a numbered asset directory, loads the four plant pictures from it and then calls
 * prepare. Groove, piece and illustration positions are fixed coordinates shifted by the same (72,
 * 106) offset. All three kinds of sprite go into one AbsoluteLayout, so they keep their
 * arrangement relative to each other.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.plant;

import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.util.ListShuffler;
import app.vocabulary.AssetLoader;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragMatchGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragMatchTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class Plant009 extends DragMatchGenerator {

    private final Asset[] grooveAssets = AssetLoader.loadRange(getAssetPath(), "groove%d", 1, 4, true);
    private Asset[] plantAssets;
    private Asset panelAsset = new Asset(getAssetPath(), "panel");

    private final int itemCount = 4; // 植物的个数
    private final int slotCount = 4; // 拖放区的个数

    /**
     * Both arrays are filled in the constructor and indexed in step with the assets: groove i is
     * drawn at grooveCoords[i] and plant piece i at pieceCoords[i].
     */
    private Vector2[] grooveCoords = new Vector2[itemCount];
    private Vector2[] pieceCoords = new Vector2[itemCount];

    // 插图位置
    private final Vector2 panelPosition = new Vector2(182f, 214f).cpy().sub(new Vector2(72f, 106f).cpy());

    /**
     * Every fixed position is shifted by the same center (72, 106), the offset also taken from the
     * illustration position, which becomes (182-72, 214-106) = (110, 108); one shared offset keeps
     * grooves, pieces and illustration aligned.
     */
    public Plant009() {
        // 中心点设置
        Vector2 center = new Vector2(72f, 106f);

        // These are raw positions; the loop below subtracts center, so groove 0 ends at (275-72,
        // 129-106) = (203, 23) and groove 3 at (0, 193).
        grooveCoords[0] = new Vector2(275f, 129f);
        grooveCoords[1] = new Vector2(485f, 299f);
        grooveCoords[2] = new Vector2(275f, 448f);
        grooveCoords[3] = new Vector2(72f, 299f);
        for (int i = 0; i < grooveCoords.length; i++) {
            // libGDX Vector2.sub changes the vector it is called on, so it works on a copy that
            // then replaces the array entry.
            grooveCoords[i] = grooveCoords[i].cpy().sub(center.cpy());
        }

        Vector2[] tmp = new Vector2[]{ // 滑块位置
                new Vector2(928f, 106f), new Vector2(705f, 238f), new Vector2(981f, 323f), new Vector2(761f, 452f)};
        for (int i = 0; i < itemCount; i++) {
            // The first piece becomes (928-72, 106-106) = (856, 0); shifted piece x values start
            // at 633, right of the grooves, which reach at most x = 413.
            pieceCoords[i] = tmp[i].cpy().sub(center.cpy());
        }
    }

    @Override
    public String serialize(String uid) {
        // Only this index goes into the serialized string; which plant pictures appear depends on
        // it alone, while all positions come from the constructor.
        int index = ListShuffler.randomInt(itemCount);
        Data json = new Data();
        json.assetIndex = index;
        return new Json().toJson(json, Data.class);
    }

    @Override
    public void deserialize(String gen) {
        Json json = new Json();
        int index = json.fromJson(Data.class, gen).assetIndex;
        // Evaluated left to right, index + 1 is integer addition before the string join, so index
        // 2 gives the pattern "3/%d", not "21/%d".
        String dir = index + 1 + "/%d";
        plantAssets = AssetLoader.loadRange(getAssetPath(), dir, 1, itemCount, true);
        // plantAssets is assigned before prepare runs; createTemplate indexes it, so it needs
        // deserialize to have run first.
        prepare();
    }

    @Override
    public DragMatchTemplate createTemplate() {
        DragMatchTemplate template = new DragMatchTemplate(entityFactory, -1);

        template.setQuestion(getQuestion());

        List<SpriteEntity> pieces = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            SpriteEntity sprite = entityFactory.createSprite(plantAssets[i].texture);
            sprite.setProperty("layout_x", pieceCoords[i].x);
            sprite.setProperty("layout_y", pieceCoords[i].y);
            pieces.add(sprite);
        }

        // 插槽
        List<SpriteEntity> slots = new ArrayList<>();
        for (int i = 0; i < slotCount; i++) {
            // 底框
            SpriteEntity slot = entityFactory.createSprite(grooveAssets[i].atlas);
            slot.setProperty("layout_x", grooveCoords[i].x);
            slot.setProperty("layout_y", grooveCoords[i].y);
            slots.add(slot);
        }

        // 填入正确答案(从0到slotCount的乱序)
        List<Integer> dst = ListUtils.range(0, slotCount);
        // The answer list is the pieces reordered by this shuffled index list; it is drawn anew on
        // each createTemplate call and is not part of the serialized data.
        ListUtils.shuffle(dst);
        template.setItems(pieces, slots, ListUtils.reorder(pieces, dst));

        // 添加插图
        Entity panel = entityFactory.createBlank();
        // A blank entity with no sprite is added to dragPanel before the layout; only its size and
        // gravity are set.
        panel.setWidth(1099);
        panel.setHeight(529);
        panel.setGravity(17);
        template.dragPanel.addChild(panel);
        AbsoluteLayout layout = new AbsoluteLayout();
        template.dragPanel.addChild(layout);
        SpriteEntity panelSprite = entityFactory.createSprite(panelAsset.atlas);
        panelSprite.setProperty("layout_x", panelPosition.x);
        panelSprite.setProperty("layout_y", panelPosition.y);
        layout.addChild(panelSprite);

        // Slots and pieces go into the same layout as the illustration sprite, so their shifted
        // coordinates share one origin with it.
        for (SpriteEntity slot : slots) {
            layout.addChild(slot);
        }
        for (SpriteEntity piece : pieces) {
            layout.addChild(piece);
        }

        // 将布局居中
        template.dragPanel.setGravity(17);
        return template;
    }

    /**
     * The only serialized state: the plant set index that deserialize turns into an asset
     * directory.
     */
    public static class Data {
        int assetIndex;
    }
}

/*
 * Builds a drag-and-drop question with four named columns, each showing a numeric record, where
 * one star has to be dropped on the slot under the smallest record. serialize fixes the names,
 * builds four records, shuffles them and stores where the smallest one landed as index.
 * deserialize copies names, records and index into fields and registers actions. createTemplate
 * lays out three rows (names, records, placeholders) that share the same horizontal offsets, and
 * marks the placeholder at answerIndex as the only accepted drop. deserialize must run before
 * createTemplate, because the layout reads all three fields.
 */
package com.obmebex.lib.assessment.generator.generator.ses.ses;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.model.action.Action;
import app.vocabulary.Vocabulary;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.DragPlaceGenerator;
import com.obmebex.lib.assessment.qon.template.drag.DragPlaceTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Ses068 extends DragPlaceGenerator {

    /**
     * JSON payload. Names and records are read by position, so column i of the panel shows element
     * i of each, and index is the position of the smallest value in records.
     */
    public static class Ses068Data {
        int index;
        List<String> names;
        List<Integer> records;
    }

    private final int itemCount = 4;

    /**
     * Text drawn in place of a record of 60.
     */
    private final String emptyText = "";

    private final String description = "下面记录的是四名同学50米跑的时间，他们谁跑的最快？给跑的最快的贴上小星星。";

    private final String[] choiceNames = new String[]{
            "",
            "",
            "",
            "",
    };

    /**
     * Position of the target placeholder; it must be below itemRecords.size() or placeholders.get
     * in createTemplate throws.
     */
    private int answerIndex;

    private List<String> itemNames;
    private List<Integer> itemRecords;

    /**
     * Horizontal step between columns. Column i sits at itemWidth * (i - 1), which places the four
     * columns at -136, 0, 136 and 272.
     */
    private final float itemWidth = 136;

    /**
     * Vertical gap: the name row sits this far above the record row, and the placeholder row sits
     * this far below it.
     */
    private final float itemHeight = 78;

    private Asset panelAsset = new Asset("", "panel");
    private Asset starAsset = new Asset("", "star");
    private Asset plateAsset = new Asset("", "plate");

    /**
     * Maps displayed record text to a Vocabulary action. The checks run in order and the first
     * match wins; text that matches none gets null.
     */
    private static Action resolveImageType(String s) {
        if (s.equals("")) {
            return Vocabulary.word_ses06801;
        }

        if (s.equals("")) {
            return Vocabulary.word_ses06802;
        }

        if (s.equals("")) {
            return Vocabulary.word_ses06803;
        }

        if (s.equals("")) {
            return Vocabulary.word_ses06804;
        }

        return null;
    }

    @Override
    public String serialize(String seed) {
        Checks.check(seed);

        // names
        List<String> names = new ArrayList<String>(Arrays.asList(choiceNames));

        // records
        Integer record = 9;
        ListShuffler.randomElement(record, 14);
        // record is still 9 here, so the list holds 9, 10, 60 and 15.
        List<Integer> records = new ArrayList<Integer>(Arrays.asList(
                10, 60, record, 15
        ));
        // The sort is used only to find the smallest value, 9. The list is then shuffled, and
        // indexOf recovers where 9 landed; a shuffle to 15, 9, 60, 10 gives index 1.
        Collections.sort(records);
        int i = records.get(0);
        ListUtils.shuffle(records);
        // indexOf returns the first occurrence, so the four values have to stay distinct for index
        // to name a single column.
        int index = records.indexOf(i);

        Ses068Data data = new Ses068Data();
        data.index = index;
        data.names = names;
        data.records = records;

        return new Json().toJson(data, Ses068Data.class);
    }

    @Override
    public void deserialize(String dataStr) {
        Ses068Data data = new Json().fromJson(Ses068Data.class, dataStr);
        // All three fields are set before registerActions, so both action setup and createTemplate
        // see this round's data.
        itemNames = data.names;
        itemRecords = data.records;
        answerIndex = data.index;
        registerActions();
    }

    @Override
    public DragPlaceTemplate createTemplate() {
        DragPlaceTemplate tpl = new DragPlaceTemplate(context);
        tpl.descriptionLayout.getTextEntity().setText(getDescription());
        tpl.descriptionLayout.getTextEntity().setTextSize(30);

        // source
        List<Entity> source = new ArrayList<Entity>();
        // This one star entity is the only drag source and is also added to the layers frame
        // further down.
        Entity star = context.createImage(this.starAsset.atlas);
        star.setLayoutGravity(17);
        source.add(star);

        // placeholders
        List<Entity> placeholders = new ArrayList<Entity>();
        // One placeholder per record, so the slot count follows the records list and not the names
        // list.
        for (int i = 0; i < itemRecords.size(); i++) {
            PlaceholderEntity placeholder = context.createPlaceholder();
            placeholder.setLayoutGravity(17);
            placeholders.add(placeholder);
        }

        // answers
        List<Entity> answers = new ArrayList<Entity>();
        // Only the slot under the smallest record is accepted. The list position matches the
        // column because placeholders are created and laid out in record order.
        answers.add(placeholders.get(answerIndex));

        // init template
        tpl.setDragItems(source, placeholders, answers);

        VerticalLayout dragPanel = new VerticalLayout();
        dragPanel.setMarginTop(40f);
        tpl.dragPanel.addChild(dragPanel);

        FrameLayout panelItems = new FrameLayout();
        panelItems.setLayoutGravity(17);
        dragPanel.addChild(panelItems);
        {
            // items
            Entity panel = context.createImage(this.panelAsset.atlas);
            panel.setLayoutGravity(17);
            panelItems.addChild(panel);

            // items-names
            for (int i = 0; i < itemNames.size(); i++) {
                String name = itemNames.get(i);
                Entity entity = context.createStyledText(name, 40, Color.BLACK, "shared/font/source_han_sans_regular.ttf");
                entity.setLayoutGravity(17);
                // Names use the same offset formula as records and placeholders, so each name,
                // record and slot line up in one column; marginBottom lifts this row above the
                // records.
                entity.setOffsetX(itemWidth * i + itemWidth * -1);
                entity.setMarginBottom(itemHeight);
                panelItems.addChild(entity);
            }

            // items-records
            for (int i = 0; i < itemRecords.size(); i++) {
                int record = itemRecords.get(i);
                // A record of 60 is drawn as emptyText instead of a number. The action below is
                // resolved from this displayed text, not from the raw value.
                String text = record == 60 ? (emptyText + "") : (record + "");
                Entity entity = context.createStyledText(text, 40, Color.YELLOW, "shared/font/source_han_sans_regular.ttf");
                entity.setLayoutGravity(17);
                entity.setOffsetX(itemWidth * i + itemWidth * -1);
                bindAction(entity, resolveImageType(text));
                panelItems.addChild(entity);
            }

            // items-answers
            for (int i = 0; i < placeholders.size(); i++) {
                // The cast holds because every entry in placeholders came from createPlaceholder
                // above.
                PlaceholderEntity placeholder = (PlaceholderEntity) placeholders.get(i);
                placeholder.setOffsetX(itemWidth * i + itemWidth * -1);
                placeholder.setMarginTop(itemHeight);
                // Fixed slot size of 82 by 79, set independently of itemWidth and itemHeight.
                placeholder.setWidth(82);
                placeholder.setHeight(79);
                panelItems.addChild(placeholder);
            }
        }

        // Second row of the vertical panel: the plate image, with the star added after it in the
        // same frame.
        FrameLayout layers = new FrameLayout();
        layers.setLayoutGravity(17);
        dragPanel.addChild(layers);
        {
            Entity plate = context.createImage(this.plateAsset.atlas);
            plate.setLayoutGravity(17);
            layers.addChild(plate);

            layers.addChild(star);
        }

        tpl.dragPanel.setLayoutGravity(17);

        return tpl;
    }
}

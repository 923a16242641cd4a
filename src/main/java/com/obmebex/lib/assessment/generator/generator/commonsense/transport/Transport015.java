/*
 * Builds a match-line exercise that pairs transport pictures with usage pictures. serialize draws
 * two independent orderings of the group indices and stores them as JSON. deserialize restores
 * them into srcOrder and destOrder. createTemplate then builds one tagged row per picture and
 * reorders the rows with those lists. createTemplate depends on deserialize having run first,
 * because the order lists are set only there. Each tag id is mapped to the id of its own row
 * container, and that map is handed to the layout through setMatchGroups.
 */
package com.obmebex.lib.assessment.generator.generator.commonsense.transport;

import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.MatchLineGenerator;
import com.obmebex.lib.assessment.qon.template.MatchLineTemplate;
import com.obmebex.lib.assessment.resource.Asset;
import com.obmebex.lib.assessment.widget.MatchLineLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Transport015 extends MatchLineGenerator {

    /**
     * Display order of the transport rows, read back from the serialized data; it stays null until
     * deserialize runs.
     */
    private List<Integer> srcOrder;
    private List<Integer> destOrder;
    private final int itemCount = 6;
    private final int groupCount = 3;
    /**
     * Six assets of each kind are loaded, but createTemplate reads only indices below groupCount,
     * so only the first three of each kind are drawn.
     */
    private final Asset[] transportAssets = new Asset[itemCount];
    private final Asset[] usageAssets = new Asset[itemCount];

    public Transport015() {
        for (int i = 0; i < itemCount; i++) {
            // Asset names are 1-based, so index 0 loads transport_1 and usage_1.
            transportAssets[i] = new Asset(getAssetPath(),"transport_" + (i + 1));
            usageAssets[i] = new Asset(getAssetPath(),"usage_" + (i + 1));
        }
    };

    @Override
    public String serialize(String seed) {
        List<Integer> src = ListUtils.range(0, groupCount);
        // addAll must come first because Collections.copy requires a destination at least as long
        // as the source, and a fresh ArrayList is empty.
        List<Integer> srcList = new ArrayList<>();
        srcList.addAll(src);
        Collections.copy(srcList, src);
        ListUtils.shuffle(srcList);

        // The destination order is a separate copy shuffled again, so it is drawn independently of
        // the source order rather than mirroring it.
        List<Integer> dst = new ArrayList<>();
        dst.addAll(srcList);
        Collections.copy(dst, srcList);
        ListUtils.shuffle(dst);

        OrderData orderData =new OrderData();
        orderData.srcOrder=srcList;
        orderData.destOrder=dst;
        return new Json().toJson(orderData, OrderData.class);
    }

    @Override
    public void deserialize(String data) {
        OrderData orderData =new Json().fromJson(OrderData.class, data);
        this.srcOrder=orderData.srcOrder;
        this.destOrder=orderData.destOrder;
        prepare();
    }

    @Override
    public MatchLineTemplate createTemplate() {
        MatchLineTemplate item = new MatchLineTemplate(factory, groupCount , 2);
        item.setPrompt(getPrompt());

        List<Entity> srcTags =new ArrayList<Entity>();
        List<Entity> dstTags = new ArrayList<Entity>();
        List<Entity> transportEntities = new ArrayList<Entity>();
        List<Entity> usageEntities = new ArrayList<Entity>();

        // Each index yields one transport sprite and one usage sprite, so both entity lists have
        // groupCount entries in asset-index order.
        for(int i = 0; i < groupCount; i++){
            Entity transportEntity = factory.createSprite(transportAssets[i].texture);
            transportEntity.setGravity(17);
            transportEntities.add(transportEntity);

            Entity usageEntity = factory.createSprite(usageAssets[i].texture);
            usageEntity.setGravity(17);
            usageEntities.add(usageEntity);
        }
        // Keys are tag ids and values are the id of the row container holding that tag, for source
        // and destination tags alike.
        Map<String, String> matchGroup = new HashMap<>();

        List<Entity> srcViews = new ArrayList<Entity>();
        for (int i = 0; i < transportEntities.size(); i++) {

            HorizontalLayout container = new HorizontalLayout();
            container.setGravity(19);
            srcViews.add(container);

            container.addChild(transportEntities.get(i));

            Entity tag = factory.createTag();
            tag.setGravity(17);
            tag.setMarginLeft(10);
            container.addChild(tag);
            srcTags.add(tag);
            // A source row puts the picture before its tag, while a destination row below puts the
            // tag first, so tags face each other across the two columns.
            matchGroup.put(tag.getId(), container.getId());
        }

        List<Entity> dstViews = new ArrayList<Entity>();
        for (int i = 0; i < usageEntities.size(); i++) {
            HorizontalLayout container = new HorizontalLayout();
            container.setGravity(17);
            dstViews.add(container);

            Entity tag = factory.createTag();
            tag.setGravity(17);
            tag.setMarginRight(10);
            container.addChild(tag);
            container.addChild(usageEntities.get(i));
            dstTags.add(tag);
            matchGroup.put(tag.getId(), container.getId());

        }

        // Tags are passed in creation order, while the row views below are reordered, so the tag
        // lists and view lists need not share an order.
        item.setTags(srcTags, dstTags);


        // Rows are built in asset-index order first, so each list position matches its asset index
        // before the deserialized permutation is applied.
        item.setSourceViews(ListUtils.reorder(srcViews, srcOrder));
        item.setDestViews(ListUtils.reorder(dstViews, destOrder));

        MatchLineLayout view = item.view;
        view.setMatchGroups(matchGroup);

        item.matchPanel.setGravity(17);
        item.dstPanel.setMarginLeft(80);
        return item;
    }

    /**
     * JSON payload carrying the two permutations between serialize and deserialize; its field
     * names are the keys Json writes and reads.
     */
    public static class OrderData {

        List<Integer> srcOrder;
        List<Integer> destOrder;
    }
}

/*
 * Builds a line-matching question that pairs three job pictures with three tool pictures, job_k
 * with tool_k. serialize draws a random permutation of the pairs and two shuffled display orders,
 * and writes them as Arrangement JSON. deserialize copies them into fields that createTemplate
 * reads, so it must run first. createTemplate reorders jobs and tools with the same permutation,
 * which keeps index i of both lists a matching pair, and gives each picture a dot. Only the
 * on-screen layouts are shuffled; the dot lists keep their order.
 */
package com.obmebex.lib.assessment.generator.generator.ses.ses;

import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.util.ListUtils;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.assessment.generator.generator.base.MatchLineGenerator;
import com.obmebex.lib.assessment.qon.template.MatchLineTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Ses079 extends MatchLineGenerator {

    /**
     * JSON shape shared by serialize and deserialize. arrange permutes the job/tool pairs, while
     * srcOrder and destOrder set the display order of the source row and the destination row.
     */
    public static class Arrangement {

        List<Integer> srcOrder;
        List<Integer> destOrder;
        List<Integer> arrange;
    }

    private List<Integer> srcOrder;
    private List<Integer> destOrder;
    private List<Integer> arrange;

    /**
     * Both values are 3. rowCount sizes the asset arrays and the template, and columnCount bounds
     * the display orders built in serialize.
     */
    private final int rowCount = 3;
    private final int columnCount = 3;

    private Asset[] jobAssets;
    private Asset[] toolAssets;

    /**
     * Loads job_1 to job_3 and tool_1 to tool_3; array index i holds the assets whose names end in
     * i + 1.
     */
    public Ses079() {
        jobAssets = new Asset[rowCount];
        toolAssets = new Asset[rowCount];

        String pack = getAssetFolder();
        for (int i = 0; i < rowCount; ++i) {
            jobAssets[i] = new Asset(pack, "job_" + (i + 1));
            toolAssets[i] = new Asset(pack, "tool_" + (i + 1));
        }
    }

    @Override
    public String serialize(String configJson) {
        Arrangement arrangement = new Arrangement();
        // arrange is shuffled with ListShuffler, while the two display orders below are shuffled
        // with ListUtils.shuffle.
        List<Integer> arrange = ListUtils.range(0, rowCount);
        ListShuffler.shuffle(arrange);
        List<Integer> src = ListUtils.range(0, columnCount - 1, true);
        List<Integer> srcOrder = new ArrayList<Integer>();
        // addAll gives the list its size first, because Collections.copy throws
        // IndexOutOfBoundsException when the destination is shorter than the source.
        srcOrder.addAll(src);
        Collections.copy(srcOrder, src);
        ListUtils.shuffle(srcOrder);
        List<Integer> destOrder = new ArrayList<Integer>();
        // destOrder starts from the already shuffled srcOrder and is then shuffled again on its
        // own, so the two rows get independent orders.
        destOrder.addAll(srcOrder);
        Collections.copy(destOrder, srcOrder);
        ListUtils.shuffle(destOrder);

        arrangement.srcOrder = srcOrder;
        arrangement.destOrder = destOrder;
        arrangement.arrange = arrange;

        return new Json().toJson(arrangement, Arrangement.class);
    }

    @Override
    public void deserialize(String configJson) {
        Arrangement arrangement = new Json().fromJson(Arrangement.class, configJson);
        srcOrder = arrangement.srcOrder;
        destOrder = arrangement.destOrder;
        arrange = arrangement.arrange;

        setActions();
    }

    @Override
    public MatchLineTemplate createTemplate() {
        MatchLineTemplate template = new MatchLineTemplate(factory, rowCount, 1);
        template.setQuestion(getQuestion());

        List<Entity> srcDots = new ArrayList<Entity>();
        List<Entity> dstDots = new ArrayList<Entity>();
        Map<String, String> answer = new HashMap<String, String>();

        // 问题
        List<Asset> order = Arrays.asList(jobAssets);
        // The same arrange list reorders both arrays, so job_k and tool_k keep one shared index
        // whatever the permutation is.
        order = ListUtils.reorder(order, arrange);
        // 解答
        List<Asset> toolOrder = Arrays.asList(toolAssets);
        toolOrder = ListUtils.reorder(toolOrder, arrange);

        List<VerticalLayout> srcLayouts = new ArrayList<VerticalLayout>();
        for (int i = 0; i < rowCount; ++i) {
            VerticalLayout workerLayout = new VerticalLayout();

            Entity worker = factory.createEntity(order.get(i).texture);
            workerLayout.addChild(worker);

            Entity dot = factory.createDot();
            dot.setGravity(17);
            dot.setMarginTop(10.0F);
            workerLayout.addChild(dot);

            srcLayouts.add(workerLayout);

            workerLayout.setMarginLeft(40.0F);
            workerLayout.setMarginRight(40.0F);
            srcDots.add(dot);
            // The answer map links each dot's id to the id of the picture in that dot's own
            // layout.
            answer.put(dot.getId(), worker.getId());
        }

        List<VerticalLayout> dstLayouts = new ArrayList<VerticalLayout>();
        for (int i = 0; i < rowCount; ++i) {
            VerticalLayout toolLayout = new VerticalLayout();

            Entity dot = factory.createDot();
            dot.setGravity(17);
            dot.setMarginBottom(10.0F);
            toolLayout.addChild(dot);

            Entity tool = factory.createEntity(toolOrder.get(i).texture);
            toolLayout.addChild(tool);

            dstLayouts.add(toolLayout);

            toolLayout.setMarginLeft(40.0F);
            toolLayout.setMarginRight(40.0F);
            dstDots.add(dot);
            // Destination dots sit above their tool, which is why this dot gets a bottom margin
            // while the source dots get a top margin.
            answer.put(dot.getId(), tool.getId());
        }

        // srcDots and dstDots stay in arrange order, so index i of both holds the dots of one job
        // and its tool. The reorders below change only where each layout appears on screen, not
        // which dots belong together.
        template.setDots(srcDots, dstDots);
        template.setSrcItems(ListUtils.reorder(srcLayouts, srcOrder));
        template.setDstItems(ListUtils.reorder(dstLayouts, destOrder));
        template.dstPanel.setMarginTop(40.0F);

        template.view.setAnswers(answer);
        template.matchPanel.setGravity(17);

        return template;
    }
}

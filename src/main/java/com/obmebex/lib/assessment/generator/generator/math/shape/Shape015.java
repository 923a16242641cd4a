/*
 * Builds a multiple-choice question that shows two shape images and four candidate answer images,
 * all taken from one of three numbered resource folders. serialize only picks the folder index and
 * stores it as JSON in ResourceState. deserialize reads it back and calls auto(). createTemplate
 * then loads the six images through buildAssets and lays them out.
 */
package com.obmebex.lib.assessment.generator.generator.math.shape;

import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.utils.Json;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.generator.generator.base.ChoiceCircleGenerator;
import com.obmebex.lib.assessment.qon.template.ChoiceCircleTemplate;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class Shape015 extends ChoiceCircleGenerator {

    final private String assetPrefix = "shape015";

    final private int questionCount = 3;

    final private int optionCount = 4;

    final private String prompt = "将下面两个图形分割成4个大小相等，形状相同的图像，下面选项哪个图形正确";

    private int resourceIndex;

    @Override
    public String serialize(String s) {
        Checks.check(s);

        // The index is zero-based and buildAssets adds one, so index 1 reads from folder "2".
        int resourceIndex = ListShuffler.randomInt(3);

        ResourceState state = new ResourceState();
        state.resourceId = resourceIndex;

        return new Json().toJson(state, ResourceState.class);
    }

    @Override
    public void deserialize(String data) {
        this.resourceIndex = new Json().fromJson(ResourceState.class, data).resourceId;

        auto();
    }

    @Override
    public ChoiceCircleTemplate createTemplate() {
        ChoiceCircleTemplate template = new ChoiceCircleTemplate(this.entityFactory, optionCount, 1);
        template.setDescription(getDescription());

        Asset[] shapes = this.buildAssets(this.resourceIndex);

        // add question images
        HorizontalLayout topLayout = new HorizontalLayout();
        topLayout.setGravity(17);
        // Entries 0 and 1 are the question images, placed side by side in one centred row, with a
        // 100-unit gap before the second.
        Entity questionA = this.entityFactory.createImage(shapes[0].texture);
        questionA.setGravity(17);
        Entity questionB = this.entityFactory.createImage(shapes[1].texture);
        questionB.setGravity(17);
        questionB.setMarginLeft(100);
        topLayout.addChild(questionA);
        topLayout.addChild(questionB);

        template.contentPanel.addChild(topLayout);

        List<Entity> options = new ArrayList<>();
        // Entries 2 to 5 are the answer and then the three distractors, passed in that fixed order
        // with no shuffling here. That gives the four choices matching the optionCount the
        // template was built with.
        for (int i = 2; i < shapes.length; i++) {
            Entity option = this.entityFactory.createImage(shapes[i].texture);
            option.setGravity(17);
            options.add(option);
        }
        template.setChoices(options);

        return template;

    }

    private Asset[] buildAssets(int resourceIndex) {
        // The order matters because createTemplate treats the first two names as question images
        // and the rest as choices.
        String[] assetStr = new String[] {"question1", "question2", "answer", "distractor1", "distractor2", "distractor3"};
        Asset[] shapes = new Asset[assetStr.length];

        for (int i = 0; i < assetStr.length; i++) {
            // construct asset based on chosen asset group
            shapes[i] = new Asset(this.assetPrefix, (resourceIndex + 1) + "/" + assetStr[i]);
        }

        return shapes;
    }

    public static class ResourceState {
        int resourceId;
    }
}

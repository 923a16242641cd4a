package com.obmebex.lms.assessment.question.choice.grid;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Asset table of the grid-choice question: the places of its four cells, found by name with
 * getEntity, two by two.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "question.choice.grid";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("choice1", "POSITION", "", "300", "380"),
                new JadeAssetInfo("choice2", "POSITION", "", "640", "380"),
                new JadeAssetInfo("choice3", "POSITION", "", "300", "560"),
                new JadeAssetInfo("choice4", "POSITION", "", "640", "560"),
        };
    }
}

/*
 * Hands out the analysis game through a weak reference, so a new instance is built lazily on the
 * first call and again whenever the previous one has been garbage collected.
 */
package com.obmebex.lms.assessment.ui.analyse;

import com.obmebex.lms.assessment.BaseAssessmentGame;

import java.lang.ref.WeakReference;

public class UiAnalyseGame extends BaseAssessmentGame<UiAnalyseWorld, UiAnalyseAsset> {

    private static WeakReference<UiAnalyseGame> instance;

    public static UiAnalyseGame getInstance(){
        UiAnalyseGame game = instance == null ? null : instance.get();

        if(game ==null){
            game = new UiAnalyseGame();
            instance =new WeakReference<UiAnalyseGame>(game);
        }

        return game;
    }


    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }

}

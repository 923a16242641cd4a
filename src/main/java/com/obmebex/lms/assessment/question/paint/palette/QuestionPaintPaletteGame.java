/*
 * Supplies the game object for the palette painting question, holding the last created instance
 * only through a weak reference.
 */
package com.obmebex.lms.assessment.question.paint.palette;

import com.obmebex.lms.assessment.question.base.QuestionBaseGame;

import java.lang.ref.WeakReference;

public class QuestionPaintPaletteGame extends QuestionBaseGame<QuestionPaintPaletteWorld, QuestionPaintPaletteAsset> {

    private static WeakReference<QuestionPaintPaletteGame> instanceRef;

    /**
     * Returns the held instance while it is still reachable elsewhere; after it is collected, or
     * before any was made, it builds a new one.
     */
    public static QuestionPaintPaletteGame getInstance() {
        QuestionPaintPaletteGame instance = instanceRef == null ? null : instanceRef.get();
        return instance == null ? newInstance() : instance;
    }

    public static QuestionPaintPaletteGame newInstance() {
        QuestionPaintPaletteGame instance = new QuestionPaintPaletteGame();
        instanceRef = new WeakReference<QuestionPaintPaletteGame>(instance);
        return instance;
    }

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }

}

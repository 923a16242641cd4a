package com.obmebex.lms.assessment.question.paint.multi;

import aurelienribon.tweenengine.BaseTween;

import aurelienribon.tweenengine.TweenCallback;

import com.obmebex.gdx.entity.Entity;

/**
 * Callback of the return tween. It turns touch back on for every crayon that onDrop disabled,
 * not only the one that was dropped.
 */
class ChoiceReenableListener implements TweenCallback {
    private final DropTweenListener tween;

    ChoiceReenableListener(DropTweenListener tween) {
        this.tween = tween;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        for (Object c : tween.dropListener.world.choiceEntities) {
            // 重新允许拖动上去替换
            Entity choice = ((Entity) c);
            choice.setTouchEnabled(true);
        }
    }
}

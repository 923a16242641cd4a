package common.base.app.anim.value;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * A float that a tween drives: Tween.to(value, type, duration) sets value whatever the type.
 * Owners read and write value directly.
 */
public class MutableFloat implements TweenAccessor<MutableFloat> {

    public float value;

    public MutableFloat(float value) {
        this.value = value;
    }

    @Override
    public int getValues(MutableFloat target, int tweenType, float[] returnValues) {
        returnValues[0] = target.value;
        return 1;
    }

    @Override
    public void setValues(MutableFloat target, int tweenType, float[] newValues) {
        target.value = newValues[0];
    }
}

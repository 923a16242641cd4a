package core.base.app.tween.target;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * A tween target that runs an action when the tween first sets it, so that a timeline can do
 * something at its place in the sequence: Tween.set(target, 1) runs it at once, Tween.to(target,
 * 1, d) runs it and then takes d seconds before the next step.
 */
public class RunnableTarget implements TweenAccessor<RunnableTarget> {

    private final Runnable action;
    private boolean done;

    public RunnableTarget(Runnable action) {
        this.action = action;
    }

    @Override
    public int getValues(RunnableTarget target, int tweenType, float[] returnValues) {
        returnValues[0] = 0;
        return 1;
    }

    @Override
    public void setValues(RunnableTarget target, int tweenType, float[] newValues) {
        if (!target.done) {
            target.done = true;
            target.action.run();
        }
    }
}

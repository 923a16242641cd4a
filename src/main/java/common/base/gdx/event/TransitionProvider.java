package common.base.gdx.event;

import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.jade.JadeGame;

/**
 * Says how a world plays the switch between two games; RadWorld.transition asks it.
 */
public interface TransitionProvider {

    /** The animation that plays the switch, or null for none. */
    SpineAnimationEntity getTransitionAnimation(JadeGame<?, ?> from, JadeGame<?, ?> to);

    /** "open" or "close"; also the name of the animation that plays it. */
    String getTransitionType(JadeGame<?, ?> from, JadeGame<?, ?> to);
}

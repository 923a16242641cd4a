/*
 * Builds the opening manager for a given opening by reflection: the opening's type string becomes
 * a class-name prefix, and the matching manager class in this package is built with the world and
 * the opening.
 */
package com.obmebex.lms.assessment.question.base.opening;

import com.obmebex.lib.assessment.qon.opening.QuestionOpening;
import com.obmebex.lms.assessment.question.base.QuestionBaseWorld;

import java.lang.reflect.InvocationTargetException;

public class QuestionOpeningManagerFactory {
    
    private QuestionBaseWorld world;
    
    private static final String OPENING_PACKAGE = "com.obmebex.lms.assessment.question.base.opening";

    public QuestionOpeningManagerFactory(QuestionBaseWorld world) {
        this.world = world;
    }

    /**
     * Each dot-separated term of the type is capitalized and joined, so "tween" gives
     * TweenQuestionOpeningManager and "voice.onClick" gives VoiceOnClickQuestionOpeningManager; an
     * empty term, as in "a..b", makes substring throw.
     */
    public <T extends QuestionOpening> OpeningManager createManager(T opening) {
        String[] terms = opening.getType().split("\\.");
        
        String qonSubtypeClassNamePrefix = "";
        for (int index = 0; index < terms.length; index++) {
            qonSubtypeClassNamePrefix += terms[index].substring(0, 1).toUpperCase() + terms[index].substring(1);
        }

        try {

            // getConstructor matches parameter types exactly, so the manager needs a public
            // constructor declared with QuestionBaseWorld and the opening's runtime class, not a
            // supertype of it.
            return (OpeningManager) Class.forName(OPENING_PACKAGE + "." + qonSubtypeClassNamePrefix
                    + "QuestionOpeningManager").getConstructor(QuestionBaseWorld.class, opening.getClass())
                            .newInstance(world, opening);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // Reached after any caught reflection failure, whose stack trace was printed; the caller
        // gets null instead of a manager.
        return null;
    }
}

package core.kit.app.assessment.generator.api;

import com.obmebex.lib.assessment.qon.CategoryInfo;
import com.obmebex.lib.assessment.qon.QonGameInfo;

/**
 * Makes the questions of one generator. Both methods return null when the question cannot be
 * made.
 */
public interface QonGenerator {

    /**
     * A new question from the category's seed and options; the parameters it was made from are
     * stored back into the category.
     */
    QonGameInfo generateGameInfo(CategoryInfo categoryInfo);

    /**
     * The question made earlier from the parameters stored in the category.
     */
    QonGameInfo restoreGameInfo(CategoryInfo categoryInfo);
}

package shared.core.lib.question.generator;

/**
 * Settings of the question generators, used while developing.
 */
public class GeneratorSettings {

    /**
     * When set, local practice and assessment questions come from the fixed sample set
     * (LocalAssessmentGenerator) instead of the generators of the topic.
     */
    public static boolean useLocalGenerator = false;
}

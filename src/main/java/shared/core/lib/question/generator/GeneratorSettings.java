package shared.core.lib.question.generator;

/**
 * Switches for the local question generation.
 */
public class GeneratorSettings {

    /**
     * When set, practice and assessment sessions take the sample set of LocalAssessmentGenerator
     * instead of the questions of the chosen topic or test.
     */
    public static boolean enabled = false;
}

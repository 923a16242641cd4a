package core.shared.engine.text;

/**
 * Numbers as the text that asset, voice and description keys are built from.
 */
public final class NumberText {

    private NumberText() {
    }

    /**
     * The decimal text of the number, for example 2 gives "2", so "tube_" + toText(2) is "tube_2".
     */
    public static String toText(int number) {
        return String.valueOf(number);
    }

    /**
     * True when the text is a whole number written in digits only, such as "12"; operators such
     * as "+" or "?" are not numbers.
     */
    public static boolean isNumber(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}

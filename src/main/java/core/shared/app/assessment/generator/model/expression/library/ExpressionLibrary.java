package core.shared.app.assessment.generator.model.expression.library;

import core.shared.app.assessment.generator.model.expression.ExpressionContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The additions and subtractions that questions draw from, as ExpressionContexts: first + second =
 * third, or first - second = third. Callers query a clone of the catalog:
 * new ExpressionLibrary().catalog.clone().query("under20", "+", "non").
 */
public class ExpressionLibrary {

    public final Catalog catalog = new Catalog();

    public static class Catalog implements Cloneable {

        /** The largest number of a two-digit expression. */
        private static final int MAX = 99;

        /**
         * A catalog of its own, which the caller's queries leave the shared one untouched by.
         */
        @Override
        public Catalog clone() {
            return new Catalog();
        }

        /**
         * The expressions of the operator ("+" or "-") whose numbers are of the number type and
         * that carry (or borrow) as the carry type says, smallest first operand first. Every
         * number is at least 1.
         * <ul>
         * <li>number type "under&lt;n&gt;" (such as "under5" or "under20"): all three numbers at
         * most n; "normal" is "under10";</li>
         * <li>"xx?x": a two-digit first number and a one-digit second, the result below 100;</li>
         * <li>"xx?xx": two two-digit numbers, the result below 100;</li>
         * <li>carry type "non" (or "false"): the ones do not carry, and a subtraction does not
         * borrow; "" (none given): either; any other value ("true", "carry"): they do.</li>
         * </ul>
         * Another number type or operator gives an empty list.
         */
        public List<ExpressionContext> query(String numberType, String operator, String carryType) {
            List<ExpressionContext> result = new ArrayList<ExpressionContext>();
            int[] bounds = bounds(numberType);
            boolean plus = "+".equals(operator);
            if (bounds == null || !(plus || "-".equals(operator))) {
                return result;
            }
            for (int first = bounds[0]; first <= bounds[1]; first++) {
                for (int second = bounds[2]; second <= bounds[3]; second++) {
                    int third = plus ? first + second : first - second;
                    boolean carry = plus ? first % 10 + second % 10 >= 10 : first % 10 < second % 10;
                    if (third >= 1 && third <= bounds[4] && carries(carryType, carry)) {
                        ExpressionContext context = new ExpressionContext(first, second, third);
                        context.setCarry(carry);
                        result.add(context);
                    }
                }
            }
            return result;
        }

        /**
         * Every addition first + second = third with third at most maxSum, first at least
         * minFirst and second at least minSecond: generate(10, 0, 0) holds 0 + 0 = 0 up to
         * 10 + 0 = 10.
         */
        public List<ExpressionContext> generate(int maxSum, int minFirst, int minSecond) {
            List<ExpressionContext> result = new ArrayList<ExpressionContext>();
            for (int first = minFirst; first <= maxSum - minSecond; first++) {
                for (int second = minSecond; first + second <= maxSum; second++) {
                    ExpressionContext context = new ExpressionContext(first, second, first + second);
                    context.setCarry(first % 10 + second % 10 >= 10);
                    result.add(context);
                }
            }
            return result;
        }

        /** The smallest and largest first number, second number and the largest result. */
        private static int[] bounds(String numberType) {
            if ("xx?x".equals(numberType)) {
                return new int[]{10, MAX, 1, 9, MAX};
            }
            if ("xx?xx".equals(numberType)) {
                return new int[]{10, MAX, 10, MAX, MAX};
            }
            String limit = "normal".equals(numberType) ? "10"
                    : numberType != null && numberType.startsWith("under") ? numberType.substring(5) : "";
            if (!limit.matches("\\d+")) {
                return null;
            }
            int max = Integer.parseInt(limit);
            return new int[]{1, max, 1, max, max};
        }

        private static boolean carries(String carryType, boolean carry) {
            if (carryType == null || carryType.isEmpty()) {
                return true;
            }
            boolean none = carryType.equals("non") || carryType.equals("false");
            return carry != none;
        }
    }
}

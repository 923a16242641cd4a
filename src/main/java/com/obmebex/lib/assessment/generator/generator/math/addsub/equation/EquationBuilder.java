package com.obmebex.lib.assessment.generator.generator.math.addsub.equation;

import algebra.sum.Sum;
import algebra.sum.SumFactory;

import com.badlogic.gdx.graphics.Color;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.lib.assessment.resource.Asset;

import java.util.ArrayList;
import java.util.List;

public class EquationBuilder {

    /** Splits a total into the two addends of the right-hand side of "x+x=x+x". */
    private SumFactory pairSource;

    public EquationBuilder() {
    }

    public EquationBuilder(SumFactory pairSource) {
        this.pairSource = pairSource;
    }

    /** "a+b=c", which holds. */
    public String correctSingleSum(Sum sum) {
        return sum.toEquation();
    }

    /** "a+b=c" with the result one too many or one too few, so it never holds. */
    public String wrongSingleSum(Sum sum) {
        return sum.toOperands() + "=" + wrongTotal(sum);
    }

    /** "a+b=x+y" with x+y the same total, split another way when the total allows it. */
    public String correctDoubleSum(Sum sum) {
        List<Sum> others = new ArrayList<Sum>();
        for (Sum other : pairSource.allSums(sum.sum)) {
            if (other.first != sum.first) {
                others.add(other);
            }
        }
        Sum other = others.isEmpty() ? sum : ListShuffler.randomElement(others);
        return sum.toOperands() + "=" + other.toOperands();
    }

    /** "a+b=x+y" with x+y one more or one less than a+b, so it never holds. */
    public String wrongDoubleSum(Sum sum) {
        return sum.toOperands() + "=" + pairSource.randomSum(wrongTotal(sum)).toOperands();
    }

    /** A total next to the sum's; below 3 only the one above, so that it splits into two addends. */
    private int wrongTotal(Sum sum) {
        return sum.sum <= 2 || ListShuffler.randomBoolean() ? sum.sum + 1 : sum.sum - 1;
    }

    // 构建原式构图
    public FrameLayout buildEquation(QonFactory factory, Sum sum, Asset prefix) {
        FrameLayout equation = new FrameLayout();
        equation.setGravity(17);
        equation.setMarginTop(15);
        Entity first = factory.createNamedImage("equation_bg",prefix.atlas);
        first.setGravity(17);
        equation.addChild(first);

        HorizontalLayout hl = new HorizontalLayout();
        hl.setGravity(17);
        Entity firstNum = factory.createNamedText("num_addend", String.valueOf(sum.first), 45, new Color(0x6B5C9FFF), "shared/font/arial.ttf");
        firstNum.setGravity(17);
        hl.addChild(firstNum);

        Entity firstShapes = factory.createNamedText("amount1", " ", 45, new Color(0x6B5C9FFF), "shared/font/arial.ttf");
        firstShapes.setGravity(17);
        hl.addChild(firstShapes);

        Entity second = factory.createNamedText("num_summand", " + " + String.valueOf(sum.second), 45, new Color(0x6B5C9FFF), "shared/font/arial.ttf");
        second.setGravity(17);
        hl.addChild(second);

        Entity secondShapes = factory.createNamedText("amount2", " ", 45, new Color(0x6B5C9FFF), "shared/font/arial.ttf");
        secondShapes.setGravity(17);
        hl.addChild(secondShapes);

        Entity eq = factory.createNamedText("equation_mark", " = ?", 45, new Color(0x6B5C9FFF), "shared/font/arial.ttf");
        eq.setGravity(17);
        hl.addChild(eq);

        equation.addChild(hl);
        equation.setGravity(17);

        return equation;
    }
}

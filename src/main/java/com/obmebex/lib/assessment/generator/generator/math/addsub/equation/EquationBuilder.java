package com.obmebex.lib.assessment.generator.generator.math.addsub.equation;

import algebra.sum.Sum;

import com.badlogic.gdx.graphics.Color;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.resource.Asset;

public class EquationBuilder {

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

package com.obmebex.lib.assessment.qon;

/**
 * The place of the question being built in its category's order, kept by the QonFactory that
 * builds it.
 */
public class QonFactoryOrder {

    private final int order;

    public QonFactoryOrder(int order) {
        this.order = order;
    }
}

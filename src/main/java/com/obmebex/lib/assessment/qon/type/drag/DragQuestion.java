/*
 * Abstract base for drag questions that stores source and destination string arrays. Subclasses
 * supply grading, answer handling and input handling.
 */
package com.obmebex.lib.assessment.qon.type.drag;

import com.obmebex.lib.assessment.qon.type.QuestionValidation;

public abstract class DragQuestion<I, A> implements QuestionValidation<I, A> {

    private String[] dst;
    private String[] src;

    public void setDst(String... dst) {
        this.dst = dst;
    }

    public void setSrc(String... src) {
        this.src = src;
    }

    public String[] getDst() {
        return this.dst;
    }

    public String[] getSrc() {
        return this.src;
    }

}

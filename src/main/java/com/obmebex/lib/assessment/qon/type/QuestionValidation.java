package com.obmebex.lib.assessment.qon.type;

/**
 * 题目校验
 *
 * @param <I>
 * @param <A>
 */
public interface QuestionValidation<I, A> {

    /**
     * 对答案进行校验
     *
     * @return
     */
    boolean isCorrect();

    /**
     * 设置用户输入
     *
     * @param input
     */
    void setInput(I input);

    /**
     * 判断用户是否有效输入
     *
     * @return
     */
    boolean hasInput();

    /**
     * 设置正确答案
     *
     * @param answer
     */
    void setAnswer(A answer);

    /**
     * 获取正确答案
     *
     * @return
     */
    A getAnswer();

    /**
     * 获取用户输入
     *
     * @return
     */
    I getInput();

    /**
     * 获取校验器类型名
     *
     * @return
     */
    String getTypeName();
}

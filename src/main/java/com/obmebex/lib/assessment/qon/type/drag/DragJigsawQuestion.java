/*
 * Grades a jigsaw board held as a grid of strings. It flattens each row of the input and of the
 * answer into one string, then checks that every answer row appears among the input rows.
 */
package com.obmebex.lib.assessment.qon.type.drag;

import java.util.ArrayList;
import java.util.List;

public class DragJigsawQuestion extends DragQuestion<String[][], String[][]> {
    private String[][] answer;
    private String[][] input;

    @Override
    public void setAnswer(String[][] answer) {
        this.answer = answer;
    }

    @Override
    public boolean hasInput() {
        return input != null;
    }

    @Override
    public String[][] getAnswer() {
        return this.answer;
    }

    @Override
    public String[][] getInput() {
        return  this.input;
    }


    /**
     * Concatenates the cells of each row in column order, so the row {"a","b"} becomes "ab". A
     * null board yields an empty list.
     */
    private List<String> joinRows(String[][] board) {
        List<String> rows = new ArrayList<String>();
        if (board != null) {
            for (int i = 0; i < board.length; i++) {
                StringBuilder sb = new StringBuilder();
                for (int j = 0; j < board[i].length; j++) {
                    sb.append(board[i][j]);
                }
                rows.add(sb.toString());
            }
        }
        return rows;
    }

    @Override
    public boolean isCorrect() {
        List<String> in = joinRows(this.input);
        List<String> ex = joinRows(this.answer);
        // Rows are matched by content, not by position, so the same rows in a different order
        // still pass. With no answer rows the loop has nothing to reject and returns true.
        for (String string : ex) {
            if (!in.contains(string)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setInput(String[][] values) {
        this.input = values;
    }

    @Override
    public String getTypeName(){
        return "drag.jigsaw";
    }

}

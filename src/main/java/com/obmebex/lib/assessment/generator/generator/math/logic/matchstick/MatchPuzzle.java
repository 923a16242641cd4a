package com.obmebex.lib.assessment.generator.generator.math.logic.matchstick;

import com.badlogic.gdx.utils.Json;

import java.util.Arrays;
import java.util.List;

/**
 * A matchstick puzzle. A subclass fills in its data; StickSetFactory then builds from it what the
 * stick question shows and checks: the sticks, how many spare sticks the box starts with, and
 * the accepted answers.
 */
public class MatchPuzzle {

    /** The task, as the child reads it. */
    protected String prompt;
    /** Sticks gained (positive) or lost (negative) on the way to an answer; 0 moves sticks only. */
    protected int matchDelta;
    /** The accepted answers: one character per piece, 1 where a stick lies and 0 where none does. */
    protected String[] patterns;
    /** JSON array of the pieces, {id, x, y, rotation, type}, all strings. */
    protected String pieces;

    /** The pieces, in the order of the pattern characters. */
    public Stick[] sticks;
    /** The spare sticks in the box at the start: those the answer adds, none when it only removes or moves. */
    public int moveCount;
    public List<String> answer;

    /** Reads the data a subclass has filled in. */
    void build() {
        sticks = new Json().fromJson(Stick[].class, pieces);
        moveCount = Math.max(matchDelta, 0);
        answer = Arrays.asList(patterns);
    }

    /**
     * One piece of a puzzle: a stick or a place for one at x, y (pixels) turned by rotation
     * (degrees). Type D is a stick that can be moved, F a fixed stick, and any other type an
     * empty place. The field names are the keys of the pieces JSON.
     */
    public static class Stick {
        public String id;
        public String x;
        public String y;
        public String rotation;
        public String type;
    }
}

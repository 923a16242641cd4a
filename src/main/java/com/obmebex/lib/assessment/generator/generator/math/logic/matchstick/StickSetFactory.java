package com.obmebex.lib.assessment.generator.generator.math.logic.matchstick;

/**
 * The matchstick puzzles by index, from 1. Indices beyond the puzzles there are start over from
 * the first one.
 */
public class StickSetFactory {

    public MatchPuzzle create(int index) {
        MatchPuzzle puzzle;
        switch ((index - 1) % 3) {
            case 0:
                puzzle = new MoveOneMatchPuzzle();
                break;
            case 1:
                puzzle = new AddTwoMatchesPuzzle();
                break;
            default:
                puzzle = new TakeThreeMatchesPuzzle();
                break;
        }
        puzzle.build();
        return puzzle;
    }
}

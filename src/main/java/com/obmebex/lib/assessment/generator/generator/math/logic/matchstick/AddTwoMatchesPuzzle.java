/*
 * Sets up a matchstick puzzle in which two matches are added to make an equation hold. The
 * constructor fills fields inherited from MatchPuzzle: the prompt, a change in match count, one
 * accepted pattern and a JSON layout of the pieces. These three values go together. The pattern
 * has 25 characters, the same count as the layout entries. Its 18 ones equal the 16 pieces of type
 * F plus the matchDelta of 2.
 */
package com.obmebex.lib.assessment.generator.generator.math.logic.matchstick;

public class AddTwoMatchesPuzzle extends MatchPuzzle{
	/**
	 * Java runs super() before the assignments below, so they replace any value the parent
	 * constructor gave these fields.
	 */
	public AddTwoMatchesPuzzle () {
		super();
		// Chinese text telling the player to add two matches so that the equation holds; the delta
		// and pattern below agree with it.
		prompt = "增加两根火柴，使等式成立。";
		// Positive because matches are added. It equals the gap between the 18 ones in the pattern
		// and the 16 F entries in the layout.
		matchDelta = 2;
		// Holds a single accepted string of zeros and ones, 25 long, the same length as the pieces
		// array. In all three shown puzzles the pattern length equals the piece count, and the
		// count of ones equals the starting pieces plus matchDelta.
		patterns = new String[] { "1011101111010010111111011" };
		// JSON array of 25 piece objects in id order 1 to 25. Every value is a quoted string,
		// including the numeric x, y and rotation. Rotation here is only 0 or -90, and type is
		// only F or G. Entries 8 and 9 share the point 406,285 and differ only in rotation. The
		// text ends with a newline after the closing bracket.
		pieces = "[\n" + 
				"    {\n" + 
				"        \"id\":  \"1\",\n" + 
				"        \"x\":  \"213\",\n" + 
				"        \"y\":  \"145\",\n" + 
				"        \"rotation\":  \"0\",\n" + 
				"        \"type\":  \"F\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"2\",\n" + 
				"        \"x\":  \"139\",\n" + 
				"        \"y\":  \"211\",\n" + 
				"        \"rotation\":  \"-90\",\n" + 
				"        \"type\":  \"G\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"3\",\n" + 
				"        \"x\":  \"283\",\n" + 
				"        \"y\":  \"211\",\n" + 
				"        \"rotation\":  \"-90\",\n" + 
				"        \"type\":  \"F\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"4\",\n" + 
				"        \"x\":  \"213\",\n" + 
				"        \"y\":  \"285\",\n" + 
				"        \"rotation\":  \"0\",\n" + 
				"        \"type\":  \"F\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"5\",\n" + 
				"        \"x\":  \"139\",\n" + 
				"        \"y\":  \"359\",\n" + 
				"        \"rotation\":  \"-90\",\n" + 
				"        \"type\":  \"F\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"6\",\n" + 
				"        \"x\":  \"283\",\n" + 
				"        \"y\":  \"359\",\n" + 
				"        \"rotation\":  \"-90\",\n" + 
				"        \"type\":  \"G\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"7\",\n" + 
				"        \"x\":  \"213\",\n" + 
				"        \"y\":  \"425\",\n" + 
				"        \"rotation\":  \"0\",\n" + 
				"        \"type\":  \"F\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"8\",\n" + 
				"        \"x\":  \"406\",\n" + 
				"        \"y\":  \"285\",\n" + 
				"        \"rotation\":  \"0\",\n" + 
				"        \"type\":  \"F\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"9\",\n" + 
				"        \"x\":  \"406\",\n" + 
				"        \"y\":  \"285\",\n" + 
				"        \"rotation\":  \"-90\",\n" + 
				"        \"type\":  \"F\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"10\",\n" + 
				"        \"x\":  \"594\",\n" + 
				"        \"y\":  \"145\",\n" + 
				"        \"rotation\":  \"0\",\n" + 
				"        \"type\":  \"G\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"11\",\n" + 
				"        \"x\":  \"520\",\n" + 
				"        \"y\":  \"211\",\n" + 
				"        \"rotation\":  \"-90\",\n" + 
				"        \"type\":  \"G\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"12\",\n" + 
				"        \"x\":  \"664\",\n" + 
				"        \"y\":  \"211\",\n" + 
				"        \"rotation\":  \"-90\",\n" + 
				"        \"type\":  \"F\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"13\",\n" + 
				"        \"x\":  \"594\",\n" + 
				"        \"y\":  \"285\",\n" + 
				"        \"rotation\":  \"0\",\n" + 
				"        \"type\":  \"G\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"14\",\n" + 
				"        \"x\":  \"520\",\n" + 
				"        \"y\":  \"359\",\n" + 
				"        \"rotation\":  \"-90\",\n" + 
				"        \"type\":  \"G\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"15\",\n" + 
				"        \"x\":  \"664\",\n" + 
				"        \"y\":  \"359\",\n" + 
				"        \"rotation\":  \"-90\",\n" + 
				"        \"type\":  \"F\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"16\",\n" + 
				"        \"x\":  \"594\",\n" + 
				"        \"y\":  \"425\",\n" + 
				"        \"rotation\":  \"0\",\n" + 
				"        \"type\":  \"G\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"17\",\n" + 
				"        \"x\":  \"788\",\n" + 
				"        \"y\":  \"244\",\n" + 
				"        \"rotation\":  \"0\",\n" + 
				"        \"type\":  \"F\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"18\",\n" + 
				"        \"x\":  \"788\",\n" + 
				"        \"y\":  \"311\",\n" + 
				"        \"rotation\":  \"0\",\n" + 
				"        \"type\":  \"F\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"19\",\n" + 
				"        \"x\":  \"985\",\n" + 
				"        \"y\":  \"145\",\n" + 
				"        \"rotation\":  \"0\",\n" + 
				"        \"type\":  \"F\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"20\",\n" + 
				"        \"x\":  \"911\",\n" + 
				"        \"y\":  \"211\",\n" + 
				"        \"rotation\":  \"-90\",\n" + 
				"        \"type\":  \"F\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"21\",\n" + 
				"        \"x\":  \"1055\",\n" + 
				"        \"y\":  \"211\",\n" + 
				"        \"rotation\":  \"-90\",\n" + 
				"        \"type\":  \"G\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"22\",\n" + 
				"        \"x\":  \"985\",\n" + 
				"        \"y\":  \"285\",\n" + 
				"        \"rotation\":  \"0\",\n" + 
				"        \"type\":  \"F\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"23\",\n" + 
				"        \"x\":  \"911\",\n" + 
				"        \"y\":  \"359\",\n" + 
				"        \"rotation\":  \"-90\",\n" + 
				"        \"type\":  \"G\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"24\",\n" + 
				"        \"x\":  \"1055\",\n" + 
				"        \"y\":  \"359\",\n" + 
				"        \"rotation\":  \"-90\",\n" + 
				"        \"type\":  \"F\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"25\",\n" + 
				"        \"x\":  \"985\",\n" + 
				"        \"y\":  \"425\",\n" + 
				"        \"rotation\":  \"0\",\n" + 
				"        \"type\":  \"F\"\n" + 
				"    }\n" + 
				"]\n" + 
				"";
	}
}

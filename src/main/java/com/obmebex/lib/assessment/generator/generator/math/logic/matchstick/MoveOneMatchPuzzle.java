/*
 * Sets up a matchstick puzzle where one match is moved to leave two squares. It gives the
 * inherited MatchPuzzle fields a prompt, a matchDelta of 0, four accepted patterns and a JSON
 * layout of 12 pieces. Each pattern has 12 characters, as many as there are pieces. Each also has
 * 10 ones, which is the count of D pieces plus the delta of 0.
 */
package com.obmebex.lib.assessment.generator.generator.math.logic.matchstick;

public class MoveOneMatchPuzzle extends MatchPuzzle{
	public MoveOneMatchPuzzle () {
		super();
		prompt = "移动一根火柴，得到两个正方形。";
		// Zero because a move takes a match from one place and puts it in another, so the total
		// number of matches stays the same.
		matchDelta = 0;
		// Four alternative strings, each 12 long, so any of several final layouts is listed as
		// accepted.
		patterns = new String[] { "111110110111", "111111010111", "111011011111", "111010111111" };
		// Entries 6 and 7 are the only pieces of type G; all others are D. Rotation is 0 for
		// entries at y 227, 364 and 501, and -90 for those at y 295 and 432.
		pieces = "[\n" + 
				"    {\n" + 
				"        \"id\":  \"1\",\n" + 
				"        \"x\":  \"529\",\n" + 
				"        \"y\":  \"227\",\n" + 
				"        \"rotation\":  \"0\",\n" + 
				"        \"type\":  \"D\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"2\",\n" + 
				"        \"x\":  \"675\",\n" + 
				"        \"y\":  \"227\",\n" + 
				"        \"rotation\":  \"0\",\n" + 
				"        \"type\":  \"D\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"3\",\n" + 
				"        \"x\":  \"454\",\n" + 
				"        \"y\":  \"295\",\n" + 
				"        \"rotation\":  \"-90\",\n" + 
				"        \"type\":  \"D\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"4\",\n" + 
				"        \"x\":  \"600\",\n" + 
				"        \"y\":  \"295\",\n" + 
				"        \"rotation\":  \"-90\",\n" + 
				"        \"type\":  \"D\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"5\",\n" + 
				"        \"x\":  \"746\",\n" + 
				"        \"y\":  \"295\",\n" + 
				"        \"rotation\":  \"-90\",\n" + 
				"        \"type\":  \"D\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"6\",\n" + 
				"        \"x\":  \"529\",\n" + 
				"        \"y\":  \"364\",\n" + 
				"        \"rotation\":  \"0\",\n" + 
				"        \"type\":  \"G\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"7\",\n" + 
				"        \"x\":  \"675\",\n" + 
				"        \"y\":  \"364\",\n" + 
				"        \"rotation\":  \"0\",\n" + 
				"        \"type\":  \"G\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"8\",\n" + 
				"        \"x\":  \"454\",\n" + 
				"        \"y\":  \"432\",\n" + 
				"        \"rotation\":  \"-90\",\n" + 
				"        \"type\":  \"D\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"9\",\n" + 
				"        \"x\":  \"600\",\n" + 
				"        \"y\":  \"432\",\n" + 
				"        \"rotation\":  \"-90\",\n" + 
				"        \"type\":  \"D\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"10\",\n" + 
				"        \"x\":  \"746\",\n" + 
				"        \"y\":  \"432\",\n" + 
				"        \"rotation\":  \"-90\",\n" + 
				"        \"type\":  \"D\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"11\",\n" + 
				"        \"x\":  \"529\",\n" + 
				"        \"y\":  \"501\",\n" + 
				"        \"rotation\":  \"0\",\n" + 
				"        \"type\":  \"D\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"12\",\n" + 
				"        \"x\":  \"675\",\n" + 
				"        \"y\":  \"501\",\n" + 
				"        \"rotation\":  \"0\",\n" + 
				"        \"type\":  \"D\"\n" + 
				"    }\n" + 
				"]\n" + 
				"";
	}
}

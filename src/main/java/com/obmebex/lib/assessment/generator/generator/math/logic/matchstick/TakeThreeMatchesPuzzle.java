/*
 * Sets up a matchstick puzzle where three matches are removed to leave two triangles. It uses the
 * inherited MatchPuzzle fields: the prompt, a matchDelta of -3, three accepted patterns and a
 * layout of nine pieces, all of type D. Each pattern is nine characters long with six ones, which
 * is the nine pieces minus three.
 */
package com.obmebex.lib.assessment.generator.generator.math.logic.matchstick;

public class TakeThreeMatchesPuzzle extends MatchPuzzle{
	public TakeThreeMatchesPuzzle () {
		super();
		prompt = "拿掉三根火柴棒，得到两个三角形。";
		// Negative because matches are taken away; its size equals the three matches named in the
		// prompt.
		matchDelta = -3;
		patterns = new String[] { "101101101", "000111111", "111111000" };
		// Entries 3 to 7 are the slanted pieces, with rotations of 60 and -60 alternating. Entries
		// 1, 2, 8 and 9 lie at rotation 0.
		pieces = "[\n" + 
				"    {\n" + 
				"        \"id\":  \"1\",\n" + 
				"        \"x\":  \"490\",\n" + 
				"        \"y\":  \"266\",\n" + 
				"        \"rotation\":  \"0\",\n" + 
				"        \"type\":  \"D\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"2\",\n" + 
				"        \"x\":  \"635\",\n" + 
				"        \"y\":  \"266\",\n" + 
				"        \"rotation\":  \"0\",\n" + 
				"        \"type\":  \"D\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"3\",\n" + 
				"        \"x\":  \"453\",\n" + 
				"        \"y\":  \"336\",\n" + 
				"        \"rotation\":  \"60\",\n" + 
				"        \"type\":  \"D\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"4\",\n" + 
				"        \"x\":  \"527\",\n" + 
				"        \"y\":  \"339\",\n" + 
				"        \"rotation\":  \"-60\",\n" + 
				"        \"type\":  \"D\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"5\",\n" + 
				"        \"x\":  \"601\",\n" + 
				"        \"y\":  \"336\",\n" + 
				"        \"rotation\":  \"60\",\n" + 
				"        \"type\":  \"D\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"6\",\n" + 
				"        \"x\":  \"672\",\n" + 
				"        \"y\":  \"339\",\n" + 
				"        \"rotation\":  \"-60\",\n" + 
				"        \"type\":  \"D\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"7\",\n" + 
				"        \"x\":  \"745\",\n" + 
				"        \"y\":  \"336\",\n" + 
				"        \"rotation\":  \"60\",\n" + 
				"        \"type\":  \"D\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"8\",\n" + 
				"        \"x\":  \"564\",\n" + 
				"        \"y\":  \"410\",\n" + 
				"        \"rotation\":  \"0\",\n" + 
				"        \"type\":  \"D\"\n" + 
				"    },\n" + 
				"    {\n" + 
				"        \"id\":  \"9\",\n" + 
				"        \"x\":  \"708\",\n" + 
				"        \"y\":  \"410\",\n" + 
				"        \"rotation\":  \"0\",\n" + 
				"        \"type\":  \"D\"\n" + 
				"    }\n" + 
				"]\n" + 
				"";
	}
}

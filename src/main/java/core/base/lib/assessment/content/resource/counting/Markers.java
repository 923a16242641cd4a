package core.base.lib.assessment.content.resource.counting;

import com.obmebex.lib.assessment.resource.Asset;

/**
 * The cells behind the numbers of a counting row: one for a cell with a picture, one for a
 * cell of text only.
 */
public class Markers {

    public static final Asset pictureMarker = new Asset("shared/counting", "marker_picture");

    public static final Asset textMarker = new Asset("shared/counting", "marker_text");
}

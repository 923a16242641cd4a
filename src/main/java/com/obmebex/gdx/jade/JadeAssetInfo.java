package com.obmebex.gdx.jade;

/**
 * One row of a game's asset table, or (through data) the table itself.
 *
 * Type is IMAGE, BUTTON, SPINE, FONT, POSITION or VALUE. Path is a file path or, for a VALUE, the
 * value itself. A path starting with "//" is from the asset root, one starting with "/" is from
 * the module's folder, and any other is from the game's own folder; an IMAGE or BUTTON with no
 * path is the file named after the row. "dir/x.txt/name" names the region "name" of the atlas
 * "dir/x.txt". X and Y place the entity the world builds for the row: "" is unset, a trailing "c"
 * means the value is the entity's centre and a leading "!" measures from the opposite edge.
 */
public class JadeAssetInfo {

    /** The rows of a table class; set by its constructor. */
    public JadeAssetInfo[] data;

    public String Name;
    public String Type;
    public String Path;
    public String X;
    public String Y;

    public JadeAssetInfo() {
    }

    public JadeAssetInfo(String name, String type, String path) {
        this(name, type, path, "", "");
    }

    public JadeAssetInfo(String name, String type, String path, String x, String y) {
        Name = name;
        Type = type;
        Path = path;
        X = x;
        Y = y;
    }
}

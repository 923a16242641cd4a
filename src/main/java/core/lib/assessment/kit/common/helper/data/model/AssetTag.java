package core.lib.assessment.kit.common.helper.data.model;

/**
 * An image named by its folder and its name, as a question stores it.
 */
public class AssetTag {

    public String folder;
    public String name;

    /** For libGDX Json. */
    private AssetTag() {
    }

    public AssetTag(String folder, String name) {
        this.folder = folder;
        this.name = name;
    }
}

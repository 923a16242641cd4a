package core.base.lib.assessment.content.resource.counting;

import app.vocabulary.AssetLoader;
import app.vocabulary.Vocabulary;
import com.obmebex.lib.assessment.resource.Asset;

/**
 * One kind of things to count: their pictures, and the icon that stands for the kind, labelled
 * with its word.
 */
public class SecondItemGroup {

    public static final Asset[] pictures = AssetLoader.Compare.smallAnimals;

    public static final Asset icon = new Asset("shared/group", Vocabulary.word_动物, "animal");
}

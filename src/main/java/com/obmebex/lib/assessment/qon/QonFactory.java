package com.obmebex.lib.assessment.qon;

import com.badlogic.gdx.graphics.Color;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.jade.JadeFactory;
import com.obmebex.gdx.text.TextAttributes;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.TableLayout;
import com.obmebex.gdx.widget.TableRow;
import com.obmebex.lib.assessment.qon.opening.QuestionOpening;
import com.obmebex.lib.assessment.qon.type.QuestionValidation;
import com.obmebex.lib.assessment.resource.Asset;
import com.obmebex.lib.assessment.widget.QuestionLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 问题实体和游戏信息的工厂
 */
public class QonFactory extends JadeFactory {

    public static final String RESOURCE_ROOT = "/resource/";

    public static final String VOICE_ROOT = "assessment/voice/";
    public static final String PACKAGE_PREFIX = "com.obmebex.lms.assessment.question.";
    public static final String QUESTION_PREFIX = "Question";
    /**
     * libGDX Color(int) unpacks a packed RGBA8888 value.
     */
    public static final Color DEFAULT_COLOR = new Color(1801232383);
    public static final int DEFAULT_FONT_SIZE = 60;
    
    private QonFactoryOrder qonFactoryOrder;

    /**
     * 创建游戏信息
     *
     * @param categoryInfo 对应问题的分类信息
     * @param voices 语音
     * @param opening 问题开场动画
     */
    public QonGameInfo createGameInfo(EntityGroup group, QuestionValidation validation, CategoryInfo categoryInfo, String[] voices, QuestionOpening opening) {
        QonGameInfo questionGameInfo = new QonGameInfo();

        // Rewrites assetInfoList paths in place, so every call adds the prefix again. For example,
        // "x.png" becomes "/resource/x.png" after one call and "/resource//resource/x.png" after a
        // second. FONT entries get "//" instead.
        for (int i = 0; i < assetInfoList.size(); i++) {
            if (assetInfoList.get(i).Type.equals("FONT")) {
                assetInfoList.get(i).Path = "//" + assetInfoList.get(i).Path;
            }
            else {
                assetInfoList.get(i).Path = RESOURCE_ROOT + assetInfoList.get(i).Path;
            }
        }

        // Null voices give null voice assets.
        String[] dynamicVoiceRoot = toVoicePaths(voices);
        // A question that reads nothing of its own is read with the voices of its opening, and shows
        // the opening's text while it has none.
        if (dynamicVoiceRoot != null && dynamicVoiceRoot.length == 0 && opening != null) {
            dynamicVoiceRoot = opening.getVoices();
            TextEntity description = ((QuestionLayout) group).getDescriptionLayout().getDescription();
            if (description.getText().isEmpty() && opening.getText() != null) {
                description.setText(opening.getText());
            }
        }

        questionGameInfo.setAssetInfos(this.assetInfoList.toArray(new JadeAssetInfo[0]));
        questionGameInfo.setEntityGroup(group);
        questionGameInfo.setQuestionValidation(validation);
        questionGameInfo.setQuestionMeta(categoryInfo);
        questionGameInfo.setVoiceAssets(dynamicVoiceRoot);
        questionGameInfo.setQuestionOpening(opening);

        // Must come after setQuestionValidation, because the class name is derived from the
        // validation type.
        questionGameInfo.setGameClassName(buildGameClassName(questionGameInfo));

        return questionGameInfo;
    }

    /**
     * The size argument is not used; text always gets DEFAULT_FONT_SIZE and DEFAULT_COLOR.
     */
    public TextEntity createText(String text, int size) {
        return createTextWithColor(text, DEFAULT_FONT_SIZE, DEFAULT_COLOR);
    }

    /**
     * The size argument is not used; DEFAULT_FONT_SIZE is always applied.
     */
    public TextEntity createNumberTextDefault(int number, int size) {
        return createNumberText(number, DEFAULT_FONT_SIZE, DEFAULT_COLOR);
    }

    public TextEntity createNumber(int number) {
        return createNumberTextDefault(number, DEFAULT_FONT_SIZE);
    }

    /**
     * 创建带lms定位的数字文字
     */
    public TextEntity createNumberText(int number, int size, Color color) {
        // Every entity gets a fresh random UUID id, so ids from separate calls never repeat in
        // practice. Generators key their answer maps on these ids.
        String currentId = UUID.randomUUID().toString();
        return newTextEntity(currentId, String.valueOf(number), size, color, "shared/font/arial.ttf");
    }

    public TextEntity[] createNumberTextList(List<Integer> numberList) {
        TextEntity[] textEntities = new TextEntity[numberList.size()];
        for (int i = 0; i < textEntities.length; i++) {
            String currentId = UUID.randomUUID().toString();
            textEntities[i] = newTextEntity(currentId, String.valueOf(numberList.get(i)), DEFAULT_FONT_SIZE, DEFAULT_COLOR, "shared/font/arial.ttf");
        }
        return textEntities;
    }

    /**
     * 创建带lms定位的数字文字
     */
    public TextEntity[] createNumberTexts(List<Integer> numberList, int size, Color color) {
        TextEntity[] textEntities = new TextEntity[numberList.size()];
        for (int i = 0; i < textEntities.length; i++) {
            String currentId = UUID.randomUUID().toString();
            textEntities[i] = newTextEntity(currentId, String.valueOf(numberList.get(i)), size, color, "shared/font/arial.ttf");
        }
        return textEntities;
    }

    /**
     * 创建带lms定位的文字，字体为source－han－sans－regular
     */
    public TextEntity[] createTexts(List<String> textList, int size, Color color) {
        TextEntity[] textEntities = new TextEntity[textList.size()];
        for (int i = 0; i < textEntities.length; i++) {
            String currentId = UUID.randomUUID().toString();
            textEntities[i] = newTextEntity(currentId, textList.get(i), size, color, "shared/font/source_han_sans_regular.ttf");
        }
        return textEntities;
    }

    /**
     * 默认的字体为source－han－sans－regular
     */
    public TextEntity createTextEntity(String text) {
        // Goes through createText, so the size is always DEFAULT_FONT_SIZE.
        return createText(text, DEFAULT_FONT_SIZE);
    }

    /**
     * Text with the attributes' own size, packed RGBA8888 colour and font.
     */
    public TextEntity createTextEntity(TextAttributes attributes) {
        String currentId = UUID.randomUUID().toString();
        return newTextEntity(currentId, attributes.text, attributes.size, new Color(attributes.color), attributes.font);
    }

    public TextEntity createTextWithColor(String text, int size, Color color) {
        String currentId = UUID.randomUUID().toString();
        return newTextEntity(currentId, text, size, color, "shared/font/source_han_sans_regular.ttf");
    }


    /**
     * Text in the font file at fontPath, such as "shared/font/arial.ttf".
     */
    public TextEntity createTextWithFont(String text, int size, Color color, String fontPath) {
        String currentId = UUID.randomUUID().toString();
        return newTextEntity(currentId, text, size, color, fontPath);
    }

    /**
     * 根据颜色带有lms定位信息的text
     */
    public TextEntity createColoredText(String text, int size, Color color) {
        String currentId = UUID.randomUUID().toString();
        return newTextEntity(currentId, text, size, color, "shared/font/source_han_sans_regular.ttf");
    }

    /**
     * 创建没有图片的空精灵
     */
    public SpriteEntity createSprite() {
        SpriteEntity entity = new SpriteEntity();
        entity.setId(UUID.randomUUID().toString());
        return entity;
    }

    /**
     * 创建图片
     */
    public SpriteEntity createSpriteFromTexture(String assetPath) {
        String currentId = UUID.randomUUID().toString();
        return newSpriteEntity(currentId, assetPath);
    }

    public SpriteEntity createScaledSprite(String assetPath, float scale) {
        String currentId = UUID.randomUUID().toString();
        SpriteEntity sprite = newSpriteEntity(currentId, assetPath);
        sprite.setUseScaledSize(true);
        sprite.setScale(scale);
        sprite.setGravity(17);
        return sprite;
    }

    /**
     * atlasOn picks each asset's atlas path; otherwise the texture path is used. Every sprite gets
     * the same align value.
     */
    public SpriteEntity[] createSprites(List<Asset> objectAssetList, int align, boolean atlasOn) {
        SpriteEntity[] choiceEntities = new SpriteEntity[objectAssetList.size()];

        for (int i = 0; i < choiceEntities.length; i++) {
            String positionUUID = UUID.randomUUID().toString();
            String objectAssetName = "";
            if (atlasOn == true) {
                objectAssetName = objectAssetList.get(i).atlas;
            }
            else {
                objectAssetName = objectAssetList.get(i).texture;
            }
            choiceEntities[i] = newSpriteEntity(positionUUID, objectAssetName);
            choiceEntities[i].setGravity(align);
        }
        return choiceEntities;
    }

    public SpriteEntity[] createSpritesDefault(List<Asset> objectAssetList, boolean atlasOn) {
        return createSprites(objectAssetList, 51, atlasOn);
    }

    /**
     * 创建spine动画
     */
    public SpineAnimationEntity createSpineAnimation(String assetPath) {
        String currentId = UUID.randomUUID().toString();
        return newSpineAnimationEntity(currentId, assetPath);
    }

    /**
     * @return 创建placeholder
     */
    public PlaceholderEntity createPlaceholder() {
        String currentId = UUID.randomUUID().toString();
        return newPlaceholderEntity(currentId);
    }

    /**
     * 创建按钮
     */
    public ButtonEntity createButton() {
        String currentId = UUID.randomUUID().toString();
        ButtonEntity entity = new ButtonEntity();
        entity.setId(currentId);
        return entity;
    }

    // ---------------------------------------------------------------------------------------
    // The generators name the members below in their own words; each one is a member above.

    /**
     * A sprite showing the image at assetPath, a texture path or an atlas region path.
     */
    public SpriteEntity createSprite(String assetPath) {
        return createSpriteFromTexture(assetPath);
    }

    /** Same as createSprite(String). */
    public SpriteEntity createImage(String assetPath) {
        return createSprite(assetPath);
    }

    /** Same as createSprite(String). */
    public SpriteEntity createEntity(String assetPath) {
        return createSprite(assetPath);
    }

    /** Same as createSprite(String). */
    public SpriteEntity createSpriteEntity(String assetPath) {
        return createSprite(assetPath);
    }

    /** Same as createSprite(String). */
    public SpriteEntity createAtlasSprite(String assetPath) {
        return createSprite(assetPath);
    }

    /** Same as createSprite(String). */
    public SpriteEntity createAtlasEntity(String assetPath) {
        return createSprite(assetPath);
    }

    /**
     * A sprite of the image at assetPath whose id is name rather than a fresh UUID, so the layout
     * can find it by that name.
     */
    public SpriteEntity createNamedSprite(String name, String assetPath) {
        return newSpriteEntity(name, assetPath);
    }

    /** Same as createNamedSprite. */
    public SpriteEntity createNamedImage(String name, String assetPath) {
        return createNamedSprite(name, assetPath);
    }

    /** Same as createNamedSprite. */
    public SpriteEntity createImage(String name, String assetPath) {
        return createNamedSprite(name, assetPath);
    }

    /** Same as createScaledSprite. */
    public SpriteEntity createSprite(String assetPath, float scale) {
        return createScaledSprite(assetPath, scale);
    }

    /** Same as createScaledSprite. */
    public SpriteEntity createImage(String assetPath, float scale) {
        return createScaledSprite(assetPath, scale);
    }

    /** Same as createScaledSprite. */
    public SpriteEntity createScaledEntity(String assetPath, float scale) {
        return createScaledSprite(assetPath, scale);
    }

    /** Same as createScaledSprite. */
    public SpriteEntity createScaledImage(String assetPath, float scale) {
        return createScaledSprite(assetPath, scale);
    }

    /** Same as createSpineAnimation. */
    public SpineAnimationEntity createSpine(String assetPath) {
        return createSpineAnimation(assetPath);
    }

    /**
     * One sprite per asset, as createSpritesDefault makes them.
     */
    public List<SpriteEntity> createChoices(List<Asset> assets, boolean atlasOn) {
        return Arrays.asList(createSpritesDefault(assets, atlasOn));
    }

    /** Same as createSprite(): a sprite whose image the world sets, such as a link point. */
    public SpriteEntity createSpriteEntity() {
        return createSprite();
    }

    /** Same as createSprite(). */
    public SpriteEntity createEntity() {
        return createSprite();
    }

    /** Same as createSprite(). */
    public SpriteEntity createImageEntity() {
        return createSprite();
    }

    /** Same as createSprite(). */
    public SpriteEntity createBackground() {
        return createSprite();
    }

    /** Same as createSprite(). */
    public SpriteEntity createPoint() {
        return createSprite();
    }

    /** Same as createSprite(). */
    public SpriteEntity createPointEntity() {
        return createSprite();
    }

    /** Same as createSprite(). */
    public SpriteEntity createDot() {
        return createSprite();
    }

    /** Same as createSprite(). */
    public SpriteEntity createAnchor() {
        return createSprite();
    }

    /** Same as createSprite(). */
    public SpriteEntity createLinkPoint() {
        return createSprite();
    }

    /** Same as createSprite(). */
    public SpriteEntity createHotPoint() {
        return createSprite();
    }

    /** Same as createSprite(). */
    public SpriteEntity createTag() {
        return createSprite();
    }

    /** Same as createPlaceholder. */
    public PlaceholderEntity createPlaceholderEntity() {
        return createPlaceholder();
    }

    /** Same as createPlaceholder. */
    public PlaceholderEntity newPlaceholder() {
        return createPlaceholder();
    }

    /** Same as createPlaceholder. */
    public PlaceholderEntity createBlank() {
        return createPlaceholder();
    }

    /** Same as createPlaceholder. */
    public PlaceholderEntity createBlankEntity() {
        return createPlaceholder();
    }

    /** Same as createPlaceholder. */
    public PlaceholderEntity createEmpty() {
        return createPlaceholder();
    }

    /** Same as createPlaceholder. */
    public PlaceholderEntity createEmptyEntity() {
        return createPlaceholder();
    }

    /**
     * Same as createSprite(): a slot that shows nothing until the world gives it an image, as a
     * match line question does to its link points.
     */
    public SpriteEntity createSlot() {
        return createSprite();
    }

    /** Same as createPlaceholder. */
    public PlaceholderEntity createDropZone() {
        return createPlaceholder();
    }

    /** Same as createTextEntity(String). */
    public TextEntity createText(String text) {
        return createTextEntity(text);
    }

    /** Same as createTextEntity(String). */
    public TextEntity createLabel(String text) {
        return createTextEntity(text);
    }

    /** Same as createTextEntity(String). */
    public TextEntity createChoice(String text) {
        return createTextEntity(text);
    }

    /** Same as createTextEntity(String). */
    public TextEntity createChoiceLabel(String text) {
        return createTextEntity(text);
    }

    /** Same as createTextEntity(String). */
    public TextEntity createChoiceText(String text) {
        return createTextEntity(text);
    }

    /** Same as createNumber. */
    public TextEntity createChoice(int number) {
        return createNumber(number);
    }

    /** Same as createNumberTextDefault. */
    public TextEntity createText(int number, int size) {
        return createNumberTextDefault(number, size);
    }

    /** Same as createNumberText. */
    public TextEntity createNumber(int number, int size, Color color) {
        return createNumberText(number, size, color);
    }

    /** Same as createNumberText. */
    public TextEntity createColoredNumber(int number, int size, Color color) {
        return createNumberText(number, size, color);
    }

    /** Same as createTextWithColor. */
    public TextEntity createText(String text, int size, Color color) {
        return createTextWithColor(text, size, color);
    }

    /** Same as createTextWithColor. */
    public TextEntity createLabel(String text, int size, Color color) {
        return createTextWithColor(text, size, color);
    }

    /** Same as createTextWithFont. */
    public TextEntity createText(String text, int size, Color color, String fontPath) {
        return createTextWithFont(text, size, color, fontPath);
    }

    /** Same as createTextWithFont. */
    public TextEntity createLabel(String text, int size, Color color, String fontPath) {
        return createTextWithFont(text, size, color, fontPath);
    }

    /** Same as createTextWithFont. */
    public TextEntity createTextEntity(String text, int size, Color color, String fontPath) {
        return createTextWithFont(text, size, color, fontPath);
    }

    /** Same as createTextWithFont. */
    public TextEntity createStyledText(String text, int size, Color color, String fontPath) {
        return createTextWithFont(text, size, color, fontPath);
    }

    /** Same as createTextWithFont. */
    public TextEntity createFontText(String text, int size, Color color, String fontPath) {
        return createTextWithFont(text, size, color, fontPath);
    }

    /** Same as createTextWithFont. */
    public TextEntity createTextWithColorAndFont(String text, int size, Color color, String fontPath) {
        return createTextWithFont(text, size, color, fontPath);
    }

    /**
     * Text whose id is name rather than a fresh UUID, so the layout can find it by that name.
     */
    public TextEntity createNamedText(String name, String text, int size, Color color, String fontPath) {
        return newTextEntity(name, text, size, color, fontPath);
    }

    /** Same as createNamedText. */
    public TextEntity createText(String name, String text, int size, Color color, String fontPath) {
        return createNamedText(name, text, size, color, fontPath);
    }

    /** Same as createTextEntity(TextAttributes), with the id name. */
    public TextEntity createTextEntity(String name, TextAttributes attributes) {
        return createNamedText(name, attributes.text, attributes.size, new Color(attributes.color), attributes.font);
    }

    /** Same as createTextEntity(TextAttributes). */
    public TextEntity createText(TextAttributes attributes) {
        return createTextEntity(attributes);
    }

    /**
     * The entities in rows of columnCount, each row a TableRow so the columns line up.
     */
    public TableLayout createTable(List<? extends Entity> entities, int columnCount) {
        TableLayout table = new TableLayout();
        TableRow row = null;
        for (int i = 0; i < entities.size(); i++) {
            if (i % columnCount == 0) {
                row = new TableRow();
                table.addChild(row);
            }
            row.addChild(entities.get(i));
        }
        return table;
    }

    /** As createTable, with spacing between the cells and between the rows. */
    public TableLayout createTable(List<? extends Entity> entities, int columnCount, float spacing) {
        return createTable(entities, columnCount, spacing, spacing);
    }

    /** As createTable, with columnSpacing between the cells of a row and rowSpacing between rows. */
    public TableLayout createTable(List<? extends Entity> entities, int columnCount, float columnSpacing, float rowSpacing) {
        TableLayout table = createTable(entities, columnCount);
        table.setSpacing(rowSpacing);
        for (Entity row : table.getChildren()) {
            row.setSpacing(columnSpacing);
        }
        return table;
    }

    /** Same as createTable. */
    public TableLayout createTableLayout(List<? extends Entity> entities, int columnCount) {
        return createTable(entities, columnCount);
    }

    /** Same as createTable. */
    public TableLayout createGrid(List<? extends Entity> entities, int columnCount) {
        return createTable(entities, columnCount);
    }

    /** Same as createTable. */
    public TableLayout createGroup(List<? extends Entity> entities, int columnCount) {
        return createTable(entities, columnCount);
    }

    /**
     * 把语音名字变成语音文件地址
     */
    public static String[] toVoicePaths(String... voicePaths) {
        if (voicePaths != null) {
            String[] answerVo = new String[voicePaths.length];
            for (int i = 0; i < voicePaths.length; i++) {
                // For example, "abc" becomes "assessment/voice/abc.mp3". Names must not already
                // carry the root or the extension.
                answerVo[i] = VOICE_ROOT + voicePaths[i] + ".mp3";
            }

            return answerVo;
        } else {
            return null;
        }
    }

    /** Same as toVoicePaths. */
    public static String[] createSound(String... voiceNames) {
        return toVoicePaths(voiceNames);
    }

    /** Same as toVoicePaths. */
    public static String[] createAudio(String... voiceNames) {
        return toVoicePaths(voiceNames);
    }

    /**
     * The items as a list, for an opening.
     */
    public static List<String> createList(String... items) {
        return new ArrayList<String>(Arrays.asList(items));
    }

    /**
     * The texture path of the asset, for an opening.
     */
    public static String createImage(Asset asset) {
        return asset.texture;
    }

    /**
     * Text entities of the texts, in the default size and colour, for an opening.
     */
    public static TextEntity[] createNumberTextList(String... texts) {
        TextEntity[] textEntities = new TextEntity[texts.length];
        for (int i = 0; i < texts.length; i++) {
            textEntities[i] = new TextEntity(texts[i], DEFAULT_FONT_SIZE, DEFAULT_COLOR, "shared/font/source_han_sans_regular.ttf");
            textEntities[i].setId(UUID.randomUUID().toString());
        }
        return textEntities;
    }

    /**
     * 构造这个问题对应的游戏类名
     * @param questionGameInfo
     */
    public static String buildGameClassName(QonGameInfo questionGameInfo) {
        // For example, type "a.bc" yields
        // "com.obmebex.lms.assessment.question.a.bc.QuestionABcGame". Only the first letter of each
        // dot-separated segment is uppercased.
        String type = questionGameInfo.getQuestionValidation().getTypeName();

        String className = PACKAGE_PREFIX + type;

        // An empty segment, as in "a..b" or a trailing dot, makes substring(0, 1) throw
        // StringIndexOutOfBoundsException. A null validation or type throws NullPointerException.
        String[] splitString = type.split("\\.");

        //这里类名的部分都用了大驼峰 + 一个Question
        String packagePath = QUESTION_PREFIX;
        for (int i = 0; i < splitString.length; i++) {
            packagePath += splitString[i].substring(0, 1).toUpperCase() + splitString[i].substring(1);
        }

        packagePath += "Game";
        className += "." + packagePath;

        return className;
    }

	public QonFactoryOrder getQonFactoryOrder() {
		return qonFactoryOrder;
	}

	public void setQonFactoryOrder(QonFactoryOrder qonFactoryOrder) {
		this.qonFactoryOrder = qonFactoryOrder;
	}
}

package com.obmebex.lib.assessment.generator.generator.base;

import core.kit.app.assessment.generator.api.QonGenerator;
import core.kit.app.assessment.generator.qon.asset.QuestionAssetPair;
import core.kit.app.assessment.generator.qon.asset.QuestionAssets;
import core.kit.app.assessment.generator.qon.asset.WordKeys;
import core.kit.app.assessment.generator.qon.error.ErrorReporter;
import core.kit.app.assessment.generator.resource.RemoteQonNames;
import app.framework.base.log.Log;
import core.kit.app.debug.timing.Stopwatch;
import com.obmebex.gdx.param.Checks;
import com.obmebex.gdx.util.ListShuffler;
import com.obmebex.gdx.model.action.Action;
import app.core.engine.media.sound.StringWordKey;

import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.proguard.Keep;
import com.obmebex.lib.assessment.qon.CategoryInfo;
import com.obmebex.lib.assessment.qon.QonFactory;
import com.obmebex.lib.assessment.qon.QonFactoryOrder;
import com.obmebex.lib.assessment.qon.QonGameInfo;
import com.obmebex.lib.assessment.qon.opening.NoneQuestionOpening;
import com.obmebex.lib.assessment.qon.opening.QuestionOpening;
import com.obmebex.lib.assessment.qon.template.BaseTemplate;
import com.obmebex.lib.assessment.qon.type.QuestionValidation;
import com.obmebex.lib.assessment.resource.Asset;
import com.obmebex.lib.assessment.widget.QuestionLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 生成器基类
 */
public abstract class BaseGenerator<T extends BaseTemplate> implements QonGenerator, Keep {

    /**
     * Log tag shared by every subclass; messages add the concrete class name.
     */
    private static final String TAG = "BaseGenerator";

    protected QonFactory qonFactory = new QonFactory();

    private T template;

    private QuestionAssetPair qonBuilder;

    /**
     * Maps are filled by putEntityValue/putEntityInt and never cleared here, so entries stay
     * across later generations on the same instance.
     */
    private Map<String, String> entityStrings = new HashMap<>();
    private Map<String, Integer> entityInts = new HashMap<>();

    /**
     * 创造模板
     */
    public abstract T createTemplate();

    public QuestionOpening createOpening() {
        return new NoneQuestionOpening();
    }

    /**
     * 序列化
     */
    public abstract String serialize(String options) throws Exception;

    protected abstract void deserialize(String data);


    /**
     * Rebuilds a question from params stored earlier by generateGameInfo, without calling
     * serialize, so the saved question is reproduced rather than re-randomised. Returns null on
     * any failure after reporting it.
     */
    @Override
    public QonGameInfo restoreGameInfo(CategoryInfo categoryInfo) {
        if (GameConfig.verbose) {
            Log.info(TAG, "restoring qon game info for " + getClass().getSimpleName());
        }
        try {
            Stopwatch restoreTimer = null;

            // The timer exists only when profiling is on; the stop below is guarded by the same
            // flag.
            if (GameConfig.profiling) {
                restoreTimer = new Stopwatch();
                restoreTimer.start();
            }

            // deserialize must run before createGameInfo, because it sets up qonBuilder and the
            // fields createTemplate reads.
            ListShuffler.setSeed(templateSeed(categoryInfo));
            deserialize(parseParams(categoryInfo.getQuestionParameterJson()));
            QonGameInfo qonGameInfo = createGameInfo(categoryInfo);

            if (GameConfig.profiling) {
                restoreTimer.stop();
                if (qonGameInfo != null) {
                    Log.info(TAG, getClass().getSimpleName() + " restored successfully, duration:" + restoreTimer.getElapsed());
                } else {
                    Log.error(TAG, new Object[]{getClass().getSimpleName() + " restored unsuccessfully"});
                }
            }
            return qonGameInfo;
        } catch (Exception e) {
            if (GameConfig.debug) {
                Log.error(TAG, new Object[]{getClass().getSimpleName() + " restored unsuccessfully"});
                e.printStackTrace();
            }
            ErrorReporter.getInstance().report(categoryInfo, e);

            return null;
        }
    }

    /**
     * Randomises new parameters from the category seed, stores them in categoryInfo, then builds
     * the game from those same params. The restore path therefore yields the same question.
     * Returns null on failure after reporting.
     */
    @Override
    public QonGameInfo generateGameInfo(CategoryInfo categoryInfo) {
        if (GameConfig.verbose) {
            Log.info(TAG, "generating gon game info for " + getClass().getSimpleName());
            Log.info(TAG, "question options:" + Checks.format(categoryInfo.getQuestionOptionJson()));
        }
        try {
            Stopwatch generatorTimer = null;

            if (GameConfig.verbose) {
                generatorTimer = new Stopwatch();
                generatorTimer.start();
            }

            // Seeds the shared shuffler from the category seed, so the same seed gives the same
            // random choices in serialize and createTemplate.
            ListShuffler.setSeed(new Random(categoryInfo.getQuestionParameterSeed()).nextLong());

            String params = serialize(parseOptions(categoryInfo.getQuestionOptionJson()));
            // Params are saved before deserialize runs, so they are kept for restore even if
            // building the game fails later.
            categoryInfo.setQuestionParameterJson(buildInfoJson(getClass().getSimpleName(), params));

            if (GameConfig.verbose) {
                Log.info(TAG, "question parameters:" + Checks.format(categoryInfo.getQuestionParameterJson()));
            }
            // Builds from the serialized string rather than the in-memory objects, so a fresh game
            // and a restored game take the same path.
            ListShuffler.setSeed(templateSeed(categoryInfo));
            deserialize(params);
            QonGameInfo qonGameInfo = createGameInfo(categoryInfo);
            if (GameConfig.verbose) {
                generatorTimer.stop();
                if (qonGameInfo != null) {
                    Log.info(TAG, getClass().getSimpleName() + " generated successfully, duration:" + generatorTimer.getElapsed());
                } else {
                    Log.error(TAG, new Object[]{getClass().getSimpleName() + " generated unsuccessfully"});
                }
            }
            return qonGameInfo;
        } catch (Exception e) {
            if (GameConfig.debug) {
                Log.error(TAG, new Object[]{getClass().getSimpleName() + " generated unsuccessfully"});
                e.printStackTrace();
            }
            ErrorReporter.getInstance().report(categoryInfo, e);

            return null;
        }
    }

    /**
     * The seed of the draws deserialize and createTemplate make: the same in generate and restore,
     * and apart from the seed serialize draws with, so those draws do not repeat serialize's.
     */
    private static long templateSeed(CategoryInfo categoryInfo) {
        Random seeds = new Random(categoryInfo.getQuestionParameterSeed());
        seeds.nextLong();
        return seeds.nextLong();
    }

    /**
     * 封装成GameInfo对象
     *
     * @return GameInfo
     */
    private QonGameInfo createGameInfo(CategoryInfo categoryInfo) {
        // Any exception here is caught and reported here and null is returned. The callers' catch
        // blocks only see errors thrown by serialize or deserialize.
        try {
            if (GameConfig.profiling) {
                Stopwatch qonGeneratorTimer = new Stopwatch();
                qonGeneratorTimer.start();
            }
            qonFactory.setQonFactoryOrder(new QonFactoryOrder(categoryInfo.getOrder()));
            template = createTemplate();
            QuestionLayout ql = template.view;
            // Maps are handed to the layout only when non-empty, so a layout without entity voices
            // or effects keeps its own defaults.
            if (entityStrings.size() != 0) {
                ql.setEntityVoiceMap(entityStrings);
            }
            if (entityInts.size() != 0) {
                ql.setEntityEffectMap(entityInts);
            }
            QuestionValidation questionValidation = template.validation;
            QuestionOpening questionOpening = createOpening();
            // qonBuilder is null unless deserialize called initQon, initStaticQon or
            // initQonWithKind. In that case this throws and the method returns null.
            return qonFactory.createGameInfo(ql, questionValidation, categoryInfo, qonBuilder.getAssets(), questionOpening);
        } catch (Exception e) {
            if (GameConfig.debug) {
                Log.error(TAG, new Object[]{"failed to create " + getClass().getSimpleName()});
                e.printStackTrace();
            }
            ErrorReporter.getInstance().report(categoryInfo, e);

            return null;
        }
    }

    /**
     * 取出 options 里的内容
     */
    private String parseOptions(String rawData) {
        JsonValue json = Checks.parse(rawData);
        return json.get("options") != null ? json.get("options").toString().substring(8) : "";
    }

    /**
     * 取出 params 里的内容，用于 restore
     */
    private String parseParams(String rawData) {
        JsonValue json = Checks.parse(rawData);
        return json.get("params") != null ? json.get("params").toString().substring(8) : "";
    }

    /**
     * 生成器名
     */
    protected String getGeneratorName() {
        // Lower-cased simple class name, e.g. "StoryQuestion" becomes "storyquestion". Asset
        // folders and qon names are keyed on it.
        return getClass().getSimpleName().toLowerCase();
    }

    public QuestionAssetPair getQonBuilder() {
        return qonBuilder;
    }

    /**
     * One "%s" per action, e.g. three actions give "%s%s%s", always with kind "static".
     */
    protected void initQon(Action... actions) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < actions.length; i++) {
            sb.append("%s");
        }
        qonBuilder = QuestionAssets.create(getGeneratorName(), "static", sb.toString(), actions);
    }

    /**
     * 生成问答 id
     */
    public String getQonId() {
        return qonBuilder.getQonId();
    }

    protected void initStaticQon(Action... actions) {
        initQonWithKind("static", actions);
    }

    protected void initQonWithKind(String kind, Action... actions) {
        String qonName = getGeneratorName();
        // Lookup key is "<lower-cased class name>.<kind>", e.g. "storyquestion.static".
        String kindCombineQonName = getClass().getSimpleName().toLowerCase() + "." + kind;
        String remoteQonName = RemoteQonNames.names.get(kindCombineQonName);
        // In test mode a missing or empty remote name becomes "test". Otherwise the looked-up
        // value, null included, is passed on as is.
        qonBuilder = QuestionAssets.create(qonName, kind, GdxConfig.testMode && (remoteQonName == null || remoteQonName.equals("")) ? "test" : remoteQonName, actions);
    }

    /**
     * 生成 json 字符串
     */
    private String buildInfoJson(String gClassName, String params) {
        // Keys and className are unquoted, e.g. {className:StoryQuestion,params:{...}}. params is
        // inserted verbatim.
        return "{className:" + gClassName + ",params:" + params + "}";
    }

    protected Asset getAsset(String name) {
        return new Asset(getGeneratorName(), name);
    }

    /**
     * Only StringWordKey actions are recorded: the entity id is mapped to the voice path for that
     * word. Other action types are ignored.
     */
    protected void putEntityValue(Entity entity, Action action) {
        if (action instanceof StringWordKey) {
            String id = entity.getId();
            String key = WordKeys.toKey(action.getKey());
            String word = QonFactory.toVoicePaths(new String[]{key})[0];
            entityStrings.put(id, word);
        }
    }

    protected void putEntityInt(Entity entity, int intValue) {
        entityInts.put(entity.getId(), intValue);
    }

    // ---------------------------------------------------------------------------------------
    // The generators name the members below in their own words; each one is a member above.

    /** The factory the generator builds its entities with, under the names the generators use. */
    protected final QonFactory factory = qonFactory;
    protected final QonFactory entityFactory = qonFactory;
    protected final QonFactory context = qonFactory;
    protected final QonFactory uiMaker = qonFactory;
    protected final QonFactory textFactory = qonFactory;
    protected final QonFactory widgetFactory = qonFactory;
    protected final QonFactory QuestionFactory = qonFactory;

    /**
     * The text of the question that initQon, initStaticQon or initQonWithKind set up; null before
     * one of them ran.
     */
    protected String getQuestion() {
        return qonBuilder != null ? qonBuilder.getText() : null;
    }

    /** Same as getQuestion. */
    protected String getDescription() {
        return getQuestion();
    }

    /** Same as getQuestion. */
    protected String getInstruction() {
        return getQuestion();
    }

    /** Same as getQuestion. */
    protected String getTitle() {
        return getQuestion();
    }

    /** Same as getQuestion. */
    protected String getPrompt() {
        return getQuestion();
    }

    /** Same as getQuestion. */
    protected String createDescription() {
        return getQuestion();
    }

    /** Same as getQuestion. */
    protected String getQuestionText() {
        return getQuestion();
    }

    /** Same as getQuestion. */
    protected String getQuestionPrompt() {
        return getQuestion();
    }

    /** Same as getQuestion. */
    protected String getGameInfo() {
        return getQuestion();
    }

    /** Same as getQuestion. */
    protected String createGameInfo() {
        return getQuestion();
    }

    /** Same as getQuestion. */
    protected String getHeader() {
        return getQuestion();
    }

    /** Same as getQuestion. */
    protected String getEntities() {
        return getQuestion();
    }

    /** Same as getQuestion. */
    protected String getTemplateTitle() {
        return getQuestion();
    }

    /**
     * The question as a word: its id is the key and its text the text.
     */
    protected Action getTitleAction() {
        final String key = qonBuilder != null ? qonBuilder.getQonId() : null;
        final String text = getQuestion();
        return new Action() {
            @Override
            public String getKey() {
                return key;
            }

            @Override
            public String getText() {
                return text;
            }

            @Override
            public String getDescription() {
                return text;
            }
        };
    }

    /**
     * An empty group for the template's picking panel; the generator hands in the real one once
     * it has built it.
     */
    protected EntityGroup createPickingPanel() {
        return new HorizontalLayout();
    }

    /** Same as createPickingPanel. */
    protected EntityGroup createBoard() {
        return createPickingPanel();
    }

    /** Same as createPickingPanel. */
    protected EntityGroup getPickingPanel() {
        return createPickingPanel();
    }

    /** Same as getGeneratorName: the folder of the generator's assets. */
    protected String getAssetPath() {
        return getGeneratorName();
    }

    /** Same as getGeneratorName: the folder of the generator's assets. */
    protected String getAssetFolder() {
        return getGeneratorName();
    }

    /** Same as getGeneratorName: the folder of the generator's assets. */
    protected String getAssetDirectory() {
        return getGeneratorName();
    }

    /** Same as getGeneratorName: the folder of the generator's assets. */
    protected String getAssetRoot() {
        return getGeneratorName();
    }

    /** Same as getGeneratorName: the folder of the generator's assets. */
    protected String getAssetDir() {
        return getGeneratorName();
    }

    /** Same as getGeneratorName: the folder of the generator's assets. */
    protected String getResourcePath() {
        return getGeneratorName();
    }

    /** Same as getGeneratorName: the folder of the generator's assets. */
    protected String getComponent() {
        return getGeneratorName();
    }

    /** Same as getGeneratorName: the folder of the generator's assets. */
    protected String assetPath() {
        return getGeneratorName();
    }

    /** Same as getGeneratorName: the folder of the generator's assets. */
    protected String getAssetPrefix() {
        return getGeneratorName();
    }

    /** Same as getGeneratorName: the folder of the generator's assets. */
    protected String getGroupName() {
        return getGeneratorName();
    }

    /** Same as getGeneratorName: the folder of the generator's assets. */
    protected String getResourceRoot() {
        return getGeneratorName();
    }

    /** Same as getGeneratorName: the folder of the generator's assets. */
    protected String getAssetPackage() {
        return getGeneratorName();
    }

    /** Same as getGeneratorName: the folder of the generator's assets. */
    protected String getPath() {
        return getGeneratorName();
    }

    /** Same as getGeneratorName: the folder of the generator's assets. */
    protected String getAssetBundle() {
        return getGeneratorName();
    }

    /** Same as getGeneratorName: the folder of the generator's assets. */
    protected String getAssetName() {
        return getGeneratorName();
    }

    /** Same as getGeneratorName: the folder of the generator's assets. */
    protected String getBasePath() {
        return getGeneratorName();
    }

    /** Same as getGeneratorName: the folder of the generator's assets. */
    protected String getName() {
        return getGeneratorName();
    }

    /** Same as getGeneratorName: the folder of the generator's assets. */
    protected String getLevelAsset() {
        return getGeneratorName();
    }

    /** Same as getGeneratorName: the folder of the generator's assets. */
    protected String getQuestionId() {
        return getGeneratorName();
    }

    /** The log tag of the generator, its class name. */
    protected String getTag() {
        return getClass().getSimpleName();
    }

    /** Same as getAsset. */
    protected Asset loadAsset(String name) {
        return getAsset(name);
    }

    /** Same as initStaticQon. */
    protected void setActions(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void registerActions(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void prepare(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void setup(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void setInstruction(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void build(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void setAudio(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void prepareActions(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void setHintActions(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void setupVoices(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void initialize(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void setPromptActions(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void auto(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void setPrompt(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void setQuestion(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void initQuestion(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void prepareDefaultQuestion(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void setupDefaultQuestion(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void initDefaultQuestion(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void prepareInstruction(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void setVoiceItems(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void setDescriptionArgs(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void describe(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void setDescription(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void setQuestionArgs(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void setAsset(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void setTitle(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void setArguments(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void prepareDescription(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void setAnswer(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void setHint(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initStaticQon. */
    protected void setQuestionAsset(Action... actions) {
        initStaticQon(actions);
    }

    /** Same as initQonWithKind. */
    protected void setup(String kind, Action... actions) {
        initQonWithKind(kind, actions);
    }

    /** Same as initQonWithKind. */
    protected void setQuestion(String kind, Action... actions) {
        initQonWithKind(kind, actions);
    }

    /** Same as initQonWithKind. */
    protected void initQuestion(String kind, Action... actions) {
        initQonWithKind(kind, actions);
    }

    /** Same as initQonWithKind. */
    protected void describeVariant(String kind, Action... actions) {
        initQonWithKind(kind, actions);
    }

    /** Same as initQonWithKind. */
    protected void prepareAnswer(String kind, Action... actions) {
        initQonWithKind(kind, actions);
    }

    /** Same as initQonWithKind. */
    protected void prepareTypedDescription(String kind, Action... actions) {
        initQonWithKind(kind, actions);
    }

    /** Same as initQonWithKind. */
    protected void setVoice(String kind, Action... actions) {
        initQonWithKind(kind, actions);
    }

    /** Same as initQonWithKind. */
    protected void prepareQuestion(String kind, Action... actions) {
        initQonWithKind(kind, actions);
    }

    /** Same as initQonWithKind. */
    protected void setDescriptionVariant(String kind, Action... actions) {
        initQonWithKind(kind, actions);
    }

    /** Same as initQonWithKind. */
    protected void prepareTypedInstruction(String kind, Action... actions) {
        initQonWithKind(kind, actions);
    }

    /** Same as initQonWithKind. */
    protected void prepareWithAnswer(String kind, Action... actions) {
        initQonWithKind(kind, actions);
    }

    /** Same as initQonWithKind. */
    protected void setActionsForKey(String kind, Action... actions) {
        initQonWithKind(kind, actions);
    }

    /** Same as initQonWithKind. */
    protected void setAudioText(String kind, Action... actions) {
        initQonWithKind(kind, actions);
    }

    /** Same as initQonWithKind. */
    protected void setupVariant(String kind, Action... actions) {
        initQonWithKind(kind, actions);
    }

    /** Same as initQonWithKind. */
    protected void describeWith(String kind, Action... actions) {
        initQonWithKind(kind, actions);
    }

    /** Same as initQonWithKind. */
    protected void initTypedQuestion(String kind, Action... actions) {
        initQonWithKind(kind, actions);
    }

    /** Same as initQonWithKind. */
    protected void setInstructionVariant(String kind, Action... actions) {
        initQonWithKind(kind, actions);
    }

    /** Same as initQonWithKind. */
    protected void setQuestionKey(String kind, Action... actions) {
        initQonWithKind(kind, actions);
    }

    /** Same as initQonWithKind. */
    protected void setupQuestion(String kind, Action... actions) {
        initQonWithKind(kind, actions);
    }

    /** Same as initQonWithKind. */
    protected void setDescription(String kind, Action... actions) {
        initQonWithKind(kind, actions);
    }

    /** Same as initQonWithKind. */
    protected void setQuestionArgs(String kind, Action... actions) {
        initQonWithKind(kind, actions);
    }

    /** Same as initQonWithKind. */
    protected void setAsset(String kind, Action... actions) {
        initQonWithKind(kind, actions);
    }

    /** Same as initQonWithKind. */
    protected void setTitle(String kind, Action... actions) {
        initQonWithKind(kind, actions);
    }

    /** Same as initQonWithKind. */
    protected void describe(String kind, Action... actions) {
        initQonWithKind(kind, actions);
    }

    /** Same as initQonWithKind. */
    protected void setAction(String kind, Action... actions) {
        initQonWithKind(kind, actions);
    }

    /** Same as initQonWithKind. */
    protected void setActions(String kind, Action... actions) {
        initQonWithKind(kind, actions);
    }

    /** Same as initQonWithKind. */
    protected void setHint(String kind, Action... actions) {
        initQonWithKind(kind, actions);
    }

    /** Same as putEntityValue. */
    protected void attachAction(Entity entity, Action action) {
        putEntityValue(entity, action);
    }

    /** Same as putEntityValue. */
    protected void bindAction(Entity entity, Action action) {
        putEntityValue(entity, action);
    }

    /** Same as putEntityValue. */
    protected void setAction(Entity entity, Action action) {
        putEntityValue(entity, action);
    }

    /** Same as putEntityValue. */
    protected void setVocabulary(Entity entity, Action action) {
        putEntityValue(entity, action);
    }

    /** Same as putEntityValue. */
    protected void bindVoice(Entity entity, Action action) {
        putEntityValue(entity, action);
    }

    /** Same as putEntityValue. */
    protected void setEntityAction(Entity entity, Action action) {
        putEntityValue(entity, action);
    }
}

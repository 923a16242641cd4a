package com.obmebex.lms.assessment.question.base;

import com.badlogic.gdx.Files;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeGameInfo;
import com.obmebex.lms.assessment.BaseAssessmentAsset;

/**
 * 题目基本素材
 *
 */
public class QuestionBaseAsset extends BaseAssessmentAsset {

    public QuestionBaseAsset(JadeGame<?, ?> game) {
        // Uses the default file type from getAssetFileType().
        this(game, getAssetFileType());
    }

    public QuestionBaseAsset(JadeGame<?, ?> game, Files.FileType type) {
        super(game, type);
    }

    @Override
    public JadeAssetInfo[] getAssetInfos() {
        // Every path below is relative to this question base folder.
        final String PATH = "/question/base";

        // These entries are appended after the parent's entries. A path ending in
        // "static.txt/<name>" names a region inside the static.txt atlas, not a separate file.
        // SPINE entries point at .skel files under the same base path.
        return concat(concat(super.getAssetInfos(), getQuestionAssetInfos()), new JadeAssetInfo[]{
                new JadeAssetInfo("scene", "IMAGE", PATH + "/scene.jpg"),
                // 上一个按钮
                new JadeAssetInfo("previous", "IMAGE", PATH + "/static.txt/previous"),
                new JadeAssetInfo("previous_hot", "IMAGE", PATH + "/static.txt/previous_hot"),

                // 关闭按钮
                new JadeAssetInfo("close", "IMAGE", PATH + "/static.txt/close"),
                new JadeAssetInfo("close_hot", "IMAGE", PATH + "/static.txt/close_hot"),

                // 跳过按钮
                new JadeAssetInfo("skip", "IMAGE", PATH + "/static.txt/skip"),
                new JadeAssetInfo("skip_hot", "IMAGE", PATH + "/static.txt/skip_hot"),

                // 返回按钮
                new JadeAssetInfo("back", "IMAGE", PATH + "/static.txt/back"),
                new JadeAssetInfo("back_hot", "IMAGE", PATH + "/static.txt/back_hot"),

                // 完成按钮
                new JadeAssetInfo("complete", "IMAGE", PATH + "/static.txt/complete"),
                new JadeAssetInfo("complete_hot", "IMAGE", PATH + "/static.txt/complete_hot"),

                // 测试中样式
                new JadeAssetInfo("develop", "IMAGE", PATH + "/static.txt/develop"),

                // 正确标签
                new JadeAssetInfo("correct", "IMAGE", PATH + "/static.txt/correct"),
                new JadeAssetInfo("correct_label", "IMAGE", PATH + "/static.txt/correct_label"),

                // remake按钮
                new JadeAssetInfo("remake", "IMAGE", PATH + "/static.txt/remake"),

                new JadeAssetInfo("input", "IMAGE", PATH + "/static.txt/input"),

                new JadeAssetInfo("incorrect", "IMAGE", PATH + "/static.txt/incorrect"),

                new JadeAssetInfo("undo", "IMAGE", PATH + "/static.txt/undo"),

                // 正确图片
                new JadeAssetInfo("check", "SPINE", PATH + "/check.skel"),

                new JadeAssetInfo("speaker", "SPINE", PATH + "/speaker.skel"),

                new JadeAssetInfo("halo", "SPINE", PATH + "/halo.skel"),


                new JadeAssetInfo("submit", "IMAGE", PATH + "/static.txt/submit")

        });
    }
    /**
     * The rows of the question's own entities, from the game info the game was made from; none
     * for a game made without one.
     */
    private JadeAssetInfo[] getQuestionAssetInfos() {
        JadeGameInfo info = getJadeGame().getGameInfo();
        return info != null && info.getAssetInfos() != null ? info.getAssetInfos() : new JadeAssetInfo[0];
    }

    /**
     * Gives the entities of a question layout what they show. The layout is built before any
     * asset is loaded, and every image or skeleton it needs is a row named after the entity's id
     * (see JadeFactory); text finds its font by path once the font row is loaded.
     */
    public void registerLayout(EntityGroup layout) {
        for (Entity entity : layout.getChildren()) {
            JadeAssetInfo info = getAssetInfo(entity.getId());
            if (info != null && entity instanceof SpriteEntity && "IMAGE".equals(info.Type)) {
                ((SpriteEntity) entity).setRegion(getRegion(info.Name));
            } else if (info != null && entity instanceof SpineAnimationEntity && "SPINE".equals(info.Type)) {
                ((SpineAnimationEntity) entity).setAnimationData(getSpine(info.Name));
            }
            if (entity instanceof EntityGroup) {
                registerLayout((EntityGroup) entity);
            }
        }
    }
}

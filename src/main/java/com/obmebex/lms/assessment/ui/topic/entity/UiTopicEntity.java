/*
 * A purchasable topic button in the assessment topic world, showing a thumbnail picked by subject
 * and topic id. A click only asks its IapUnit to open; the unit's ready callback then enters the
 * topic. The lock or download icon is refreshed from the unit's state on every draw and painted
 * over the button. In statusEntity, visibility 1 hides the icon.
 */
package com.obmebex.lms.assessment.ui.topic.entity;

import app.touch.click.ClickTouchHandler;
import app.touch.handler.TouchHandler;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lib.gdx.core.iap.IapListener;
import com.obmebex.lib.gdx.core.iap.IapUnit;
import com.obmebex.lms.assessment.bundle.BundleRegistry;
import com.obmebex.lms.assessment.ui.topic.UiTopicAsset;
import com.obmebex.lms.assessment.ui.topic.UiTopicGame;
import com.obmebex.lms.assessment.ui.topic.UiTopicWorld;

public class UiTopicEntity extends ButtonEntity {

    private UiTopicWorld world;
    private UiTopicAsset asset;

    private String subjectId;
    private String topicId;
    private IapUnit iapUnit;
    private TextureRegion lockRegion;
    private TextureRegion downloadRegion;
    private SpriteEntity statusEntity;

    public UiTopicEntity(String subjectId, String topicId, final IapListener listener) {
        this.world = UiTopicGame.getInstance().getWorld();
        this.asset = UiTopicGame.getInstance().getAsset();
        this.subjectId = subjectId;
        this.topicId = topicId;

        // init iap unit for topic
        iapUnit = new IapUnit("assessment", getUnitId(), getUnitId(), listener) {

            // Entering the topic waits for this callback rather than the click itself.
            @Override
            public void onReady(String unitId, String productID) {
                enterTopic();
            }

            @Override
            public void onRequest() {
                // With a current bundle, the request carries that bundle; otherwise it carries a
                // one-element array holding just this product id.
                String bundle = BundleRegistry.currentBundle();
                if (bundle != null) {
                    listener.request(getCloudId(), getProductId(), bundle);
                } else {
                    listener.request(getCloudId(), new String[] {getProductId()});
                }
            }
        };

        // set background (thumbnail depends on subject)
        setRegion(asset.getRegion(asset.basePath + "/" + subjectId + "/" + topicId + ".png"));

        setZOrder(17);
        setPadding(25f);
        setPressEffect(0.8f, 0.2f);
        world.bindDefaultTouchEvents(this, 0.2f);

        lockRegion = asset.getRegion("icon_lock");
        downloadRegion = asset.getRegion("icon_download");

        // status icon starts hidden
        statusEntity = new SpriteEntity();
        statusEntity.setVisibility(1);

        TouchHandler clickTouchHandler = new ClickTouchHandler() {
            @Override
            public void onClick(Entity entity) {
                iapUnit.open();
            }
        };
        clickTouchHandler.setTouchDisableDuration(0.1f);
        addTouchListener(clickTouchHandler);

        // Runs once here so the icon region is set before the first draw.
        updateStatus();
    }

    private void enterTopic() {
        // Topics under the "test" subject show their instruction dialog first; every other subject
        // starts a session at once.
        if (subjectId.equals("test")) {
            world.showInstructionDialog(topicId);
        } else {
            world.startNewSession(topicId);
        }
    }

    public String getUnitId() {
        // The same derived id serves as both ids passed to the IapUnit.
        return BundleRegistry.buildTestId(topicId);
    }

    // shows a lock icon when not purchased, a download icon when not downloaded, nothing when ready
    public void updateStatus() {
        // When the unit is neither ready, unpurchased nor undownloaded, the icon stays shown with
        // whatever region it last had.
        if (iapUnit.isReady()) {
            statusEntity.setVisibility(1);
        } else {
            statusEntity.setVisibility(0);
            if (!iapUnit.isPurchased()) {
                statusEntity.setRegion(lockRegion);
            } else if (!iapUnit.isDownloaded()) {
                statusEntity.setRegion(downloadRegion);
            }
        }
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch graphics) {
        super.draw(graphics);
        if (iapUnit != null && statusEntity != null) {
            updateStatus();
        }
        // visibility 0 means the status icon is shown
        if (statusEntity.getVisibility() == 0) {
            // Copied each frame so the icon follows the button's press scaling and movement; drawn
            // after super so it sits on top.
            statusEntity.setScale(getScale());
            statusEntity.setPosition(getX(), getY());
            statusEntity.draw(graphics);
        }
    }

}

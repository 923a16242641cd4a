/*
 * Adds the practice view's bottom button bar to the analysis world. A home button is always added,
 * and redo and next buttons are added only when the session manager has a current test id. Buttons
 * sit at y 739 plus the world's vertical offset and are added to and registered with the world,
 * not to this set. Redo and next both set the game's exit mode to 1 before the world starts a
 * session: redo uses the same test id, and next uses the topic that follows it in the subject's
 * topic list.
 */
package com.obmebex.lms.assessment.ui.analyse.entity;

import app.touch.click.OnClickListener;

import app.base.gdx.platform.DialogManager;
import common.base.gdx.data.AppStorage;
import com.obmebex.gdx.service.ServiceProvider;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.game.GameScreenManager;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lib.gdx.core.module.ModuleManager;
import com.obmebex.lms.assessment.bundle.BundleRegistry;
import com.obmebex.lms.assessment.handler.session.SessionData;
import com.obmebex.lms.assessment.handler.session.SessionManager;
import com.obmebex.lms.assessment.ui.analyse.UiAnalyseAsset;
import com.obmebex.lms.assessment.ui.analyse.UiAnalyseGame;
import com.obmebex.lms.assessment.ui.analyse.UiAnalyseWorld;
import com.obmebex.lms.assessment.ui.topic.TopicCategory;

import java.util.Arrays;
import java.util.List;

public class UiAnalyseFunctionalityPanel extends EntitySet {
	private UiAnalyseGame game;
	private UiAnalyseAsset asset;
	private UiAnalyseWorld world;
	
	private SessionData sessionData;
	
	// 按钮
	public ButtonEntity btnHome;
	public ButtonEntity btnRedo;
	public ButtonEntity btnNext;
	
	private final float BUTTON_Y = 739.0f;
	/**
	 * Reads the game's world and asset at construction, so the world must already exist.
	 */
	public UiAnalyseFunctionalityPanel(SessionData sessionData) {
		game = UiAnalyseGame.getInstance();
		world = game.getWorld();
		asset = game.getAsset();
		this.sessionData = sessionData;
		
		addHomeButton();
		if(SessionManager.getInstance().getCurrentTestId() != null){
			addRedoButton();
			addNextButton();
		}
	}
	
	private void addNextButton() {
	    final String next = "next";
	    // Frames 1 and 2 of the same atlas region are passed as the up and down images.
	    TextureRegion up = asset.getAtlasRegion(asset.getDirectory() + "/" + next + ".txt", next, 1);
	    TextureRegion down = asset.getAtlasRegion(asset.getDirectory() + "/" + next + ".txt", next, 2);
		btnNext = new ButtonEntity(up, down);
		btnNext.setPosition(787F, BUTTON_Y + world.getOffsetY());
		world.addEntity(btnNext);
		world.registerEntity(btnNext);
		
		// The topic list for the subject is looked up by the session manager's current test id.
		List<String> topics = Arrays.asList(TopicCategory.getTopicsOfSubject(SessionManager.getInstance().getCurrentTestId())); 
		int currentTopicIndex = topics.indexOf((sessionData.getTestId()));
		// Example: topics [a, b, c] with test b gives index 1 and next c; with c, index 2 equals
		// size - 1, so the button is removed and btnNext is left null. A test id not in the list
		// gives -1, so next points at the first topic.
		if(currentTopicIndex == topics.size() - 1){
			world.removeEntity(btnNext);
			btnNext = null;
		}else{
			final String testId = topics.get(currentTopicIndex + 1);
			// One module manager is built per panel from local storage and is reused by every
			// click.
			final ModuleManager manager = new ModuleManager(AppStorage.local.get("assessment"));
			// The target test id is stored as user data and read back on click.
			btnNext.setUserData(testId);
			world.bindDefaultTouchEvents(btnNext, 0.2f);
			btnNext.addClickListener(new OnClickListener() {
				public void onClick(Entity entity) {
					String id = entity.getUserData().toString();
					String text_id = BundleRegistry.buildTestId(id);
					// Purchase is checked before download; if the test is purchased and downloaded
					// yet still not available, the click does nothing.
					if(manager.isAvailable(text_id, text_id)){
						game.setExitMode(1);
						world.startSession(id, sessionData);
					}else{
						if(!manager.isPurchased(text_id)){
							showDialog("还未购买,请回到主界面购买");
						}else if(!manager.isDownloaded(text_id)){
							showDialog("还未下载,请回到主界面下载");
						}
					}
				}

			});
		}
	}
	
	private void addRedoButton() {
		final String redo = "redo";
	    TextureRegion f = asset.getAtlasRegion(asset.getDirectory() + "/" + redo + ".txt", redo, 1);
	    TextureRegion c = asset.getAtlasRegion(asset.getDirectory() + "/" + redo + ".txt", redo, 2);
	    btnRedo = new ButtonEntity(f, c);
	    btnRedo.setPosition(598f, BUTTON_Y + world.getOffsetY());
		world.addEntity(btnRedo);
		world.registerEntity(btnRedo);
		world.bindDefaultTouchEvents(btnRedo, 0.2f);
		btnRedo.addClickListener(new OnClickListener() {
			public void onClick(Entity entity) {
				// The exit mode is set before the session starts.
				game.setExitMode(1);
				world.startSession(sessionData.getTestId(), sessionData);// 再次测试
			}

		});
	}

	/**
	 * 显示对话弹窗
	 */
	private void showDialog(String tip){
		// Confirming returns to the main screen; cancelling leaves the panel as it is.
		DialogManager.getInstance().showConfirmDialog("提示",
				tip, "好的", "取消",
				new DialogManager.DialogListener() {
					public void onConfirm() {
						GameScreenManager.getInstance().returnToMain();
					}

					public void onCancel() {
					}
				});
	}
	
	private void addHomeButton() {
		final String home = "home";
	    TextureRegion f = asset.getAtlasRegion(asset.getDirectory() + "/" + home + ".txt", home, 1);
	    TextureRegion c = asset.getAtlasRegion(asset.getDirectory() + "/" + home + ".txt", home, 2);
	    btnHome = new ButtonEntity(f, c);
	    btnHome.setPosition(411f, BUTTON_Y + world.getOffsetY());
		world.addEntity(btnHome);
		world.registerEntity(btnHome);
		world.bindDefaultTouchEvents(btnHome, 0.2f);
		btnHome.addClickListener(new OnClickListener() {
			public void onClick(Entity entity) {
				// Guards against a missing screen manager before returning to the main screen.
				if (GameScreenManager.getInstance() != null) {
					GameScreenManager.getInstance().returnToMain();
				}
			}

		});
	}
}

/*
 * The confirm dialog's world wires the layout's "confirm" and "cancel" buttons to the game's
 * listener and draws the game's message as white text. init runs the parent's setup first and then
 * the button and message steps. Those steps look entities up by name and read data from the game
 * the world was built for.
 */
package com.obmebex.lms.assessment.ui.dialog.confirm;

import app.touch.click.OnClickListener;
import app.touch.handler.SoundTouchHandler;

import com.badlogic.gdx.graphics.Color;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lms.assessment.BaseAssessmentWorld;

public class UiDialogConfirmWorld extends BaseAssessmentWorld {
	public static final String TAG = "UiDialogConfirmWorld";

    private UiDialogConfirmGame game;

	public UiDialogConfirmWorld(JadeAsset asset) {
		super(asset);

		// The world's game must be a UiDialogConfirmGame, or this cast throws.
		game = (UiDialogConfirmGame)assessmentGame;
	}

    @Override
    public void initTouchEvents() {
        super.initTouchEvents();

        setTouchSound("click");
    }

	@Override
	protected void initContent() {

	}

	public void bindCancelButton(){
		// The layout must hold a ButtonEntity named "cancel" (and, below, "confirm"), or the cast
		// fails.
		ButtonEntity close = (ButtonEntity)getEntity("cancel");

		close.setPressDuration(0.2f);
		close.setReleaseDuration(0.2f);

		close.addTouchListener(new SoundTouchHandler(null, assessmentAsset.getSound("click")));
		close.addClickListener(new OnClickListener() {
			@Override
			public void onClick(Entity entity) {
				// The listener is fetched when the delayed task runs, not when the button is
				// bound, so the wrapper that show installs is the one called.
				runDelayed(new Runnable() {
					@Override
					public void run() {
						UiDialogConfirmWorld.this.game.getListener().onCancel();
					}
				}, 0.1f);
			}
		});
	}

	public void initConfirmButton(){
		ButtonEntity confirmButton = (ButtonEntity)getEntity("confirm");
		confirmButton.setPressDuration(0.2f);
		confirmButton.setReleaseDuration(0.2f);

		confirmButton.addTouchListener(new SoundTouchHandler(null, assessmentAsset.getSound("click")));
		confirmButton.addClickListener(new OnClickListener() {
			@Override
			public void onClick(Entity entity) {
				runDelayed(new Runnable() {
					@Override
					public void run() {
						UiDialogConfirmWorld.this.game.getListener().onConfirm();
					}
				}, 0.1f);
			}
		});
	}

    public void initMessage(){
        String message = game.getMessage();
        // A null message shows as empty text instead of failing.
        if (message == null) {
            message = "";
        }
        Entity msgText = new TextEntity(message, 40, Color.WHITE, sourceHanFont);
        msgText.setPosition(600.0f, 330.0f);

        registerEntity(msgText);
        addEntity(msgText);
    }

	@Override
	public void init() {
		super.init();
        initConfirmButton();
		bindCancelButton();

        initMessage();
	}

}

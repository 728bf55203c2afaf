/*
 * Base for libGDX screens that are also scene2d Stages, owning the content loader, two sprite
 * batches, a camera, a tween manager and a popup stack. Each render converts the delta to
 * milliseconds and pops a finished top popup. It then either runs the transition state machine,
 * tweens, camera and drawing, or draws the screen under the open top popup and lets that popup
 * render. State moves from transitionIn to running and from transitionOut to done when the timer
 * fires, calling stateChanged on each change. Subclasses supply load, update, draw and onDispose.
 */
package se.obdator.skoggylib.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import java.util.ArrayList;
import java.util.List;

import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.content.ContentManager;
import se.obdator.skoggylib.input.InputInstance;
import se.obdator.skoggylib.screens.popups.PopupBaseScreen;
import se.obdator.skoggylib.timing.TimerTrig;
import se.obdator.skoggylib.tweening.TweenManager;

public abstract class BaseScreen extends Stage implements Screen {
	
	// Set by hide(); the screen disposes itself on the next render
	boolean hidden;
	protected IScreenTransistor screenTransistor;
	protected String name;
	protected int width;
	protected int height;
	protected ContentManager content;
	
	protected BitmapFont font;	

	protected SpriteBatch spriteBatch;
	protected SpriteBatch uiSpriteBatch;
	
	protected Camera2D cam;

	protected ScreenState state;
	protected TimerTrig transitionTimer;

	protected TweenManager tweenManager;
	
	protected Matrix4 uiprojection;
	
	protected List<PopupBaseScreen> popups;
	
	protected Color clearColor;
	
	public BaseScreen(IScreenTransistor screenTransistor, String name, float width, float height) {
		this(screenTransistor, name, width, height, "cute_bit");
	}

	public BaseScreen(IScreenTransistor screenTransistor, String name, float width, float height, String fontName) {
		super();
		this.hidden = false;
        this.screenTransistor = screenTransistor;
        this.name = name;
        this.width = (int)width;
        this.height = (int)height;
		this.content = new ContentManager("content");
		
        // A failed font load is only printed, and construction goes on with the font left null.
        try {
			this.font = content.loadFont(fontName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
        
        this.spriteBatch = new SpriteBatch();
        this.uiSpriteBatch = new SpriteBatch();
        
        cam = new Camera2D(width, height);
		cam.setPosition(width/2f, height/2f);
		
		this.setViewport(new ExtendViewport(width, height, cam));
		
		uiSpriteBatch.setProjectionMatrix(cam.combined);
				
		this.state = ScreenState.transitionIn;
		// 2000 is in the millisecond units that render passes on to the timer.
		this.transitionTimer = new TimerTrig(2000);

		this.tweenManager = new TweenManager();
		
		// Orthographic projection with the origin at the top-left and y growing downward.
		this.uiprojection = new Matrix4().setToOrtho(0, width, height, 0, 0, 1000);
		
		this.popups = new ArrayList<PopupBaseScreen>();
		
		this.clearColor = new Color(0f, 0f, 0f, 1f);
		
		// Runs from the constructor, so an override executes before the subclass constructor body
		// and sees its fields unset.
		stateChanged();
	}
	
	@Override
	public void dispose() {
        super.dispose();
		// Subclass cleanup runs after the Stage is disposed and before the content, batches and
		// font are released.
		onDispose();
		content.dispose();
    	spriteBatch.dispose();
    	uiSpriteBatch.dispose();
    	font.dispose();
    }
	
	public float centerX() {
		return this.width/2f;
	}
	
	public float centerY() {
		return this.height/2f;
	}
	
	public void setTransitionDuration(float duration) {
		transitionTimer.set(duration);
	}
	
	protected boolean isPopup() {
		return false;
	}
	
	public String getName() {
		return name;
	}
	
	protected abstract void onDispose();
	protected abstract void draw(SpriteBatch spriteBatch);
	protected abstract void update(float dt);
	public abstract void load();
	
	protected void pushPopup(PopupBaseScreen screen) {
		popups.add(screen);
		screen.load();
	}
	
	public boolean hasActivePopup() {
		return !popups.isEmpty();
	}
	
	public PopupBaseScreen getActivePopup() {
		// Top of the popup stack; it throws when no popup is open, so check hasActivePopup first.
		return popups.get(popups.size() - 1);
	}
	
	public boolean isTransitioningIn() {
		return state == ScreenState.transitionIn;
	}
	
	public boolean isRunning() {
		return state == ScreenState.running;
	}
	
	public boolean isTransitioningOut() {
		return state == ScreenState.transitionOut;
	}
	
	public boolean isDone() {
		return state == ScreenState.done;
	}
	
	protected void stateChanged() {
	}
	
	protected void transitionOut() {
		this.state = ScreenState.transitionOut;
		stateChanged();
		transitionTimer.reset();
	}
	
	protected void transitionIn() {
		this.state = ScreenState.transitionIn;
		stateChanged();
		transitionTimer.reset();
	}
	
	protected void updateWhenPopupIsActive(float dt) {
	}
	
	protected void updateTransitionStatesAndCoreLoop(float dt) {
		if(state == ScreenState.transitionIn) {
	    	// On the frame the timer fires, update still runs once before the state becomes
	    	// running and stateChanged is told.
	    	if(transitionTimer.isTrigged(dt)) {
	    		transitionTimer.setToTrigNextTime();
				update(dt);
	    		transitionTimer.reset();
				state = ScreenState.running;
				stateChanged();
			} else {
				update(dt);
			}
    	} else if(state == ScreenState.running) {
			update(dt);	
    	} else if(state == ScreenState.transitionOut) {
    		if(transitionTimer.isTrigged(dt)) {
    			transitionTimer.setToTrigNextTime();
    			update(dt);
	    		transitionTimer.reset();
				state = ScreenState.done;
				stateChanged();
			} else {
				update(dt);
			}
    	} else if(state == ScreenState.done) {
			// update runs in every state, done included, and subclasses decide what each state
			// means.
			update(dt);
		}
	}

	protected void updateTweens(float dt) {
		this.tweenManager.update(dt);
	}
	
	protected void updateCam() {
    	cam.update();
	}
	
	protected void doDraw() {
		draw(spriteBatch);
	}
	
	protected void prepareSpriteBatch() {
		spriteBatch.setProjectionMatrix(cam.getTransform());
		spriteBatch.setColor(1, 1, 1, 1);
	}
	
	@Override
	public void render(float delta) {
		// libGDX passes seconds and everything below uses milliseconds, e.g. 0.016 s becomes 16.
		float dt = delta * 1000;
		
		// Only the top popup is checked, so at most one finished popup is removed per frame.
		if(!popups.isEmpty()) {
			if(popups.get(popups.size() - 1).isDone()) {
				popups.get(popups.size() - 1).dispose();
				popups.remove(popups.size() - 1);
			}
		}
		
		if(popups.isEmpty()) {
			updateTransitionStatesAndCoreLoop(dt);
		    updateTweens(dt);
			updateCam();
			
			// A screen whose isPopup returns true draws over what is already on screen.
			if(!isPopup()) clearBackbuffer();
	    	prepareSpriteBatch();
			doDraw();
			
			// Input state advances only while no popup is open.
			InputInstance.I().update();
		} else {
			// With a popup open, this screen's transitions, tweens and camera stay frozen and it
			// is drawn under the top popup, which gets the delta in seconds.
			updateWhenPopupIsActive(dt);
			PopupBaseScreen popup = popups.get(popups.size() - 1);
			if(!isPopup()) clearBackbuffer();
			prepareSpriteBatch();
			doDraw();
			popup.render(delta);
		}
		
		
		// Disposal waits until the end of a render after hide, so the current frame finishes
		// first.
		if(hidden)
			dispose();
	}
	
	public void clearBackbuffer() {
		Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
		hidden = true;
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}
}

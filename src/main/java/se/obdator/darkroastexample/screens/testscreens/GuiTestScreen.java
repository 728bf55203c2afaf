/*
 * Exercises the GUI widgets: a vertical select list centred at 640,360 with three buttons and one
 * unchecked checkbox, plus a red line drawn with the "pixel" texture. A listener prints the text
 * of whichever button is selected. update holds the line at fixed endpoints and advances the list,
 * and draw renders both in one batch.
 */
package se.obdator.darkroastexample.screens.testscreens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import se.obdator.darkroast.GameConfig;
import se.obdator.skoggylib.graphics.RenderableLine;
import se.obdator.skoggylib.gui.GuiButton;
import se.obdator.skoggylib.gui.GuiElementFactory;
import se.obdator.skoggylib.gui.logic.ButtonSelectListAlign;
import se.obdator.skoggylib.gui.logic.ButtonSelectListListener;
import se.obdator.skoggylib.gui.logic.GenericGuiElementSelectList;
import se.obdator.skoggylib.screens.BaseScreen;
import se.obdator.skoggylib.screens.IScreenTransistor;

public class GuiTestScreen extends BaseScreen
{
	RenderableLine line;
	GenericGuiElementSelectList selectList;
	
	public GuiTestScreen(IScreenTransistor screenTransistor) {
		super(screenTransistor, "GUI Test", 1280, 720);
		setTransitionDuration(GameConfig.I().screenTransitionDuration);
	}
	
	@Override
	protected void onDispose()
	{
	}
	
	@Override
	public void load()
	{
		GuiElementFactory factory = new GuiElementFactory(content);
		
		selectList = new GenericGuiElementSelectList(factory, tweenManager, new Vector2(640, 360), ButtonSelectListAlign.vertical, 2);
		selectList.addButton("fight", "", null);
		selectList.addButton("options", "", null);
		selectList.addCheckbox("checked?", "", null, false);
		selectList.addButton("exit", "", null);
	
		selectList.addListener(new ButtonSelectListListener() {
			@Override
			public void buttonSelected(GuiButton button, int index) {
				System.out.println(button.getText() + " selected");
			}
		});
		
		line = new RenderableLine(content.loadTexture("pixel"), new Vector2(), new Vector2(), Color.RED.cpy());
	}
	
	@Override
	protected void update(float dt)
	{
		// The endpoints are rewritten every frame, so any other change to them lasts only until
		// the next update.
		line.start.x = 200;
		line.start.y = 220;
		line.end.x = 500;
		line.end.y = 500;
		
		selectList.update(dt);
	}
	
	@Override
	protected void draw(SpriteBatch spriteBatch)
	{
		// Both draws share one begin/end pair. The line is drawn after the list, so it appears on
		// top of it.
		spriteBatch.begin();
		selectList.draw(spriteBatch, cam, font);
		line.draw(spriteBatch);
		spriteBatch.end();
	}
}

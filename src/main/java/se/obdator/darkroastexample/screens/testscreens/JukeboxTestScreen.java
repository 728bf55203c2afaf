/*
 * Manual jukebox control screen: three songs are queued and shuffled, and a vertical button list
 * at screen centre drives play, pause, stop and next. The current song name is drawn above the
 * list each frame.
 */
package se.obdator.darkroastexample.screens.testscreens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import se.obdator.darkroast.GameConfig;
import se.obdator.darkroast.audio.JukeBox;
import se.obdator.skoggylib.gui.GuiButton;
import se.obdator.skoggylib.gui.GuiElementFactory;
import se.obdator.skoggylib.gui.Text;
import se.obdator.skoggylib.gui.TextAlign;
import se.obdator.skoggylib.gui.logic.ButtonSelectList;
import se.obdator.skoggylib.gui.logic.ButtonSelectListAlign;
import se.obdator.skoggylib.gui.logic.ButtonSelectListListener;
import se.obdator.skoggylib.screens.BaseScreen;
import se.obdator.skoggylib.screens.IScreenTransistor;

public class JukeboxTestScreen extends BaseScreen
{
	JukeBox jukeBox;
	ButtonSelectList list;
	
	public JukeboxTestScreen(IScreenTransistor screenTransistor) {
		super(screenTransistor, "Jukebox", 1280, 720);
		setTransitionDuration(GameConfig.I().screenTransitionDuration);
	}
	
	@Override
	protected void onDispose()
	{
	}
	
	@Override
	public void load()
	{
		jukeBox = new JukeBox();
		jukeBox.addSong("kaoz_5");
		jukeBox.addSong("kaoz_6");
		jukeBox.addSong("kaoz_main_menu");
		// The order is shuffled once at load, after all songs have been added.
		jukeBox.scrambleOrder();
		
		list = new ButtonSelectList(
				new GuiElementFactory(content),
				tweenManager,
				new Vector2(640, 360),
				ButtonSelectListAlign.vertical, 2);
		
		list.addButton("play", "play", null);
		list.addButton("pause", "pause", null);
		list.addButton("stop", "stop", null);
		list.addButton("next song", "next_song", null);
		
		// Actions are chosen by comparing button.getText() with fixed strings, so renaming a label
		// also requires changing its check here. A text that matches none of them does nothing.
		list.addListener(new ButtonSelectListListener() {
			@Override
			public void buttonSelected(GuiButton button, int index) {
				if(button.getText().equals("play"))
					jukeBox.play();
				
				if(button.getText().equals("pause"))
					jukeBox.pause();
				
				if(button.getText().equals("stop"))
					jukeBox.stop();
				
				if(button.getText().equals("next song"))
					jukeBox.next();
			}
		});
	}
	
	@Override
	protected void update(float dt)
	{
		list.update(dt);
	}
	
	@Override
	protected void draw(SpriteBatch spriteBatch)
	{
		// A new Text is built every frame so the label follows song changes. It is centred
		// horizontally at x 640, y 128.
		Text nowPlaying = new Text("Now playing: " + jukeBox.getCurrentSongName(), TextAlign.center);
		nowPlaying.setPosition(640, 128);
		
		spriteBatch.begin();
		nowPlaying.draw(font, spriteBatch);
		list.draw(spriteBatch, cam, font);
		spriteBatch.end();
	}
}

/*
 * Shows the results of a match: kills and deaths per character with the winner marked, plus
 * continue and rematch buttons laid out horizontally. The constructor sorts the given statistics
 * list in place before anything is drawn, and draw lays the rows out in that order. Continue
 * starts a new map selection with fresh parameters, while rematch goes straight to loading a game
 * with the previous parameters. Tweens set up in load fade the stats panel and text in, they fade
 * out when the transition out begins, and stateChanged switches to the chosen screen once done.
 */
package se.obdator.darkroastexample.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;

import se.obdator.darkroast.GameConfig;
import se.obdator.darkroast.platforming.matches.CharacterStatistics;
import se.obdator.darkroast.platforming.matches.GameStartParameters;
import se.obdator.darkroast.platforming.matches.GameStatistics;
import se.obdator.darkroastexample.MenuBackground;
import se.obdator.skoggylib.audio.AudioService;
import se.obdator.skoggylib.gui.GroupArea;
import se.obdator.skoggylib.gui.GuiButton;
import se.obdator.skoggylib.gui.Text;
import se.obdator.skoggylib.gui.TextAlign;
import se.obdator.skoggylib.gui.logic.ButtonSelectListAlign;
import se.obdator.skoggylib.gui.logic.ButtonSelectListListener;
import se.obdator.skoggylib.screens.BaseScreen;
import se.obdator.skoggylib.screens.IScreenTransistor;
import se.obdator.skoggylib.screens.MenuScreen;
import se.obdator.skoggylib.tweening.tweens.TweenFadeAlpha;

public class GameOverScreen extends MenuScreen {
	
	/**
	 * Kept for rematch, which passes this same object on to the new game screen.
	 */
	private GameStartParameters previousParameters;
	private Text playerNameText;
	private GroupArea statsArea;
	private GroupArea tableArea;
	MenuBackground menuBackground;
	private BaseScreen targetScreen;
	private GameStatistics stats;
	/**
	 * Compared against each character's name to mark the winner's row.
	 */
	private String winner;
	
	public GameOverScreen(IScreenTransistor screenTransistor, GameStartParameters previousParameters, GameStatistics stats, String winner) {
		super(screenTransistor, "game over", 1280,720);
		
		this.previousParameters = previousParameters;
		this.winner = winner;
		
		this.setTransitionDuration(GameConfig.I().screenTransitionDuration);
		
		this.stats = stats;
		
		this.menuPosition.y = 720 * 0.9f;
		
		sortStats();
	}
	
	@Override
	protected void onDispose() {
		
	}
	
	// orders by kills descending, ties broken by fewest deaths
	private void sortStats() {
		// Each pair is visited in both orders and swapped when entry i ranks above entry j, taking
		// n² comparisons; with kills [1, 3], i=0, j=1 leaves them, then i=1, j=0 swaps them to [3,
		// 1].
		for(int i = 0; i < stats.statistics.size(); i++) {
			for(int j = 0; j < stats.statistics.size(); j++) {
				if(i != j) {
					if(stats.statistics.get(i).kills > stats.statistics.get(j).kills) {
						CharacterStatistics temp = stats.statistics.get(i);
						stats.statistics.set(i, stats.statistics.get(j));
						stats.statistics.set(j, temp);
					}else if(stats.statistics.get(i).kills == stats.statistics.get(j).kills && stats.statistics.get(i).deaths < stats.statistics.get(j).deaths) {
						CharacterStatistics temp = stats.statistics.get(i);
						stats.statistics.set(i, stats.statistics.get(j));
						stats.statistics.set(j, temp);
					}
				}
			}
		}
	}

	@Override
	public void load() {
		super.load();
		
		menuBackground = new MenuBackground(content);
		
		menu.setAlign(ButtonSelectListAlign.horizontal);
		playerNameText = new Text("", TextAlign.center);
		statsArea = new GroupArea(512, 196, 8, 1, this.content.loadTexture("gui"));
		statsArea.setScale(1f);
		AudioService.I().playSong("game_over_screen");
		
		
		tableArea = new GroupArea(0,0,4,4,this.content.loadTexture("gui"));
		// The table frame sits at x 416 (128 + 32 + 256), y 190.
		tableArea.x = 128 + 32 + 256;
		tableArea.y = 190;
		tableArea.width = 14;
		tableArea.height = 10;
		
		tweenManager.addTween(new TweenFadeAlpha(statsArea, Interpolation.linear, transitionTimer.getInterval(), 0f, 1f));
		tweenManager.addTween(new TweenFadeAlpha(playerNameText, Interpolation.linear, transitionTimer.getInterval(), 0f, 1f));
	}
	
	@Override
	public void addMenuItems() {
		menu.addButton("continue", "continue", null);
		menu.addButton("rematch", "rematch", null);
		menu.addListener(new ButtonSelectListListener() {
			@Override
			public void buttonSelected(GuiButton button, int index) {
				if(button.getText().equals("continue")) {
					// Continue drops the previous settings by starting map selection with new
					// parameters.
					targetScreen = new MapSelectScreen(screenTransistor, new GameStartParameters());
					transitionOut();
				}else if(button.getText().equals("rematch")) {
					targetScreen = new LoadingScreen(screenTransistor, new GameScreen(screenTransistor,previousParameters));
					transitionOut();
				}
			}
		});
	}
	
	@Override
	protected void stateChanged() {
		super.stateChanged();
		
		// Reverses the fade-in from load, taking the panel and text back to transparent over the
		// transition.
		if(isTransitioningOut()) {
			tweenManager.addTween(new TweenFadeAlpha(statsArea, Interpolation.linear, transitionTimer.getInterval(), 1f, 0f));
			tweenManager.addTween(new TweenFadeAlpha(playerNameText, Interpolation.linear, transitionTimer.getInterval(), 1f, 0f));
		}
		
		if(isDone()) {
			screenTransistor.changeScreen(targetScreen);
		}
	}
	
	@Override
	protected void update(float dt) {
		super.update(dt);
		
		if(isTransitioningIn()) {
			// The background's second argument follows the transition: it rises with progress
			// while transitioning in and is 1 minus progress in every other state.
			menuBackground.update(dt,transitionTimer.progress());
		}else
			menuBackground.update(dt,1f - transitionTimer.progress());
	}

	@Override
	protected void draw(SpriteBatch spriteBatch) {
		
		menuBackground.draw(spriteBatch);
		
		super.draw(spriteBatch);
		
		statsArea.color = Color.GRAY.cpy();
		spriteBatch.begin();
		tableArea.draw(spriteBatch);
		statsArea.draw(spriteBatch);
		spriteBatch.end();
		
		spriteBatch.begin();
		// playerNameText is one shared Text reused for every label, so each draw below sets its
		// own alignment, color, position and text first.
		playerNameText.setScale(0.8f);
		playerNameText.setColor(Color.WHITE.cpy());
		playerNameText.setAlign(TextAlign.left);
		// The headers use the same edges as the value columns below: "kills" left-aligned at the
		// panel's left edge, "deaths" right-aligned at its right edge.
		playerNameText.setPosition(statsArea.getLeft(), statsArea.getCenterY());
		playerNameText.setText("kills");
		playerNameText.draw(font, spriteBatch);
		
		playerNameText.setAlign(TextAlign.right);
		playerNameText.setPosition(statsArea.getRight(), statsArea.getCenterY());
		playerNameText.setText("deaths");
		playerNameText.draw(font, spriteBatch);
		
		playerNameText.setScale(1f);
		
		int i = 0;
		for(CharacterStatistics c : stats.statistics) {
			
			// Rows are 70 apart starting at bottom + 64 in sorted order, so the third entry (i =
			// 2) lands at bottom + 204.
			float y = statsArea.getBottom() + 64 + i * 70;
			
			if(c.getCharacter().getName().equals(winner)) {
				playerNameText.setColor(Color.YELLOW.cpy());
				playerNameText.setText("Winner!");
				playerNameText.setAlign(TextAlign.right);
				// The winner tag ends 142 pixels (64 + 64 + 14) left of the panel, clear of the
				// name, which ends 32 pixels left of it.
				playerNameText.setPosition(statsArea.getLeft() - (64 + 64 + 14), y);
				playerNameText.draw(font, spriteBatch);
			}
			
			playerNameText.setAlign(TextAlign.right);
			playerNameText.setText(c.getCharacter().getName() + ":");
			// Each name takes its character's theme color; the value columns then switch back to
			// white.
			playerNameText.setColor(c.getCharacter().getColorTheme());
			playerNameText.setPosition(statsArea.getLeft() - 32, y);
			playerNameText.draw(font, spriteBatch);
			
			playerNameText.setColor(Color.WHITE.cpy());
			playerNameText.setAlign(TextAlign.left);
			playerNameText.setText("" + c.kills);
			playerNameText.setPosition(statsArea.getLeft(), y);
			playerNameText.draw(font, spriteBatch);
			
			playerNameText.setColor(Color.WHITE.cpy());
			playerNameText.setAlign(TextAlign.right);
			playerNameText.setText("" + c.deaths);
			playerNameText.setPosition(statsArea.getRight(), y);
			playerNameText.draw(font, spriteBatch);
			
			i++;
		}
		spriteBatch.end();
	}
}

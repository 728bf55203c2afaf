/*
 * Runs one match as a state machine over MatchState: start creates players and bots and begins a
 * countdown, update switches to play when the countdown fires, calls end once fewer than two
 * characters remain, and after a fixed wait marks the match over. Characters come from the
 * context's CharacterService and kills from GameStatistics, which end uses to pick the winner.
 * update must be called each frame for its timers to advance.
 */
package se.obdator.darkroast.platforming.matches;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Disposable;

import se.obdator.darkroast.ColorFactory;
import se.obdator.darkroast.audio.JukeBox;
import se.obdator.darkroast.platforming.characters.Character;
import se.obdator.darkroast.platforming.characters.CharacterFactory;
import se.obdator.darkroast.platforming.characters.CharacterService;
import se.obdator.darkroast.platforming.contexts.GameContext;
import se.obdator.skoggylib.timing.TimerTrig;
import se.obdator.skoggylib.audio.AudioService;
import se.obdator.skoggylib.gui.Text;
import se.obdator.skoggylib.gui.TextAlign;

public class GameMatch implements Disposable {
    protected GameContext context;
    private GameStartParameters parameters;
    protected BitmapFont font;
    protected Text text;
    protected GameStatistics stats;
    protected MatchState state;
    protected CountDownTimer countDownTimer;
    /**
     * Null until end picks one, and stays null if no character remains.
     */
    protected se.obdator.darkroast.platforming.characters.Character winner;
    /**
     * Game-over wait in the millisecond scale that CountDownTimer also gives TimerTrig; it only
     * advances inside update's gameOverWaitingToEnd branch.
     */
    protected TimerTrig gameOverRestartTrig;

    public GameMatch(GameContext context, GameStartParameters parameters) {
        winner = null;
        this.context = context;
        this.parameters = parameters;
        font = context.getContent().loadFont("cute_bit");
        text = new Text("", TextAlign.center);
        text.setPosition(1280 / 2, 720 / 2);
        stats = new GameStatistics();
        state = MatchState.countingDown;
        // Nominally five seconds, but update feeds it twice the frame delta, so it ends in about
        // half that.
        countDownTimer = new CountDownTimer(5);
        gameOverRestartTrig = new TimerTrig(6000);
        countDownTimer.addListener(new CountDownTickListener() {
            @Override
            public void onTick() {
                AudioService.I().playSound("countdown_tick");
            }
        });
    }

    ColorFactory colors = new ColorFactory();


    public GameStatistics getStats() {
        return stats;
    }

    @Override
    public void dispose() {
        font.dispose();
    }

    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    public MatchState getState() {
        return state;
    }

    /**
     * Humans are labelled P1, P2 and so on in list order; with useBots set, AI characters fill the
     * slots up to four with the following labels, so two players get bots P3 and P4, and four or
     * more players get none.
     */
    public void start() {
        CharacterService characterService = context.getCharacterService();
        CharacterFactory characterFactory = context.getCharacterFactory();

        int index = 0;
        for (PlayerInfo info : parameters.players) {
            Character character = characterFactory.createPlayer("P" + (index + 1), info.playerIndex, info.weapons.primary, info.weapons.secondary, index, parameters.settings.lives);
            characterService.addCharacter(character);
            index++;
        }

        if(parameters.settings.useBots) {
            for (int i = index; i < 4; i++) {
                Character c = characterFactory.createAIControlledCharacter("P" + (index + 1), index, parameters.settings.lives);
                characterService.addCharacter(c);
                index++;
            }
        }

        // Resetting both timers lets restart reuse this match.
        gameOverRestartTrig.reset();
        state = MatchState.countingDown;
        countDownTimer.start();
    }

    /**
     * end moves the state out of playing, so this check does not fire end twice.
     */
    private void updateRules(float dt) {
        CharacterService characterService = context.getCharacterService();
        if(characterService.getRemainingCharactersCount() < 2) {
            end();
        }
    }

    public void end() {
        state = MatchState.gameOverWaitingToEnd;
        AudioService.I().stopAllSongs();
        AudioService.I().playSong("kaos_game_over", false);
        determineWinner();
    }

    public void fastForwardToQuit() {
        state = MatchState.gameOver;
        AudioService.I().stopAllSongs();
    }

    public Character getWinner() {
        return winner;
    }

    /**
     * One remaining character wins outright; with several, most kills wins and a tie keeps
     * whichever came first in iteration order; with none, winner is null.
     */
    private void determineWinner() {
        CharacterService characterService = context.getCharacterService();

        if(characterService.getRemainingCharactersCount() > 0) {

            if(characterService.getRemainingCharactersCount() == 1) {
                winner = characterService.getFirstAliveCharacterOrThatHasLifesLeft();
                return;
            } else {
                Character highestScoring = null;
                for(Character c : characterService.getRemainingCharacters()) {
                    if(highestScoring == null) highestScoring = c;
                    else {
                        if(stats.get(c).kills > stats.get(highestScoring).kills)
                            highestScoring = c;
                    }
                }
                winner = highestScoring;
            }
        } else {
            winner = null;
        }
    }


    public void update(float dt) {
        if (state == MatchState.countingDown) {
            // When the countdown fires, each character gets a spawn particle burst and the jukebox
            // advances; the early return skips rules until play starts.
            if (countDownTimer.isTrigged(2 * dt)) {
                state = MatchState.playing;
                for (Character c : context.getCharacterService().getCharacters())
                    context.getParticleService().spawnCharacterSpawn(c.position.x, c.position.y, 64, c.getColorTheme());
                JukeBox.I().next();
            }
            return;
        } else if (state == MatchState.playing) {
            updateRules(dt);
        } else if(state == MatchState.gameOverWaitingToEnd) {
            if(isGameOverWaitingToEnd())
                if(gameOverRestartTrig.isTrigged(dt))
                    state = MatchState.gameOver;
        }
    }

    public boolean isOver() {
        return state == MatchState.gameOver;
    }
    public boolean isPlaying() {
        return state == MatchState.playing;
    }

    public boolean isGameOverWaitingToEnd() {
        return state == MatchState.gameOverWaitingToEnd;
    }

    public boolean isCountingDown() {
        return state == MatchState.countingDown;
    }

    /**
     * Clears the context, then start adds new characters and resets both timers.
     */
    public void restart() {
        context.clear();
        start();
    }

    /**
     * Only while counting down, the current second is drawn at each character's position in its
     * theme color.
     */
    public void drawUI(SpriteBatch spriteBatch) {
        if(state == MatchState.countingDown) {
            spriteBatch.begin();
            text.setText(countDownTimer.getCurrentMessage());
            // circleOut eases the scale from 0 to 2 across each second: halfway through it is 2 *
            // sqrt(0.75), about 1.73.
            text.scale.x = Interpolation.circleOut.apply(0, 2, countDownTimer.getProgressThisTick());
            text.scale.y = Interpolation.circleOut.apply(0, 2, countDownTimer.getProgressThisTick());
            for(Character c : context.getCharacterService().getCharacters()) {
                text.color = c.getColorTheme();
                text.setPosition(c.position.x, c.position.y);
                text.draw(font, spriteBatch);
            }
            spriteBatch.end();
            return;
        }
    }
}

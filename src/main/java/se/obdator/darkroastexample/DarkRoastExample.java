/*
 * Bootstraps the game as a libGDX Game and is the screen switcher that screens call into. create
 * builds a batch and font for the fps overlay, loads or creates the config file and applies fixed
 * settings, registers audio at the configured volumes, starts input, and then shows a wait screen
 * that leads to the splash screen. render lets the current screen draw first and then draws the
 * fps counter on top when production is off.
 */
package se.obdator.darkroastexample;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.controllers.mappings.Ouya;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.obdator.darkroast.GameConfig;
import se.obdator.darkroast.Platforms;
import se.obdator.darkroastexample.iap.IPurchaseInformationService;
import se.obdator.darkroastexample.screens.SplashScreen;
import se.obdator.darkroastexample.screens.WaitScreen;
import se.obdator.skoggylib.audio.AudioService;
import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.content.ContentManager;
import se.obdator.skoggylib.gui.Text;
import se.obdator.skoggylib.gui.TextAlign;
import se.obdator.skoggylib.input.InputInstance;
import se.obdator.skoggylib.io.IOHelper;
import se.obdator.skoggylib.screens.BaseScreen;
import se.obdator.skoggylib.screens.IScreenTransistor;

public class DarkRoastExample extends Game implements IScreenTransistor {
	BitmapFont font;
    SpriteBatch spriteBatch;
    /**
     * A single Text reused every frame; render replaces its string each time.
     */
    Text fps = new Text("fps", TextAlign.left);
    /**
     * Passed in through the constructor and handed out unchanged by getPurchaseInformationService.
     */
    private IPurchaseInformationService purchaseInformationService;

	public DarkRoastExample(IPurchaseInformationService purchaseInformationService) {
		this.purchaseInformationService = purchaseInformationService;
	}

	public IPurchaseInformationService getPurchaseInformationService() {
		return this.purchaseInformationService;
	}
	
	@Override
	public void create () {
        // rendering - bootstrap rendering
        this.spriteBatch = new SpriteBatch();
        this.font = new ContentManager("content").loadFont("cute_bit");
        // The view is centered on (640, 360), the middle of a 1280 by 720 area, and update runs
        // before combined is copied into the batch.
        Camera2D cam = new Camera2D(1280.0f, 720.0f);
        cam.setZoom(1.0f);
        cam.setPosition(640.0f, 360.0f);
        cam.update();
        this.spriteBatch.setProjectionMatrix(cam.combined);

        // bootstrap config
        bootstrapConfig();

        // Must follow bootstrapConfig, because initAudio reads soundFxVolume and musicVolume from
        // GameConfig.
        initAudio();

        // start input
        InputInstance.I().init();

        // start game / screen
		BaseScreen startScreen = createStartScreen();
        // changeScreen loads the screen before handing it to setScreen.
        changeScreen(startScreen);
	}

    private void bootstrapConfig() {
        final String configPath = "config.json";
        // On first run, GameConfig.save writes the file so the read below always finds one.
        if (!IOHelper.I().fileExists(configPath)) {     // create one if needed
            GameConfig.save(configPath);
        }
        GameConfig.loadFromFile(IOHelper.I().readFile(configPath));
        // Decided at runtime from the Ouya flag, replacing whatever platform the file held.
        GameConfig.I().platform = Ouya.runningOnOuya ? Platforms.Ouya : Platforms.Windows;

        // Forced on after loading, so the file's value is not used and the first branch below is
        // taken.
        GameConfig.I().production = true;

        // These five names match the first five songs registered in initAudio and become the
        // jukebox list.
        final String[] songs = new String[] {
                "kaoz_3",
                "kaoz_4",
                "kaoz_5",
                "kaoz_6",
                "kaos_9"
        };

        // Every field assigned here replaces the value loaded from the file.
        if (GameConfig.I().production) {
            GameConfig.I().allowAIToFire = true;
            GameConfig.I().renderMaps = true;
            GameConfig.I().ignoreAI = false;
            GameConfig.I().jukeBoxSongs = songs;
            GameConfig.I().renderMaps = true;
            GameConfig.I().gravityY = 3.0f;
            GameConfig.I().characterMaxHealth = 200;
            GameConfig.I().screenTransitionDuration = 500.0f;
            GameConfig.I().soundFxVolume = 1.0f;
            GameConfig.I().musicVolume = 0.7f;
            GameConfig.I().postprocessing = false;

        }
        else {
            GameConfig.I().allowAIToFire = true;
            GameConfig.I().renderMaps = true;
            GameConfig.I().ignoreAI = false;
            GameConfig.I().jukeBoxSongs = songs;
            GameConfig.I().renderMaps = true;
            GameConfig.I().gravityY = 3.0f;
            GameConfig.I().characterMaxHealth = 200;
            GameConfig.I().screenTransitionDuration = 500.0f;
            GameConfig.I().soundFxVolume = 1.0f;
            GameConfig.I().musicVolume = 0.7f;
            GameConfig.I().postprocessing = false;
        }
    }

    // create the first screen: a short wait followed by the splash screen
    private BaseScreen createStartScreen() {
        return new WaitScreen(this, new SplashScreen(this), 1000.0f);
    }

    private void initAudio() {
        // setup volume and register all sounds and songs
        AudioService audioService = AudioService.I();
        // Master volumes come from GameConfig, which bootstrapConfig has already filled.
        audioService.setSfxVolume(GameConfig.I().soundFxVolume);	    // master fx volume
        audioService.setMusicVolume(GameConfig.I().musicVolume);		// master song volume
        // Each sound is registered by base name plus file extension.
        audioService.registerSound("pistol", ".ogg");
        audioService.registerSound("smg", ".ogg");
        audioService.registerSound("shotgun", ".ogg");
        audioService.registerSound("lazer_rifle", ".ogg");
        audioService.registerSound("snappy_lazer", ".ogg");
        audioService.registerSound("rocket_launcher", ".ogg");
        audioService.registerSound("ricochet1", ".ogg");
        audioService.registerSound("ricochet2", ".ogg");
        audioService.registerSound("ricochet3", ".ogg");
        audioService.registerSound("granade_launcher", ".ogg");
        audioService.registerSound("explosion", ".ogg");
        audioService.registerSound("countdown_tick", ".ogg");
        audioService.registerSound("kaoz", ".ogg");
        audioService.registerSound("death", ".ogg");
        audioService.registerSound("crossbow", ".ogg");
        audioService.registerSound("hit", ".ogg");
        audioService.registerSound("switch_weapon", ".ogg");
        audioService.registerSound("reload_weapon", ".ogg");
        audioService.registerSound("select_confirm", ".ogg");
        audioService.registerSound("select_previous", ".ogg");
        audioService.registerSound("select_next", ".ogg");

        // The first five are the jukebox songs; the rest are registered but not in the jukebox
        // list.
        audioService.registerSong("kaoz_3", ".ogg");
        audioService.registerSong("kaoz_4", ".ogg");
        audioService.registerSong("kaoz_5", ".ogg");
        audioService.registerSong("kaoz_6", ".ogg");
        audioService.registerSong("kaos_9", ".ogg");
        audioService.registerSong("game_over_screen", ".ogg");
        audioService.registerSong("kaos_game_over", ".ogg");
        audioService.registerSong("kaoz_main_menu", ".ogg");
        audioService.registerSong("kaoz_main_menu_swosh", ".ogg");
    }

    // simple changeScreen implementation
    @Override
    public void changeScreen(BaseScreen screen) {
        // load runs before setScreen, so the screen has its content by the time libGDX calls show
        // on it.
        screen.load();
        setScreen(screen); // LibGDX Game -> setScreen
    }

    @Override
    public void changeToPreloadedScreen(BaseScreen screen) {
        // Skips load for a screen whose content is already loaded, and stops every playing song
        // before the switch.
        AudioService.I().stopAllSongs();
        setScreen(screen); // LibGDX Game -> setScreen
    }

    @Override
    public void exit() {
        // Asks libGDX to shut down, which then runs the application's pause and dispose lifecycle.
        Gdx.app.exit();
    }

	@Override
	public void render () {
		// render current screen
		super.render();

        // render fps counter if not in production
        if (!GameConfig.I().production) {
            // Drawn after super.render so the counter sits on top of the screen's output. The text
            // is rebuilt each frame from the libGDX frame rate.
            this.spriteBatch.begin();
            this.fps.setText("fps: " + Gdx.graphics.getFramesPerSecond());
            this.fps.setPosition(16.0f, 16.0f);
            this.fps.draw(this.font, spriteBatch);
            this.spriteBatch.end();
        }
	}

}

/*
 * Holds the game's tunable settings in one shared instance. I() creates it with the defaults
 * declared here. loadFromFile replaces it with an object parsed from JSON text, and save writes
 * the current instance back out as JSON through IOHelper.
 */
package se.obdator.darkroast;

import com.google.gson.Gson;

import se.obdator.skoggylib.io.IOHelper;

public class GameConfig {

	private static GameConfig instance;
	public Platforms platform;
	public boolean production;
	public float soundFxVolume = 1f;
	/**
	 * Music starts muted by default.
	 */
	public float musicVolume = 0.0f;
	public float gravityX = 0;
	public float gravityY = 2.0f;
	public float explosionForceMultiplier = 0.4f;
	public boolean postprocessing = true;
	public int bloomDevisionFactor = 10;
	public int characterMaxHealth = 100;
	public int characterRespawnWaitTime = 3000;
	/**
	 * Song names that JukeBox loads into its playlist when it is first created.
	 */
	public String[] jukeBoxSongs = new String[] {
		"kaoz_3",
		"kaoz_4",
		"kaoz_5",
		"kaoz_6",
		"kaos_9"
	};
	public boolean allowAIToFire = true;
	public boolean ignoreAI = false;
	public boolean renderMaps = true;

	
	public float screenTransitionDuration = 500f;
	
	
	private GameConfig() {}
	
	/**
	 * Creates the default instance lazily on first access unless loadFromFile has already set one.
	 */
	public static GameConfig I() {
		if(instance == null)
			instance = new GameConfig();
		
		return instance;
	}

	/**
	 * Takes JSON content, not a path. Gson builds the object through the private no-argument
	 * constructor, so keys missing from the JSON keep the defaults declared here.
	 */
	public static void loadFromFile(String jsonContent) {
		Gson gson = new Gson();
		instance = gson.fromJson(jsonContent, GameConfig.class);
	}
	
	public static void save(String configPath) {
		Gson gson = new Gson();
		// Goes through I(), so saving before any load writes the defaults.
		String content = gson.toJson(GameConfig.I());
		IOHelper.I().writeToFile(configPath, content);
	}
}

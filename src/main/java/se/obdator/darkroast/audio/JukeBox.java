/*
 * Shared playlist built from GameConfig.jukeBoxSongs and shuffled once when it is created. next()
 * moves through the shuffled order and wraps around, and playback is handed to AudioService by
 * song name.
 */
package se.obdator.darkroast.audio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.obdator.darkroast.GameConfig;
import se.obdator.skoggylib.audio.AudioService;

public class JukeBox {

	private static JukeBox instance;
	private List<String> songs = new ArrayList<String>();
	/**
	 * -1 means no song has been chosen, so play and pause do nothing until next() is called.
	 */
	int currentSong = -1;
	
	/**
	 * The first call builds and shuffles the playlist. Songs added later are not shuffled unless
	 * scrambleOrder runs again.
	 */
	public static JukeBox I() {
		if(instance == null) {
			instance = new JukeBox();
			for(String song : GameConfig.I().jukeBoxSongs) {
				instance.addSong(song);
			}
			instance.scrambleOrder();
		}
		
		return instance;
	}
	
	public void scrambleOrder() {
		Collections.shuffle(songs);
	}
	
	public void addSong(String name) {
		songs.add(name);
	}
	
	public String getCurrentSongName() {
		return hasSong() ? songs.get(currentSong) : ""; 
	}
	
	public boolean hasSong() {
		return currentSong != -1;
	}
	
	public void play() {
		if(hasSong())
			AudioService.I().playSong(songs.get(currentSong));
	}
	
	public void pause() {
		if(hasSong())
			AudioService.I().pauseSong(songs.get(currentSong));
	}
	
	public void stop() {
		if(hasSong())
			AudioService.I().pauseSong(songs.get(currentSong));		
	}
	
	/**
	 * From -1, the first call selects index 0. After the last song it wraps back to 0.
	 */
	public void next() {
		stop();
		
		currentSong++;
		if(currentSong > songs.size() - 1) {
			currentSong = 0;
		}
		
		// An empty playlist falls back to -1, so play() looks nothing up.
		if(songs.size() == 0) {
			currentSong = -1;
		}
		
		play();
	}
	
}

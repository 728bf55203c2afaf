/*
 * Keeps a playlist of song names and drives the shared AudioService through it, tracking the
 * selected entry in currentSong, where -1 means nothing is selected. next must be called to select
 * a song before play, pause or stop have any effect.
 */
package se.obdator.skoggylib.audio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JukeBox {

    private static JukeBox instance;

    private List<String> songs;
    int currentSong;

    public JukeBox() {
        songs = new ArrayList<String>();
        currentSong = -1;
    }

    public static JukeBox I() {
        if (instance == null) {
            instance = new JukeBox();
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
        if (hasSong())
            AudioService.I().playSong(songs.get(currentSong));
    }

    public void pause() {
        if (hasSong())
            AudioService.I().pauseSong(songs.get(currentSong));
    }

    public void stop() {
        if (hasSong())
            AudioService.I().pauseSong(songs.get(currentSong));
    }

    /**
     * Advances and wraps to the start: with three songs and currentSong 2 it moves to 0, and with
     * no songs it falls back to -1.
     */
    public void next() {
        stop();
        currentSong++;
        if (currentSong > songs.size() - 1)
            currentSong = 0;
        if (songs.size() == 0)
            currentSong = -1;
        play();
    }

}

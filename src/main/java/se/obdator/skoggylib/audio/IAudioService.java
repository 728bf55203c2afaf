/*
 * Declares name-based play, pause and stop for songs and play for sounds.
 */
package se.obdator.skoggylib.audio;

public interface IAudioService {

    void pauseSong(String name);

    void playSong(String name);

    void playSound(String name);

    void stopSong(String name);

}

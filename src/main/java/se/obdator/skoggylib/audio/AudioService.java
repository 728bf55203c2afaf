/*
 * Keeps named sound effects and songs, loaded from content/audio, behind one lazily created shared
 * instance, and plays, pauses and stops them by name. Sound playback reads sfxVolume at call time,
 * while setMusicVolume pushes the new level to every registered song at once. Names must be
 * registered before playing, because an unknown name makes the map lookup return null and the call
 * throw a NullPointerException.
 */
package se.obdator.skoggylib.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;

public class AudioService {

    private static AudioService instance;

    HashMap<String, Sound> sounds;
    HashMap<String, Music> songs;

    protected float sfxVolume = 1, musicVolume = 1;
    protected String currentPlayingSong = null;

    private AudioService() {
        sounds = new HashMap<String, Sound>();
        songs = new HashMap<String, Music>();
    }

    public static AudioService I() {
        if (instance == null)
            instance = new AudioService();
        return instance;
    }

    public void setSfxVolume(float sfxVolume) {
        this.sfxVolume = sfxVolume;
    }

    public void setMusicVolume(float musicVolume) {
        this.musicVolume = musicVolume;
        for (Music m : songs.values()) {
            m.setVolume(musicVolume);
        }
    }

    public void registerSound(String name) {
        sounds.put(name, Gdx.audio.newSound(Gdx.files.internal(String.format("content/audio/%s.ogg", name))));
    }

    /**
     * The fileType is appended directly, so it must include the dot, as in ".wav".
     */
    public void registerSound(String name, String fileType) {
        sounds.put(name, Gdx.audio.newSound(Gdx.files.internal(String.format("content/audio/%s%s", name, fileType))));
    }

    public void registerSong(String name) {
        songs.put(name, Gdx.audio.newMusic(Gdx.files.internal(String.format("content/audio/%s.ogg", name))));
    }

    public void registerSong(String name, String fileType) {
        songs.put(name, Gdx.audio.newMusic(Gdx.files.internal(String.format("content/audio/%s%s", name, fileType))));
    }

    public String getCurrentPlayingSong() {
        return currentPlayingSong;
    }

    /**
     * Unlike the other sound methods, this does not stop earlier instances, so repeated calls
     * overlap.
     */
    public void playSoundWithPitch(String name, float pitch) {
        sounds.get(name).play(sfxVolume, pitch, 0);
    }

    public void playSound(String name) {
        // Stopping first cuts off any earlier instance of this sound so it restarts instead of
        // stacking.
        sounds.get(name).stop();
        sounds.get(name).play(sfxVolume);
    }

    public void playSoundPan(String name, float pan) {
        sounds.get(name).stop();
        sounds.get(name).play(sfxVolume, 1, pan);
    }

    public void playSound(String name, float volumeOverride) {
        sounds.get(name).stop();
        sounds.get(name).play(volumeOverride);
    }

    public void playSong(String name) {
        playSong(name, true);
    }

    public void playSong(String name, boolean looping) {
        // A song that is already playing is left untouched, so repeated calls neither restart it
        // nor change its looping; other songs keep playing.
        if (!songs.get(name).isPlaying()) {
            currentPlayingSong = name;
            songs.get(name).setLooping(looping);
            songs.get(name).setVolume(musicVolume);
            songs.get(name).play();
        }
    }

    public void pauseSong(String name) {
        if (songs.get(name).isPlaying()) {
            songs.get(name).pause();
        }
    }

    public void resumeSong(String name) {
        songs.get(name).setVolume(musicVolume);
        songs.get(name).play();
    }

    public void stopSong(String name) {
        songs.get(name).stop();
        // Clears the current name even when a different song was the current one.
        currentPlayingSong = null;
    }

    public void stopAllSongs() {
        for (String name : songs.keySet())
            this.stopSong(name);
        currentPlayingSong = null;
    }
}

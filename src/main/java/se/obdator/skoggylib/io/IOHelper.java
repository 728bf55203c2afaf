/*
 * Lazily created single helper that reads, writes and checks files through Gdx.files.local, so
 * every path resolves against the application's local storage.
 */
package se.obdator.skoggylib.io;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class IOHelper {
    private static IOHelper instance;

    public static IOHelper I(){
        if(instance == null) instance = new IOHelper();

        return instance;
    }

    private IOHelper(){

    }

    public void writeToFile(String path, String content){
        createDirectorySafely(path);

        FileHandle fileHandle = Gdx.files.local(path);
        // Passing append as false replaces any existing content rather than adding to it.
        fileHandle.writeString(content, false/*append*/);
    }

    private void createDirectorySafely(String path) {
    }

    public String readFile(String path){
        FileHandle fileHandle = Gdx.files.local(path);
        return fileHandle.readString();
    }

    public boolean fileExists(String path) {
        return Gdx.files.local(path).exists();
    }
}

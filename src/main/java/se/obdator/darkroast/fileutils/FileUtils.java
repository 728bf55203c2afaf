/*
 * Reads a file handle's whole contents into one string.
 */
package se.obdator.darkroast.fileutils;

import com.badlogic.gdx.files.FileHandle;

public class FileUtils {

    public static String fileToString(FileHandle handle) {
        return handle.readString();
    }
}

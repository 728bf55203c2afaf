/*
 * Reads `content/maps/<name>.json` as text and deserializes it with Gson into a `PlatformingMap`.
 * It then links each layer back to that map, runs `validateTiles` on layers whose "autotile"
 * property is true, and loads each layer. Textures and sprite caches are not built here; the
 * returned map still needs `PlatformingMap.load`.
 */
package se.obdator.darkroast.platforming.maps;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import se.obdator.darkroast.fileutils.FileUtils;

public class TmxMapLoader {
	public static PlatformingMap load(String name) {
		FileHandle fileHandle = Gdx.files.internal(String.format("content/maps/%s.json", name));
		String content = FileUtils.fileToString(fileHandle);

		GsonBuilder builder = new GsonBuilder();
		Gson gson = builder.create();

		PlatformingMap map = gson.fromJson(content, PlatformingMap.class);

		for (MapLayer layer : map.layers) {
			// Set before `validateTiles` and `load`, so both can reach map-wide values such as
			// width and tile size.
			layer.map = map;

			if (layer.getPropertyAsBool("autotile") == true)
				layer.validateTiles();

			layer.load();
		}

		return map;
	}
}

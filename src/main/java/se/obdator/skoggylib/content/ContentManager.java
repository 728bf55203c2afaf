package se.obdator.skoggylib.content;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;

import java.util.HashMap;

import se.obdator.skoggylib.graphics.SpriteSheet;
import se.obdator.skoggylib.graphics.SpriteSheetData;

/**
 * Content manager is responsible for loading various resources from disk and provides a unified access to resources through a simple key access style. Content manager is also responsible for
 * handling memory and unloading of resources when appropriate.
 */
public class ContentManager implements Disposable {

    /**
     * Internally cached texture resource.
     */
    HashMap<String, Texture> textureCache;

    /**
     * Internally cached font resource.
     */
    HashMap<String, BitmapFont> fontCache;

    /**
     * The root directory of the asset path.
     */
    private String rootDirectory;

    /**
     * Creates a new Content manager bound to the directory.
     */
    public ContentManager(String rootDirectory) {
        textureCache = new HashMap<String, Texture>();
        fontCache = new HashMap<String, BitmapFont>();
        this.rootDirectory = rootDirectory;
    }

    @Override
    public void dispose() {
        // Cached textures and fonts with their page textures are disposed; textures from
        // loadTextureFromHandle stay alive.
        for (Texture texture : textureCache.values()) {
            texture.dispose();
        }
        textureCache.clear();
        for (BitmapFont font : fontCache.values()) {
            font.getRegion().getTexture().dispose();
            font.dispose();
        }
        fontCache.clear();
    }

    public String getRootDirectory() {
        return rootDirectory;
    }

    /**
     * Loads a {@code Texture} to GPU.
     *
     * @param name the base name of the asset.
     * @return A {@code Texture} object that contains the loaded texture resource.
     */
    public Texture loadTexture(String name) {
        Texture texture;
        // The cache is keyed by name alone, so the first load decides the filter for every later
        // call with that name.
        if (textureCache.containsKey(name)) {
            texture = textureCache.get(name);
        } else {
            textureCache.put(name, new Texture(String.format("%s/gfx/%s.png", rootDirectory, name)));
            // The recursive call just reads the entry that was put in the line before.
            texture = loadTexture(name);
            texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        }
        return texture;
    }

    /**
     * Loads a {@code Texture} to GPU.
     *
     * @param name the name to reference the texture with in the cache.
     * @param filter the texture filter to apply.
     * @return A {@code Texture} object that contains the loaded texture resource.
     */
    public Texture loadTexture(String name, Texture.TextureFilter filter) {
        Texture texture;
        if (textureCache.containsKey(name)) {
            texture = textureCache.get(name);
        } else {
            textureCache.put(name, new Texture(String.format("%s/gfx/%s.png", rootDirectory, name)));
            // This calls the one-argument loadTexture, which returns the cached entry, and then
            // the given filter replaces the one set earlier.
            texture = loadTexture(name);
            texture.setFilter(filter, filter);
        }
        return texture;
    }

    /**
     * Loads a {@code SpriteSheet} to GPU.
     *
     * @param name the base name of the asset.
     * @param cellSize the size of the cell.
     * @return A {@code SpriteSheet} object.
     */
    public SpriteSheet loadSpriteSheet(String name, int cellSize) {
        // Always uses Nearest filtering and shares the cached texture with other callers of the
        // same name.
        Texture texture = loadTexture(name);
        return new SpriteSheet(new SpriteSheetData(texture.getWidth(), texture.getHeight(), cellSize), texture);
    }

    /**
     * Loads a {@code BitmapFont} to GPU.
     *
     * @param name the base name of the asset.
     * @return A {@code BitmapFont} object that contains the loaded font resource.
     */
    public BitmapFont loadFont(String name) {
        BitmapFont font;
        if (fontCache.containsKey(name)) {
            font = fontCache.get(name);
        } else {
            // The font and its page texture are expected under fonts with the same base name, one
            // .fnt and one .png.
            font = new BitmapFont(Gdx.files.internal(String.format("%s/fonts/%s.fnt", rootDirectory, name)),
                    new TextureRegion(new Texture(String.format("%s/fonts/%s.png", rootDirectory, name))));
            fontCache.put(name, font);
        }
        return font;
    }


    /**
     * Loads a {@code Texture} to GPU.
     *
     * @return A {@code Texture} object that contains the loaded texture resource.
     */
    public Texture loadTextureFromHandle(FileHandle handle) {
        // Not cached, so the caller owns the texture and must dispose it.
        return new Texture(handle);
    }
}

/*
 * Abstract lifecycle for a game-wide service: load, a per-frame update, draw with a camera, and
 * clear, plus Disposable's dispose for releasing resources.
 */
package se.obdator.skoggylib.services;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;

import se.obdator.skoggylib.cameras.Camera2D;

public abstract class GameContextService implements Disposable {

	public abstract void load();
	public abstract void update(float dt);
	public abstract void draw(SpriteBatch spriteBatch, Camera2D cam);
	public abstract void clear();
}

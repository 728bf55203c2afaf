/*
 * Static helpers that switch between additive and standard alpha blending, either on a SpriteBatch
 * or directly on GL.
 */
package se.obdator.skoggylib.utilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class GLHelpers {
	
	
	public static void enableAdditiveBlending(SpriteBatch spriteBatch) {
		Gdx.gl.glEnable(GL20.GL_BLEND);
		// GL_ONE as destination factor adds colour onto the framebuffer, brightening overlaps.
		spriteBatch.setBlendFunction(GL20.GL_SRC_ALPHA,GL20.GL_ONE);
	}
	
	public static void disableAdditiveBlending(SpriteBatch spriteBatch) {
		// Restores normal alpha blending; GL_BLEND stays enabled.
		spriteBatch.setBlendFunction(GL20.GL_SRC_ALPHA,GL20.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	public static void enableAlphaBlending() {
		Gdx.gl.glEnable(GL20.GL_BLEND); 
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,GL20.GL_ONE_MINUS_SRC_ALPHA);
	}
	

}

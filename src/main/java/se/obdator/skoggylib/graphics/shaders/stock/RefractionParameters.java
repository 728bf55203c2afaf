package se.obdator.skoggylib.graphics.shaders.stock;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import se.obdator.skoggylib.graphics.shaders.ShaderParameters;

/**
 * Uniform values for the refraction program: how far the refraction layer shifts the scene.
 */
public class RefractionParameters extends ShaderParameters {
	/**
	 * Shift used until setMagnitude is called; it is read at every bind, so changes apply at the
	 * next bind.
	 */
	private float magnitude = 0.01f;
	
	public void setMagnitude(float magnitude) {
		this.magnitude = magnitude;
	}
	
	@Override
	public void bind(ShaderProgram shader) {
		shader.setUniformf("magnitude", magnitude);
	}
}

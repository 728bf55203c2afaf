/*
 * Bloom uniforms with defaults 0.3 and 0.001, uploaded by name on bind; Bloom calls bind after
 * batch.begin, with the batch using the bloom program.
 */
package se.obdator.skoggylib.graphics.shaders.stock;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import se.obdator.skoggylib.graphics.shaders.ShaderParameters;

public class BloomParams extends ShaderParameters {
	public float intensity = 0.3f;
	public float blurFactor = 0.001f;		
	
	@Override
	public void bind(ShaderProgram shader) {		
		shader.setUniformf("intensity", intensity);
		shader.setUniformf("blurFactor", blurFactor);
	}

}

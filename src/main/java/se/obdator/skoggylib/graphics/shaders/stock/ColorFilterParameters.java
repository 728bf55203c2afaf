package se.obdator.skoggylib.graphics.shaders.stock;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import se.obdator.skoggylib.graphics.shaders.ShaderParameters;

/**
 * Uniform values for the color filter program, taken from a preset; they start as the normal
 * preset.
 */
public class ColorFilterParameters extends ShaderParameters {
	private ColorFilterParameterPresets preset = ColorFilterParameterPresets.normal();
	
	public void setParametersFromPreset(ColorFilterParameterPresets preset) {
		// Read at each bind, so a new preset takes effect at the next bind.
		this.preset = preset;
	}
	
	@Override
	public void bind(ShaderProgram shader) {
		// The uniform names must match those declared in the color filter shader source.
		shader.setUniformf("color", preset.r, preset.g, preset.b);
		shader.setUniformf("brightness", preset.brightness);
		shader.setUniformf("burn", preset.burn);
		shader.setUniformf("saturation", preset.saturation);
	}
}

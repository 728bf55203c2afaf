package se.obdator.skoggylib.graphics.shaders.stock;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import se.obdator.skoggylib.graphics.shaders.ShaderParameters;

/**
 * Uniform values for the color filter program; they start as the normal preset.
 */
public class ColorFilterParameters extends ShaderParameters {
	public float r;
	public float g;
	public float b;
	public float brightness;
	public float burn;
	public float saturation;
	
	public ColorFilterParameters() {
		setParametersFromPreset(ColorFilterParameterPresets.normal());
	}
	
	public void setParametersFromPreset(ColorFilterParameterPresets preset) {
		r = preset.r;
		g = preset.g;
		b = preset.b;
		brightness = preset.brightness;
		burn = preset.burn;
		saturation = preset.saturation;
	}
	
	@Override
	public void bind(ShaderProgram shader) {
		shader.setUniformf("color", r, g, b);
		shader.setUniformf("brightness", brightness);
		shader.setUniformf("burn", burn);
		shader.setUniformf("saturation", saturation);
	}
}

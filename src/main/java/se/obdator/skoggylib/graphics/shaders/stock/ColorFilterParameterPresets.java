/*
 * Holds six color-grading values passed to the color filter, along with named factory presets and
 * a component-wise blend between two presets. Each factory builds a new instance, so changing one
 * returned preset never affects another.
 */
package se.obdator.skoggylib.graphics.shaders.stock;

import com.badlogic.gdx.math.Interpolation;

public class ColorFilterParameterPresets {
	public float r;
	public float g;
	public float b;
	public float brightness;
	public float burn;
	public float saturation;
	
	/**
	 * The argument order is r, g, b, brightness, burn, saturation. The factories declare burn and
	 * saturation before brightness, so keep this call order when adding presets.
	 */
	public ColorFilterParameterPresets(float r, float g, float b, float brightness, float burn, float saturation) {
		super();
		this.r = r;
		this.g = g;
		this.b = b;
		this.brightness = brightness;
		this.burn = burn;
		this.saturation = saturation;
	}
	
	/**
	 * Applies interpolation.apply(start, end, progress) to each field and returns a new object,
	 * leaving both inputs unchanged. With Interpolation.linear, going from normal to water at
	 * progress 0.5 gives r = 1 + (0.8 - 1) * 0.5 = 0.9 and burn = 0.3 + (2 - 0.3) * 0.5 = 1.15.
	 */
	public static ColorFilterParameterPresets interpolate(Interpolation interpolation, ColorFilterParameterPresets currentPreset, ColorFilterParameterPresets targetPreset, float progress) {		
		return new ColorFilterParameterPresets(				
				interpolation.apply(currentPreset.r, targetPreset.r, progress),
				interpolation.apply(currentPreset.g, targetPreset.g, progress),
				interpolation.apply(currentPreset.b, targetPreset.b, progress),
				interpolation.apply(currentPreset.brightness, targetPreset.brightness, progress),
				interpolation.apply(currentPreset.burn, targetPreset.burn, progress),
				interpolation.apply(currentPreset.saturation, targetPreset.saturation, progress));
	}
	
	public static ColorFilterParameterPresets normal() {
		float r = 1;
		float g = 0.98f;
		float b = 0.85f;
		float burn = 0.3f;
		float saturation = 0.7f;
		float brightness = 0.01f;
		
		return new ColorFilterParameterPresets(r, g, b, brightness, burn, saturation);
	}
	
	public static ColorFilterParameterPresets water() {
		float r = 0.8f;
		float g = 0.8f;
		float b = 1;
		float burn = 2f;
		float saturation = 0.5f;
		float brightness = 0.05f;
	
		return new ColorFilterParameterPresets(r, g, b, brightness, burn, saturation);
	}
	
	public static ColorFilterParameterPresets sand() {
		float r = 1;
		float g = 0.65f;
		float b = 0.3f;
		float burn = 2f;
		float saturation = 0.8f;
		float brightness = 0.05f;
	
		return new ColorFilterParameterPresets(r, g, b, brightness, burn, saturation);
	}
	
	public static ColorFilterParameterPresets fire() {
		float r = 1;
		float g = 0.55f;
		float b = 0.2f;
		float burn = 1.8f;
		float saturation = 0.5f;
		float brightness = 0.01f;
	
		return new ColorFilterParameterPresets(r, g, b, brightness, burn, saturation);
	}
	
	/**
	 * Sepia and blackAndWhite are the only presets here with saturation 0.
	 */
	public static ColorFilterParameterPresets sepia() {
		float r = 0.9f;
		float g = 0.7f;
		float b = 0.3f;
		float burn = 1f;
		float saturation = 0.0f;
		float brightness = 0.1f;
	
		return new ColorFilterParameterPresets(r, g, b, brightness, burn, saturation);
	}	
	
	public static ColorFilterParameterPresets blackAndWhite() {
		float r = 0.8f;
		float g = 0.8f;
		float b = 0.8f;
		float burn = 1f;
		float saturation = 0.0f;
		float brightness = 0.03f;
	
		return new ColorFilterParameterPresets(r, g, b, brightness, burn, saturation);
	}
}

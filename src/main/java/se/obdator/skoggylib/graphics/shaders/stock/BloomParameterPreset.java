/*
 * Pairs an intensity with a blurFactor for Bloom.setParametersFromPreset; each factory returns a
 * fresh instance, and none() sets both to zero.
 */
package se.obdator.skoggylib.graphics.shaders.stock;

public class BloomParameterPreset {
	public float intensity;
	public float blurFactor;

	public BloomParameterPreset(float intensity, float blurFactor) {		
		this.intensity = intensity;
		this.blurFactor = blurFactor;		
	}
	
	public static BloomParameterPreset none() {
		return new BloomParameterPreset(0, 0);
	}
	
	public static BloomParameterPreset mellow() {
		return new BloomParameterPreset(1f, 0.003f);
	}
	
	public static BloomParameterPreset light() {
		return new BloomParameterPreset(0.8f, 0.002f);
	}
	
	public static BloomParameterPreset intense() {
		return new BloomParameterPreset(2.f, 0.004f);
	}
}

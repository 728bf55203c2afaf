/*
 * Grades the scene with ColorFilterParameterPresets and can move between two presets over time.
 * interpolateToFilter sets a target and a timer duration. Each update then blends currentPreset
 * toward targetPreset by the timer's progress, and once the timer reports that it will trigger,
 * the target becomes the new current.
 */
package se.obdator.skoggylib.graphics.shaders.stock;

import com.badlogic.gdx.math.Interpolation;

import se.obdator.skoggylib.graphics.shaders.ShaderBase;
import se.obdator.skoggylib.timing.TimerTrig;

public class ColorFilter extends ShaderBase {
	TimerTrig interpolationTimer = new TimerTrig(0);
	ColorFilterParameterPresets currentPreset = ColorFilterParameterPresets.normal();
	ColorFilterParameterPresets targetPreset = currentPreset;
	
	public ColorFilter(int virtualWidth, int virtualHeight) {
		super("colorFilter", new ColorFilterParameters(), virtualWidth, virtualHeight);
	}
	
	@Override
	public ColorFilterParameters getParameters() {		
		return (ColorFilterParameters)super.getParameters();
	}	
		
	public void setParametersFromPreset(ColorFilterParameterPresets preset) {
		getParameters().setParametersFromPreset(preset);
		currentPreset = preset;
		targetPreset = currentPreset;
		// Marks the timer as finished, so update applies no blend and keeps the preset just set.
		interpolationTimer.setToTrigNextTime();
	}
	
	public void interpolateToFilter(ColorFilterParameterPresets preset, float duration) {
		targetPreset = preset;
		interpolationTimer.set(duration);
	}
	
	@Override
	public void update(float dt) {
		super.update(dt);		
		
		if (!interpolationTimer.willTrigNextTime()) {
			interpolationTimer.update(dt);		
			
			getParameters().setParametersFromPreset(
				ColorFilterParameterPresets.interpolate(Interpolation.linear, currentPreset, targetPreset, interpolationTimer.progress()));							
		}
		else {
			currentPreset = targetPreset;
		}		
	}
}

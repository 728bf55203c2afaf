/*
 * Owns a color filter, a refraction shader and a bloom shader, and chains them into one
 * post-processing pass. Scene drawing goes between begin and end. end then draws the filter's
 * output between refraction's begin and end, draws refraction's output between bloom's begin and
 * end, and finally draws bloom to the current target. load must be called first, since it creates
 * all three.
 */
package se.obdator.skoggylib.graphics.shaders.stock;

import com.badlogic.gdx.utils.Disposable;

import se.obdator.skoggylib.content.ContentManager;

public class ShaderCollection implements Disposable {
	ColorFilter filter;
	Bloom bloom;
	Refraction refraction;
	
	private int virtualWidth;
	private int virtualHeight;
	private int bloomDevisionFactor;
	
	public ShaderCollection(int virtualWidth, int virtualHeight, int bloomDevisionFactor) {
		this.virtualWidth = virtualWidth;
		this.virtualHeight = virtualHeight;
		this.bloomDevisionFactor = bloomDevisionFactor;
	}
	
	@Override
	public void dispose() {
		filter.dispose();
		bloom.dispose();
		refraction.dispose();
	}
	
	public void load(ContentManager content) {
		filter = new ColorFilter(virtualWidth, virtualHeight);
		filter.load(content);
		// Starting presets; callers can change them later through getFilter and getBloom.
		filter.setParametersFromPreset(ColorFilterParameterPresets.normal());
		
		bloom = new Bloom(virtualWidth, virtualHeight, bloomDevisionFactor);		
		bloom.load(content);
		bloom.setParametersFromPreset(BloomParameterPreset.mellow());
		
		refraction = new Refraction(virtualWidth, virtualHeight);
		refraction.load(content);
	}
	
	public Bloom getBloom() {
		return bloom;
	}
	
	public ColorFilter getFilter() {
		return filter;
	}	
	
	public Refraction getRefraction() {
		return refraction;
	}		
	
	public void update(float dt) {
		filter.update(dt);
		bloom.update(dt);
		refraction.update(dt);
	}
	
	public void begin() {
		filter.begin();
	}
	
	public void end() {
		filter.end();
				
		refraction.begin();
		filter.draw();		
		refraction.end();
		
		bloom.begin();	    			
		refraction.draw();
		bloom.end();	
		bloom.draw();
	}
}

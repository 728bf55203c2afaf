/*
 * Pairs the shader named normal_mapping with a parameter set that uploads nothing; all other
 * behavior is inherited.
 */
package se.obdator.skoggylib.graphics.shaders.stock;

import se.obdator.skoggylib.graphics.shaders.ShaderBase;

public class NormalMapping extends ShaderBase {

	public NormalMapping(int virtualWidth, int virtualHeight) {
		super("normal_mapping", new NormalMappingParameters(), virtualWidth, virtualHeight);
	}
}

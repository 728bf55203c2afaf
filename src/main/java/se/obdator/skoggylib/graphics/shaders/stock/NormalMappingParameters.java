/*
 * Parameter set whose bind leaves every uniform of the program untouched.
 */
package se.obdator.skoggylib.graphics.shaders.stock;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import se.obdator.skoggylib.graphics.shaders.ShaderParameters;

public class NormalMappingParameters extends ShaderParameters {
	
	@Override
	public void bind(ShaderProgram shader) {
	}
}

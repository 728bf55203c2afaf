/*
 * ShaderParameters whose bind sets nothing, leaving the program's uniforms as they are.
 */
package se.obdator.skoggylib.graphics.shaders;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class DefaultShaderParameters extends ShaderParameters {
    @Override
    public void bind(ShaderProgram shader) {
    }
}

package se.obdator.skoggylib.graphics.shaders;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * this is the parameters passed to the shader
 */
public abstract class ShaderParameters {
    /**
     * Sets this shader's uniforms; it is called each time the shader draws.
     */
    public abstract void bind(ShaderProgram shader);
}

/*
 * Distorts the scene held in the inherited buffer using a separate layer that callers draw between
 * beginRefractiveLayer and endRefractiveLayer. draw binds that layer to texture unit 1 and the
 * scene to unit 0. It then points the program's samplers at those units and draws the scene across
 * the virtual area.
 */
package se.obdator.skoggylib.graphics.shaders.stock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

import se.obdator.skoggylib.content.ContentManager;
import se.obdator.skoggylib.graphics.shaders.ShaderBase;

public class Refraction extends ShaderBase {
	FrameBuffer refractionBuffer;
	
	public Refraction(int virtualWidth, int virtualHeight) {
		super("refraction", new RefractionParameters(), virtualWidth, virtualHeight);
	}

	@Override
	public void dispose() {
		super.dispose();
		refractionBuffer.dispose();
	}
	
	@Override
	public void load(ContentManager content) {
		super.load(content);
		
		refractionBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, virtualWidth, virtualHeight, false);
	}
	
	@Override
	public RefractionParameters getParameters() {		
		return (RefractionParameters)super.getParameters();
	}
	
	public void beginRefractiveLayer() {
		refractionBuffer.begin();

		// Clearing to transparent black leaves every channel at zero wherever nothing is drawn
		// into the layer.
		Gdx.gl.glClearColor(0.f, 0.f, 0.f, 0.f);
        Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT);        
	}
	
	public void endRefractiveLayer() {
		refractionBuffer.end();
	}
	
	@Override
	public void draw() {
		TextureRegion back = new TextureRegion(buffer.getColorBufferTexture());
		back.flip(false, true);			
		
		// Uniforms can only be set while the program is active, hence the begin and end around
		// them.
		program.begin();
		parameters.bind(program);
		
		program.setUniformi("u_texture", 0);
		program.setUniformi("refract_texture", 1);		
		
		program.end();
		
		Gdx.gl20.glActiveTexture(Gdx.gl20.GL_TEXTURE1);
		refractionBuffer.getColorBufferTexture().bind();
		
		// Unit 0 is made active last so the batch's own texture binding lands there and does not
		// replace the layer on unit 1.
		Gdx.gl20.glActiveTexture(Gdx.gl20.GL_TEXTURE0);
		back.getTexture().bind();				
	    
	    batch.begin();	    
	    batch.draw(back, 0, 0, virtualWidth, virtualHeight);
	    batch.end();
	}	
}

/*
 * Adds a glow to whatever was rendered into the inherited buffer. draw first runs buffer through
 * the bloom program into a smaller framebuffer. It then draws buffer at full size and adds the
 * small, linearly filtered copy on top with additive blending. load must run before draw or
 * dispose, because it creates smallBuffer and attaches the program to batch.
 */
package se.obdator.skoggylib.graphics.shaders.stock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

import se.obdator.skoggylib.content.ContentManager;
import se.obdator.skoggylib.graphics.shaders.ShaderBase;
import se.obdator.skoggylib.utilities.GLHelpers;

public class Bloom extends ShaderBase {
	/**
	 * Reduced-size target created in load; for example, a 1280x720 virtual area with
	 * divisionFactor 4 gives a 320x180 buffer.
	 */
	FrameBuffer smallBuffer;
	int divisionFactor;	
	/**
	 * Size of the final composite only; the bloom pass into smallBuffer always uses virtualWidth
	 * and virtualHeight.
	 */
	int width,height;
	
	public Bloom(int virtualWidth, int virtualHeight, int divisionFactor) {
		super("bloom", new BloomParams(), virtualWidth, virtualHeight);
		this.divisionFactor = divisionFactor;
		width = virtualWidth;
		height = virtualHeight;
	}	
	
	@Override
	public void dispose() {
		super.dispose();
		smallBuffer.dispose();
	}
	
	@Override
	public BloomParams getParameters() {
		return (BloomParams)super.getParameters();
	}
			
	@Override
	public void load(ContentManager content) {
		super.load(content);
		// Integer division, so a divisionFactor of zero throws ArithmeticException here.
		smallBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, (virtualWidth/divisionFactor), (virtualHeight/divisionFactor), false);		
		batch.setShader(program);			
	}
	
	public void setParametersFromPreset(BloomParameterPreset preset) {
		getParameters().blurFactor = preset.blurFactor;
		getParameters().intensity = preset.intensity;
	}

	public void setResolution(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public void begin() {
		super.begin();		
	}
			
	@Override
	public void end() {
		super.end();		
	}
		
	@Override
	public void draw() {	
		smallBuffer.begin();		
		Gdx.gl.glClearColor(0.f, 0.f, 0.f, 0.f);
        Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT);
        
		cam.position.x = virtualWidth / 2.f;
		cam.position.y = virtualHeight / 2.f;		
		cam.update();	        
		
		batch.setProjectionMatrix(cam.combined);
				
		batch.begin();	
		
		parameters.bind(program);
		
		// Negative height flips the image vertically while it is drawn into smallBuffer.
		batch.draw(buffer.getColorBufferTexture(), 
				0, buffer.getHeight(), 
				buffer.getWidth(), -buffer.getHeight());
		
		batch.end();			

		smallBuffer.end();
				
		TextureRegion smallRegion = new TextureRegion(smallBuffer.getColorBufferTexture());
		// Linear filtering smooths the small texture when it is stretched back to width by height
		// below.
		smallRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Flipped to match the full-size draw of buffer, which uses a negative height, so the two
		// layers line up.
		smallRegion.flip(false, true);
		
		normalSpriteBatch.setProjectionMatrix(cam.combined);
		
		normalSpriteBatch.begin();		
		normalSpriteBatch.draw(buffer.getColorBufferTexture(), 0, height, width, -height);		
		GLHelpers.enableAdditiveBlending(normalSpriteBatch);
		normalSpriteBatch.draw(smallRegion, 0, 0, width, height);
		normalSpriteBatch.end();		
		GLHelpers.disableAdditiveBlending(normalSpriteBatch);
	}
}

/*
 * Procedural map viewer. load generates a map with seed 0, and each fresh Space press generates a
 * new map from a random seed and disposes the previous one. The camera is centred on the map at
 * zoom 2.2. The draw after a regeneration reads the frame buffer and writes it as a PNG named
 * after the seed, wrapping the RGBA bytes in an AWT image for ImageIO.
 */
package se.obdator.darkroastexample.screens.testscreens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.ScreenUtils;

import java.awt.Point;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBufferByte;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import se.obdator.darkroast.GameConfig;
import se.obdator.darkroast.platforming.maps.PlatformingMap;
import se.obdator.darkroast.procedural.ProceduralMapGenerator;
import se.obdator.skoggylib.screens.BaseScreen;
import se.obdator.skoggylib.screens.IScreenTransistor;
import se.obdator.skoggylib.utilities.Rand;

public class ProceduralMapTestScreen extends BaseScreen
{
	/**
	 * Byte offsets of the colour bands inside each 4-byte pixel.
	 */
	private static final int[] RGBA_OFFSETS = new int[] {0, 1, 2, 3};
    private static final int[] RGB_OFFSETS = new int[] {0, 1, 2};
	
	PlatformingMap map;
	ProceduralMapGenerator mapGenerator;
	/**
	 * wasSpaced holds last frame's Space state, so a held key regenerates only once.
	 * wasJustGenerated carries the screenshot request from update to draw.
	 */
	boolean wasJustGenerated, wasSpaced;
	int seedValue = 1337;
	
	public ProceduralMapTestScreen(IScreenTransistor screenTransistor) {
		super(screenTransistor, "ProceduralMapTestScreen", 1280, 720);
		setTransitionDuration(GameConfig.I().screenTransitionDuration);
	}
	
	@Override
	protected void onDispose()
	{
		map.dispose();
	}
	
	@Override
	public void load()
	{
		mapGenerator = new ProceduralMapGenerator(content);
		map = mapGenerator.generateMap(0);
	}
	
	@Override
	protected void update(float dt)
	{
		if(Gdx.input.isKeyPressed(Keys.SPACE) && !wasSpaced)
		{
			// Rand.rand() is scaled by 1E7 and truncated, so 0.25 gives seed 2500000. The seed
			// also names the screenshot file.
			seedValue = (int)(Rand.rand() * 1E7f);
			// The old map is disposed before it is replaced; the last one is disposed in onDispose.
			map.dispose();
			map = mapGenerator.generateMap(seedValue);
			wasJustGenerated = true;
		}
			
		cam.zoomTo(2.2f);
		cam.move(map.getPixelWidth() / 2.0f, map.getPixelHeight() / 2.0f);
	
		wasSpaced = Gdx.input.isKeyPressed(Keys.SPACE);
	}
	
	@Override
	protected void draw(SpriteBatch spriteBatch)
	{
		map.drawBackground(spriteBatch, cam);
		map.drawForeground(spriteBatch, cam);
		
		// The capture runs inside draw after both map layers, so the frame buffer already holds
		// the new map. The flag is cleared first so only one shot is taken per regeneration.
		if(wasJustGenerated)
		{
			wasJustGenerated = false;
			createScreenShotAndSave();
		}
	}
	
	private void createScreenShotAndSave()
	{
		String path = "C:\\Users\\user\\Desktop\\map_screenshots\\" + seedValue + ".png";
		
		// true flips the rows so the top of the screen comes first, as the image raster expects.
		// The bytes are RGBA, four per pixel.
		byte[] screenshotPixels = ScreenUtils.getFrameBufferPixels(true);
		int width = Gdx.graphics.getWidth();
		int height = Gdx.graphics.getHeight();
		
		try
		{
			saveScreenshot(new File(path), screenshotPixels, width, height, true);
		}
		catch (IOException e)
		{
			// A failed write is only printed, and the screen keeps running.
			e.printStackTrace();
		}
	}
	
	public static void saveScreenshot(File file, byte[] pixels, int width, int height, boolean hasAlpha) throws IOException
	{
        DataBufferByte buffer = new DataBufferByte(pixels, pixels.length);
        // Data type 0 is byte, with a pixel stride of 4 and a row stride of width * 4. At width
        // 1280, pixel (x, y) starts at byte y * 5120 + x * 4. Without alpha the stride stays 4 and
        // only three offsets are read, so the fourth byte is skipped. pixels must hold at least
        // width * height * 4 bytes.
        PixelInterleavedSampleModel sampleModel = new PixelInterleavedSampleModel(0, width, height, 4, width * 4, getOffsets(hasAlpha));
        WritableRaster raster = Raster.createWritableRaster(sampleModel, buffer, new Point(0, 0));
        BufferedImage image = new BufferedImage(getColorModel(hasAlpha), raster, false, null);
        ImageIO.write(image, "png", file);
	}
    
    private static ColorModel getColorModel(boolean hasAlpha)
    {
        // Every band is 8 bits. With alpha the model is non-premultiplied and translucent; without
        // it, the model is opaque with three bands.
        if (hasAlpha)
        	return new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), new int[] { 8, 8, 8, 8 }, true, false, ComponentColorModel.TRANSLUCENT, 0);
        else
        	return new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), new int[] { 8, 8, 8 }, false, false, ComponentColorModel.OPAQUE, 0);
    }    
    
    private static int[] getOffsets(boolean hasAlpha)
    {
    	if (hasAlpha)
    		return RGBA_OFFSETS;
    	else
    		return RGB_OFFSETS;
    }
}

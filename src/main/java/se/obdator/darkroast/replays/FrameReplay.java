/*
 * Records screen captures as textures in a list with a fixed maximum size, and plays them back by
 * stepping an index. Calling addFrame after rendering captures the current framebuffer. When the
 * list is full, the oldest capture is dropped. During playback, update moves the index forward
 * each time the timer fires and stops at the last frame. This class owns every texture it stores,
 * and dispose releases them all.
 */
package se.obdator.darkroast.replays;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ScreenUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import se.obdator.skoggylib.timing.TimerTrig;

public class FrameReplay implements Disposable {

	private int maxNumberOfFrames;
	private List<Texture> frames;
	private int currentFrame;
	private TimerTrig frameTrig;

	public FrameReplay(int maxNumberOfFrames) {
		this.maxNumberOfFrames = maxNumberOfFrames;
		this.frames = new ArrayList<Texture>();
		this.currentFrame = 0;
		this.frameTrig = new TimerTrig(16f);
	}

	@Override
	public void dispose() {
		for(Texture t : frames) {
			t.dispose();
		}
	}

	public void addFrame() {

		frames.add(getFrameTexture());
		// With a maximum of 3, adding a fourth frame disposes and removes the oldest, which keeps
		// GPU memory bounded.
		if(frames.size() > maxNumberOfFrames) {
			frames.get(0).dispose();
			frames.remove(0);
		}
	}

	private Texture getFrameTexture() {
		// Passing true asks ScreenUtils to flip the rows, so the image comes out upright.
		byte[] buffer = ScreenUtils.getFrameBufferPixels(true);
		Pixmap pixmap = new Pixmap(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), Pixmap.Format.RGBA8888);

		ByteBuffer pixels = pixmap.getPixels();
		((Buffer) pixels).clear();
		pixels.put(buffer);
		((Buffer) pixels).position(0);

		Texture frameTexture = new Texture(pixmap);
		// The pixel data has already been uploaded to the texture, so the Pixmap is no longer
		// needed.
		pixmap.dispose();
		return frameTexture;
	}

	public int getCurrentFrameIndex() {
		return currentFrame;
	}

	public void rewind() {
		currentFrame = 0;
	}

	public void play() {
		currentFrame = 0;
	}

	public void update(float dt) {
		// The index never goes past the last frame. With zero or one frame, hasFramesLeft is false
		// and nothing advances.
		if(hasFramesLeft() && frameTrig.isTrigged(dt)) {
			currentFrame++;
		}
	}

	public boolean hasFramesLeft() {
		return currentFrame < frames.size()-1;
	}

	/**
	 * If no frame has been recorded, this throws IndexOutOfBoundsException.
	 */
	public Texture getCurrentFrame() {

		return frames.get(currentFrame);
	}
}

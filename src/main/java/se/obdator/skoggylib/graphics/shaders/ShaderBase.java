/*
 * Renders off-screen drawing through a named shader pair at a fixed virtual resolution. The
 * constructor only stores settings. load must run first, with a GL context, to compile the program
 * and create the batches, frame buffers and camera, and dispose relies on all of them existing.
 * Each frame, begin redirects drawing into the frame buffer and clears it, the caller draws, and
 * end restores the previous target. draw then renders that buffer as one full-size quad through
 * the shader with the parameters bound.
 */
package se.obdator.skoggylib.graphics.shaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Disposable;

import se.obdator.skoggylib.content.ContentManager;

public class ShaderBase implements Disposable {
    protected FrameBuffer buffer;
    protected FrameBuffer mainBuffer;
    protected SpriteBatch batch;
    protected SpriteBatch normalSpriteBatch;
    protected ShaderProgram program;
    private String shaderName;
    protected ShaderParameters parameters;
    protected OrthographicCamera cam;
    protected int virtualWidth, virtualHeight;
    Texture lastTexture;

    public ShaderBase(String shaderName, ShaderParameters parameters,
                      int virtualWidth, int virtualHeight) {
        this.shaderName = shaderName;
        this.parameters = parameters;
        this.virtualWidth = virtualWidth;
        this.virtualHeight = virtualHeight;
    }

    @Override
    public void dispose() {
        this.program.dispose();
        this.buffer.dispose();
        this.mainBuffer.dispose();
        this.batch.dispose();
        this.normalSpriteBatch.dispose();
    }

    public void load(ContentManager content) {
        // Static libGDX flag, so it applies to every program: with it off, setting a uniform the
        // shader lacks is ignored instead of throwing.
        ShaderProgram.pedantic = false;

        // With root directory data and shader name blur, this reads data/shaders/blur.vertex and
        // data/shaders/blur.fragment.
        program = new ShaderProgram(
                Gdx.files.internal(String.format("%s/shaders/%s.vertex",
                        content.getRootDirectory(), shaderName)),
                Gdx.files.internal(String.format("%s/shaders/%s.fragment",
                        content.getRootDirectory(), shaderName)));

        if (!program.isCompiled()) {
            throw new RuntimeException("Error in shader: " + program.getLog());
        }

        batch = new SpriteBatch();
        batch.setShader(program);

        normalSpriteBatch = new SpriteBatch();

        buffer = new FrameBuffer(Pixmap.Format.RGBA8888, virtualWidth, virtualHeight,
                false);
        mainBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, virtualWidth,
                virtualHeight, false);

        cam = new OrthographicCamera(virtualWidth, virtualHeight);
        // Centring at half the virtual size puts (0,0) at the lower-left corner, so the quad drawn
        // at 0,0 fills the view; 320 by 180 gives a centre of (160, 90).
        cam.position.x = virtualWidth / 2f;
        cam.position.y = virtualHeight / 2f;
        cam.update();
    }

    public ShaderProgram getProgram() {
        return this.program;
    }

    public ShaderParameters getParameters() {
        return this.parameters;
    }

    public void update(float dt) {

    }

    public void bind(SpriteBatch spriteBatch) {
        spriteBatch.setShader(this.program);
        this.parameters.bind(this.program);
    }

    public void begin() {
        buffer.begin();

        // Clearing to transparent black keeps the previous frame's content from showing through.
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    public void end() {
        buffer.end();
    }

    public Texture getTexture() {
        return mainBuffer.getColorBufferTexture();
    }

    public void draw() {
        TextureRegion back = new TextureRegion(
                buffer.getColorBufferTexture());
        // Frame buffer textures are stored bottom-up, so the region is flipped to draw upright.
        back.flip(false, true);
        batch.setProjectionMatrix(cam.combined);
        batch.begin();

        // Uniforms are set after batch.begin, which binds the program; setting them earlier would
        // target a program that is not bound.
        this.parameters.bind(this.program);

        batch.draw(back, 0, 0, virtualWidth, virtualHeight);

        batch.end();
    }
}

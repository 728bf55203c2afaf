/*
 * A test screen registered as "Title" at 1280 by 720 that clears to white on each draw and runs an
 * empty sprite batch pass, while its load, update, redo and createTween bodies do nothing.
 */
package se.obdator.darkroastexample.screens.testscreens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import se.obdator.skoggylib.gui.FilledRectangle;
import se.obdator.skoggylib.screens.BaseScreen;
import se.obdator.skoggylib.screens.IScreenTransistor;

public class TitleCardTestScreen extends BaseScreen {

    Rectangle area = new Rectangle(200, 200, 512, 256);

    public TitleCardTestScreen(IScreenTransistor screenTransistor) {
        super(screenTransistor, "Title", 1280, 720);
    }

    @Override
    protected void onDispose() {

    }

    @Override
    public void load() {

    }

    public void redo() {

    }

    public void createTween(FilledRectangle rect) {

    }

    @Override
    protected void update(float dt) {

    }

    @Override
    protected void draw(SpriteBatch spriteBatch) {


        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Any draw calls belong between begin and end, which must stay paired.
        spriteBatch.begin();



        spriteBatch.end();
    }

}

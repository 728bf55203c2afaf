/*
 * Animates a menu background that circles (640, 360) at radius 512, with its scale pulsing between
 * 1.9 and 2.1 and its opacity following a fade value from the caller. draw begins and ends its own
 * batch.
 */
package se.obdator.darkroastexample;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;

import se.obdator.skoggylib.content.ContentManager;
import se.obdator.skoggylib.entity.Entity;
import se.obdator.skoggylib.utilities.Rand;

public class MenuBackground {

    Entity bg;
    float total = 0.0f;
    float radius = 512.0f;

    public MenuBackground(ContentManager content) {
        this.bg = new Entity(content.loadTexture("menu_background"));
        // Random start phase, so the orbit does not always begin at the same spot.
        this.total = Rand.rand(10000);
    }

    public void update(float dt, float alpha) {
        // Maps alpha 0 to 1 onto opacity 0 to 0.5.
        bg.color.a = Interpolation.linear.apply(0.0f, 0.5f, alpha);

        // For example, dt 16 adds 0.0016; a full orbit needs total to grow by about 6.28.
        total += 0.0001f * dt;

        bg.setScale(2.0f + (float)Math.sin(total * 10.0f) * 0.1f);

        bg.setPosition(640.0f + (float)Math.cos(total) * radius, 360.0f + (float)Math.sin(total) * radius);
    }

    public void draw(SpriteBatch spriteBatch) {
        spriteBatch.begin();
        bg.draw(spriteBatch);
        spriteBatch.end();
    }

}

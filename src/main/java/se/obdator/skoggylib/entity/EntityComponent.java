/*
 * Entity hooks: init on add, update each tick, drawBefore and drawAfter around the sprite; only
 * update must be implemented.
 */
package se.obdator.skoggylib.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class EntityComponent {
    public void init(Entity e) {
    }

    public void drawBefore(SpriteBatch spriteBatch, Entity e) {
    }

    public void drawAfter(SpriteBatch spriteBatch, Entity e) {
    }

    public abstract void update(float dt, Entity e);
}

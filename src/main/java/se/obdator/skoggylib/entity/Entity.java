/*
 * Sprite game object that forwards its update and draw calls to an ordered list of attached
 * components. Components run in the order they were added. In draw, each component's drawBefore
 * runs first, then the entity's texture is drawn with the inherited transform, colour and its flip
 * flags, then each drawAfter runs.
 */
package se.obdator.skoggylib.entity;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import se.obdator.skoggylib.renderers.SpriteBatchRenderer;

public class Entity extends GameObject {
    public Texture texture;
    protected List<EntityComponent> components;
    public Vector2 velocity;
    public boolean flipX, flipY;

    public Entity(Texture texture) {
        this.texture = texture;
        // Stays null until the first addComponent, so update and draw check for null instead of
        // iterating an empty list.
        this.components = null;

        if (texture != null) {
            // A null texture leaves the source rectangle at 0 by 0.
            source.width = texture.getWidth();
            source.height = texture.getHeight();
        }
        this.velocity = new Vector2();
        flipX = false;
        flipY = false;
    }

    public Entity addComponent(EntityComponent component) {
        if (components == null)
            components = new ArrayList<EntityComponent>();
        components.add(component);
        component.init(this);
        return this;
    }

    public void update(float dt) {
        if (components != null)
            for (EntityComponent c : components) {
                c.update(dt, this);
            }
    }

    public void draw(SpriteBatch spriteBatch) {
        if (components != null) {
            for (EntityComponent c : components) {
                c.drawBefore(spriteBatch, this);
            }
        }

        SpriteBatchRenderer.draw(spriteBatch, texture, color, position, source,
                origin, rotation, scale, flipX, flipY);

        if (components != null) {
            for (EntityComponent c : components) {
                c.drawAfter(spriteBatch, this);
            }
        }
    }
}

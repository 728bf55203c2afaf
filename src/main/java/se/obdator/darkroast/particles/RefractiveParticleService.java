/*
 * Spawns particles around explosions and draws them with additive blending, using the particle
 * pool and sprite sheet from the parent class. createRefractionExplosion sets every field it uses
 * on a popped particle, so the result does not depend on that particle's earlier values. draw
 * skips any particle that is not additive or still has a start delay, and adds the parent's
 * position when one is set.
 */
package se.obdator.darkroast.particles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.obdator.darkroast.ballistics.Explosion;
import se.obdator.darkroast.platforming.contexts.GameContext;
import se.obdator.darkroast.renderers.SpriteBatchRenderer;
import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.graphics.SpriteSheetData;
import se.obdator.skoggylib.utilities.GLHelpers;
import se.obdator.skoggylib.utilities.Rand;

public class RefractiveParticleService extends ParticleService {

    public RefractiveParticleService(GameContext context, Texture flameTexture, SpriteSheetData flameSpriteSheetData) {
        super(context, flameTexture, flameSpriteSheetData);
        // Linear filtering smooths the flame texture when particles are scaled up to several times
        // its size.
        flameTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    public void createRefractionExplosion(Explosion explosion) {
        Particle particle = particles.pop();
        // The random offset stays within 16 units of the explosion on each axis.
        particle.position.x = explosion.position.x + (Rand.rand()-0.5f) * 32f;
        particle.position.y = explosion.position.y + (Rand.rand()-0.5f) * 32f;
        particle.current = 0;
        // Bigger explosions live longer: magnitude 0 gives 800 and magnitude 1 gives 1300.
        particle.duration = (300 + (500 * (explosion.magnitude + 1)));
        particle.rotation = Rand.rand() * 10;
        particle.rotationSpeed = Rand.rand() * 0.001f;
        // Scale doubles over the particle's life; magnitude 2 runs from 8 to 16.
        particle.startScale.x = explosion.magnitude * 4;
        particle.startScale.y = explosion.magnitude * 4;
        particle.endScale.x = explosion.magnitude * 8;
        particle.endScale.y = explosion.magnitude* 8;
        particle.scale.x = particle.startScale.x;
        particle.scale.y = particle.startScale.y;
        particle.source = 0;
        particle.velocity.x = 0;
        particle.velocity.y = 0;
        particle.color = Color.RED.cpy();
        particle.additive = true;
        particle.acceptGravity = false;
        particle.startDelay = 0;
        particle.parent = null;
        float velLength = particle.velocity.len2();
        particle.velocity.nor();
        particle.velocity.x *= velLength;
        particle.velocity.y *= velLength;
        // The start colour copies the red set above, and the end colour is white with zero alpha.
        particle.startColor.r = particle.color.r;
        particle.startColor.g = particle.color.g;
        particle.startColor.b = particle.color.b;
        particle.startColor.a = particle.color.a;
        particle.endColor.r = 1.0f;
        particle.endColor.g = 1.0f;
        particle.endColor.b = 1.0f;
        particle.endColor.a = 0.0f;
    }

    @Override
    public void draw(SpriteBatch spriteBatch, Camera2D cam) {

        // Additive blending is switched on before begin and off after end, so it covers only this
        // batch.
        GLHelpers.enableAdditiveBlending(spriteBatch);
        spriteBatch.begin();

        for (int i = 0; i < particles.count(); i++) {

            Particle p = particles.get(i);
            if (!p.additive || p.startDelay > 0) continue;

            // Sprite sheet cells are read row by row, so both column and row come from the column
            // count.
            source.x = (p.source % spriteSheetData.columns) * spriteSheetData.cellSize;
            source.y = (p.source / spriteSheetData.columns) * spriteSheetData.cellSize;
            source.width = spriteSheetData.cellSize;
            source.height = spriteSheetData.cellSize;
            // A particle with a parent is drawn at its position offset by the parent's position.
            if (p.parent != null) {
                SpriteBatchRenderer.draw(spriteBatch, texture, p.color, p.position.x + p.parent.x, p.position.y + p.parent.y, source, p.origin, p.rotation, p.scale, false, false);
            } else {
                SpriteBatchRenderer.draw(spriteBatch, texture, p.color, p.position, source, p.origin,  p.rotation, p.scale, false, false);
            }
        }

        spriteBatch.end();

        GLHelpers.disableAdditiveBlending(spriteBatch);
    }
}

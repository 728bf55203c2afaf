/*
 * Runs a pooled 2D particle system: the spawn methods fill particles taken from fixed-size pools,
 * and explode also adds fire emitters. update advances and retires both each tick, and draw
 * renders the particles from cells of one sprite-sheet texture. load must run before any other
 * call, since it creates both pools and the scratch source rectangle that the rest of the class
 * dereferences. Each spawn method first checks that the pool has room for its whole batch and
 * otherwise spawns nothing, then sets start and end values that update interpolates by the
 * particle's progress through its lifetime. Emitters are never drawn; each one moves on its own
 * and spawns smoke and fire particles from update at intervals.
 */
package se.obdator.darkroast.particles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import se.obdator.darkroast.platforming.contexts.GameContext;
import se.obdator.darkroast.renderers.SpriteBatchRenderer;
import se.obdator.darkroast.service.GameContextServiceImpl;
import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.graphics.SpriteSheetData;
import se.obdator.skoggylib.utilities.GLHelpers;
import se.obdator.skoggylib.utilities.Rand;

/**
 * Implements the GameContextServiceImpl lifecycle hooks; the pool fields stay null until load
 * runs.
 */
public class ParticleService extends GameContextServiceImpl {
    /**
     * Fire emitters created by explode; update moves and retires them, and draw never reads them.
     */
    ParticleEmitterPool emitters;
    /**
     * Live particles; update and both draw passes walk this pool by index from 0 up to count().
     */
    ParticlePool particles;

    /**
     * Scratch rectangle reused for every draw call to hold the sprite-sheet cell of the particle
     * being drawn; it is created in load.
     */
    protected Rectangle source;
    /**
     * The sheet texture every particle is drawn from; dispose does not release it.
     */
    protected Texture texture;
    /**
     * Supplies columns and cellSize, which draw uses to turn a particle's source index into a cell
     * rectangle.
     */
    protected SpriteSheetData spriteSheetData;

    /**
     * Only stores the texture and sheet data; the pools are created later in load, so spawning,
     * updating, drawing or clearing before load throws a NullPointerException.
     */
    public ParticleService(GameContext _context, Texture _texture, SpriteSheetData _spriteSheetData) {
        super(_context);
        texture = _texture;
        spriteSheetData = _spriteSheetData;
    }

    @Override
    public void dispose() {
    }

    @Override
    public void clear() {
        // Calls clear on both pools, so load must already have created them.
        particles.clear();
        emitters.clear();
    }

    @Override
    public void load() {
        // Capacities are fixed here at 8000 particles and 1024 emitters; a spawn request larger
        // than the free room is dropped whole, not partly filled.
        particles = new ParticlePool(8000);
        source = new Rectangle();
        emitters = new ParticleEmitterPool(1024);
    }

    /**
     * These return the pool objects themselves, so callers share live state with update and draw;
     * both return null before load.
     */
    public ParticlePool getParticles() { return particles; }
    public ParticleEmitterPool getEmitters() { return emitters; }

    /**
     * Bursts amount additive particles at one point in one of two colours; they keep full colour
     * to the end while shrinking from scale 2 to 0.
     */
    public void spawnBloodExplosion(float x, float y, int amount) {

        if(!particles.enoughToCreate(amount)) {
            return;
        }

        for(int i=0; i<amount; i++) {
            Particle particle = particles.pop();

            particle.position.x = x;
            particle.position.y = y;
            particle.current = 0;
            // Lifetime is 1000 + 1500*rand, e.g. 1000 + 1500*0.4 = 1600 in dt units.
            particle.duration = 1000+Rand.rand()*1500;
            particle.rotation = Rand.rand()*10;
            particle.rotationSpeed = Rand.rand()*0.01f;
            particle.startScale.x = 2;
            particle.startScale.y = 2;
            particle.endScale.x = 0;
            particle.endScale.y = 0;

            // Source 3 makes update steer the particle along its rotation at speed 0.1, so the
            // velocity and gravity flag set below are replaced from the first update on.
            particle.source = 3;

            particle.acceptGravity = true;
            particle.velocity.x = (-0.5f+Rand.rand())*0.3f;
            particle.velocity.y = (-1.1f+Rand.rand())*0.4f;

            // cpy is needed because update writes into particle.color every tick; without it the
            // shared Color.YELLOW constant would be changed for the whole program.
            particle.color = (Rand.rand()>0.5f?Color.YELLOW:new Color(1f, 0.5803922f, 0f, 1f)).cpy();
            particle.additive = true;
            particle.startDelay = 0;

            particle.parent = null;

            // Start and end colours both take the chosen colour, so the colour lerp in update
            // leaves it unchanged for the whole lifetime.
            particle.startColor.r = particle.color.r;
            particle.startColor.g = particle.color.g;
            particle.startColor.b = particle.color.b;
            particle.startColor.a = particle.color.a;

            particle.endColor.r = particle.color.r;
            particle.endColor.g = particle.color.g;
            particle.endColor.b = particle.color.b;
            particle.endColor.a = particle.color.a;
        }

    }

    /**
     * Moves like spawnBloodExplosion but uses the caller's colour. The passed Color is stored
     * without a copy and shared by all amount particles; since start and end colour equal it,
     * update keeps writing the same values back into the caller's object.
     */
    public void spawnCharacterSpawn(float x, float y, int amount, Color color) {

        if(!particles.enoughToCreate(amount)) {
            return;
        }

        for(int i=0; i<amount; i++) {
            Particle particle = particles.pop();

            particle.position.x = x;
            particle.position.y = y;
            particle.current = 0;
            particle.duration = 1000+Rand.rand()*1500;
            particle.rotation = Rand.rand()*10;
            particle.rotationSpeed = Rand.rand()*0.01f;
            particle.startScale.x = 2;
            particle.startScale.y = 2;
            particle.endScale.x = 0;
            particle.endScale.y = 0;

            particle.source = 3;

            particle.acceptGravity = true;
            particle.velocity.x = (-0.5f+Rand.rand())*0.3f;
            particle.velocity.y = (-1.1f+Rand.rand())*0.4f;

            particle.color = color;
            particle.additive = true;
            particle.startDelay = 0;

            particle.parent = null;

            particle.startColor.r = particle.color.r;
            particle.startColor.g = particle.color.g;
            particle.startColor.b = particle.color.b;
            particle.startColor.a = particle.color.a;

            particle.endColor.r = particle.color.r;
            particle.endColor.g = particle.color.g;
            particle.endColor.b = particle.color.b;
            particle.endColor.a = particle.color.a;
        }

    }

    /**
     * Short burst with a lifetime of 300 + 400*rand, shrinking from scale 2 to 0 and fading its
     * alpha to 0 by the end.
     */
    public void spawnMiniExplosion(float x, float y, int amount) {

        if(!particles.enoughToCreate(amount)) {
            return;
        }

        for(int i=0; i<amount; i++) {
            Particle particle = particles.pop();

            particle.position.x = x;
            particle.position.y = y;
            particle.current = 0;
            particle.duration = 300+Rand.rand()*400;
            particle.rotation = Rand.rand()*10;
            particle.rotationSpeed = Rand.rand()*0.01f;
            particle.startScale.x = 2;
            particle.startScale.y = 2;
            particle.endScale.x = 0;
            particle.endScale.y = 0;

            // Scale is primed to its start value because draw reads scale directly, and update
            // only sets it once the particle's first tick has run.
            particle.scale.x = particle.startScale.x;
            particle.scale.y = particle.startScale.y;

            particle.source = 3;

            particle.acceptGravity = true;
            particle.velocity.x = (-0.5f+Rand.rand())*0.3f;
            particle.velocity.y = (-1.1f+Rand.rand())*0.4f;

            particle.color = (Rand.rand()>0.5f?Color.GREEN:new Color(0f, 0.8f, 0f, 1f)).cpy();
            particle.additive = true;
            particle.startDelay = 0;

            particle.parent = null;

            particle.startColor.r = particle.color.r;
            particle.startColor.g = particle.color.g;
            particle.startColor.b = particle.color.b;
            particle.startColor.a = particle.color.a;

            particle.endColor.r = particle.color.r;
            particle.endColor.g = particle.color.g;
            particle.endColor.b = particle.color.b;
            // Only alpha falls to 0, so at progress 0.5 the particle is drawn at half its start
            // alpha.
            particle.endColor.a = 0;
        }

    }

    /**
     * Differs from spawnBloodExplosion only in a shorter lifetime of 500 + 500*rand and in fading
     * its alpha to 0.
     */
    public void spawnBloodSquirt(float x, float y, int amount) {

        if(!particles.enoughToCreate(amount)) {
            return;
        }

        for(int i=0; i<amount; i++) {
            Particle particle = particles.pop();

            particle.position.x = x;
            particle.position.y = y;
            particle.current = 0;
            particle.duration = 500+Rand.rand()*500;
            particle.rotation = Rand.rand()*10;
            particle.rotationSpeed = Rand.rand()*0.01f;
            particle.startScale.x = 2;
            particle.startScale.y = 2;
            particle.endScale.x = 0;
            particle.endScale.y = 0;

            particle.source = 3;

            particle.acceptGravity = true;
            particle.velocity.x = (-0.5f+Rand.rand())*0.3f;
            particle.velocity.y = (-1.1f+Rand.rand())*0.4f;

            particle.color = (Rand.rand()>0.5f?Color.YELLOW:new Color(1f, 0.5803922f, 0f, 1f)).cpy();
            particle.additive = true;
            particle.startDelay = 0;

            particle.parent = null;

            particle.startColor.r = particle.color.r;
            particle.startColor.g = particle.color.g;
            particle.startColor.b = particle.color.b;
            particle.startColor.a = particle.color.a;

            particle.endColor.r = particle.color.r;
            particle.endColor.g = particle.color.g;
            particle.endColor.b = particle.color.b;
            particle.endColor.a = 0;
        }

    }

    /**
     * Burst with a fixed lifetime of 1500 and non-additive colours, so these particles are drawn
     * in the first, normally blended pass of draw.
     */
    public void spawn(float x, float y, int amount) {
        if(!particles.enoughToCreate(amount)) {
            return;
        }

        for(int i=0; i<amount; i++) {
            Particle particle = particles.pop();

            particle.position.x = x;
            particle.position.y = y;
            particle.current = 0;
            particle.duration = 1500;
            particle.rotation = Rand.rand()*10;
            particle.rotationSpeed = Rand.rand()*0.01f;
            particle.startScale.x = 2;
            particle.startScale.y = 2;
            particle.endScale.x = 0;
            particle.endScale.y = 0;

            particle.source = 3;

            particle.acceptGravity = true;
            particle.velocity.x = (-0.5f+Rand.rand())*0.3f;
            particle.velocity.y = (-1.1f+Rand.rand())*0.4f;

            particle.color = (Rand.rand()>0.5f?Color.RED:new Color(0.5f, 0f, 0f, 1f)).cpy();
            particle.additive = false;
            particle.startDelay = 0;

            particle.parent = null;

            particle.startColor.r = particle.color.r;
            particle.startColor.g = particle.color.g;
            particle.startColor.b = particle.color.b;
            particle.startColor.a = particle.color.a;

            particle.endColor.r = particle.color.r;
            particle.endColor.g = particle.color.g;
            particle.endColor.b = particle.color.b;
            particle.endColor.a = particle.color.a;
        }

    }

    /**
     * Small sparks at scale 1 whose sheet cell is picked by truncating rand*4, e.g. rand 0.6 gives
     * cell 2. Only cell 3 takes the rotation-driven path in update; the other cells move with the
     * velocity set here and with gravity.
     */
    public void spawnBulletRicochet(float x, float y, int amount) {

        if(!particles.enoughToCreate(amount)) {
            return;
        }

        for(int i=0; i<amount; i++) {
            Particle particle = particles.pop();

            particle.position.x = x;
            particle.position.y = y;
            particle.current = 0;
            particle.duration = 300+Rand.rand()*500;
            particle.rotation = Rand.rand()*10;
            particle.rotationSpeed = Rand.rand()*0.01f;
            particle.startScale.x = 1;
            particle.startScale.y = 1;
            particle.endScale.x = 0;
            particle.endScale.y = 0;

            particle.acceptGravity = true;

            particle.source = (int) (Rand.rand()*4);

            // With rand values 0.2 and 0.3 the start velocity is ((-0.5+0.2)*0.1, (-1.1+0.3)*0.1)
            // = (-0.03, -0.08), and update then adds gravity to y each tick.
            particle.velocity.x = (-0.5f+Rand.rand())*0.1f;
            particle.velocity.y = (-1.1f+Rand.rand())*0.1f;

            particle.color = (Rand.rand()>0.5f? Color.ORANGE:Color.WHITE).cpy();
            particle.additive = false;
            particle.startDelay = 0;

            particle.parent = null;

            particle.startColor.r = particle.color.r;
            particle.startColor.g = particle.color.g;
            particle.startColor.b = particle.color.b;
            particle.startColor.a = particle.color.a;

            particle.endColor.r = particle.color.r;
            particle.endColor.g = particle.color.g;
            particle.endColor.b = particle.color.b;
            particle.endColor.a = particle.color.a;
        }

    }

    /**
     * Emits two stretched particles tied to the jetPack vector. That vector is kept by reference
     * and added to the offset in draw, so the stream follows any later moves of the jetpack.
     */
    public void spawnJetpackStream(Vector2 jetPack) {
        if(!particles.enoughToCreate(2)) {
            return;
        }

        for(int i=0; i<2; i++) {
            Particle particle = particles.pop();

            // position is relative to the jetpack, which is set as parent
            particle.position.x = 0;
            particle.position.y = 0;
            particle.current = 0;
            particle.duration = 100+Rand.rand()*200;
            particle.rotation = 0;
            particle.rotationSpeed = 0;
            particle.startScale.x = 1;
            // Width shrinks from 1 to 0.2 while height grows from 0 to 3, so the streak lengthens
            // as it ages.
            particle.startScale.y = 0;
            particle.endScale.x = 0.2f;
            particle.endScale.y = 3f;

            particle.scale.x = particle.startScale.x;
            particle.scale.y = particle.startScale.y;

            particle.acceptGravity = false;

            particle.source = 4;

            particle.velocity.x = (-0.5f+Rand.rand())*0.01f;
            // Speed scales with lifetime, so longer-lived particles travel further. For example,
            // duration 200 and rand 0.5 give 1.5*(200/600)*0.2 = 0.1 per dt unit, which update
            // damps by (1 - progress) because gravity is off.
            particle.velocity.y = (1+Rand.rand())*(particle.duration/600f)*0.20f;

            particle.color = (Rand.rand()>0.5f? Color.RED:Color.GREEN).cpy();
            particle.additive = true;
            // The second particle waits 10 dt units; while startDelay is positive, update does not
            // age it and draw skips it.
            particle.startDelay = i*10;

            particle.parent = jetPack;

            particle.startColor.r = particle.color.r;
            particle.startColor.g = particle.color.g;
            particle.startColor.b = particle.color.b;
            particle.startColor.a = particle.color.a;

            // Fades toward transparent white over the lifetime.
            particle.endColor.r = 1f;
            particle.endColor.g = 1f;
            particle.endColor.b = 1f;
            particle.endColor.a = 0f;
        }
    }

    public void spawnSmoke(float x, float y) {
        // Dark grey smoke at normal size.
        spawnSmoke(x, y, Color.DARK_GRAY);
    }

    public void spawnSmoke(float x, float y, Color startColor) {
        // Keeps the given colour and uses size and speed multiplier 1.
        spawnSmoke(x, y, startColor, 1f);
    }

    /**
     * Two non-additive puffs that grow from 4x2 to 8x8 times scaleMultiplier over 500 dt and fade
     * to transparent black; scaleMultiplier also scales their speed.
     */
    public void spawnSmoke(float x, float y, Color startColor, float scaleMultiplier) {
        if(!particles.enoughToCreate(2)) {
            return;
        }

        for(int i=0; i<2; i++) {
            Particle particle = particles.pop();

            particle.position.x = x;
            particle.position.y = y;
            particle.current = 0;
            particle.duration = 500;
            particle.rotation = Rand.rand()*10;
            // Centred on zero, so a puff may spin either way.
            particle.rotationSpeed = (Rand.rand()+-0.5f)*0.005f;
            particle.startScale.x = 4 * scaleMultiplier;
            particle.startScale.y = 2 * scaleMultiplier;
            particle.endScale.x = 8 * scaleMultiplier;
            particle.endScale.y = 8 * scaleMultiplier;

            particle.scale.x = particle.startScale.x;
            particle.scale.y = particle.startScale.y;

            particle.source = 4;

            particle.velocity.x = (Rand.rand()+-0.5f)*0.3f * scaleMultiplier;
            particle.velocity.y = (Rand.rand()+-0.5f)*0.3f * scaleMultiplier;

            // Copied so that the colour lerp in update never writes into the caller's Color.
            particle.color = startColor.cpy();
            particle.additive = false;
            particle.acceptGravity = false;
            // The second puff starts 4 dt units after the first.
            particle.startDelay = i*4;
            particle.parent = null;

            // len2 is the squared length, so after nor the vector keeps its direction but its
            // speed becomes the square of the old one: (0.06, 0.08) has length 0.1 and ends as
            // (0.006, 0.008). A zero vector stays zero, since libGDX nor leaves it unchanged.
            float velLength = particle.velocity.len2();
            particle.velocity.nor();
            particle.velocity.x *= velLength;
            particle.velocity.y *= velLength;

            particle.startColor.r = particle.color.r;
            particle.startColor.g = particle.color.g;
            particle.startColor.b = particle.color.b;
            particle.startColor.a = particle.color.a;

            particle.endColor.r = 0f;
            particle.endColor.g = 0f;
            particle.endColor.b = 0f;
            particle.endColor.a = 0f;
        }
    }

    /**
     * Launches (int)(12*magnitude) fire emitters from one point and then a flash; magnitude 1.5
     * gives 18 emitters, while 0.05 truncates to 0. If the emitter pool lacks room, the method
     * returns before the flash as well.
     */
    public void explode(float x, float y, float range, float magnitude) {

        // emitters that leave trails of flames and smoke

        int emitCount = (int) (12*magnitude);

        if(!emitters.enoughToCreate(emitCount)) {
            return;
        }


        for(int i=0; i<emitCount; i++) {

            ParticleEmitter emitter = emitters.pop();
            emitter.position.x = x;
            emitter.position.y = y;

            // Emitters start with x speed (-0.5+rand)*0.2 and y speed (-1+rand)*0.3, e.g. rand 0.5
            // gives y -0.15, and update then adds gravity to y.
            emitter.velocity.x = (-0.5f+Rand.rand())*0.2f;
            emitter.velocity.y = (-1f+Rand.rand())*0.3f;
            emitter.type = ParticleEmitter.TYPE_FIRE;
            emitter.current = 0;
            // Lifetime is 1000 + 1000*rand; the emitter keeps spawning fire and smoke until it
            // expires.
            emitter.duration = Rand.rand()*1000 + 1000;
            emitter.acceptGravity = true;
            emitter.spawnInterval = 100;
            // Starting spawnCurrent at the interval means the first update with positive dt pushes
            // it past 100 and spawns at once. It then resets to 0 and spawns again once more than
            // 100 dt has built up.
            emitter.spawnCurrent = emitter.spawnInterval;

        }

        spawnExplosionFlash(x, y, magnitude);

    }

    /**
     * Sixteen additive particles, each offset by (rand-0.5)*32 on both axes. Each starts 10 dt
     * after the one before, so the last starts 150 dt after the first. They shrink from scale 4 to
     * 2 and fade to transparent white.
     */
    public void spawnExplosionFlash(float x, float y, float magnitude) {
        if(!particles.enoughToCreate(16)) {
            return;
        }

        for(int i=0; i<16; i++) {
            Particle particle = particles.pop();

            particle.position.x = x+((-0.5f+Rand.rand())*(16*2));
            particle.position.y = y+((-0.5f+Rand.rand())* (16*2));
            particle.current = 0;
            particle.duration = 50+Rand.rand()*100;
            particle.rotation = Rand.rand()*10;
            particle.rotationSpeed = Rand.rand()*0.001f;
            particle.startScale.x = 4;
            particle.startScale.y = 4;
            particle.endScale.x = 2;
            particle.endScale.y = 2;

            particle.scale.x = particle.startScale.x;
            particle.scale.y = particle.startScale.y;

            particle.source = 4;

            particle.velocity.x = (Rand.rand()+-0.5f)*0.01f;
            particle.velocity.y = (Rand.rand()+-0.5f)*0.01f;

            particle.color = (Rand.rand()>0.5f?Color.YELLOW:Color.RED).cpy();
            particle.additive = true;
            particle.acceptGravity = false;
            particle.startDelay = i*10;

            particle.parent = null;

            float velLength = particle.velocity.len2();
            particle.velocity.nor();
            particle.velocity.x *= velLength;
            particle.velocity.y *= velLength;

            particle.startColor.r = particle.color.r;
            particle.startColor.g = particle.color.g;
            particle.startColor.b = particle.color.b;
            particle.startColor.a = particle.color.a;

            particle.endColor.r = 1;
            particle.endColor.g = 1;
            particle.endColor.b = 1;
            particle.endColor.a = 0;
        }

    }

    /**
     * Two short additive particles tied to parent, which update passes as the live emitter
     * position. Their position is an offset of (rand-0.5)*4 from it, and they grow from scale 1 to
     * 4 while their alpha fades to 0.
     */
    public void spawnFire(float x, float y, Vector2 parent) {
        if(!particles.enoughToCreate(2)) {
            return;
        }

        for(int i=0; i<2; i++) {
            Particle particle = particles.pop();

            particle.position.x = (-0.5f+Rand.rand())*4;
            particle.position.y = (-0.5f+Rand.rand())*4;
            particle.current = 0;
            particle.duration = 100+Rand.rand()*200;
            particle.rotation = Rand.rand()*10;
            particle.rotationSpeed = (Rand.rand()+-0.5f)*0.01f;
            particle.startScale.x = 1;
            particle.startScale.y = 1;
            particle.endScale.x = 4;
            particle.endScale.y = 4;

            particle.scale.x = particle.startScale.x;
            particle.scale.y = particle.startScale.y;

            particle.source = 4;

            particle.velocity.x = (Rand.rand()+-0.5f)*0.05f;
            particle.velocity.y = (Rand.rand()+-0.5f)*0.05f;

            particle.color = (Rand.rand()>0.5f?Color.YELLOW:Color.RED).cpy();
            particle.additive = true;
            particle.acceptGravity = false;
            particle.startDelay = 0;

            particle.parent = parent;

            float velLength = particle.velocity.len2();
            particle.velocity.nor();
            particle.velocity.x *= velLength;
            particle.velocity.y *= velLength;

            particle.startColor.r = particle.color.r;
            particle.startColor.g = particle.color.g;
            particle.startColor.b = particle.color.b;
            particle.startColor.a = particle.color.a;

            particle.endColor.r = 1;
            particle.endColor.g = 0.3f;
            particle.endColor.b = 0.2f;
            particle.endColor.a = 0;
        }

    }

    /**
     * One free additive particle with a random start scale of rand*2 per axis that grows to 4 over
     * 1000 + 1000*rand.
     */
    public void spawnFlame(float x, float y) {
        if(!particles.enoughToCreate(1)) {
            return;
        }

        for(int i=0; i<1; i++) {
            Particle particle = particles.pop();

            particle.position.x = x;
            particle.position.y = y;
            particle.current = 0;
            particle.duration = 1000+Rand.rand()*1000;
            particle.rotation = Rand.rand()*10;
            particle.rotationSpeed = (Rand.rand()+-0.5f)*0.01f;
            particle.startScale.x = Rand.rand()*2;
            particle.startScale.y = Rand.rand()*2;
            particle.endScale.x = 4;
            particle.endScale.y = 4;

            particle.scale.x = particle.startScale.x;
            particle.scale.y = particle.startScale.y;

            particle.source = 4;

            particle.velocity.x = (Rand.rand()+-0.5f)*0.1f;
            // For example, rand 0.5 gives a y speed of -0.28 before the squared-length rescale
            // below, which then sets the final speed from both axes together.
            particle.velocity.y = (-1.5f+Rand.rand())*(0.28f);

            particle.color = (Rand.rand()>0.5f?Color.YELLOW:Color.RED).cpy();
            particle.additive = true;
            particle.acceptGravity = false;
            particle.startDelay = 0;

            particle.parent = null;

            float velLength = particle.velocity.len2();
            particle.velocity.nor();
            particle.velocity.x *= velLength;
            particle.velocity.y *= velLength;

            particle.startColor.r = particle.color.r;
            particle.startColor.g = particle.color.g;
            particle.startColor.b = particle.color.b;
            particle.startColor.a = particle.color.a;

            particle.endColor.r = 1;
            particle.endColor.g = 0.3f;
            particle.endColor.b = 0.4f;
            particle.endColor.a = 0;
        }

    }

    /**
     * Ten additive streaks at scale 4x1, which stays constant over their life. Each is placed at
     * (rand-0.5)*radiusFromCenter from the point on both axes, e.g. radius 20 and rand 0.9 give an
     * offset of +8.
     */
    public void sparks(float x, float y, float radiusFromCenter) {
        if(!particles.enoughToCreate(10)) {
            return;
        }

        for(int i=0; i<10; i++) {
            Particle particle = particles.pop();

            particle.current = 0;
            particle.duration = Rand.rand()*1000 + 1000;
            particle.rotationSpeed = 0.002f;
            particle.startScale.x = 4;
            particle.startScale.y = 1;
            particle.endScale.x = 4;
            particle.endScale.y = 1;

            particle.scale.x = particle.startScale.x;
            particle.scale.y = particle.startScale.y;

            particle.source = 3;

            particle.velocity.x = Rand.rand() + -0.5f;
            particle.velocity.y = Rand.rand() + -0.5f;

            particle.position.x = x + (Rand.rand()+-0.5f)*radiusFromCenter;
            particle.position.y = y + (Rand.rand()+-0.5f)*radiusFromCenter;
            // atan2 turns the random velocity into an angle. Because source 3 makes update move
            // the particle along its rotation at speed 0.1, this angle sets the travel direction,
            // and rotationSpeed 0.002 then bends the path.
            particle.rotation = (float) Math.atan2(particle.velocity.y, particle.velocity.x);

            particle.color = (Rand.rand()>0.5f?Color.ORANGE:Color.RED).cpy();
            particle.additive = true;
            particle.acceptGravity = false;
            particle.startDelay = 0;

            particle.parent = null;

            particle.startColor.r = particle.color.r;
            particle.startColor.g = particle.color.g;
            particle.startColor.b = particle.color.b;
            particle.startColor.a = particle.color.a;

            particle.endColor.r = 1;
            particle.endColor.g = 1;
            particle.endColor.b = 1;
            particle.endColor.a = 0;
        }

    }

    /**
     * Sixty-four additive sparks offset by (rand-0.5)*48 on both axes. They shrink from scale 1 to
     * 0 over 300 + 300*rand and move along their rotation like other source 3 particles.
     */
    public void spawnPowerupSparks(float x, float y) {
        if(!particles.enoughToCreate(64)) {
            return;
        }

        for(int i=0; i<64; i++) {
            Particle particle = particles.pop();

            particle.current = 0;
            particle.duration = Rand.rand()*300 + 300;
            particle.rotationSpeed = 0.002f;
            particle.startScale.x = 1;
            particle.startScale.y = 1;
            particle.endScale.x = 0;
            particle.endScale.y = 0;

            particle.scale.x = particle.startScale.x;
            particle.scale.y = particle.startScale.y;

            particle.source = 3;

            particle.velocity.x = Rand.rand() + -0.5f;
            particle.velocity.y = Rand.rand() + -0.5f;

            particle.position.x = x + (Rand.rand()+-0.5f)*48;
            particle.position.y = y + (Rand.rand()+-0.5f)*48;
            particle.rotation = (float) Math.atan2(particle.velocity.y, particle.velocity.x);

            particle.color = (Rand.rand()>0.5f?Color.WHITE:Color.BLUE).cpy();
            particle.additive = true;
            particle.acceptGravity = false;
            particle.startDelay = 0;

            particle.parent = null;

            particle.startColor.r = particle.color.r;
            particle.startColor.g = particle.color.g;
            particle.startColor.b = particle.color.b;
            particle.startColor.a = particle.color.a;

            particle.endColor.r = 1;
            particle.endColor.g = 1;
            particle.endColor.b = 1;
            particle.endColor.a = 0;
        }

    }

    /**
     * Advances particles and then emitters by dt. Emitter spawns happen after the particle loop,
     * so particles created during this call are first aged on the next call.
     */
    @Override
    public void update(float dt) {
        // particles
        float gravity = 0.0002f;

        for (int i = 0; i < particles.count(); i++) {
            Particle particle = particles.get(i);

            // Delayed particles use up their delay without ageing; the tick that brings startDelay
            // to 0 or below still skips, so ageing begins on the next tick.
            if(particle.startDelay>0) {
                particle.startDelay-=dt;
                continue;
            }

            particle.current += dt;

            // Expired particles drop their parent reference and go back to the pool. The i-- makes
            // the loop read slot i again, which matters if push moves another live particle into
            // that slot.
            if(particle.current>particle.duration) {
                particle.parent = null;
                particles.push(i--);
                continue;
            }

            // Expired particles were removed above, so progress here is at most 1.
            float progress = particle.current/particle.duration;

            // Cell 3 particles move at a fixed speed of 0.1 along their rotation angle, so
            // rotationSpeed turns their path and any spawn velocity or gravity flag is ignored.
            if(particle.source==3) {
                particle.velocity.x = ((float) Math.cos(particle.rotation))*0.1f;
                particle.velocity.y = ((float) Math.sin(particle.rotation))*0.1f;
                particle.position.x += particle.velocity.x*dt;
                particle.position.y += particle.velocity.y*dt;
            } else {
                // Other particles have their x motion damped by (1 - progress): at progress 0.75
                // they move a quarter of their velocity per dt unit.
                particle.position.x += particle.velocity.x*(1-progress)*dt;

                // With gravity on, velocity toward increasing y builds up without damping; without
                // it, y is damped the same way as x.
                if(particle.acceptGravity) {
                    particle.velocity.y+=gravity*dt;
                    particle.position.y+=particle.velocity.y*dt;
                } else {
                    particle.position.y += particle.velocity.y*(1-progress)*dt;
                }
            }

            // Linear from start to end scale: start 2 and end 0 at progress 0.25 give 1.5.
            particle.scale.x = particle.startScale.x + (particle.endScale.x-particle.startScale.x)*progress;
            particle.scale.y = particle.startScale.y + (particle.endScale.y-particle.startScale.y)*progress;

            particle.rotation += particle.rotationSpeed*dt;

            // The lerp writes into particle.color itself, which is why the spawners copy shared
            // Color constants before storing them.
            particle.color.r = particle.startColor.r + (particle.endColor.r-particle.startColor.r)*progress;
            particle.color.g = particle.startColor.g + (particle.endColor.g-particle.startColor.g)*progress;
            particle.color.b = particle.startColor.b + (particle.endColor.b-particle.startColor.b)*progress;
            particle.color.a = particle.startColor.a + (particle.endColor.a-particle.startColor.a)*progress;
        }

        // Emitters age and expire like particles, but they have no start delay.
        for (int i = 0; i < emitters.count(); i++) {
            ParticleEmitter emitter = emitters.get(i);

            emitter.current += dt;

            if(emitter.current>emitter.duration) {
                emitters.push(i--);
                continue;
            }

            emitter.spawnCurrent+=dt;

            // The test is strictly greater: after a reset, with interval 100 and dt 50, the sums
            // 50 and 100 do not spawn and the third tick at 150 does.
            if(emitter.spawnCurrent>emitter.spawnInterval) {
                emitter.spawnCurrent = 0;

                if(emitter.type==ParticleEmitter.TYPE_FIRE) {
                    // Each fire emitter spawn adds two smoke puffs at the emitter's current spot
                    // and two fire particles tied to its position vector, so the fire follows the
                    // emitter while the smoke stays where it was made.
                    spawnSmoke(emitter.position.x, emitter.position.y);
                    spawnFire(emitter.position.x, emitter.position.y, emitter.position);
                }
            }

            float progress = emitter.current/emitter.duration;

            // Unlike particles, emitters keep their full x speed for their whole life.
            emitter.position.x += emitter.velocity.x*dt;

            if(emitter.acceptGravity) {
                emitter.velocity.y+=gravity*dt;
                emitter.position.y+=emitter.velocity.y*dt;
            } else {
                emitter.position.y += emitter.velocity.y*(1-progress)*dt;
            }
        }

    }

    /**
     * Makes two passes over the same pool, normally blended particles first and additive ones
     * second, so the additive glow lands on top. Particles still in their start delay are skipped
     * in both passes.
     */
    @Override
    public void draw(SpriteBatch spriteBatch, Camera2D cam) {
        int i;

        spriteBatch.begin();

        for (i = 0; i < particles.count(); i++) {
            Particle particle = particles.get(i);

            // Additive particles wait for the second pass, and delayed ones are not drawn until
            // their delay ends.
            if(particle.additive || particle.startDelay>0) {
                continue;
            }

            // The source index picks a cell in the sprite sheet, read row by row: the column is the
            // remainder and the row the quotient of dividing by the column count.
            source.x = particle.source % spriteSheetData.columns * spriteSheetData.cellSize;
            // For example, with 4 columns and a cell size of 16, source 3 gives x 48, y 0 and
            // source 4 gives x 0, y 16.
            source.y = particle.source / spriteSheetData.columns * spriteSheetData.cellSize;
            source.width = spriteSheetData.cellSize;
            source.height = spriteSheetData.cellSize;

            // Parented particles store an offset, so the parent's current position is added to it;
            // the others use their own position directly.
            if(particle.parent!=null) {
                SpriteBatchRenderer.draw(
                        spriteBatch,
                        this.texture,
                        particle.color,
                        (particle.parent.x + particle.position.x),
                        (particle.parent.y + particle.position.y),
                        source,
                        particle.origin,
                        particle.rotation,
                        particle.scale,
                        false, false
                );
            } else {
                SpriteBatchRenderer.draw(
                        spriteBatch,
                        this.texture,
                        particle.color,
                        particle.position,
                        source,
                        particle.origin,
                        particle.rotation,
                        particle.scale,
                        false, false
                );
            }
        }

        // Ending the batch here submits the normal sprites before the blend change, so the change
        // affects only the additive pass.
        spriteBatch.end();

        GLHelpers.enableAdditiveBlending(spriteBatch);
        spriteBatch.begin();

        // Walks the pool again, this time taking only additive particles that are not waiting.
        for (i = 0; i < particles.count(); i++) {
            Particle particle = particles.get(i);

            if(!particle.additive || particle.startDelay>0) {
                continue;
            }

            source.x = particle.source % spriteSheetData.columns * spriteSheetData.cellSize;
            source.y = particle.source / spriteSheetData.columns * spriteSheetData.cellSize;
            source.width = spriteSheetData.cellSize;
            source.height = spriteSheetData.cellSize;

            if(particle.parent!=null) {
                SpriteBatchRenderer.draw(
                        spriteBatch,
                        this.texture,
                        particle.color,
                        (particle.parent.x + particle.position.x),
                        (particle.parent.y + particle.position.y),
                        source,
                        particle.origin,
                        particle.rotation,
                        particle.scale,
                        false, false
                );
            } else {
                SpriteBatchRenderer.draw(
                        spriteBatch,
                        this.texture,
                        particle.color,
                        particle.position,
                        source,
                        particle.origin,
                        particle.rotation,
                        particle.scale,
                        false, false
                );
            }
        }

        // The batch is ended before additive blending is turned off, so the last additive sprites
        // are submitted while it is still on, and later drawing starts from the restored state.
        spriteBatch.end();
        GLHelpers.disableAdditiveBlending(spriteBatch);
    }
}

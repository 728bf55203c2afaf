/*
 * Represents one fighter as a Box2D circle body that moves, shoots, takes damage and draws itself
 * with its weapon and powerups. Each update lets the injected input controller fill the
 * CharacterInput. It then applies firing, weapon swaps and movement impulses, runs powerups and
 * eases aim toward the input aim. Next it clears the input and advances recoil and animation
 * before the base physics update. Damage goes through hit, where powerups can veto it and
 * listeners hear of hits and deaths. Death resets the respawn timer, and respawn spends one life.
 */
package se.obdator.darkroast.platforming.characters;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.List;

import se.obdator.darkroast.GameConfig;
import se.obdator.darkroast.animations.AnimationCollection;
import se.obdator.darkroast.platforming.characters.actions.CharacterActionManager;
import se.obdator.darkroast.platforming.characters.controllers.CharacterInputController;
import se.obdator.darkroast.platforming.characters.powerups.Powerup;
import se.obdator.darkroast.platforming.characters.states.CharacterStateManager;
import se.obdator.darkroast.platforming.characters.weapons.Weapon;
import se.obdator.darkroast.platforming.characters.weapons.WeaponCollection;
import se.obdator.darkroast.platforming.characters.weapons.WeaponRecoil;
import se.obdator.darkroast.platforming.contexts.GameContext;
import se.obdator.darkroast.renderers.ICharacterRenderer;
import se.obdator.darkroast.renderers.IWeaponRenderer;
import se.obdator.skoggylib.timing.TimerTrig;
import se.obdator.skoggylib.audio.AudioService;
import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.physics.Physics;
import se.obdator.skoggylib.physics.PhysicsEntity;

public class Character extends PhysicsEntity {

	protected WeaponRecoil recoil;
	/**
	 * Current aim angle in radians. It trails input.aim through angleLerp and decides flipX and
	 * the muzzle offset when firing.
	 */
	float aim;
	
	/**
	 * Stays at zero until setLives is called. Each respawn subtracts one, and hasLivesLeft is true
	 * only above zero.
	 */
	protected int lives;
	
	protected String currentAnimation;
	
	protected List<CharacterEventListener> listeners;
	
	private CharacterInput input;
	protected Health health;
	protected Color colorTheme;

	protected List<Powerup> powerups;
	 
	/**
	 * Restarted by hit when health reaches zero; this class only resets it.
	 */
	public TimerTrig respawnTimer;
	
	/**
	 * Unique random id from CharacterGroupIdGenerator, passed with every shot to the bullet
	 * service.
	 */
	protected int groupId;
	
	private GameContext gameContext;
	
	public Character(GameContext gameContext, int groupId, String name, AnimationCollection animationCollection, ICharacterRenderer renderer, CharacterStateManager characterStateManager, CharacterActionManager characterActionManager, boolean aiControlled, WeaponCollection weaponWrapper, IWeaponRenderer weaponRenderer, CharacterInputController inputController) {
		super(null);
		
		this.groupId = groupId;
		this.gameContext = gameContext;
		this.name = name;
		
		this.animationCollection = animationCollection;
		this.renderer = renderer;
		this.characterStateManager = characterStateManager;
		this.characterActionManager = characterActionManager;
		this.weapons = weaponWrapper;
		this.weaponRenderer = weaponRenderer;
		this.inputController = inputController;
		
		// initialize builds the per-character state and physics settings. Because it is protected,
		// a subclass override runs here, before that subclass's own constructor body.
		initialize();
	}

	protected String name;
	public String getName() {
		return name;
	}

	protected ICharacterRenderer renderer;
	protected AnimationCollection animationCollection;
	protected CharacterStateManager characterStateManager;
	protected CharacterActionManager characterActionManager;
	protected WeaponCollection weapons;
	private IWeaponRenderer weaponRenderer;

	private CharacterInputController inputController;
	
	protected void initialize() {
		currentAnimation = "idle";
		recoil = new WeaponRecoil();
		input = new CharacterInput();
		health = new Health(GameConfig.I().characterMaxHealth);	
		colorTheme = new Color(1, 1, 1, 1);
		powerups = new ArrayList<Powerup>();
		listeners = new ArrayList<CharacterEventListener>();
		respawnTimer = new TimerTrig(GameConfig.I().characterRespawnWaitTime);
		
        // createPhysicsBodyAndAddToWorld reads density, friction, restitution, linearDamping,
        // fixedRotation and bodyType when it builds the body.
        setDensity(.9f);
        setFriction(.2f);
        setLinearDamping(.8f);
        setRestitution(0f);
		setFixedRotation(true);
		setBodyType( BodyDef.BodyType.DynamicBody );
	}
	
	@Override
	public void createPhysicsBodyAndAddToWorld(World world) {
		// create body
        BodyDef def = new BodyDef();        	
        def.type = bodyType;
        def.fixedRotation = fixedRotation;
        // Position and size go through Physics.toBox, so the body is placed and sized in
        // physics-world units rather than entity units.
        def.position.set( Physics.toBox( position.x ), Physics.toBox( position.y ) );
        def.angle = rotation;        
        def.linearDamping = linearDamping;
        
        body = world.createBody(def);            

        // create shape
        CircleShape shape = new CircleShape();
        // The collider is a circle whose radius is the half height of 14, so the half width of 10
        // plays no part in the shape.
        shape.setRadius( Physics.toBox( getHalfHeight() ) );

        // create fixture with shape and define attributes
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = density;
        fixtureDef.friction = friction;
        fixtureDef.restitution = restitution;
        fixture = body.createFixture(fixtureDef);	  
        
        // cleanup
        shape.dispose();
	}
	
	/**
	 * Moves the character, restores health and spends one life. It does not check lives first, so
	 * a call at zero leaves lives at -1.
	 */
	public void respawn(float x, float y) {
		setPosition(x, y);
		health.reset();
		lives -= 1;
	}

	public boolean hasLivesLeft() {
		return lives > 0;
	}

	public int getLives() {
		return lives;
	}
	
	public void setLives(int lives)
	{
		this.lives = lives;
	}

	public void addEventListener(CharacterEventListener eventListener) {
		listeners.add(eventListener);
	}

	public Weapon getCurrentWeapon() {
		return weapons.getCurrent();
	}

	public int getGroupId() {
		return groupId;
	}

	public void addPowerup(Powerup p) {
		p.load(gameContext.getContent(), this);
		powerups.add(p);
	}

	public List<Powerup> getPowerups() {
		return powerups;
	}

	/**
	 * The index steps back after each removal, so the element that slid into slot i is still
	 * checked.
	 */
	public void removeAllNonPersistedPowerups() {
		for(int i = 0; i < powerups.size(); i++) {
			if(!powerups.get(i).isPersistant()) {
				powerups.remove(i--);
			}
		}
	}

	public Color getColorTheme() {
		// Returns a copy, so callers can change it without altering this character's colour.
		// setColorTheme keeps the instance it is given.
		return colorTheme.cpy();
	}
	
	public void setColorTheme(Color color) {
		this.colorTheme = color;
	}

	/**
	 * Returns true only when damage was applied. A dead character ignores the hit. The first
	 * powerup whose onHit returns false blocks it, and the rest are not asked. Death listeners and
	 * the respawn timer fire once, because later hits fail the isAlive check.
	 */
	public boolean hit(int damage) {
		boolean handled = false;
		
		if(isAlive()) {
			// a powerup returning false blocks the hit
			boolean blocked = false;
			for(Powerup p : powerups) {
				
				if(!p.onHit(this, damage)) {
					blocked = true;
					break;
				}
			}
			
			if(!blocked) {
				health.deal(damage);
				
				for(int i = 0; i < listeners.size(); i++) {
					listeners.get(i).onHit(this, damage);
				}
				
				if(!isAlive()) {
					for(int i = 0; i < listeners.size(); i++) {
						listeners.get(i).onDeath(this);
					}
					
					respawnTimer.reset();
				}
				
				handled = true;
			}
		}

		return handled;
	}

	public void registerKill() {
		for(int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onKilledCharacter(this);
		}
	}
	
	public boolean isAlive() {
		return health.isAlive();
	}
	
	public CharacterInput getInput() {
		return input;
	}
	
	public int getHealth() {
		return health.health;
	}

	public float getHealthPercentageLeft() {
		return health.getPercentageLeft();
	}
	
	/**
	 * Listeners hear the heal before health changes, so getHealth still shows the previous value
	 * to them.
	 */
	public void heal(int heal) {
		for(int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onHeal(this, heal);
		}
		
		health.heal(heal);
	}	
	
	public int getCurrentFrame() {
		return animationCollection.getAnimation(currentAnimation).getFrame();
	}
	
	/**
	 * Resetting only on a change lets callers set the same name every frame without restarting the
	 * animation. The last call in a frame decides what plays.
	 */
	public void setAnim(String name) {
		if(!currentAnimation.equals(name)) {
			currentAnimation = name;
			animationCollection.getAnimation(currentAnimation).reset();
		}
	}
	
	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
	}

	@Override
	public float getHalfHeight() { return 14f; }
	@Override
	public float getHalfWidth() { return 10f; }

	public float getAim() {
		return aim;
	}
	
	float speed = .0001f;
	float jumpForce = .01f;
	float maxSpeed = 1.4f;
	
	@Override
	public void update(float dt) {
		// These overwrite the field initializers every frame, so the values in effect are 0.0003,
		// 1.8 and 0.02.
		speed = .0003f;
		maxSpeed = 1.8f;
		jumpForce = .02f;
		
		// The controller writes this frame's intent into input, and the steps below consume it.
		inputController.update(dt, this);
		
		updateInput(dt);
		updatePowerups(dt);
		updateAim(dt);
		
		// Clearing after use drops every button flag before the next frame. aim is not cleared and
		// stays as the last target.
		input.clear();
		
		recoil.update(dt);
		animationCollection.getAnimation(currentAnimation).update(dt);
				
		super.update(dt);
	}

	private void updateAim(float dt) {
		if(aim != input.aim) {
			// Moves dt × 0.02 of the remaining gap each frame. For example, a dt of 16 covers 0.32
			// of the angle still left.
			aim = angleLerp(aim, input.aim, dt * .02f);
		}
	}
	
	// interpolates towards the target angle along the shorter way around the circle
	private float angleLerp(float nowrap, float wraps, float lerp)
	{
		float d;
		// Example: from 6.0 to 0.2 radians, c is about 6.48. The wrapped gap of 0.48 is smaller
		// than the direct 5.8, so the lerp heads toward c. The loops below then fold the result
		// back into 0 to 360 degrees.
		if( wraps < nowrap )
		{
			float c = wraps + 2 * (float)Math.PI;
			if( (c-nowrap) > (nowrap-wraps) )
			{
				d = Interpolation.linear.apply(nowrap, wraps, lerp);
			}
			else
			{
				d = Interpolation.linear.apply(nowrap, c, lerp);
			}
		}
		else if( wraps > nowrap )
		{
			float c = wraps - 2 * (float)Math.PI;
			if( (wraps-nowrap) > (nowrap-c) )
			{
				d = Interpolation.linear.apply(nowrap, c, lerp);
			}
			else
			{
				d = Interpolation.linear.apply(nowrap, wraps, lerp);
			}
		}
		else
		{
			return nowrap;
		}
		
		while( (float)Math.toDegrees(d) < 0 ) d += (float)Math.toRadians(360);
		while( (float)Math.toDegrees(d) > 360 ) d -= (float)Math.toRadians(360);
		return d;
	}

	private void updatePowerups(float dt) {
		for(int i = 0; i < powerups.size(); i++) {
			Powerup p = powerups.get(i);
			
			if(p.shouldBeRemoved()) {
				// Expired powerups are removed instead of updated, and i steps back so the next
				// one is not skipped.
				powerups.remove(i--);
			}
			else {
				p.update(dt, gameContext, this, input);
			}
		}
	}

	private void updateInput(float dt) {
		if(weapons.hasCurrent()) {
			weapons.getCurrent().update(dt);
			if(input.fire) {
				// The muzzle point lies 8 units along the aim from the position, raised by 5 in y.
				// Recoil and the fire sound happen only if fire reports that the weapon fired.
				if(weapons.getCurrent().fire(
						groupId, 
						gameContext.getBulletService(), 
						(position.x + (float)Math.cos(aim) * 8), 
						(position.y + 5 + (float)Math.sin(aim) * 8),
						flipX,
						aim)) {
					weapons.getCurrent().getRecoilForce();
					recoil.trig();
					AudioService.I().playSound(weapons.getCurrent().getFireSoundName());
				}
			}
		}
		
		if(input.swapWeaponUp) {
			weapons.selectPrevious();
			
			aim += (float) Math.toRadians(180);
			
			AudioService.I().playSound("switch_weapon");
			AudioService.I().playSound("reload_weapon");
		}
		else if(input.swapWeaponDown) {
			weapons.selectNext();
			
			aim += (float) Math.toRadians(180);
			
			AudioService.I().playSound("switch_weapon");
			AudioService.I().playSound("reload_weapon");
		}
		
		if(input.left) {
			this.setAnim("walk");
			// An impulse is applied only while speed in that direction is under maxSpeed, which
			// caps walking speed without clamping velocity. The impulse scales with dt.
			if( body.getLinearVelocity().x > -maxSpeed )
				body.applyLinearImpulse( new Vector2( -speed * dt, 0 ), position, true);
		}
		else if(input.right) {
			this.setAnim("walk");
			if( body.getLinearVelocity().x < maxSpeed )
				body.applyLinearImpulse( new Vector2( speed * dt, 0 ), position, true);
		}
		else {
			this.setAnim("idle");
		}
		
		if(input.jump) {
			this.setAnim("jump");
			// The jump is a force applied each frame the flag is set, scaled by dt, and only while
			// vertical velocity is above -maxSpeed.
			if( body.getLinearVelocity().y > -maxSpeed )
				body.applyForceToCenter( new Vector2( 0, -jumpForce * dt), true);
		}

		// The sprite mirrors when aim is strictly between 90 and 270 degrees.
		flipX = ((Math.toDegrees(aim) > 90) && (Math.toDegrees(aim) < 270));
	}
	
	public void draw(SpriteBatch spriteBatch, Camera2D cam) {
		
		// Layer order is powerup underlays, then the body, then the weapon, then powerup overlays.
		for(Powerup p : powerups) { p.draw(spriteBatch, this); }
		
		renderer.draw(spriteBatch, this);
		
		if(weapons.hasCurrent()) {
			weaponRenderer.draw(spriteBatch, cam, this, weapons.getCurrent(), recoil, aim);
		}
		
		for(Powerup p : powerups) { p.drawAfter(spriteBatch, this); }
	}
}

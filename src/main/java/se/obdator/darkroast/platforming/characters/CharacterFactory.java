/*
 * Builds fully wired Character instances for human players and AI opponents from shared content.
 * Both paths load the same textures and create a fresh animation set. They also assign a unique
 * group id from one generator, a weapon pair, a colour theme, a life count and a JetPack powerup.
 * They differ in controller, state list, weapon choice and the aiControlled flag. The lifecycle
 * methods are empty, so the factory holds no state beyond its id generator and weapon factory.
 */
package se.obdator.darkroast.platforming.characters;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.obdator.darkroast.animations.AnimationCollection;
import se.obdator.darkroast.animations.FrameStepAnimation;
import se.obdator.darkroast.platforming.characters.actions.CharacterAction;
import se.obdator.darkroast.platforming.characters.actions.CharacterActionManager;
import se.obdator.darkroast.platforming.characters.controllers.CharacterInputAIController;
import se.obdator.darkroast.platforming.characters.controllers.CharacterInputPlayerController;
import se.obdator.darkroast.platforming.characters.powerups.JetPack;
import se.obdator.darkroast.platforming.characters.states.CharacterState;
import se.obdator.darkroast.platforming.characters.states.CharacterStateManager;
import se.obdator.darkroast.platforming.characters.states.implementations.IdleCharacterState;
import se.obdator.darkroast.platforming.characters.weapons.Weapon;
import se.obdator.darkroast.platforming.characters.weapons.WeaponCollection;
import se.obdator.darkroast.platforming.characters.weapons.WeaponFactory;
import se.obdator.darkroast.platforming.contexts.GameContext;
import se.obdator.darkroast.renderers.DefaultCharacterRenderer;
import se.obdator.darkroast.renderers.DefaultWeaponRenderer;
import se.obdator.darkroast.renderers.ICharacterRenderer;
import se.obdator.darkroast.service.GameContextServiceImpl;
import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.content.ContentManager;
import se.obdator.skoggylib.graphics.SpriteSheetData;

public class CharacterFactory extends GameContextServiceImpl {

	/**
	 * One generator per factory, so group ids are unique only among characters this factory
	 * creates.
	 */
	CharacterGroupIdGenerator groupIdGenerator;
	WeaponFactory weaponFactory;
	
	public CharacterFactory(GameContext context) {
		super(context);
		
		groupIdGenerator = new CharacterGroupIdGenerator();
		weaponFactory = new WeaponFactory();
	}

	public void dispose() { }
	public void load() { }
	public void update(float dt) { }
	public void draw(SpriteBatch spriteBatch, Camera2D cam) { }
	public void clear() { }

	/**
	 * Each character gets a new collection, so animation playback is not shared. Idle holds frame
	 * 0 with step 400, and walk cycles frames 4 to 10 with step 50. Jump uses frames 5 and 6 with
	 * step 100 and a false flag.
	 */
	private AnimationCollection createAnimationsForCharacter() {
		AnimationCollection collection = new AnimationCollection();
		collection.addAnimation("idle", new FrameStepAnimation(400, new int[]{ 0 } ));
		collection.addAnimation("walk", new FrameStepAnimation(50, new int[]{ 4, 5, 6, 7, 8, 9, 10 } ));
		collection.addAnimation("jump", new FrameStepAnimation(100, new int[]{ 5, 6 }, false ));
		return collection;
	}

	/**
	 * Maps indexes 0 to 3 to fixed RGB themes with full alpha. Each channel is written as 0–255
	 * and divided by 255, so 174 becomes about 0.68. Any other index returns null, which both
	 * create methods pass straight to setColorTheme.
	 */
	public static Color getColor(int colorIndex) {
		Color color = null;

		switch(colorIndex) {
			case 0 : color = new Color((float)0 / (float)255, (float)255 / (float)255, (float)38 / (float)255, 1f); break;
			case 1 : color = new Color((float)00 / (float)255, (float)225 / (float)255, (float)246 / (float)255, 1f); break;
			case 2 : color = new Color((float)255 / (float)255, (float)0 / (float)255, (float)17 / (float)255, 1f); break;
			case 3 : color = new Color((float)255 / (float)255, (float)174 / (float)255, (float)0 / (float)255, 1f); break;
		}
		
		return color;
	}

	public Character createPlayer(String name, int playerIndex, Weapon primary, Weapon secondary, int colorIndex, int lives) {
		ContentManager content = context.getContent();
		Texture texture = content.loadTexture("character");
		Texture weaponsTexture = content.loadTexture("weapons");
		Texture sightTexture = content.loadTexture("pixel_faded");
		// Linear filtering is set on the sight texture every time a character is built.
		sightTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Texture headTexture = content.loadTexture("character_heads");

		ICharacterRenderer characterRenderer = new DefaultCharacterRenderer(texture, new SpriteSheetData(texture.getWidth(), texture.getHeight(), 32), headTexture, colorIndex);
		// Player characters get one idle state, aiControlled false, the chosen primary and
		// secondary weapons and a controller bound to playerIndex.
		Character character = new Character(
				context,
				groupIdGenerator.generateUnique(), name,
				createAnimationsForCharacter(),
				characterRenderer,
				new CharacterStateManager(new CharacterState[] { new IdleCharacterState()}),
				new CharacterActionManager(new CharacterAction[] {}), false, new WeaponCollection(weaponFactory.createPrimaryAndSecondary(primary, secondary)),
				new DefaultWeaponRenderer(weaponsTexture, sightTexture, context.getPlatformingService().getMap()),
				new CharacterInputPlayerController(playerIndex));
		
		character.setColorTheme(getColor(colorIndex));
		character.setLives(lives);
		// Added after construction because addPowerup loads the powerup against this character and
		// the context's content.
		character.addPowerup(new JetPack());
		
		return character;
	}

	public Character createAIControlledCharacter(String name, int colorIndex, int lives) {
		ContentManager content = context.getContent();
		Texture texture = content.loadTexture("character");
		Texture weaponsTexture = content.loadTexture("weapons");
		Texture sightTexture = content.loadTexture("pixel_faded");
		sightTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Texture headTexture = content.loadTexture("character_heads");
		
		// AI characters get an empty state list, aiControlled true, a random weapon pair and a
		// controller built from the game context.
		Character character = new Character(
				context,
				groupIdGenerator.generateUnique(), name,
				createAnimationsForCharacter(),
			new DefaultCharacterRenderer(texture, new SpriteSheetData(texture.getWidth(), texture.getHeight(), 32), headTexture, colorIndex),
				new CharacterStateManager(new CharacterState[] { }),
				new CharacterActionManager(new CharacterAction[] { }), true, new WeaponCollection(weaponFactory.createRandomPrimaryAndSecondary()),
				new DefaultWeaponRenderer(weaponsTexture, sightTexture, context.getPlatformingService().getMap()),
				new CharacterInputAIController(context));
		
		character.setColorTheme(getColor(colorIndex));
		character.setLives(lives);
		character.addPowerup(new JetPack());
		
		return character;
	}
	
}

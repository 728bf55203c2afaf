/*
 * A 5000-long powerup whose onHit returns false, which by the base contract means the hit need not
 * be processed. In drawAfter it draws a shield over the character that shrinks and fades as it
 * ages.
 */
package se.obdator.darkroast.platforming.characters.powerups;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.obdator.darkroast.platforming.characters.Character;
import se.obdator.darkroast.platforming.characters.CharacterInput;
import se.obdator.darkroast.platforming.contexts.GameContext;
import se.obdator.skoggylib.content.ContentManager;
import se.obdator.skoggylib.entity.Entity;

public class Shield extends Powerup{
	Entity shield;
	float total = 0;
	
	public Shield(){
		super("Shield", 5000);
	}

	@Override
	public String getDescription() {
		return "Protects the character for five seconds";
	}

	@Override
	public void load(ContentManager content, Character character) {
		shield = new Entity(content.loadTexture("powerups"));
		shield.setSource(32*2, 0, 32, 32);
	}
	
	@Override
	public boolean onHit(Character character, int damage){
		return false;
	}
	
	@Override
	public void update(float dt, GameContext context, Character character, CharacterInput input) {
		total += dt;
		// Scale runs from 2 down to 1 as progress grows; at 2500, progress is 0.5 and the scale is
		// 1.5.
		shield.setScale(2 - (getProgress()));
		super.update(dt, context, character, input);
	}

	@Override
	public void draw(SpriteBatch spriteBatch, Character character) { }
	
	@Override
	public void drawAfter(SpriteBatch spriteBatch, Character character){
		shield.setColor(character.getColorTheme());
		// Alpha falls from 1 to 0 with progress, so progress 0.5 gives 0.5. It is written after
		// setColor, which applies the theme colour each frame.
		shield.color.a = 1f - getProgress();
		shield.setPosition(character.position.x, character.position.y);
		shield.draw(spriteBatch);
	}

}

/*
 * Shows short-lived floating labels: signed numbers when characters are hit or healed, and free
 * text such as the death label. Entries come from a pool of 1024 and are filled by register or
 * registerText. update moves and fades them until current passes duration, and draw renders them
 * through three shared Text objects. load subscribes only to the characters the character service
 * holds at that moment, so characters must be added before it runs to get number labels.
 */
package se.obdator.darkroast.platforming.characters.hitpoints;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;

import se.obdator.darkroast.platforming.characters.Character;
import se.obdator.darkroast.platforming.characters.CharacterEventListener;
import se.obdator.darkroast.platforming.contexts.GameContext;
import se.obdator.darkroast.service.GameContextServiceImpl;
import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.gui.Text;
import se.obdator.skoggylib.gui.TextAlign;
import se.obdator.skoggylib.utilities.Rand;

public class HitPointDisplayService extends GameContextServiceImpl {
    Text healText;
    Text dealText;
    Text text;
    BitmapFont font;
    String[] hitpointConstants;
    HitPointPool hitPoints;

    public HitPointDisplayService(GameContext context) {
        super(context);
    }

    @Override
    public void dispose() {

    }

    @Override
    public void clear() {
        hitPoints.clear();
    }

    @Override
    public void load() {
        font = context.getContent().loadFont("cute_bit");

        healText = new Text("", TextAlign.center);
        dealText = new Text("", TextAlign.center);
        text = new Text("", TextAlign.center);

        healText.setScale(0.4f);
        dealText.setScale(0.4f);
        text.setScale(0.8f);

        healText.setColor(Color.GREEN.cpy());
        dealText.setColor(Color.RED.cpy());
        text.setColor(Color.GREEN.cpy());

        hitPoints = new HitPointPool(1024);

        // Labels for -100..+100, indexed by value + 100
        hitpointConstants = new String[201];

        // Index i holds the label for i - 100. For example, i = 75 gives "-25", i = 100 gives "+0"
        // and i = 150 gives "+50".
        for (int i = 0; i < 201; i++) {
            String s = "";
            if (i >= 100) {
                s = "+";
            }
            hitpointConstants[i] = s + (i - 100);
        }

        for (Character c : context.getCharacterService().getCharacters()) {
            c.addEventListener(new CharacterEventListener() {
                @Override
                public void onHit(Character character, int damage) {
                    // Damage is negated, so a hit becomes a negative code and takes the red
                    // dealText branch in draw.
                    register(character.position.x, character.position.y, -damage);
                }

                @Override
                public void onHeal(Character character, int heal) {
                    register(character.position.x, character.position.y, heal);
                }

                @Override
                public void onDeath(Character character) {

                }

                @Override
                public void onKilledCharacter(Character ownerOfKill) {

                }
            });
        }
    }

    private void register(float x, float y, int damageCode) {
        // Values outside the precomputed label range are not shown
        if (damageCode < -100 || damageCode > 100) {
            return;
        }

        HitPoint p = hitPoints.pop();
        p.position.x = x;
        p.position.y = y;
        p.damageCode = damageCode;

        // If Rand.rand() returns values in [0, 1], x speed lies in [-0.025, 0.025] and y speed in
        // [-0.3, -0.18]. At 0.0008 per time unit, gravity brings a -0.3 start to 0 after 375
        // units, inside the 600-unit lifetime.
        p.velocity.x = (-0.5f + Rand.rand()) * 0.05f;
        p.velocity.y = Interpolation.linear.apply(-1.0f, -0.6f, Rand.rand()) * 0.3f;

        p.current = 0.0f;
        p.duration = 600.0f;
        p.acceptGravity = true;
        p.type = HitPoint.TYPE_HEALTH;
    }

    /**
     * Text labels ignore gravity, drift slowly on both axes and last 2000 units. The colour is
     * copied channel by channel into the pooled entry instead of keeping the caller's Color.
     */
    public void registerText(float x, float y, String text, Color color) {
        HitPoint p = hitPoints.pop();
        p.position.x = x;
        p.position.y = y;
        p.text = text;
        p.velocity.x = (Rand.rand() + -0.5f) * 0.01f;
        p.velocity.y = (Rand.rand() + -0.5f) * 0.01f;
        p.acceptGravity = false;

        p.current = 0.0f;
        p.duration = 2000.0f;
        p.type = HitPoint.TYPE_TEXT;

        p.color.r = color.r;
        p.color.g = color.g;
        p.color.b = color.b;
        p.color.a = color.a;
    }

    @Override
    public void update(float dt) {
        float gravity = 0.0008f;

        for (int i = 0; i < hitPoints.count(); i++) {
            HitPoint p = hitPoints.get(i);

            p.current += dt;
            if (p.current > p.duration) {
                // Clearing text releases the string before the entry goes back to the pool.
                // Decrementing i makes the loop look at index i again, since it expects push to
                // leave another live entry in that slot.
                p.text = null;
                hitPoints.push(i--);
            } else {
                float progress = p.current / p.duration;
                // Alpha falls linearly with age, so 150 of 600 units gives 0.75.
                p.color.a = 1.0f - progress;

                if (p.acceptGravity) {
                    p.velocity.y += gravity * dt;
                }

                p.position.x += p.velocity.x * dt;
                p.position.y += p.velocity.y * dt;
            }
        }
    }

    @Override
    public void draw(SpriteBatch spriteBatch, Camera2D cam) {
        // Begins and ends the batch itself, so the caller must not have begun it.
        spriteBatch.begin();

        for (int i = 0; i < hitPoints.count(); i++) {
            HitPoint p = hitPoints.get(i);
            if (p.type == HitPoint.TYPE_HEALTH) {
                // A code of 0 is not positive, so it is drawn by dealText in red as "+0".
                if (p.damageCode > 0) {
                    healText.color.a = p.color.a;
                    healText.setPosition(p.position.x, p.position.y);
                    healText.setText(hitpointConstants[p.damageCode + 100]);
                    healText.draw(font, spriteBatch);
                } else {
                    dealText.color.a = p.color.a;
                    dealText.setPosition(p.position.x, p.position.y);
                    dealText.setText(hitpointConstants[p.damageCode + 100]);
                    dealText.draw(font, spriteBatch);
                }
            } else if (p.type == HitPoint.TYPE_TEXT) {
                text.color.r = p.color.r;
                text.color.g = p.color.g;
                text.color.b = p.color.b;
                text.color.a = p.color.a;
                text.setPosition(p.position.x, p.position.y);
                text.setText(p.text);
                text.draw(font, spriteBatch);
            }
        }

        spriteBatch.end();
    }
}

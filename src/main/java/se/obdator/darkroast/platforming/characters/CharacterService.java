/*
 * Owns the list of characters for one game context: it places them on random free ground cells,
 * advances the living ones, respawns dead ones that still have lives, draws the living, and
 * answers counts and nearest-character queries. load must run first, because it creates the list.
 * addCharacter attaches a death listener that plays the death effects and resets the respawn
 * timer. update then keeps the dead body inactive until that timer fires. registerPhysicsBodies
 * only covers characters already in the list, so it belongs after the additions.
 */
package se.obdator.darkroast.platforming.characters;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import se.obdator.darkroast.particles.ParticleService;
import se.obdator.darkroast.platforming.contexts.GameContext;
import se.obdator.darkroast.platforming.maps.PlatformingMap;
import se.obdator.darkroast.renderers.ICharacterRenderer;
import se.obdator.darkroast.service.GameContextServiceImpl;
import se.obdator.skoggylib.audio.AudioService;
import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.physics.PhysicsContext;
import se.obdator.skoggylib.physics.TypedContactListener;

public class CharacterService extends GameContextServiceImpl {
    List<Character> characters;
    ICharacterRenderer characterRenderer;


    public CharacterService(GameContext context){
        super(context);
    }

    @Override
    public void load() {
        this.characters = new ArrayList<Character>();
    }

    @Override
    public void clear() {
        characters.clear();
    }

    public int getAliveCount() {
        int count = 0;
        for (Character c : characters) {
            if (c.isAlive()) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Counts characters still in play, meaning alive now or dead with a life left to respawn with.
     * With one alive, one dead with a life left and one out of lives, the result is 2.
     */
    public int getRemainingCharactersCount() {
        int count = 0;
        for (Character c : characters) {
            if ((c.isAlive() || c.hasLivesLeft())) {
                ++count;
            }
        }
        return count;
    }

    public List<Character> getCharacters(){return characters;}

    /**
     * Builds a fresh list on every call, using the same filter as getRemainingCharactersCount, so
     * callers can change it without touching the service's own list.
     */
    public List<Character> getRemainingCharacters(){
        List<Character> remainingCharacters = new ArrayList<Character>();
        for (Character c : characters) {
            if ((c.isAlive() || c.hasLivesLeft())) {
                remainingCharacters.add(c);
            }
        }
        return remainingCharacters;
    }

    /**
     * Returns the first match in insertion order, or null once every character is out of play.
     */
    public Character getFirstAliveCharacterOrThatHasLifesLeft(){
        for (Character c : characters) {
            if (c.isAlive() || c.hasLivesLeft()) {
                return c;
            }
        }
        return null;
    }

    public void registerPhysicsBodies(PhysicsContext context) {
        for (Character c : characters) {
            c.createPhysicsBodyAndAddToWorld(context.getWorld());
            // Stores the Character as the body's user data, so code that only holds the body can
            // get back to the character.
            c.getBody().setUserData(c);
        }
        // Registered for character-against-character contacts, and it returns false for every
        // pair.
        context.getContactListeners().addListener(new TypedContactListener<Character, Character>(Character.class, Character.class) {
            @Override
            public boolean onCollision(Character object1, Character object2) {
                return false;
            }
        });
    }

    /**
     * Returns the closest living character outside the given group, or null if none qualifies. A
     * shortestDistance of -1 means nothing found yet, so the first match is taken. Later matches
     * replace it only when strictly closer, which keeps the earliest of equal distances.
     */
    public Character findNearestCharacter(int groupIdToExclude, final float x, final float y){
        float shortestDistance = -1;
        Character shortest = null;
        for (Character c : characters) {
            if (c.getGroupId() != groupIdToExclude && c.isAlive()) {
                float dst = Vector2.dst(x, y, c.position.x, c.position.y);
                if (dst < shortestDistance || shortestDistance < 0) {
                    shortestDistance = dst;
                    shortest = c;
                }
            }
        }
        return shortest;
    }

    public Character findNearestCharacter(int groupIdToExclude, final Vector2 position){
        return findNearestCharacter(groupIdToExclude, position.x, position.y);
    }

    public Character findNearestCharacter(final Vector2 position){
        float shortestDistance = -1;
        Character shortest = null;
        for (Character c : characters) {
            float dst = position.dst(c.position);
            if (c.isAlive() && (dst < shortestDistance || shortestDistance < 0)) {
                shortestDistance = dst;
                shortest = c;
            }
        }
        return shortest;
    }

    /**
     * The listener is attached before the spawn search. On death it runs the shared death effects
     * first and then drops powerups that are not persisted. The platforming service must already
     * have a map.
     */
    public void addCharacter(final Character character){
        CharacterEventListener characterEventListener = new CharacterEventListener() {
            @Override
            public void onHit(Character character, int damage) {
            }

            @Override
            public void onHeal(Character character, int heal) {

            }

            @Override
            public void onDeath(Character character) {
                onCharacterDeath(character);
                character.removeAllNonPersistedPowerups();
            }

            @Override
            public void onKilledCharacter(Character ownerOfKill) {

            }
        };
        character.addEventListener(characterEventListener);
        PlatformingMap map = context.getPlatformingService().getMap();
        Vector2 spawnPosition = map.getFirstCollisionLayer().getRandomPositionInNonCollidableCellThatHasGround();
        // Rerolls while another character sits on exactly these coordinates. Because the floats
        // are compared exactly, only identical positions count as taken.
        while (anyCharacterIsOnPosition(spawnPosition)) {
            spawnPosition = map.getFirstCollisionLayer().getRandomPositionInNonCollidableCellThatHasGround();
        }

        character.setPosition(spawnPosition.x, spawnPosition.y);
        characters.add(character);
    }

    private boolean anyCharacterIsOnPosition(final Vector2 position){
        for (Character c : characters) {
            if (c.position.x == position.x && c.position.y == position.y) {
                return true;
            }
        }
        return false;
    }

    /**
     * Plays the death effects at the character's position: a blood burst, a red "dead" label
     * offset by -32 in y, and a sound. It also resets the respawn timer, so update measures the
     * respawn delay from this death.
     */
    private void onCharacterDeath(Character character){
        ParticleService particleService = context.getParticleService();
        particleService.spawnBloodExplosion(character.position.x, character.position.y, 256);
        context.getHitPointDisplayService().registerText(character.position.x, character.position.y - 32, "dead", Color.RED.cpy());
        AudioService.I().playSound("death");
        character.respawnTimer.reset();
    }

    /**
     * Takes the first random ground cell without the occupancy check that addCharacter does. The
     * body is reactivated and its velocity zeroed, so it does not keep the motion it had when it
     * died.
     */
    private void respawnCharacter(final Character c){
        PlatformingMap map = context.getPlatformingService().getMap();
        Vector2 spawnPosition = map.getFirstCollisionLayer().getRandomPositionInNonCollidableCellThatHasGround();
        c.respawn(spawnPosition.x, spawnPosition.y);
        c.getBody().setActive(true);
        c.getBody().setLinearVelocity(0, 0);
        context.getParticleService().spawnCharacterSpawn(c.position.x, c.position.y, 256, c.getColorTheme());
    }

    public Character getCharacterFromGroupId(int ownerGroup){
        for (Character c : characters) {
            if (c.getGroupId() == ownerGroup) {
                return c;
            }
        }
        return null;
    }

    @Override
    public void dispose() {}

    @Override
    public void update(float dt) {
        for (Character c : characters) {
            if (c.isAlive()) {
                c.update(dt);
            } else {
                // The body is deactivated on every frame the character stays dead. Because of the
                // && short-circuit, isTrigged is only called with dt while the character still has
                // lives.
                c.getBody().setActive(false);
                if (c.hasLivesLeft() && c.respawnTimer.isTrigged(dt)) {
                    respawnCharacter(c);
                }
            }
        }
    }

    @Override
    public void draw(SpriteBatch spriteBatch, Camera2D cam) {
        // Begins and ends the batch itself, so it must be called while the batch is not begun.
        spriteBatch.begin();
        for(Character c : characters){
            if (c.isAlive()) {
                c.draw(spriteBatch, cam);
            }
        }
        spriteBatch.end();
    }
}

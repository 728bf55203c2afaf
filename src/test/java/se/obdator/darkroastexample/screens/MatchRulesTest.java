/*
 * Checks the rules of a match in a real GameScreen on the demo map. Each test starts a match with
 * chosen lives and duration, with no powerup frequency and with AI firing off. It then deals
 * damage, spawns bullets, explosions or pickups inside GameHarness.run, and reads the results
 * through onRender or waits. play stores the screen and its character list in fields that deaths
 * and drop read, so each test must call play first. After each test AI firing is restored and the
 * main menu replaces the match.
 */
package se.obdator.darkroastexample.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import se.obdator.darkroast.DemoMode;
import se.obdator.darkroast.GameConfig;
import se.obdator.darkroast.bullets.Bullet;
import se.obdator.darkroast.platforming.characters.Character;
import se.obdator.darkroast.platforming.characters.powerups.JetPack;
import se.obdator.darkroast.platforming.characters.powerups.PowerupService;
import se.obdator.darkroast.platforming.characters.powerups.SpawnablePowerup;
import se.obdator.darkroast.platforming.matches.GameStartParameters;
import se.obdator.darkroastexample.GameHarness;

/**
 * The rules a match rests on, played in a real GameScreen on the demo map with four bots that do
 * not fire (so only the test deals damage).
 */
public class MatchRulesTest {
    /**
     * Set by play for each test and read by deaths, drop and the tests.
     */
    GameScreen screen;
    List<Character> characters;

    @BeforeClass
    public static void startGame() throws Exception {
        GameHarness.start();
    }

    @After
    public void leave() throws Exception {
        // Runs after every test, even a failed one, so a later class never meets bots that cannot
        // fire or a leftover match.
        GameHarness.run(() -> {
            GameConfig.I().allowAIToFire = true;
            GameHarness.game.changeScreen(new MainMenuScreen(GameHarness.game));
        });
    }

    private void play(int lives, int seconds) throws Exception {
        GameStartParameters parameters = new GameStartParameters();
        // Powerup frequency is 0; the pickups test places its own pickups with drop.
        parameters.mapName = DemoMode.demoMap;
        parameters.settings.lives = lives;
        parameters.settings.matchDuration = seconds;
        parameters.settings.powerupFrequency = 0;
        // Firing is switched off in the same run call that creates and shows the screen, before
        // the match starts.
        GameHarness.run(() -> {
            GameConfig.I().allowAIToFire = false;
            screen = new GameScreen(GameHarness.game, parameters);
            GameHarness.game.changeScreen(screen);
        });
        // Waits up to twenty seconds for play to begin; the character list is read only after
        // that.
        GameHarness.waitUntil(() -> screen.match.isPlaying(), 20000);
        characters = screen.context.getCharacterService().getCharacters();
    }

    private int deaths(int index) {
        // Deaths come from the match statistics, keyed by the character at that index.
        return screen.match.getStats().get(characters.get(index)).deaths;
    }

    @Test
    public void damageKillsAndTheDeadRespawnWhileLivesRemain() throws Exception {
        // One life: the first death respawns the character and uses the life, and the second death
        // is final.
        play(1, 120);
        Character c = characters.get(0);
        int full = c.getHealth();
        // A 30 hit lowers health by exactly 30.
        GameHarness.run(() -> c.hit(30));
        assertEquals(full - 30, c.getHealth());

        // A hit equal to full health kills and counts one death. Four characters still remain,
        // because a life is left.
        GameHarness.run(() -> c.hit(full));
        assertFalse(c.isAlive());
        assertEquals(1, deaths(0));
        assertEquals(4, (int) GameHarness.onRender(() -> screen.context.getCharacterService().getRemainingCharactersCount()));

        // Measures the respawn wait in wall time. The respawned character must have full health
        // and 0 lives.
        long deathTime = System.currentTimeMillis();
        GameHarness.waitUntil(() -> c.isAlive(), 6000);
        long respawnWait = System.currentTimeMillis() - deathTime;
        assertEquals(full, c.getHealth());
        assertEquals(0, c.getLives());

        // After the second lethal hit, waiting a second longer than the first respawn took shows
        // no respawn. Three characters remain and the match keeps playing.
        GameHarness.run(() -> c.hit(full));
        Thread.sleep(respawnWait + 1000);
        assertFalse(GameHarness.onRender(() -> c.isAlive()));
        assertEquals(3, (int) GameHarness.onRender(() -> screen.context.getCharacterService().getRemainingCharactersCount()));
        assertTrue(GameHarness.onRender(() -> screen.match.isPlaying()));
    }

    @Test
    public void aBulletKillCountsForItsShooterAndTheClockEndGoesToTheMostKills() throws Exception {
        // Three lives and a four-second match, so the clock decides the winner rather than
        // eliminations.
        play(3, 4);
        Character killer = characters.get(2);
        Character victim = characters.get(3);
        // two lethal pellets of one blast reach the victim together
        GameHarness.run(() -> {
            for (int i = 0; i < 2; i++) {
                // Both bullets are spawned at rest on the victim and carry the killer's group id,
                // through which the kill is credited to the killer.
                screen.context.getBulletService().spawn(victim.position.x, victim.position.y, 0, 0,
                        Bullet.MM9, 1000, false, killer.getGroupId());
            }
        });
        // After the first kill registers, five more frames give the second pellet time to land.
        // There is still one kill and one death, so an already dead victim is not counted twice.
        GameHarness.waitUntil(() -> screen.match.getStats().get(killer).kills > 0, 3000);
        GameHarness.frames(5);
        assertEquals(1, screen.match.getStats().get(killer).kills);
        assertEquals(1, deaths(3));
        assertEquals(0, screen.match.getStats().get(victim).kills);

        // Waits for the clock to run out. With three lives nobody was eliminated, so four remain,
        // and the winner is the one with the most kills.
        GameHarness.waitUntil(() -> !screen.match.isPlaying(), 8000);
        assertTrue(GameHarness.onRender(() -> screen.match.isGameOverWaitingToEnd()));
        assertEquals(4, (int) GameHarness.onRender(() -> screen.context.getCharacterService().getRemainingCharactersCount()));
        assertSame(killer, screen.match.getWinner());
    }

    @Test
    public void theLastOneStandingEndsTheMatchAndWins() throws Exception {
        // Zero lives: each lethal hit eliminates.
        play(0, 120);
        GameHarness.run(() -> {
            for (int i : new int[] {0, 1, 3}) {
                characters.get(i).hit(10000);
            }
        });
        // Within two seconds the match waits to end with the sole survivor as winner. Within ten
        // more the game leaves this screen, and the match then reports over.
        GameHarness.waitUntil(() -> screen.match.isGameOverWaitingToEnd(), 2000);
        assertSame(characters.get(2), screen.match.getWinner());
        GameHarness.waitUntil(() -> GameHarness.game.getScreen() != screen, 10000);
        assertTrue(screen.match.isOver());
    }

    @Test
    public void explosionsHurtOnlyWhatIsInRange() throws Exception {
        play(3, 120);
        Character c = characters.get(0);
        int full = c.getHealth();
        // Range assumed for a small explosion. Characters farther than it plus 16 of margin must
        // be unhurt.
        float range = 128;
        GameHarness.run(() -> screen.context.getExplosionService().createSmall(c.position.x, c.position.y));
        // Waits for the character at the centre to be hurt, so the blast has been dealt before the
        // others are checked.
        GameHarness.waitUntil(() -> c.getHealth() < full, 2000);
        // Counted on the render side: [0] counts characters beyond range and [1] counts those
        // among them below c's starting health.
        int[] outOfRange = GameHarness.onRender(() -> {
            int[] farAndHurt = {0, 0};
            for (Character other : characters) {
                if (other.position.dst(c.position) > range + 16) {
                    farAndHurt[0]++;
                    farAndHurt[1] += other.getHealth() < full ? 1 : 0;
                }
            }
            return farAndHurt;
        });
        // At least one character must be out of range, or the second check would prove nothing.
        assertTrue(outOfRange[0] > 0);
        assertEquals(0, outOfRange[1]);
    }

    @Test
    public void pickupsGiveTheirPowerupsWhichActUntilTheyRunOut() throws Exception {
        play(3, 120);
        Character c = characters.get(0);
        int full = c.getHealth();
        // Character 0 loses 100 health, then gets a shield, a regeneration orb and a turret pickup
        // laid where it stands.
        GameHarness.run(() -> {
            c.hit(100);
            drop(SpawnablePowerup.TYPE_SHIELD, c);
            drop(SpawnablePowerup.TYPE_REGENERATION_ORB, c);
            drop(SpawnablePowerup.TYPE_STATIC_TURRET, c);
        });
        // Four powerups: the three picked up plus the JetPack that is left at the end.
        GameHarness.waitUntil(() -> c.getPowerups().size() == 4, 3000);

        // hit returns false while the shield is up.
        assertFalse(GameHarness.onRender(() -> c.hit(50)));
        // Health climbs back above its hurt level, healed by the orb.
        GameHarness.waitUntil(() -> c.getHealth() > full - 100, 2000);
        // The turret is shown to work by a bullet owned by c's group appearing within three
        // seconds.
        GameHarness.waitUntil(() -> {
            for (int i = 0; i < screen.context.getBulletService().getBullets().count(); i++) {
                if (screen.context.getBulletService().getBullets().get(i).ownerGroup == c.getGroupId()) {
                    return true;
                }
            }
            return false;
        }, 3000);

        // shield and turret run out after five seconds; a death then takes the healing orb
        GameHarness.waitUntil(() -> c.getPowerups().size() == 2, 6000);
        // With the shield gone, hit reports true and kills. The death removes the orb, leaving
        // only the JetPack.
        assertTrue(GameHarness.onRender(() -> c.hit(full)));
        assertEquals(1, c.getPowerups().size());
        assertTrue(c.getPowerups().get(0) instanceof JetPack);
    }

    /** Lays a pickup of the given type where the character stands, as PowerupService spawns one. */
    private void drop(int type, Character c) {
        // Takes a pickup from the service's pool with pop and sets it up by hand. It is marked
        // alive, given the type with current reset to 0, has its body activated, and is placed on
        // the character so the character touches it.
        PowerupService powerups = screen.context.getPowerupService();
        SpawnablePowerup p = powerups.powerups.pop();
        p.alive = true;
        p.type = type;
        p.current = 0;
        p.body.setActive(true);
        p.setPosition(c.position.x, c.position.y);
    }
}

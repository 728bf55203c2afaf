/*
 * Callbacks a Character sends to listeners on hit, death, registered kill and heal.
 */
package se.obdator.darkroast.platforming.characters;

public interface CharacterEventListener {
	void onHit(Character character, int damage);
	void onDeath(Character character);
	void onKilledCharacter(Character character);
	void onHeal(Character character, int heal);
}

/*
 * Builds a new array holding only an idle state, the shape of state list CharacterStateManager
 * takes; each call makes fresh instances.
 */
package se.obdator.darkroast.platforming.characters.states;

import se.obdator.darkroast.platforming.characters.states.implementations.IdleCharacterState;

public class CharacterStateFactory {

	public static CharacterState[] getDefaultPlatformingStates() {
		return new CharacterState[] { new IdleCharacterState() };
	}

}

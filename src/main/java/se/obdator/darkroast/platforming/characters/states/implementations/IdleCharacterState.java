/*
 * Character state named "idle" that keeps the inherited no-op hooks.
 */
package se.obdator.darkroast.platforming.characters.states.implementations;

import se.obdator.darkroast.platforming.characters.states.CharacterState;

public class IdleCharacterState extends CharacterState {
	
	public IdleCharacterState() {
		super("idle");
	}

}

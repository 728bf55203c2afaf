/*
 * Named character state with no-op enter, exit and update hooks that CharacterStateManager calls
 * and subclasses may override.
 */
package se.obdator.darkroast.platforming.characters.states;

public abstract class CharacterState {

	protected String							name;

	public CharacterState(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void enter() {
	}

	public void exit() {
	}

	public void update(float dt) {
	}

}

/*
 * Holds a fixed array of states plus one active state, switching by name so the old state's exit
 * runs before the new one's enter, and forwarding update to whichever state is active.
 */
package se.obdator.darkroast.platforming.characters.states;

public class CharacterStateManager {

	protected CharacterState	activeState;
	protected CharacterState[]	states;

	public CharacterStateManager(CharacterState[] states) {
		this.states = states;
	}
	
	public void setState(String name) {
		if(activeState != null) {
			activeState.exit();
		}
		// If the name is unknown the lookup throws after exit() has already run, so the old state
		// stays active.
		activeState = getState(name);
		activeState.enter();
	}

	public CharacterState getState() {
		return activeState;
	}

	public CharacterState getState(String name) {
		for (CharacterState state : states) {
			// Linear scan where the first match wins for duplicate names, and a null name throws
			// here.
			if (name.equals(state.getName())) {
				return state;
			}
		}
		throw new RuntimeException(String.format("State '%s' does not exist", name));
	}

	/**
	 * Needs at least one setState first, since activeState starts null.
	 */
	public void update(float dt) {
		activeState.update(dt);
	}

}

/*
 * Abstract base for game-context services. It stores the GameContext passed in, in a protected
 * field that subclasses use.
 */
package se.obdator.darkroast.service;

import se.obdator.darkroast.platforming.contexts.GameContext;
import se.obdator.skoggylib.services.GameContextService;

public abstract class GameContextServiceImpl extends GameContextService {

	protected GameContext context;

	public GameContextServiceImpl(GameContext context) {
		this.context = context;
	}
}

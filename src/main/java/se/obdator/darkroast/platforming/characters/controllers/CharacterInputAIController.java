/*
 * Fills a character's input from an AI built on the game context instead of from a gamepad. Each
 * update hands the character and frame time straight to that AI.
 */
package se.obdator.darkroast.platforming.characters.controllers;

import se.obdator.darkroast.platforming.ai.AI;
import se.obdator.darkroast.platforming.characters.Character;
import se.obdator.darkroast.platforming.contexts.GameContext;

public class CharacterInputAIController extends CharacterInputController {
    private GameContext context;
    AI ai;

    public CharacterInputAIController(final GameContext context) {
        this.context = context;
        this.ai = new AI(context);
    }

    @Override
    public void update(float dt, Character character) {
        ai.update(character, dt);
    }
}

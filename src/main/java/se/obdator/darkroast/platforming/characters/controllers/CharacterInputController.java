/*
 * Base for sources that fill a character's input once per update.
 */
package se.obdator.darkroast.platforming.characters.controllers;

import se.obdator.darkroast.platforming.characters.Character;

public abstract class CharacterInputController {
    public abstract void update(float dt, Character character);
}

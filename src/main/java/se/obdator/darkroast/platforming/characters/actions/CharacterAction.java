/*
 * Base for named actions run on a character. Because execute is package-private, subclasses must
 * sit in this package.
 */
package se.obdator.darkroast.platforming.characters.actions;

import se.obdator.darkroast.platforming.characters.Character;

public abstract class CharacterAction {
    protected String name;

    public String getName(){return name;}
    abstract void execute(final Character character, float dt);
}

/*
 * Looks up actions by name with a linear scan. The first matching name wins, and an unknown name
 * throws a RuntimeException instead of returning null.
 */
package se.obdator.darkroast.platforming.characters.actions;

public class CharacterActionManager {
    protected CharacterAction[] actions;

    public CharacterActionManager(CharacterAction[] actions){
        this.actions = actions;
    }

    public CharacterAction getAction(String name){
        for (CharacterAction a : actions) {
            if (name.equals(a.getName())) {
                return a;
            }
        }
        throw new RuntimeException(String.format("Action '%s' does not exist", name));
    }
}

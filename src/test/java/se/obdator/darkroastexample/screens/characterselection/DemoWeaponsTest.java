/*
 * Builds the weapon selection step directly, once in demo mode and once without, and presses A on
 * each weapon the switcher offers. It counts the presses that leave the step still waiting for the
 * first weapon. The demo must refuse as many weapons as DemoMode lists as unavailable, and the
 * bought game none. Both runs happen inside one onRender call.
 */
package se.obdator.darkroastexample.screens.characterselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import se.obdator.darkroast.DemoMode;
import se.obdator.darkroastexample.GameHarness;
import se.obdator.darkroastexample.TestPad;
import se.obdator.skoggylib.content.ContentManager;
import se.obdator.skoggylib.gui.GuiElementFactory;
import se.obdator.skoggylib.input.controllers.Xbox360ControllerInputController;
import se.obdator.skoggylib.tweening.TweenManager;

/**
 * Which weapons the loadout step lets a player pick: in the demo only those DemoMode allows, in the
 * bought game all of them.
 */
public class DemoWeaponsTest {
    @BeforeClass
    public static void startGame() throws Exception {
        GameHarness.start();
    }

    @Test
    public void theDemoRefusesExactlyTheLockedWeapons() throws Exception {
        int[] refused = GameHarness.onRender(() -> new int[] {refusedPicks(true), refusedPicks(false)});
        assertEquals(DemoMode.weaponsUnavailableInDemoMode.length, refused[0]);
        assertEquals(0, refused[1]);
    }

    /** Presses A on every weapon of the switcher; counts the picks that leave the first pick open. */
    private static int refusedPicks(boolean demoMode) {
        // Each call makes its own ContentManager and disposes it before returning.
        ContentManager content = new ContentManager("content");
        SelectWeaponsCharacterSelectionStep step = new SelectWeaponsCharacterSelectionStep(content,
                new GuiElementFactory(content), new TweenManager(), 0, demoMode);
        TestPad pad = new TestPad();
        Xbox360ControllerInputController controller = new Xbox360ControllerInputController(pad);
        int refused = 0;
        for (int i = 0; i < step.weaponSelectionSwitcher.drops.length; i++) {
            // Each weapon is tried from the first-pick state, whatever the previous press did.
            step.weaponSelectionSwitcher.selected = i;
            step.state = SelectWeaponsCharacterSelectionStep.STATE_SELECT_WEAPON_1;
            // Button 0 is released for one controller update and held for the next, so the
            // controller sees a new press rather than a held button.
            pad.buttons[0] = false;
            controller.update();
            pad.buttons[0] = true;
            controller.update();
            step.update(16, controller);
            boolean allowed = DemoMode.weaponAvailableInDemo(step.weaponSelectionSwitcher.drops[i].weapon);
            // In demo mode a pick moves on to the second weapon exactly when DemoMode allows that
            // weapon; without demo mode only the count is checked.
            assertTrue(!demoMode || allowed == (step.state == SelectWeaponsCharacterSelectionStep.STATE_SELECT_WEAPON_2));
            refused += step.state == SelectWeaponsCharacterSelectionStep.STATE_SELECT_WEAPON_1 ? 1 : 0;
        }
        content.dispose();
        return refused;
    }
}

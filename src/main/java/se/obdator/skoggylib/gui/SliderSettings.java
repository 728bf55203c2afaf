/*
 * Plain holder for slider range and stepping, with public fields that are not checked. The
 * no-argument constructor leaves every number at 0 and showValueInSlider false, and the
 * four-argument form also leaves the value hidden.
 */
package se.obdator.skoggylib.gui;

public class SliderSettings {

    public int minSteps;
    public int maxSteps;
    public int stepsPerChange;
    public int startStep;
    public boolean showValueInSlider;

    public SliderSettings() {

    }

    public SliderSettings(int minSteps, int maxSteps, int stepsPerChange, int startStep) {
        this(minSteps, maxSteps, stepsPerChange, startStep, false);
    }

    public SliderSettings(int minSteps, int maxSteps, int stepsPerChange, int startStep, boolean showValueInSlider) {
        this.minSteps = minSteps;
        this.maxSteps = maxSteps;
        this.stepsPerChange = stepsPerChange;
        this.startStep = startStep;
        this.showValueInSlider = showValueInSlider;
    }
}

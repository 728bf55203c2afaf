/*
 * Target platforms the game can be configured for through GameConfig.platform.
 */
package se.obdator.darkroast;

public enum Platforms {
	Ouya,
	Android,
	Windows
}

/*
 * Behaviour modes the AI switches between through changeState.
 */
package se.obdator.darkroast.platforming.ai;

public enum AiState {
	Patroling,
	Idle,
	Chasing,
	Fleeing
}

/*
 * Match phases in order: countdown, play, a timed game-over wait, then over.
 */
package se.obdator.darkroast.platforming.matches;

public enum MatchState {
    countingDown,
    playing,
    gameOverWaitingToEnd,
    gameOver
}

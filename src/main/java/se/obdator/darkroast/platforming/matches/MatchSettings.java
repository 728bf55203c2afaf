/*
 * Default match rules; matchDuration is kept in seconds and getMatchDurationInMs converts it, so
 * 120 becomes 120000.
 */
package se.obdator.darkroast.platforming.matches;

public class MatchSettings {
    public boolean useBots = true;
    public int powerupFrequency = 3;
    public int lives = 3;
    public int matchDuration = 120; /* In seconds */

    public int getMatchDurationInMs() {
        return matchDuration * 1000;
    }
}

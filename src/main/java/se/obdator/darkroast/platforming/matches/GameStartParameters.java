/*
 * Bundles the map name, the human players and the MatchSettings that GameMatch needs to start;
 * both constructors create default settings, and the no-argument form starts with no players.
 */
package se.obdator.darkroast.platforming.matches;

import java.util.ArrayList;
import java.util.List;

public class GameStartParameters {

    public String mapName;
    public List<PlayerInfo> players = new ArrayList<>();
    public MatchSettings settings;

    public GameStartParameters() {
        this(new PlayerInfo[0]);
    }

    public GameStartParameters(PlayerInfo[] players) {
        this.settings = new MatchSettings();
        for(PlayerInfo p : players)
            this.players.add(p);
    }
}

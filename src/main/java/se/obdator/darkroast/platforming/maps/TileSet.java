/*
 * Plain data for one tileset, filled by deserialization except for the grid size.
 */
package se.obdator.darkroast.platforming.maps;

public class TileSet {
	public int firstgid;
	public String name;
	public int margin;
	public String image;
	public int tilewidth;
	public int tileheight;
	/**
	 * `tilecolumns` and `tilerows` are set by `PlatformingMap.load` from the texture size divided
	 * by the map's tile size.
	 */
	public int tilecolumns;
	public int tilerows;
	public int imagewidth;
	public int imageheight;
}

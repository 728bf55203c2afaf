/*
 * Pool of `MapItem` objects with a fixed capacity; `createObject` supplies blank items.
 */
package se.obdator.darkroast.platforming.maps.items;

import se.obdator.skoggylib.infrastructure.Pool;

public class MapItemPool extends Pool<MapItem> {

	public MapItemPool(int capacity) {
		super(capacity);
	}

	@Override
	protected MapItem createObject() {
		return new MapItem();
	}

}

/*
 * Manages up to 256 pooled map items, their shared behaviors and one sprite sheet. Calls must run
 * in order: `load` creates behaviors, texture and sheet; `registerPhysics` gives every pool slot
 * an inactive body; only then can `addItem`, `update` and `draw` run. `addItem` takes a slot,
 * places and activates its body, and initializes it through the behavior for its type. `update`
 * deactivates dead items and returns them to the pool. `draw` renders each item by reconfiguring
 * one shared template entity.
 */
package se.obdator.darkroast.platforming.maps.items;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import se.obdator.darkroast.platforming.contexts.GameContext;
import se.obdator.darkroast.service.GameContextServiceImpl;
import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.entity.Entity;
import se.obdator.skoggylib.graphics.SpriteSheetData;
import se.obdator.skoggylib.physics.Materials;
import se.obdator.skoggylib.physics.PhysicsBodyCreator;
import se.obdator.skoggylib.physics.PhysicsContext;

public class MapItemService extends GameContextServiceImpl {
	private Entity template;
	private SpriteSheetData spriteSheet;

	public MapItemPool items = new MapItemPool(256);
	public MapItemBehaviorStrategy[] behaviors;

	public MapItemService(GameContext context) {
		super(context);
	}

	@Override
	public void dispose() {

	}

	@Override
	public void clear() {
		items.clear();
	}

	@Override
	public void load() {
		// Item type indexes this array: 0 is the exploding barrel and 1 to 3 are plain barrels.
		// Any other type is outside the array.
		behaviors = new MapItemBehaviorStrategy[] { new ExplodingBarrel(context), new Barrel(context), new Barrel(context), new Barrel(context) };
		template = new Entity(context.getContent().loadTexture("map_items"));
		// The sheet is cut into 32-pixel square cells.
		spriteSheet = new SpriteSheetData(template.texture.getWidth(), template.texture.getHeight(), 32);
	}

	public void registerPhysics(PhysicsContext psxContext) {
		// Loops over capacity, not the live count, so items popped later already carry a body.
		for (int i = 0; i < items.capacity(); i++) {
			MapItem item = items.get(i);

			Rectangle shape = new Rectangle(0, 0, 32, 32);
			item.body = PhysicsBodyCreator.createProjectile(psxContext.getWorld(), shape, Materials.wood);
			item.body.setUserData(item);
			// Bodies stay in the world but take no part in the simulation until `addItem`
			// activates them.
			item.body.setActive(false);
		}
	}

	public void addItem(float x, float y, int type) {

		MapItem item = items.pop();
		item.setPosition(x, y);
		item.setRotation(0f);
		item.source = type;
		item.body.setActive(true);
		item.alive = true;
		// Behavior is assigned before `init`, which sets type-specific health such as 30 or 100.
		item.behavior = behaviors[type];
		item.behavior.init(item);
	}

	@Override
	public void update(float dt) {
		for (int i = 0; i < items.count(); i++) {
			MapItem item = items.get(i);

			if (!item.alive) {
				item.body.setActive(false);
				// return the dead item to the pool and revisit this index
				items.push(i--);
			} else {
				item.update(dt);
			}
		}
	}

	@Override
	public void draw(SpriteBatch spriteBatch, Camera2D cam) {
		spriteBatch.begin();

		for (int i = 0; i < items.count(); i++) {
			MapItem item = items.get(i);

			// Cell index to pixel origin: with 8 columns and 32-pixel cells, type 3 gives (96, 0)
			// and type 9 gives (32, 32).
			int x = (item.source % spriteSheet.columns) * spriteSheet.cellSize;
			int y = (item.source / spriteSheet.columns) * spriteSheet.cellSize;
			int w = spriteSheet.cellSize;
			int h = spriteSheet.cellSize;

			template.setSource(x, y, w, h);
			template.setPosition(item.position.x, item.position.y);
			// Only `scale.x` is used, applied as a uniform scale.
			template.setScale(item.scale.x);
			template.rotation = item.rotation;

			template.draw(spriteBatch);
		}

		spriteBatch.end();
	}

}

/*
 * Debug drawing for a collision ray in camera space. It draws a green line from the ray's origin
 * along its angle for 10000 units, then a red line from the origin to the given end point. The two
 * lines can be compared by eye.
 */
package se.obdator.darkroast.renderers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import se.obdator.darkroast.collision.Ray;
import se.obdator.skoggylib.cameras.Camera2D;

public class RayRenderer {
	ShapeRenderer renderer = new ShapeRenderer();

	public void render(Camera2D cam, Ray ray, float endX, float endY) {

		// The projection is set before begin on every call, so the lines follow the camera's
		// current transform.
		renderer.setProjectionMatrix(cam.getTransform());

		renderer.begin(ShapeRenderer.ShapeType.Line);

		renderer.setColor(Color.GREEN);
		renderer.line(ray.x, ray.y, ray.x + (float)Math.cos(ray.angle) * 10000, ray.y + (float)Math.sin(ray.angle) * 10000);

		renderer.setColor(Color.RED);
		renderer.line(ray.x, ray.y, endX, endY);

		renderer.end();
	}
}

/*
 * Random helpers: static methods share one time-seeded generator, while each instance wraps its
 * own seeded generator for repeatable sequences.
 */
package se.obdator.skoggylib.utilities;

import java.util.Random;

public class Rand {
	
	private static Random random = new Random(System.currentTimeMillis());
	
	public static float rand() {
		return random.nextFloat();
	}
	
	public static int rand(int max) {
		return (int) (rand() * max);
	}
	
	public static int rand(int min,int max) {
		// Range is [min, max); e.g. min 2, max 5 yields 2, 3 or 4.
		return ((int) (rand() * (max-min)) + min);
	}
	
	
	private Random r;
	
	public Rand(int seed) {
		r = new Random(seed);
	}	
	
	public float next() {
		return r.nextFloat();
	}
	
	public int next(int min, int max) {
		return (int) ((max - min) * next()) + min;
	}


}

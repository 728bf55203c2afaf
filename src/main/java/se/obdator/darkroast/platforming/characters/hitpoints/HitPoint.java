/*
 * A pooled floating label. TYPE_HEALTH shows damageCode as a signed number and TYPE_TEXT shows
 * text. current counts up toward duration.
 */
package se.obdator.darkroast.platforming.characters.hitpoints;

import se.obdator.skoggylib.entity.PoolableEntity;

public class HitPoint extends PoolableEntity {
    public static final int TYPE_HEALTH = 0;
    public static final int TYPE_TEXT = 1;

    public int type = TYPE_HEALTH;

    public int damageCode;
    public boolean acceptGravity;
    public float current;
    public float duration;
    public String text;
}

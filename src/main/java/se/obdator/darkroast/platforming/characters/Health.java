/*
 * Tracks hit points between 0 and maxHealth. heal and deal clamp to those bounds, and isAlive is
 * true only above 0.
 */
package se.obdator.darkroast.platforming.characters;

public class Health {
    protected int maxHealth;
    public int health;

    public Health(int maxhealth){
        this.maxHealth = maxhealth;
        this.health = this.maxHealth;
    }

    public void reset(){
        this.health = maxHealth;
    }

    public void heal(int value){
        this.health += value;
        if (this.health > this.maxHealth) this.health = this.maxHealth;
    }

    public void deal(int damage){
        this.health -= damage;
        if (this.health < 0) this.health = 0;
    }

    public boolean isAlive(){
        return this.health > 0;
    }

    /**
     * Returns a fraction, not a percent: 30 of 120 gives 0.25.
     */
    public float getPercentageLeft(){
        return (float)this.health / (float)maxHealth;
    }
}

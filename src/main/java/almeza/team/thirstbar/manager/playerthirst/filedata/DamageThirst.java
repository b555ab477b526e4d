/*
 * Carries one damage amount as a plain getter and setter pair, with no range checks.
 */
package almeza.team.thirstbar.manager.playerthirst.filedata;

/**
 * The "damage" setting of config.yml.
 */
public class DamageThirst {

    private double damage;

    public double getDamage() {
        return damage;
    }

    public void setDamage(double damage) {
        this.damage = damage;
    }
}

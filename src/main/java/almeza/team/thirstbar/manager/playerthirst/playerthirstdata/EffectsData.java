/*
 * Holds an effect name, a bar color and an immune flag, all set through setters.
 */
package almeza.team.thirstbar.manager.playerthirst.playerthirstdata;

import org.bukkit.boss.BarColor;

public class EffectsData {

    /**
     * No constructor sets the fields, so the name and color start null and immune starts false
     * until set.
     */
    private String nameEffect;
    private BarColor barColor;
    private boolean immune;

    public String getNameEffect() {
        return nameEffect;
    }

    public BarColor getBarColor() {
        return barColor;
    }

    public boolean isImmune() {
        return immune;
    }

    public void setNameEffect(String nameEffect) {
        this.nameEffect = nameEffect;
    }

    public void setBarColor(BarColor barColor) {
        this.barColor = barColor;
    }

    public void setImmune(boolean immune) {
        this.immune = immune;
    }
}

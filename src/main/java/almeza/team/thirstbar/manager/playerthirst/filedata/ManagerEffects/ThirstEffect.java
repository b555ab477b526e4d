/*
 * Data for one thirst band: a name, an inclusive value range, the potion effects to apply, an
 * optional boss bar color and an optional list of actions. ThirstEffectList selects a band by
 * checking valueMin <= value <= valueMax.
 */
package almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects;

import java.util.List;

import org.bukkit.boss.BarColor;
import org.bukkit.potion.PotionEffect;

import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.ActionHandleList;

public class ThirstEffect {

    private String nameEffect;
    /**
     * Nothing here checks that valueMin is at most valueMax; if min is above max, no value can
     * fall in the band.
     */
    private double valueMin;
    private double valueMax;
    private List<PotionEffect> potionEffectList;
    /**
     * Null when built with the four-argument constructor and not set later.
     */
    private BarColor barColor;
    /**
     * Stays null until setActionHandleList is called, since neither constructor sets it.
     */
    private ActionHandleList actionHandleList;

    public ThirstEffect(String nameEffect, List<PotionEffect> potionEffectList, double valueMin, double valueMax) {
        this.nameEffect = nameEffect;
        this.potionEffectList = potionEffectList;
        this.valueMin = valueMin;
        this.valueMax = valueMax;
    }

    /**
     * Delegates to the four-argument constructor and then adds the bar color; the action list is
     * still left null.
     */
    public ThirstEffect(String nameEffect, List<PotionEffect> potionEffectList, double valueMin, double valueMax, BarColor barColor) {
        this(nameEffect, potionEffectList, valueMin, valueMax);
        this.barColor = barColor;
    }

    public String getNameEffect() {
        return nameEffect;
    }

    public double getValueMin() {
        return valueMin;
    }

    public double getValueMax() {
        return valueMax;
    }

    /**
     * Returns the list passed in, not a copy, so callers share it with whoever supplied it.
     */
    public List<PotionEffect> getPotionEffectList() {
        return potionEffectList;
    }

    public BarColor getBarColor() {
        return barColor;
    }

    public ActionHandleList getActionHandleList() {
        return actionHandleList;
    }

    public void setNameEffect(String nameEffect) {
        this.nameEffect = nameEffect;
    }

    public void setValueMin(double valueMin) {
        this.valueMin = valueMin;
    }

    public void setValueMax(double valueMax) {
        this.valueMax = valueMax;
    }

    public void setPotionEffectList(List<PotionEffect> potionEffectList) {
        this.potionEffectList = potionEffectList;
    }

    public void setBarColor(BarColor barColor) {
        this.barColor = barColor;
    }

    public void setActionHandleList(ActionHandleList actionHandleList) {
        this.actionHandleList = actionHandleList;
    }
}

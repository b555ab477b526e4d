/*
 * Stores thirst bands in insertion order and finds them by value or by name. Both add methods
 * build, store and return the new band, so a caller can attach actions or change it afterwards.
 */
package almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.boss.BarColor;
import org.bukkit.potion.PotionEffect;

public class ThirstEffectList {

    private final List<ThirstEffect> thirstEffectList;

    public ThirstEffectList() {
        this.thirstEffectList = new ArrayList<>();
    }

    public ThirstEffect addThirstEffect(String nameEffect, List<PotionEffect> potionEffectList, double valueMin, double valueMax) {
        ThirstEffect effect = new ThirstEffect(nameEffect, potionEffectList, valueMin, valueMax);
        thirstEffectList.add(effect);
        return effect;
    }

    public ThirstEffect addThirstEffect(String nameEffect, List<PotionEffect> potionEffectList, double valueMin, double valueMax, BarColor barColor) {
        ThirstEffect effect = new ThirstEffect(nameEffect, potionEffectList, valueMin, valueMax, barColor);
        thirstEffectList.add(effect);
        return effect;
    }

    public List<ThirstEffect> getThirstEffectList() {
        return thirstEffectList;
    }

    public ThirstEffect getThirstEffect(double value) {
        // Both bounds are inclusive. With bands 0–50 and 50–100, the value 50 matches both, and
        // findAny does not promise which of them is returned. Returns null when no band covers the
        // value.
        return thirstEffectList.stream().filter(e -> e.getValueMax() >= value && e.getValueMin() <= value).findAny().orElse(null);
    }

    public ThirstEffect getThirstEffect(String nameEffect) {
        // The name comparison is case-sensitive and exact; this returns null when no band has that
        // name.
        return thirstEffectList.stream().filter(e -> e.getNameEffect().equals(nameEffect)).findAny().orElse(null);
    }
}

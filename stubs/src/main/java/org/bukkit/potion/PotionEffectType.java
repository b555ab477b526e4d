// Stand-in for the Spigot 1.16.5 API type org.bukkit.potion.PotionEffectType, for running ThirstBar without a Minecraft server.
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_NAME = new HashMap<>();

    public static final PotionEffectType SLOW = new Named("SLOW");
    public static final PotionEffectType CONFUSION = new Named("CONFUSION");
    public static final PotionEffectType HUNGER = new Named("HUNGER");
    public static final PotionEffectType WEAKNESS = new Named("WEAKNESS");

    public abstract String getName();

    /** The type with this name, ignoring case, or null. */
    public static PotionEffectType getByName(String name) {
        // Only the four names above resolve here, unlike Spigot.
        return BY_NAME.get(name.toLowerCase(Locale.ENGLISH));
    }

    private static final class Named extends PotionEffectType {
        private final String name;

        Named(String name) {
            this.name = name;
            BY_NAME.put(name.toLowerCase(Locale.ENGLISH), this);
        }

        @Override
        public String getName() {
            return name;
        }
    }
}

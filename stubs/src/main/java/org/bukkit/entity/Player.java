// Stand-in for the Spigot 1.16.5 API type org.bukkit.entity.Player, for running ThirstBar without a Minecraft server.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

public interface Player extends Entity {

    double getHealth();

    void setHealth(double health);

    void damage(double amount);

    int getFoodLevel();

    void setFoodLevel(int value);

    GameMode getGameMode();

    PlayerInventory getInventory();

    boolean addPotionEffects(Collection<PotionEffect> effects);

    void removePotionEffect(PotionEffectType type);

    boolean performCommand(String command);

    void sendTitle(String title, String subtitle);

    void playSound(Location location, Sound sound, float volume, float pitch);

    Spigot spigot();

    class Spigot {

        public void sendMessage(ChatMessageType position, BaseComponent component) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}

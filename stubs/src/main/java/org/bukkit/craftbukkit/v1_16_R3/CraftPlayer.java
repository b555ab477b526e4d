// Stand-in for the CraftBukkit 1.16.5 class org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer, for running ThirstBar without a Minecraft server.
package org.bukkit.craftbukkit.v1_16_R3;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftInventoryPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

/** An online player; what it is shown is printed as "[name] text". */
public class CraftPlayer implements Player {
    private final CraftServer server;
    private final String name;
    private final UUID uuid;
    private final PlayerInventory inventory = new CraftInventoryPlayer();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private double health = 20;
    private int foodLevel = 20;
    private GameMode gameMode = GameMode.SURVIVAL;
    private Location location;
    private String actionBar = "";

    private final Player.Spigot spigot = new Player.Spigot() {
        @Override
        public void sendMessage(ChatMessageType position, BaseComponent component) {
            if (position == ChatMessageType.ACTION_BAR) {
                actionBar = component.toPlainText();
            } else {
                CraftPlayer.this.sendMessage(component.toPlainText());
            }
        }
    };

    public CraftPlayer(CraftServer server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    @Override
    public void sendTitle(String title, String subtitle) {
        server.print("[" + name + " title] " + title + " | " + subtitle);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("[" + name + " sound] " + sound.name() + " " + volume + " " + pitch);
    }

    @Override
    public Player.Spigot spigot() {
        return spigot;
    }

    public String getActionBar() {
        return actionBar;
    }

    @Override
    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean isOp() {
        return server.operators.contains(uuid);
    }

    public void setOp(boolean value) {
        if (value) {
            server.operators.add(uuid);
        } else {
            server.operators.remove(uuid);
        }
    }

    public void addPermission(String permission) {
        server.permissions.add(uuid + " " + permission.toLowerCase());
    }

    @Override
    public boolean hasPermission(String name) {
        // An operator holds every permission here, while in Bukkit an operator lacks those whose
        // registered default is false or not op.
        return isOp() || server.permissions.contains(uuid + " " + name.toLowerCase());
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        // Any value is stored, while CraftBukkit throws IllegalArgumentException for health below
        // 0 or above the maximum health.
        this.health = health;
    }

    /** No damage in creative or spectator mode, nor when dead. */
    @Override
    public void damage(double amount) {
        if (gameMode != GameMode.CREATIVE && gameMode != GameMode.SPECTATOR && !isDead()) {
            // Health drops by the full amount at once, whereas CraftBukkit passes the hit through
            // the entity's damage handling, where Resistance, absorption or the no-damage ticks
            // after a recent hit can lower it.
            health = Math.max(0, health - amount);
        }
    }

    @Override
    public boolean isDead() {
        return health <= 0;
    }

    @Override
    public int getFoodLevel() {
        return foodLevel;
    }

    @Override
    public void setFoodLevel(int value) {
        foodLevel = value;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    /** An effect replaces one of its type only with a higher level, or the same level and a longer duration. */
    @Override
    public boolean addPotionEffects(Collection<PotionEffect> effects) {
        for (PotionEffect effect : effects) {
            PotionEffect old = this.effects.get(effect.getType());
            if (old == null || effect.getAmplifier() > old.getAmplifier()
                    || effect.getAmplifier() == old.getAmplifier() && effect.getDuration() > old.getDuration()) {
                this.effects.put(effect.getType(), effect);
            }
        }
        return true;
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }
}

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
import org.bukkit.Server;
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
    private final Map<String, PotionEffect> effects = new LinkedHashMap<>();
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
        server.print("[" + name + " title] " + (title == null ? "" : title) + " | " + (subtitle == null ? "" : subtitle));
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("[" + name + " sound] " + sound.name() + " " + volume + " " + pitch);
    }

    @Override
    public Player.Spigot spigot() {
        return spigot;
    }

    /** The last action bar text, "" if none. */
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
    public Server getServer() {
        return server;
    }

    /** Operator status and permissions belong to the UUID, so they outlast a rejoin. */
    @Override
    public boolean isOp() {
        return server.getOperators().contains(uuid);
    }

    @Override
    public void setOp(boolean value) {
        if (value) {
            server.getOperators().add(uuid);
        } else {
            server.getOperators().remove(uuid);
        }
    }

    public void addPermission(String permission) {
        server.getPermissions(uuid).add(permission.toLowerCase());
    }

    @Override
    public boolean hasPermission(String name) {
        return isOp() || server.getPermissions(uuid).contains(name.toLowerCase());
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        if (health < 0 || health > 20) {
            throw new IllegalArgumentException("Health must be between 0 and 20.0(" + health + ")");
        }
        this.health = health;
    }

    /** No damage in creative or spectator mode, nor when dead. */
    @Override
    public void damage(double amount) {
        if (gameMode != GameMode.CREATIVE && gameMode != GameMode.SPECTATOR && !isDead()) {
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

    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    public void setLocation(Location location) {
        this.location = location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    /** Replaces an effect of its type only with a higher level, or the same level and a longer duration. */
    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        PotionEffect old = effects.get(effect.getType().getName());
        if (old == null || effect.getAmplifier() > old.getAmplifier()
                || effect.getAmplifier() == old.getAmplifier() && effect.getDuration() > old.getDuration()) {
            effects.put(effect.getType().getName(), effect);
        }
        return true;
    }

    @Override
    public boolean addPotionEffects(Collection<PotionEffect> effects) {
        for (PotionEffect effect : effects) {
            addPotionEffect(effect);
        }
        return true;
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type.getName());
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }
}

// Stand-in for the console of a CraftBukkit 1.16.5 server, for running ThirstBar without a Minecraft server.
package org.bukkit.craftbukkit.v1_16_R3;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;

/**
 * Console lines: join, quit, op, deop, perm, as, tab, give, consume, gamemode, world, move,
 * kill, respawn, tick, status and stop; any other line is a command of the console sender.
 */
class ServerConsole {
    private static final List<String> PLAYER_LINES = Arrays.asList("join", "quit", "op", "deop", "perm", "as", "tab",
            "give", "consume", "gamemode", "world", "move", "kill", "respawn", "status");

    private final CraftServer server;

    ServerConsole(CraftServer server) {
        this.server = server;
    }

    void run(String line) {
        String[] w = line.trim().split(" +");
        String word = w[0].toLowerCase(Locale.ROOT);
        try {
            if (word.equals("tick")) {
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                    server.getScheduler().tick();
                }
            } else if (word.equals("stop")) {
                server.stop();
            } else if (!PLAYER_LINES.contains(word)) {
                if (!word.isEmpty()) {
                    server.dispatchCommand(server.getConsoleSender(), line);
                }
            } else {
                String name = word.equals("gamemode") ? w[2] : w[1];
                if ((word.equals("as") || word.equals("tab")) && w.length < 3) {
                    throw new IllegalArgumentException("no command line");
                }
                CraftPlayer player = null;
                for (Player online : server.getOnlinePlayers()) {
                    if (online.getName().equalsIgnoreCase(name)) {
                        player = (CraftPlayer) online;
                    }
                }
                if (word.equals("join")) {
                    join(player, name);
                } else if (player == null) {
                    server.print("No player " + name + " is online");
                } else {
                    runPlayerLine(word, w, line, player);
                }
            }
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            server.print("Cannot run '" + line + "': " + e);
        }
    }

    private void runPlayerLine(String word, String[] w, String line, CraftPlayer player) {
        switch (word) {
            case "quit":
                call(new PlayerQuitEvent(player, "§e" + player.getName() + " left the game"));
                server.removePlayer(player);
                server.print(player.getName() + " left the game");
                break;
            case "op": case "deop": player.setOp(word.equals("op")); break;
            case "perm": player.addPermission(w[2]); break;
            case "as": case "tab":
                String rest = line.replaceFirst("^ *\\S+ +\\S+ ", "");
                if (word.equals("as")) {
                    player.performCommand(rest.startsWith("/") ? rest.substring(1) : rest);
                } else {
                    server.print(String.valueOf(server.tabComplete(player, rest)));
                }
                break;
            case "give": player.getInventory().addItem(new ItemStack(Material.valueOf(w[2].toUpperCase(Locale.ROOT)))); break;
            case "consume": consume(player, Integer.parseInt(w[2])); break;
            case "gamemode": player.setGameMode(GameMode.valueOf(w[1].toUpperCase(Locale.ROOT))); break;
            case "world":
                World world = server.getWorld(w[2]);
                if (world == null) {
                    throw new IllegalArgumentException("no world " + w[2]);
                }
                World from = player.getWorld();
                player.setLocation(new Location(world, 0, 64, 0));
                call(new PlayerChangedWorldEvent(player, from));
                break;
            case "move":
                Location to = new Location(player.getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                PlayerMoveEvent move = new PlayerMoveEvent(player, player.getLocation(), to);
                call(move);
                if (!move.isCancelled()) {
                    player.setLocation(move.getTo());
                }
                break;
            case "kill": player.setHealth(0); break;
            case "respawn":
                player.setHealth(20);
                player.setFoodLevel(20);
                PlayerRespawnEvent respawn = new PlayerRespawnEvent(player, new Location(server.getWorld("world"), 0, 64, 0), false);
                call(respawn);
                World died = player.getWorld();
                player.setLocation(respawn.getRespawnLocation());
                if (died != player.getWorld()) {
                    call(new PlayerChangedWorldEvent(player, died));
                }
                break;
            default: status(player);
        }
    }

    private void call(Event event) {
        server.getPluginManager().callEvent(event);
    }

    private void join(CraftPlayer online, String name) {
        if (online != null) {
            server.print(name + " is already online");
            return;
        }
        CraftPlayer player = new CraftPlayer(server, name, new Location(server.getWorld("world"), 0, 64, 0));
        server.addPlayer(player);
        server.print(name + " joined the game");
        call(new PlayerJoinEvent(player, "§e" + name + " joined the game"));
    }

    /** Hands the plug-ins a copy of the slot's item; unless cancelled, one of it is used up. */
    private void consume(CraftPlayer player, int slot) {
        PlayerInventory inventory = player.getInventory();
        ItemStack item = inventory.getItem(slot);
        if (item == null) {
            throw new IllegalArgumentException("slot " + slot + " is empty");
        }
        PlayerItemConsumeEvent event = new PlayerItemConsumeEvent(player, item.clone());
        call(event);
        item = inventory.getItem(slot);
        if (!event.isCancelled() && item != null) {
            item.setAmount(item.getAmount() - 1);
            inventory.setItem(slot, item);
        }
    }

    private void status(CraftPlayer player) {
        Location at = player.getLocation();
        server.print(player.getName() + " health " + player.getHealth() + " food " + player.getFoodLevel()
                + " gamemode " + player.getGameMode() + " world " + player.getWorld().getName()
                + " at " + at.getX() + " " + at.getY() + " " + at.getZ());
        for (PotionEffect effect : player.getActivePotionEffects()) {
            server.print("effect " + effect.getType().getName() + " " + (effect.getAmplifier() + 1));
        }
        boolean shown = false;
        for (BossBar bar : server.getBossBars()) {
            if (bar.getPlayers().contains(player)) {
                shown = true;
                server.print("bossbar \"" + bar.getTitle() + "\" progress " + bar.getProgress()
                        + " color " + bar.getColor() + " style " + bar.getStyle());
            }
        }
        if (!shown) {
            server.print("bossbar none");
        }
        server.print("actionbar \"" + player.getActionBar() + "\"");
        PlayerInventory inventory = player.getInventory();
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                ItemMeta meta = item.getItemMeta();
                String name = meta != null && meta.hasDisplayName() ? meta.getDisplayName() : "";
                List<String> lore = meta != null && meta.hasLore() ? meta.getLore() : Collections.<String>emptyList();
                server.print("slot " + slot + " " + item.getType() + " x" + item.getAmount() + " \"" + name + "\" " + lore);
            }
        }
    }
}

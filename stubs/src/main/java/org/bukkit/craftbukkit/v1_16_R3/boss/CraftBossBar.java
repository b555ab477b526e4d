// Stand-in for the CraftBukkit 1.16.5 class org.bukkit.craftbukkit.v1_16_R3.boss.CraftBossBar, for running ThirstBar without a Minecraft server.
package org.bukkit.craftbukkit.v1_16_R3.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

public class CraftBossBar implements BossBar {
    private String title;
    private BarColor color;
    private BarStyle style;
    private double progress = 1.0;
    private final List<Player> players = new ArrayList<>();

    /**
     * Flags are dropped; CraftBukkit keeps them for hasFlag.
     */
    public CraftBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
        this.title = title;
        this.color = color;
        this.style = style;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public BarColor getColor() {
        return color;
    }

    @Override
    public void setColor(BarColor color) {
        this.color = color;
    }

    @Override
    public BarStyle getStyle() {
        return style;
    }

    @Override
    public void setStyle(BarStyle style) {
        this.style = style;
    }

    @Override
    public void setProgress(double progress) {
        if (!(progress >= 0.0 && progress <= 1.0)) {
            throw new IllegalArgumentException("Progress must be between 0.0 and 1.0 (" + progress + ")");
        }
        this.progress = progress;
    }

    @Override
    public double getProgress() {
        return progress;
    }

    @Override
    public void addPlayer(Player player) {
        if (!players.contains(player)) {
            players.add(player);
        }
    }

    @Override
    public void removePlayer(Player player) {
        players.remove(player);
    }

    @Override
    public List<Player> getPlayers() {
        // A modifiable copy, where CraftBukkit returns an immutable list; changes to it do not
        // reach the bar.
        return new ArrayList<>(players);
    }
}

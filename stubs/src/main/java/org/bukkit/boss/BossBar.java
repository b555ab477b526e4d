// Stand-in for the Spigot 1.16.5 API type org.bukkit.boss.BossBar, for running ThirstBar without a Minecraft server.
package org.bukkit.boss;

import java.util.List;

import org.bukkit.entity.Player;

public interface BossBar {
    String getTitle();

    void setTitle(String title);

    BarColor getColor();

    void setColor(BarColor color);

    BarStyle getStyle();

    void setStyle(BarStyle style);

    /** @throws IllegalArgumentException when progress is outside 0.0 to 1.0 */
    void setProgress(double progress);

    double getProgress();

    void addPlayer(Player player);

    void removePlayer(Player player);

    List<Player> getPlayers();
}

// Stand-in for the Spigot 1.16.5 API type org.bukkit.inventory.meta.ItemMeta, for running ThirstBar without a Minecraft server.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta extends Cloneable {
    boolean hasDisplayName();

    String getDisplayName();

    void setDisplayName(String name);

    List<String> getLore();

    void setLore(List<String> lore);

    boolean hasCustomModelData();

    int getCustomModelData();

    void setCustomModelData(Integer data);

    ItemMeta clone();
}

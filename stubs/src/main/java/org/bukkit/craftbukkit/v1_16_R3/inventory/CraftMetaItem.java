// Stand-in for the CraftBukkit 1.16.5 class org.bukkit.craftbukkit.v1_16_R3.inventory.CraftMetaItem, for running ThirstBar without a Minecraft server.
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.meta.ItemMeta;

public class CraftMetaItem implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private Integer customModelData;

    @Override
    public boolean hasDisplayName() {
        return displayName != null;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name == null || name.isEmpty() ? null : name;
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
    }

    @Override
    public boolean hasCustomModelData() {
        return customModelData != null;
    }

    @Override
    public int getCustomModelData() {
        // A null value is unboxed here and throws NullPointerException, while CraftBukkit first
        // checks hasCustomModelData and throws IllegalStateException.
        return customModelData;
    }

    @Override
    public void setCustomModelData(Integer data) {
        customModelData = data;
    }

    /** The lore list is never changed in place, so the copy may share it. */
    @Override
    public CraftMetaItem clone() {
        try {
            return (CraftMetaItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }
}

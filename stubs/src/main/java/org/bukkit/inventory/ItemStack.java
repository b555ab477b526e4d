// Stand-in for the Spigot 1.16.5 API type org.bukkit.inventory.ItemStack, for running ThirstBar without a Minecraft server.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftMetaItem;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** A copy of the meta (a fresh one when none is set), or null for air. */
    public ItemMeta getItemMeta() {
        return meta != null ? meta.clone() : CraftMetaItem.forType(type);
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /** Stores a copy of the meta, fitted to this item's type; null clears it. */
    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : CraftMetaItem.asMetaFor(type, itemMeta);
        return true;
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            if (meta != null) {
                copy.meta = meta.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }
}

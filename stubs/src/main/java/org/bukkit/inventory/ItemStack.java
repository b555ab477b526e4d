// Stand-in for the Spigot 1.16.5 API type org.bukkit.inventory.ItemStack, for running ThirstBar without a Minecraft server.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftMetaItem;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftMetaPotion;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
        this.amount = 1;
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

    /** A copy of the meta (a fresh one of the type's kind when none is set), or null for air. */
    public ItemMeta getItemMeta() {
        if (meta != null) {
            return meta.clone();
        }
        // Unlike Spigot, splash and lingering potions get plain meta here.
        return type == Material.AIR ? null : type == Material.POTION ? new CraftMetaPotion() : new CraftMetaItem();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    /** The meta is never changed in place, so the copy may share it. */
    @Override
    public ItemStack clone() {
        try {
            return (ItemStack) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }
}

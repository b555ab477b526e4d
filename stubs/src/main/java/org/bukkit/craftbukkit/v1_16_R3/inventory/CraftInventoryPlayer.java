// Stand-in for the CraftBukkit 1.16.5 class org.bukkit.craftbukkit.v1_16_R3.inventory.CraftInventoryPlayer, for running ThirstBar without a Minecraft server.
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** The 36 storage slots of a player; each added item takes the first empty slot, without stacking. */
public class CraftInventoryPlayer implements PlayerInventory {
    /**
     * Bukkit's player inventory also has armour and off-hand slots; this one has only these 36.
     */
    private final ItemStack[] slots = new ItemStack[36];

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int free = 0;
            while (free < slots.length && slots[free] != null) {
                free++;
            }
            if (free == slots.length) {
                leftover.put(i, items[i]);
            } else {
                setItem(free, items[i]);
            }
        }
        return leftover;
    }

    @Override
    public ItemStack getItem(int index) {
        return slots[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        boolean empty = item == null || item.getType() == Material.AIR || item.getAmount() <= 0;
        slots[index] = empty ? null : item.clone();
    }

    @Override
    public int getSize() {
        return slots.length;
    }
}

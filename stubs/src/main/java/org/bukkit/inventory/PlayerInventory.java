// Stand-in for the Spigot 1.16.5 API type org.bukkit.inventory.PlayerInventory, for running ThirstBar without a Minecraft server.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {
    /** Adds copies of the items; returns by argument index those that did not fit. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items) throws IllegalArgumentException;

    /** The stack in the slot (changes to it change the slot), or null when the slot is empty. */
    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    int getSize();
}

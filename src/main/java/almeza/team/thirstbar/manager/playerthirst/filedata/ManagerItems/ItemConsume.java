/*
 * Holds one configured consumable: a name, the item stack it is matched against, a consume value
 * and a vanilla flag. Every field but the flag has a setter, and ItemConsumeList may later swap
 * the stack through setItemStack.
 */
package almeza.team.thirstbar.manager.playerthirst.filedata.ManagerItems;

import org.bukkit.inventory.ItemStack;

public class ItemConsume {

    private String nameItem;
    private ItemStack itemStack;
    private double valueConsume;
    /**
     * Set only in the constructor and has no setter, so changing it means building a new entry.
     */
    private final boolean vanilla;

    public ItemConsume(String nameItem, ItemStack itemStack, double valueConsume, boolean vanilla) {
        this.nameItem = nameItem;
        this.itemStack = itemStack;
        this.valueConsume = valueConsume;
        this.vanilla = vanilla;
    }

    public void setNameItem(String nameItem) {
        this.nameItem = nameItem;
    }

    public void setItemStack(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public void setValueConsume(double valueConsume) {
        this.valueConsume = valueConsume;
    }

    public String getNameItem() {
        return nameItem;
    }

    public double getValueConsume() {
        return valueConsume;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public boolean isVanilla() {
        return vanilla;
    }

}

/*
 * Keeps an insertion-ordered list of ItemConsume entries and finds them either by a held item
 * stack or by entry name. A stack lookup needs the same material, display name, lore and custom
 * model data. A name lookup returns the entry, but for potions it first rebuilds the stored stack
 * as a plain water potion.
 */
package almeza.team.thirstbar.manager.playerthirst.filedata.ManagerItems;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionType;

import almeza.team.thirstbar.manager.storages.StorageMethod;

public class ItemConsumeList {

    /**
     * Nothing checks names or stacks on insert, so duplicates are allowed.
     */
    private final List<ItemConsume> itemConsumeList = new ArrayList<>();

    public ItemConsume addItemConsume(String nameItem, ItemStack itemStack, double valueConsume, boolean vanilla) {
        ItemConsume itemConsume = new ItemConsume(nameItem,itemStack,valueConsume,vanilla);
        this.itemConsumeList.add(itemConsume);
        return itemConsume;
    }

    public List<ItemConsume> getItemConsumeList() {
        return this.itemConsumeList;
    }

    @Nullable
    public ItemConsume getItemConsume(ItemStack itemStack) {
        // Null and air never match, and the method returns before any meta is read.
        if (itemStack == null || itemStack.getType().equals(Material.AIR)) return null;
        for (ItemConsume itemConsume: this.itemConsumeList) {
            boolean type = itemConsume.getItemStack().getType().equals(itemStack.getType());
            ItemMeta storedMeta = itemConsume.getItemStack().getItemMeta();
            ItemMeta givenMeta = itemStack.getItemMeta();
            // An entry is skipped when either side has no meta, rather than being matched on type
            // alone.
            if (storedMeta == null || givenMeta == null) continue;
            // Names match when both are absent, or both are present and equal; a named stack and
            // an unnamed stack never match.
            boolean name = (!storedMeta.hasDisplayName() && !givenMeta.hasDisplayName()) || storedMeta.hasDisplayName() && givenMeta.hasDisplayName() && (storedMeta.getDisplayName().equals(givenMeta.getDisplayName()));
            boolean lore = (storedMeta.getLore() == null && givenMeta.getLore() == null) || (storedMeta.getLore() != null && givenMeta.getLore() != null) && (storedMeta.getLore().equals(givenMeta.getLore()));
            // Example: two potions with the same name and lore but different custom model data
            // fail this check, and the loop moves on.
            boolean model = StorageMethod.getCustomModelData(itemStack) == StorageMethod.getCustomModelData(itemConsume.getItemStack());
            // If two entries pass all four checks, the one earlier in the list wins.
            if (type && name && lore && model) return itemConsume;
        }
        return null;
    }

    public ItemConsume getItemConsume(String nameItem) {
        ItemConsume itemConsume = this.itemConsumeList.stream().filter(i -> i.getNameItem().equals(nameItem)).findAny().orElse(null);
        if (itemConsume==null) return null;

        if (itemConsume.getItemStack().getType().equals(Material.POTION)) {
            ItemStack itemNew = new ItemStack(Material.POTION);
            ItemMeta metaNew = itemNew.getItemMeta();
            ItemMeta metaOld = itemConsume.getItemStack().getItemMeta();

            // If either meta is missing, the entry comes back with its stack unchanged.
            if (metaNew==null || metaOld==null) return itemConsume;
            metaNew.setDisplayName(metaOld.getDisplayName());
            metaNew.setLore(metaOld.getLore());
            itemNew.setItemMeta(metaNew);

            PotionMeta potionMeta = (PotionMeta) itemNew.getItemMeta();
            if (potionMeta==null) return itemConsume;
            potionMeta.clearCustomEffects();
            // Clearing custom effects and setting the base to water means only the name and lore
            // carry over from the old stack.
            potionMeta.setBasePotionData(new PotionData(PotionType.WATER));
            itemNew.setItemMeta(potionMeta);
            // Writes the rebuilt stack back into the stored entry, so later stack lookups compare
            // against this water potion rather than the stack it was created with.
            itemConsume.setItemStack(itemNew);
        }

        return itemConsume;
    }

}

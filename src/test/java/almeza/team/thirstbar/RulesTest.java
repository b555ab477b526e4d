/*
 * Checks ThirstBar's parsing and value rules: bad stage, effect and action entries in
 * thirst_effect.yml, parsing of action lines, finding a stage by value, matching drink items, the
 * action-bar refresh period and clamping a thirst value. Only the first test runs the plug-in
 * through ServerTest's console; the others call the classes directly.
 */
package almeza.team.thirstbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.ActionHandle;
import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.ActionKey;
import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ThirstEffectList;
import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerItems.ItemConsumeList;
import almeza.team.thirstbar.manager.playerthirst.playerthirstdata.ThirstData;
import almeza.team.thirstbar.manager.storages.StorageMethod;

class RulesTest extends ServerTest {

    @Test
    void badStagesEffectsAndActionsAreReportedAndSkipped() throws Exception {
        // Two stages have malformed value ranges. The dry stage mixes one good effect and one good
        // action with lines the later asserts show are dropped or fail.
        write("thirst_effect.yml", "thirst-stage:", "  letters:", "    value: 'a:5'", "  three:", "    value: '1:2:3'",
                "  dry:", "    value: '0:10'", "    effects: ['NOPE:1', 'SLOW:0', 'SLOW', 'CONFUSION:x', 'WEAKNESS:1']",
                "    actions: ['[nope] x', '[message]', 'plain', '[sound] NOPE_SOUND', '[message] ok']");
        start("Steve");
        String errors = out();
        has(errors, "[ThirstBar] Invalid entry in thirst_effect.yml: letters", "thirst_effect.yml: three");
        // The dry stage still loads, and its bad lines give four reports; value 5 later puts Steve
        // inside its 0 to 10 range.
        assertEquals(4, count(errors, "thirst_effect.yml: dry"), errors);
        String status = run("tb set 5 Steve", "status Steve");
        has(status, "effect WEAKNESS 1");
        // Only WEAKNESS 1 reaches the player; the stage's other effect lines are dropped.
        assertEquals(1, count(status, "\neffect "), status);
        String actions = run("tick 2");
        // The unknown sound parses as an action but is reported when it runs; exactly one chat
        // line reaches Steve, so the malformed actions send nothing.
        has(actions, "[Steve] ok", "[ThirstBar] Unknown sound: NOPE_SOUND");
        assertEquals(1, count(actions, "[Steve"), actions);
    }

    @Test
    void actionLinesParse() {
        ActionHandle message = new ActionHandle("[message] Hello {player}");
        assertEquals(ActionKey.MESSAGE, message.getActionKey());
        assertEquals("Hello {player}", message.getTextExecute());
        // Bracket keys match case-insensitively, and spaces inside the brackets and around the
        // line are ignored.
        ActionHandle console = new ActionHandle(" [ CONSOLE ]  tb refresh {player} ");
        assertEquals(ActionKey.CONSOLE, console.getActionKey());
        assertEquals("tb refresh {player}", console.getTextExecute());
        // Only the first bracketed part is the key, so brackets later in a command stay in the
        // text.
        assertEquals("tp @a[distance=..5] 0 64 0", new ActionHandle("[console] tp @a[distance=..5] 0 64 0").getTextExecute());
        // A delay with no value, an unknown key and a line without brackets each give an action
        // whose isNull is true.
        assertTrue(new ActionHandle("[delay]").isNull());
        assertTrue(new ActionHandle("[jump] high").isNull());
        assertTrue(new ActionHandle("message Hello").isNull());
    }

    @Test
    void stageIsFoundByValueWithBoundsIncluded() {
        ThirstEffectList stages = new ThirstEffectList();
        stages.addThirstEffect("low", Collections.emptyList(), 0, 5);
        stages.addThirstEffect("mid", Collections.emptyList(), 6, 10);
        // Both bounds count as inside a stage: 5 is low and 10 is mid, while 5.5 lies in the gap
        // between stages and 10.5 is above the last, so both give null.
        assertEquals("low", stages.getThirstEffect(0).getNameEffect());
        assertEquals("low", stages.getThirstEffect(5).getNameEffect());
        assertNull(stages.getThirstEffect(5.5));
        assertEquals("mid", stages.getThirstEffect(10).getNameEffect());
        assertNull(stages.getThirstEffect(10.5));
    }

    @Test
    void itemsMatchByTypeNameLoreAndModelData() throws Exception {
        // ItemStack meta comes from the Bukkit server's item factory, so a server is loaded before
        // items are built.
        load();
        ItemConsumeList items = new ItemConsumeList();
        items.addItemConsume("vanilla-items", new ItemStack(Material.POTION), 5, true);
        items.addItemConsume("juice", item(Material.POTION, "Juice", "Fresh", 7), 4, false);
        assertEquals(5.0, items.getItemConsume(new ItemStack(Material.POTION)).getValueConsume());
        assertEquals(4.0, items.getItemConsume(item(Material.POTION, "Juice", "Fresh", 7)).getValueConsume());
        // A custom entry matches only when type, name, lore and model data all agree; changing any
        // one of them, or offering air, finds nothing.
        assertNull(items.getItemConsume(item(Material.MILK_BUCKET, "Juice", "Fresh", 7)));
        assertNull(items.getItemConsume(item(Material.POTION, "Tea", "Fresh", 7)));
        assertNull(items.getItemConsume(item(Material.POTION, "Juice", null, 7)));
        assertNull(items.getItemConsume(item(Material.POTION, "Juice", "Fresh", 8)));
        assertNull(items.getItemConsume(new ItemStack(Material.AIR)));
    }

    /**
     * Builds an item with a one-line lore, or no lore when lore is null.
     */
    static ItemStack item(Material type, String name, String lore, int model) {
        ItemStack item = new ItemStack(type);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(lore == null ? null : Collections.singletonList(lore));
        item.setItemMeta(meta);
        StorageMethod.setCustomModelData(item, model);
        return item;
    }

    @Test
    void actionBarPeriodDividesThirstPeriod() {
        // A thirst period of 0 still gives a 30-tick refresh; ThirstJobsTest's action-bar test
        // relies on 100 giving 25.
        assertEquals(25, StorageMethod.calDivideTimeActionBar(100));
        assertEquals(30, StorageMethod.calDivideTimeActionBar(60));
        assertEquals(20, StorageMethod.calDivideTimeActionBar(20));
        assertEquals(16, StorageMethod.calDivideTimeActionBar(31));
        assertEquals(2, StorageMethod.calDivideTimeActionBar(61));
        assertEquals(30, StorageMethod.calDivideTimeActionBar(0));
    }

    @Test
    void thirstValueStaysWithinZeroAndMax() {
        // With a maximum of 20, 25 is cut to 20 and -3 to 0, while a fraction inside the range is
        // kept.
        ThirstData thirst = new ThirstData(20, 1);
        thirst.setValue(25);
        assertEquals(20.0, thirst.getValue());
        thirst.setValue(-3);
        assertEquals(0.0, thirst.getValue());
        thirst.setValue(7.5);
        assertEquals(7.5, thirst.getValue());
    }
}

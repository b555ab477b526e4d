/*
 * Drives the tb command end to end on a test server. Each test writes any data files first, starts
 * the named players, runs console or player lines, and checks the text output, saved files and
 * thirst values.
 */
package almeza.team.thirstbar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {

    /**
     * item_consume.yml lines with two vanilla items and two custom keys, juice and tea; the tab
     * completion and load tests depend on these keys.
     */
    static final String[] ITEMS = {"vanilla-items: ['POTION:5', 'MILK_BUCKET:3']", "juice:", "  consume-value: 4",
            "  material: POTION", "  display-name: '&6Juice'", "  lore: ['&7Fresh']", "tea:", "  consume-value: 2",
            "  material: HONEY_BOTTLE"};

    @Test
    void bareCommandShowsHelp() throws Exception {
        start("Steve");
        has(run("as Steve tb"), "[Steve] ThirstBar commands:", "[Steve] /tb reload", "[Steve] /tb load <item> [player]",
                "/tb refresh", "/tb immune", "/tb set", "/tb add", "/tb check", "/tb disable");
    }

    @Test
    void reloadAppliesFilesToEveryPlayerAndKeepsValues() throws Exception {
        start("Steve", "Alex");
        write("config.yml", "thirst:", "  max: 30");
        // Steve's value is set before the reload so the test can see it survive.
        has(run("tb set 12 Steve", "tb reload"), "\nThirstBar reloaded.");
        assertEquals(30.0, papi("Steve", "max"));
        assertEquals(30.0, papi("Alex", "max"));
        assertEquals(12.0, value("Steve"));
        // Alex keeps the 19.5 an untouched player shows, while both players now report the new
        // maximum of 30.
        assertEquals(19.5, value("Alex"));
    }

    @Test
    void loadGivesCustomItem() throws Exception {
        write("item_consume.yml", ITEMS);
        start("Steve");
        has(run("tb load juice Steve", "status Steve"), "[Steve] You received juice.",
                "slot 0 POTION x1 \"Juice\" [Fresh]");
    }

    @Test
    void refreshFillsUp() throws Exception {
        start("Steve");
        has(run("tb set 5 Steve", "tb refresh Steve"), "[Steve] Your thirst is full: 20.0/20.0");
        assertEquals(20.0, value("Steve"));
    }

    @Test
    void immuneIsSavedAndKeepsStageEffectsAway() throws Exception {
        write("thirst_effect.yml", "thirst-stage:", "  dry:", "    value: '0:10'", "    effects: ['SLOW:1']");
        start("Steve");
        has(run("tb immune Steve"), "[Steve] You are now immune to thirst.");
        // Immunity is written to players_data.yml under the player's name.
        has(read("players_data.yml"), "Steve:", "immune: true");
        // 5 lies inside the dry range 0:10, yet an immune player must carry no SLOW effect.
        lacks(run("tb set 5 Steve", "status Steve"), "effect SLOW");
        assertEquals(5.0, value("Steve"));
    }

    @Test
    void setPutsValue() throws Exception {
        start("Steve");
        has(run("tb set 7 Steve"), "[Steve] Your thirst was set to 7.0/20.0");
        assertEquals(7.0, value("Steve"));
    }

    @Test
    void addRaisesValue() throws Exception {
        start("Steve");
        has(run("tb set 7 Steve", "tb add 2.5 Steve"), "[Steve] Your thirst changed by 2.5: 9.5/20.0");
        assertEquals(9.5, value("Steve"));
    }

    @Test
    void checkTellsValueAndMax() throws Exception {
        start("Steve");
        has(run("tb check Steve"), "\nSteve's thirst: 19.5/20.0");
    }

    @Test
    void disableIsSavedAndStopsThirst() throws Exception {
        start("Steve");
        has(run("tb set 5 Steve", "tb disable Steve", "tick 200"), "[Steve] Thirst is now off for you.");
        has(read("players_data.yml"), "Steve:", "disable-thirst: true");
        // After 200 ticks with thirst off, the value reads 20.0 even though it was set to 5 before
        // disabling.
        assertEquals(20.0, value("Steve"));
    }

    @Test
    void tabCompletesWordsAndCustomItems() throws Exception {
        write("item_consume.yml", ITEMS);
        start("Steve");
        run("op Steve");
        // Steve is made op before asking; the first list matches the order of firstListCommand.
        has(run("tab Steve tb "), "[reload, load, refresh, immune, set, add, check, disable]");
        // After load, only the custom keys are offered, never vanilla-items.
        has(run("tab Steve tb load "), "[juice, tea]");
    }

    @Test
    void refusesAndReportsBadInput() throws Exception {
        write("item_consume.yml", ITEMS);
        start("Steve", "Alex");
        run("perm Steve thirstbar.check");
        // Steve holds only thirstbar.check, so set, reload, checking another player and load are
        // all refused.
        String refused = run("as Steve tb set 5", "as Steve tb reload", "as Steve tb check Alex",
                "as Steve tb load juice");
        assertEquals(4, count(refused, "[Steve] You do not have permission to do that."), refused);
        // Checking himself works with the plain node.
        has(run("as Steve tb check"), "[Steve] Steve's thirst: 19.5/20.0");
        has(run("tb set 5"), "\nName a player.");
        has(run("tb check Nobody"), "\nThat player is not online.");
        has(run("tb add x Steve"), "\nThat is not a number.");
        assertEquals(2, count(run("tb set", "tb add"), "\nSomething is missing. Type /tb for help."));
        assertEquals(2, count(run("tb load nothing Steve", "tb load vanilla-items Steve"),
                "\nThere is no custom item of that name."));
        // None of the rejected commands changed the value.
        assertEquals(19.5, value("Steve"));
    }
}

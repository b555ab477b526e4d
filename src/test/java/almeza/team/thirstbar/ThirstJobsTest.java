/*
 * End-to-end tests start ThirstBar in the test server and drive it through console lines: ticks,
 * joins, game modes, commands, item use, regions and placeholders. They then read results from
 * status output, placeholder values, player health and food, and the plug-in's files. The default
 * settings drain 0.5 every 100 ticks from a maximum of 20. Because start() with players already
 * runs the first drain, those players begin at 19.5. Two tests need a MySQL server on the local
 * host, and one serves version answers from a local HTTP server.
 */
package almeza.team.thirstbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.concurrent.CountDownLatch;

import com.sun.net.httpserver.HttpServer;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.junit.jupiter.api.Test;

class ThirstJobsTest extends ServerTest {

    /**
     * Config that turns on MySQL storage. mysql() uses the same host and credentials, so both
     * MySQL tests need that server running with a thirstbar database and user.
     */
    static final String[] MYSQL = {"mysql:", "  enable: true", "  host: 127.0.0.1", "  port: 3306",
            "  database: thirstbar", "  user: thirstbar", "  password: thirstbar"};

    @Test
    void startWritesFilesAnswersAndCoversOnlinePlayers() throws Exception {
        // Steve joins after loading but before enabling, so the plug-in must pick up players who
        // are already online when it starts.
        load();
        run("join Steve");
        start();
        has(read("config.yml"), "reduce");
        has(read("thirst_effect.yml"), "thirst-stage");
        has(read("item_consume.yml"), "vanilla-items");
        assertTrue(Files.exists(file("players_data.yml")));
        assertTrue(Files.size(file("message.yml")) > 0);
        // Both command names print the same help, which gives two copies of the reload line.
        String help = run("thirstbar", "tb");
        assertEquals(2, count(help, "/tb reload - reload the config files"), help);
        // A single tick after enabling has not drained Steve yet, so he is still at 20.0.
        has(run("status Steve"), "bossbar \"Thirst 20.0/20.0 (-0.5)\"");
    }

    @Test
    void drainsOnlyLivingSurvivalPlayersEachPeriod() throws Exception {
        start("Steve", "Alex", "Sam", "Dead");
        run("gamemode creative Alex", "gamemode spectator Sam", "tb set 10 Alex", "tb set 10 Sam",
                "tb set 10 Dead", "kill Dead", "tick 99");
        // The last tick of start() is the first drain, which leaves Steve at 19.5. The next drain
        // comes 100 ticks later, so 99 ticks leave him there and one more takes him to 19.0.
        assertEquals(19.5, value("Steve"));
        run("tick");
        assertEquals(19.0, value("Steve"));
        // Creative and spectator players read 20.0 even after being set to 10, and the dead player
        // keeps 10; none of them is drained.
        assertEquals(20.0, value("Alex"));
        assertEquals(20.0, value("Sam"));
        assertEquals(10.0, value("Dead"));
    }

    @Test
    void bossBarShowsValuesAndFollowsConfig() throws Exception {
        write("config.yml", "thirst:", "  max: 40", "  reduce: 2", "  time: 100", "bossbar:", "  enable: true",
                "  title: '&b{thirst_value}/{thirst_max} -{thirst_decrease}'", "  color: GREEN",
                "  style: SEGMENTED_10");
        start("Steve");
        // With max 40 and reduce 2, the first drain leaves 38, so progress is 38 / 40 = 0.95; the
        // title's colour code is absent from the status text.
        has(run("status Steve"), "bossbar \"38.0/40.0 -2.0\" progress 0.95 color GREEN style SEGMENTED_10");
        write("config.yml", "bossbar:", "  enable: false");
        // Reloading with the bar disabled removes it from a player who already has one.
        run("tb reload");
        has(run("status Steve"), "bossbar none");
    }

    @Test
    void actionBarShowsValuesAndRefreshesItself() throws Exception {
        start("Steve");
        has(run("status Steve"), "actionbar \"Thirst: 19.5/20.0\"");
        player("Steve").spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent("x"));
        // Another plug-in's action-bar text stays until the next refresh. A 100-tick thirst period
        // refreshes every 25 ticks, so the text is still shown after 24 ticks and replaced on the
        // 25th.
        has(run("tick 24", "status Steve"), "actionbar \"x\"");
        has(run("tick", "status Steve"), "actionbar \"Thirst: 19.5/20.0\"");
    }

    @Test
    void stageGivesEffectsColourAndActionsAndTakesThemBack() throws Exception {
        write("thirst_effect.yml", "thirst-stage:", "  dry:", "    value: '0:10'", "    color-bossbar: RED",
                "    effects: ['SLOW:2', 'CONFUSION:1']", "    actions:", "      - '[message] &cDrink, {player}'",
                "      - '[title] Dry|Find water'", "      - '[sound] ENTITY_PLAYER_BURP, 0.5, 2'",
                "      - '[console] tb check {player}'", "      - '[player] tb add -1'", "      - '[delay] 20'",
                "      - '[message] Later'");
        start("Steve");
        run("op Steve");
        has(run("tb set 8 Steve", "status Steve"), "effect SLOW 2", "effect CONFUSION 1", "color RED");
        String actions = run("tick 2");
        // The message loses its colour code and gets {player} replaced, the title is split at the
        // bar, and the sound gets volume 0.5 and pitch 2. The console command reports 8.0, and the
        // player command then takes thirst to 7.0.
        has(actions, "[Steve] Drink, Steve", "[Steve title] Dry | Find water",
                "[Steve sound] ENTITY_PLAYER_BURP 0.5 2.0", "Steve's thirst: 8.0/20.0");
        assertEquals(7.0, value("Steve"));
        // The delayed message is still absent after these 18 ticks and shows on the next tick.
        lacks(run("tick 18"), "Later");
        has(run("tick"), "[Steve] Later");
        String back = run("tb set 15 Steve", "status Steve");
        // Leaving the stage takes its effects away and returns the bar to its default colour,
        // BLUE.
        has(back, "color BLUE");
        lacks(back, "effect ");
    }

    @Test
    void runsOnServerWithoutVersionInPackage() throws Exception {
        // Like newer servers, this one's package (almeza.team.thirstbar) has no version segment.
        server = new CraftServer(root.toFile(), new PrintStream(log, true, "UTF-8")) {};
        // The server is assigned before load(), which only builds a server when none exists, so
        // the plug-in runs against this subclass.
        load();
        write("thirst_effect.yml", "thirst-stage:", "  dry:", "    value: '0:10'", "    actions:",
                "      - '[title] Dry|Find water'", "      - '[sound] ENTITY_PLAYER_BURP'");
        start("Steve");
        // A sound given without volume and pitch plays at 1.0 and 1.0.
        has(run("tb set 8 Steve", "tick 2", "status Steve"), "[Steve title] Dry | Find water",
                "[Steve sound] ENTITY_PLAYER_BURP 1.0 1.0", "bossbar \"Thirst 8.0/20.0 (-0.5)\"");
    }

    @Test
    void emptyThirstCostsHealthEachPeriod() throws Exception {
        start("Steve");
        // At 0.5, Steve empties at the next drain, which also costs 0.5 health; each later period
        // at empty costs another 0.5.
        run("tb set 0.5 Steve", "tick 99");
        assertEquals(20.0, player("Steve").getHealth(), 1e-6);
        run("tick");
        assertEquals(19.5, player("Steve").getHealth(), 1e-6);
        run("tick 100");
        assertEquals(19.0, player("Steve").getHealth(), 1e-6);
    }

    @Test
    void foodFollowsThirstWhenReplaced() throws Exception {
        write("config.yml", "replace-food: true", "thirst:", "  max: 40", "  reduce: 1", "  time: 100");
        start("Steve");
        // Both readings fit food = value × 20 / max rounded down: 39 × 20 / 40 = 19.5 gives 19,
        // and 30 × 20 / 40 = 15 after the drain from 31.
        assertEquals(19, player("Steve").getFoodLevel());
        run("tb set 31 Steve", "tick 100");
        assertEquals(15, player("Steve").getFoodLevel());
    }

    @Test
    void drinkingAddsVanillaAndCustomValues() throws Exception {
        write("item_consume.yml", "vanilla-items: ['POTION:5', 'MILK_BUCKET:3']", "bad:", "  consume-value: 4",
                "  material: POTION", "  custom-model-data: x", "juice:", "  consume-value: 4",
                "  material: POTION", "  display-name: '&6Juice'", "  lore: ['&7Fresh']");
        start("Steve");
        has(out(), "Invalid entry in item_consume.yml: bad");
        run("tb set 5 Steve", "give Steve POTION", "consume Steve 0");
        // A plain potion adds its vanilla 5, going from 5 to 10. The juice potion adds only its
        // own 4, not the vanilla POTION value as well, and an apple changes nothing.
        assertEquals(10.0, value("Steve"));
        run("tb load juice Steve", "consume Steve 0");
        assertEquals(14.0, value("Steve"));
        run("give Steve APPLE", "consume Steve 0");
        assertEquals(14.0, value("Steve"));
    }

    @Test
    void thirstOutlivesQuitInMemory() throws Exception {
        start("Steve");
        // Without MySQL, the value survives a quit and rejoin within one server run.
        run("tb set 7 Steve", "quit Steve", "join Steve");
        assertEquals(7.0, value("Steve"));
    }

    @Test
    void thirstOutlivesRestartInMySql() throws Exception {
        try (Connection c = mysql()) {
            // The table is dropped first, so no row from an earlier run can supply the value.
            c.createStatement().execute("DROP TABLE IF EXISTS thirstbar.thirstbar_players");
        }
        write("config.yml", MYSQL);
        start("Steve");
        run("tb set 7 Steve", "quit Steve");
        // The restart builds a new server and a new plug-in class loader, so 7.0 can only come
        // from the database.
        stop();
        start();
        run("join Steve");
        assertEquals(7.0, value("Steve"));
    }

    @Test
    void respawnRefills() throws Exception {
        start("Steve");
        // A respawn refills thirst to the maximum.
        run("tb set 5 Steve", "kill Steve", "respawn Steve");
        assertEquals(20.0, value("Steve"));
    }

    @Test
    void disabledWorldPausesAndHidesBars() throws Exception {
        write("config.yml", "disabled-world:", "  enable: true", "  worlds: [world_the_end]", "  setting:",
                "    hide-actionbar: true", "    hide-bossbar: true");
        start("Steve");
        // In the disabled world, 200 ticks drain nothing and the boss bar is hidden. Back in a
        // normal world, one 100-tick period drains 0.5 and the bar returns.
        run("tb set 10 Steve", "world Steve world_the_end", "tick 200");
        has(run("status Steve"), "bossbar none");
        assertEquals(10.0, value("Steve"));
        run("world Steve world", "tick 100");
        has(run("status Steve"), "bossbar \"Thirst 9.5/20.0 (-0.5)\"");
    }

    @Test
    void worldChangeRefillsWhenSet() throws Exception {
        write("config.yml", "world-teleport-refresh: true");
        start("Steve");
        // With world-teleport-refresh on, changing world refills thirst from 5 to the maximum.
        run("tb set 5 Steve", "world Steve world_nether");
        assertEquals(20.0, value("Steve"));
    }

    @Test
    void deniedRegionPausesThirst() throws Exception {
        start("Steve");
        // The region spans x and z from 10 to 20, with the thirstbar flag denied. While Steve is
        // inside, 200 ticks drain nothing; after he leaves, one period drains 0.5.
        run("rg define zone world 10 0 10 20 255 20", "rg flag zone thirstbar deny", "tb set 10 Steve",
                "move Steve 15 64 15", "move Steve 16 64 16", "tick 200");
        assertEquals(10.0, value("Steve"));
        run("move Steve 0 64 0", "move Steve 1 64 1", "tick 100");
        assertEquals(9.5, value("Steve"));
    }

    @Test
    void placeholdersGiveValueMaxAndDecrease() throws Exception {
        start("Steve");
        // The three placeholders give the value after the first drain, the maximum and the amount
        // taken per drain.
        has(run("papi parse Steve %thirstbar_value% %thirstbar_max% %thirstbar_decrease%"), "19.5 20.0 0.5");
    }

    @Test
    void updateCheckTellsConsoleAndOps() throws Exception {
        // The version the handler serves is kept in an array, so the lambda sees the change made
        // before the second start.
        String[] latest = {"1.0.0"};
        CountDownLatch answer = new CountDownLatch(1);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler blocks until the latch opens, so the answer arrives only after Steve has
        // been made an operator.
        http.createContext("/", x -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = latest[0].getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        http.start();
        try {
            write("config.yml", "check-for-updates: true",
                    "update-url: 'http://127.0.0.1:" + http.getAddress().getPort() + "/?resource='");
            start("Steve");
            run("op Steve");
            answer.countDown();
            // await keeps ticking, so the plug-in's scheduled callback can send the notice to both
            // the operator and the console.
            await("[Steve] [THIRST BAR] There is not a new update available.");
            has(out(), "\n[THIRST BAR] There is not a new update available.");
            lacks(out(), "out of date");
            stop();
            // A newer served version makes the next start report the plug-in as out of date, and
            // an operator who joins is told of the update.
            latest[0] = "1.0.1";
            start();
            await("\n[THIRST BAR] The plugin version you are using is out of date!");
            has(run("join Alex", "op Alex", "quit Alex", "join Alex"), "[Alex] [THIRST BAR] There is a new update available.");
        } finally {
            http.stop(0);
        }
    }

    @Test
    void disableLetsGoOfBarsAndMySql() throws Exception {
        write("config.yml", MYSQL);
        // Counts MySQL connections to the thirstbar database, to check that the plug-in opens
        // exactly one and closes it on disable.
        String sql = "SELECT COUNT(*) FROM information_schema.PROCESSLIST WHERE DB = 'thirstbar'";
        try (Connection c = mysql()) {
            int others = rows(c, sql);
            start("Steve");
            CraftServer stopped = server;
            assertEquals(others + 1, rows(c, sql));
            stop();
            // Closing can lag behind the stop, so the count is polled up to 50 times, 100 ms
            // apart.
            for (int i = 0; i < 50 && rows(c, sql) > others; i++) Thread.sleep(100);
            assertEquals(others, rows(c, sql));
            // The stopped server still runs console lines; its status shows the boss bar gone and
            // the action bar cleared to a space.
            stopped.console("status Steve");
        }
        has(out(), "bossbar none\nactionbar \" \"");
    }

    static Connection mysql() throws Exception {
        // Connects without a default schema. The two URL options are MySQL Connector/J settings
        // for a local server that does not use SSL.
        return DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/?useSSL=false&allowPublicKeyRetrieval=true",
                "thirstbar", "thirstbar");
    }

    /**
     * Returns the first column of the first row, so the query must yield at least one row.
     */
    static int rows(Connection c, String sql) throws Exception {
        try (ResultSet r = c.createStatement().executeQuery(sql)) {
            r.next();
            return r.getInt(1);
        }
    }
}

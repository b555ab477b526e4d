package almeza.team.thirstbar;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.craftbukkit.v1_16_R3.PluginClassLoader;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs ThirstBar in the stand-in server inside a temporary server folder. The plug-in is loaded
 * from the class path through its own class loader, so every server start has fresh plug-in state.
 * All output is kept and must hold no exception when the test ends.
 */
abstract class ServerTest {

    /**
     * A fresh folder per test, so files written by one test never reach another.
     */
    @TempDir
    Path root;
    final ByteArrayOutputStream log = new ByteArrayOutputStream();
    CraftServer server;

    Path file(String name) {
        return root.resolve("plugins/ThirstBar/" + name);
    }

    void write(String name, String... lines) throws Exception {
        Files.createDirectories(file(name).getParent());
        // Written before start, so the plug-in reads these files instead of its defaults.
        Files.write(file(name), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
    }

    String read(String name) throws Exception {
        return new String(Files.readAllBytes(file(name)), StandardCharsets.UTF_8);
    }

    void load() throws Exception {
        // An existing server is kept, so a test can build its own server before calling load.
        if (server == null) server = new CraftServer(root.toFile(), new PrintStream(log, true, "UTF-8"));
        URL classes = ThirstBar.class.getProtectionDomain().getCodeSource().getLocation();
        server.loadPlugin(new PluginClassLoader(new URL[]{classes}, getClass().getClassLoader()));
    }

    /** Enables the plug-in, runs the first tick, then joins the players and runs their first drain. */
    void start(String... players) throws Exception {
        // Tests that join players before enabling call load themselves first.
        if (server == null) load();
        server.enablePlugins();
        run("tick");
        for (String name : players) run("join " + name);
        if (players.length > 0) run("tick");
    }

    void stop() {
        server.stop();
        server = null;
    }

    String out() {
        return new String(log.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Runs console lines and returns their output, each line after a line break. */
    String run(String... lines) {
        // Only output that appears after this offset is returned.
        int from = out().length();
        for (String line : lines) server.console(line);
        // The leading line break lets callers match "\ntext" even on the first line.
        return "\n" + out().substring(from);
    }

    double papi(String name, String key) {
        String[] lines = run("papi parse " + name + " %thirstbar_" + key + "%").trim().split("\n");
        // The parsed value is on the last output line.
        return Double.parseDouble(lines[lines.length - 1].trim());
    }

    double value(String name) {
        return papi(name, "value");
    }

    Player player(String name) {
        return Bukkit.getPlayer(name);
    }

    static void has(String text, String... parts) {
        for (String part : parts) assertTrue(text.contains(part), "no \"" + part + "\" in:\n" + text);
    }

    static int count(String text, String part) {
        // The limit -1 keeps trailing empty parts, so a match at the very end counts; "a,b," holds
        // ",", 2 times.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    static void lacks(String text, String... parts) {
        for (String part : parts) assertFalse(text.contains(part), "\"" + part + "\" in:\n" + text);
    }

    /** Waits for asynchronous output, ticking meanwhile so callbacks handed to the scheduler run. */
    void await(String text) throws Exception {
        // At most 100 tries of 50 ms, about 5 seconds, before has fails with the whole output.
        for (int i = 0; i < 100 && !out().contains(text); i++) {
            Thread.sleep(50);
            run("tick");
        }
        has(out(), text);
    }

    @AfterEach
    void tearDown() {
        if (server != null) stop();
        // Runs after stop, so output from disabling is checked too.
        lacks(out(), "Exception");
    }
}

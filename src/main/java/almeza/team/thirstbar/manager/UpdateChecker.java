/*
 * Fetches the latest version string of a resource off the main thread and passes it to a callback.
 */
package almeza.team.thirstbar.manager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

import almeza.team.thirstbar.manager.storages.StorageData;
import almeza.team.thirstbar.manager.storages.StorageString;

/**
 * Asks the update address of config.yml for the newest version of a resource.
 */
public class UpdateChecker {

    private final int resourceId;

    public UpdateChecker(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Hands the first line of the answer to consumer, on a background thread.
     */
    public void getVersion(Consumer<String> consumer) {
        Plugin plugin = StorageData.getPlugin();
        // The address is the update-url setting with the id appended, so a setting of "X" with id
        // 42 requests "X42". It is read here, on the calling thread, before the task starts.
        String address = plugin.getConfig().getString(StorageString.updateUrlConfig, "") + resourceId;

        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            try {
                URLConnection connection = new URL(address).openConnection();
                // Five-second limits for connecting and for reading keep a dead host from holding
                // the worker thread.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                    String line = reader.readLine();
                    // Only the first line is used, trimmed. An empty answer calls nothing, and the
                    // consumer runs on the background thread.
                    if (line != null) consumer.accept(line.trim());
                }
            } catch (IOException e) {
                // A blank setting gives a bare number as address; new URL rejects it with
                // MalformedURLException, an IOException, so it lands here.
                plugin.getLogger().warning("Cannot look for updates: " + e.getMessage());
            }
        });
    }
}

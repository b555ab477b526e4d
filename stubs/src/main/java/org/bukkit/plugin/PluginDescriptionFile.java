// Stand-in for the Spigot 1.16.5 API type org.bukkit.plugin.PluginDescriptionFile, for running ThirstBar without a Minecraft server.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** What a plugin.yml gives: name, version, main class and commands. */
public final class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private Map<String, Map<String, Object>> commands = Collections.emptyMap();

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> map = (Map<String, Object>) new Yaml().load(stream);
        // A missing name, version or main throws NullPointerException; Spigot throws
        // InvalidDescriptionException.
        name = map.get("name").toString();
        version = map.get("version").toString();
        main = map.get("main").toString();
        if (map.get("commands") != null) {
            commands = (Map<String, Map<String, Object>>) map.get("commands");
        }
    }

    public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
        name = pluginName;
        version = pluginVersion;
        main = mainClass;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    /** Command name to its plugin.yml entries, such as aliases. */
    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }

    public String getFullName() {
        return name + " v" + version;
    }
}

// Stand-in for the Spigot 1.16.5 API type org.bukkit.configuration.file.YamlConfiguration, for running ThirstBar without a Minecraft server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;

/** A configuration read from and written to YAML with snakeyaml, in block style. */
public class YamlConfiguration extends FileConfiguration {
    private final Yaml yaml;

    public YamlConfiguration() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        yaml = new Yaml(new SafeConstructor(), new Representer(), options);
    }

    @Override
    public String saveToString() {
        // No header is written, and none is taken from leading comments on load, unlike Bukkit,
        // which keeps the file's opening comment block as the header.
        String dump = yaml.dump(toMap());
        return dump.equals("{}\n") ? "" : dump;
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        map.clear();
        try {
            Object input = yaml.load(contents);
            if (input != null) {
                fill(this, (Map<?, ?>) input);
            }
        } catch (YAMLException | ClassCastException e) {
            throw new InvalidConfigurationException(e);
        }
    }

    private static void fill(MemorySection section, Map<?, ?> values) {
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            String key = String.valueOf(entry.getKey());
            if (entry.getValue() instanceof Map) {
                fill((MemorySection) section.createSection(key), (Map<?, ?>) entry.getValue());
            } else {
                section.set(key, entry.getValue());
            }
        }
    }

    /** Loads the file; a missing file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        try {
            return loadConfiguration(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
        } catch (FileNotFoundException e) {
            return new YamlConfiguration();
        }
    }

    /** Loads the reader; an unreadable or invalid one is reported and gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(reader);
        } catch (IOException | InvalidConfigurationException e) {
            // The failure goes to standard error, whereas Bukkit logs it at SEVERE level through
            // the server logger.
            e.printStackTrace();
        }
        return config;
    }
}

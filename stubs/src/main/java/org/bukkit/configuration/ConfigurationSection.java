// Stand-in for the Spigot 1.16.5 API type org.bukkit.configuration.ConfigurationSection, for running ThirstBar without a Minecraft server.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {
    /** Keys of this section; with deep, also the dotted keys of all nested sections. */
    Set<String> getKeys(boolean deep);

    Object get(String path);

    Object get(String path, Object def);

    /** Sets the value, creating the sections on the way; null removes it. */
    void set(String path, Object value);

    String getString(String path);

    String getString(String path, String def);

    int getInt(String path);

    long getLong(String path);

    double getDouble(String path);

    boolean getBoolean(String path);

    boolean getBoolean(String path, boolean def);

    List<String> getStringList(String path);

    /** The section at the path ("" gives this section), or null. */
    ConfigurationSection getConfigurationSection(String path);
}

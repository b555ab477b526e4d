// Stand-in for the Spigot 1.16.5 API type org.bukkit.configuration.file.FileConfiguration, for running ThirstBar without a Minecraft server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemoryConfiguration;

public abstract class FileConfiguration extends MemoryConfiguration {
    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    public void load(Reader reader) throws IOException, InvalidConfigurationException {
        // Characters are kept as read, CRLF included, whereas Bukkit reads line by line and
        // rejoins the lines with \n.
        StringBuilder builder = new StringBuilder();
        try (Reader input = reader) {
            int c;
            while ((c = input.read()) != -1) {
                builder.append((char) c);
            }
        }
        loadFromString(builder.toString());
    }

    public abstract String saveToString();

    public abstract void loadFromString(String contents) throws InvalidConfigurationException;
}

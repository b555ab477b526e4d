// Stand-in for the Spigot 1.16.5 API type org.bukkit.configuration.MemorySection, for running ThirstBar without a Minecraft server.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A section whose values live in a map kept in insertion order; nested sections are MemorySections. */
public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final Configuration root;
    private final String fullPath;

    /** Constructor for a root configuration. */
    protected MemorySection() {
        // A root that is not a Configuration fails here with ClassCastException, whereas Bukkit
        // checks first and throws IllegalStateException.
        this.root = (Configuration) this;
        this.fullPath = "";
    }

    protected MemorySection(MemorySection parent, String key) {
        this.root = parent.root;
        this.fullPath = parent.fullPath.isEmpty() ? key : parent.fullPath + "." + key;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            keys.add(entry.getKey());
            if (deep && entry.getValue() instanceof ConfigurationSection) {
                for (String sub : ((ConfigurationSection) entry.getValue()).getKeys(true)) {
                    keys.add(entry.getKey() + "." + sub);
                }
            }
        }
        return keys;
    }

    @Override
    public Object get(String path) {
        return get(path, getDefault(path));
    }

    @Override
    public Object get(String path, Object def) {
        if (path.isEmpty()) {
            return this;
        }
        MemorySection section = parentOf(path, false);
        Object value = section == null ? null : section.map.get(lastKey(path));
        return value == null ? def : value;
    }

    @Override
    public void set(String path, Object value) {
        MemorySection section = parentOf(path, value != null);
        if (value != null) {
            section.map.put(lastKey(path), value);
        } else if (section != null) {
            section.map.remove(lastKey(path));
        }
    }

    public ConfigurationSection createSection(String path) {
        MemorySection parent = parentOf(path, true);
        MemorySection section = new MemorySection(parent, lastKey(path));
        parent.map.put(lastKey(path), section);
        return section;
    }

    /** The section holding the last key of the path, created on the way if asked, else null when absent. */
    private MemorySection parentOf(String path, boolean create) {
        MemorySection section = this;
        String[] parts = path.split("\\.", -1);
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = section.map.get(parts[i]);
            if (!(next instanceof MemorySection)) {
                if (!create) {
                    return null;
                }
                next = section.createSection(parts[i]);
            }
            section = (MemorySection) next;
        }
        return section;
    }

    private static String lastKey(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    @Override
    public String getString(String path) {
        Object value = get(path);
        return value != null ? value.toString() : null;
    }

    @Override
    public String getString(String path, String def) {
        Object value = get(path, def);
        return value != null ? value.toString() : def;
    }

    @Override
    public int getInt(String path) {
        // Narrowing through long differs from Bukkit's intValue conversion for large doubles:
        // 3.0E9 gives -1294967296 here but 2147483647 in Bukkit, which clamps.
        return (int) getLong(path);
    }

    @Override
    public long getLong(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    @Override
    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
    }

    @Override
    public boolean getBoolean(String path) {
        Object value = get(path);
        return value instanceof Boolean && (Boolean) value;
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        Object value = get(path, def);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    @Override
    public List<String> getStringList(String path) {
        Object value = get(path);
        List<String> result = new ArrayList<>();
        if (value instanceof List) {
            for (Object element : (List<?>) value) {
                if (element instanceof String || element instanceof Character
                        || element instanceof Number || element instanceof Boolean) {
                    result.add(String.valueOf(element));
                }
            }
        }
        return result;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path, null);
        if (value != null) {
            return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
        }
        return getDefault(path) instanceof ConfigurationSection ? createSection(path) : null;
    }

    protected Map<String, Object> toMap() {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            result.put(entry.getKey(), value instanceof MemorySection ? ((MemorySection) value).toMap() : value);
        }
        return result;
    }

    private Object getDefault(String path) {
        Configuration defaults = root.getDefaults();
        if (defaults == null || path.isEmpty()) {
            return null;
        }
        return defaults.get(fullPath.isEmpty() ? path : fullPath + "." + path);
    }
}

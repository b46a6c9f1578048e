// Stand-in for the Bukkit API (org.bukkit.configuration.file.FileConfiguration): only the members the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Values in nested maps, read and written by dotted paths ("check.VClipA.vl"). A path that holds nothing here is
 * looked up in the defaults, if any.
 */
public abstract class FileConfiguration {

    final Map<String, Object> values = new LinkedHashMap<>();
    private FileConfiguration defaults;

    public abstract void save(File file) throws IOException;

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    /**
     * A nested map comes back as a Map here; Bukkit gives a ConfigurationSection.
     */
    public Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    /** Stores the value at the path, making the maps on the way; null removes it. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> map = values;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(map.get(keys[i]) instanceof Map)) {
                map.put(keys[i], new LinkedHashMap<String, Object>());
            }
            map = (Map<String, Object>) map.get(keys[i]);
        }
        if (value == null) {
            map.remove(keys[keys.length - 1]);
        } else {
            map.put(keys[keys.length - 1], value);
        }
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean isInt(String path) {
        return get(path) instanceof Integer;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public boolean isBoolean(String path) {
        return get(path) instanceof Boolean;
    }

    /** A new list of the entries as text; empty if the path holds no list. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object entry : (List<?>) value) {
                // Every entry is added, null as "null"; Bukkit keeps only strings and primitive
                // wrappers.
                list.add(String.valueOf(entry));
            }
        }
        return list;
    }
}

// Stand-in for the Bukkit API (org.bukkit.plugin.PluginDescriptionFile): the parts of plugin.yml the server reads.
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/**
 * A plug-in's plugin.yml: name, version, main class, description, authors, prefix and commands.
 */
public final class PluginDescriptionFile {

    private String name;
    private String main;
    private String version;
    private String description;
    private String prefix;
    private List<String> authors = new ArrayList<String>();
    private Map<String, Map<String, Object>> commands = null;

    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        loadMap(asMap(newYaml().load(stream)));
    }

    public PluginDescriptionFile(Reader reader) throws InvalidDescriptionException {
        loadMap(asMap(newYaml().load(reader)));
    }

    public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
        name = pluginName.replace(' ', '_');
        version = pluginVersion;
        main = mainClass;
    }

    private static Yaml newYaml() {
        return new Yaml(new SafeConstructor(new LoaderOptions()));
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

    public String getDescription() {
        return description;
    }

    public List<String> getAuthors() {
        return authors;
    }

    public String getPrefix() {
        return prefix;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }

    public String getFullName() {
        return name + " v" + version;
    }

    @SuppressWarnings("unchecked")
    private void loadMap(Map<?, ?> map) throws InvalidDescriptionException {
        try {
            name = map.get("name").toString();
            if (!name.matches("^[A-Za-z0-9 _.-]+$")) {
                throw new InvalidDescriptionException("name '" + name + "' contains invalid characters.");
            }
            name = name.replace(' ', '_');
        } catch (NullPointerException ex) {
            throw new InvalidDescriptionException(ex, "name is not defined");
        }
        try {
            version = map.get("version").toString();
        } catch (NullPointerException ex) {
            throw new InvalidDescriptionException(ex, "version is not defined");
        }
        try {
            main = map.get("main").toString();
            if (main.startsWith("org.bukkit.")) {
                throw new InvalidDescriptionException("main may not be within the org.bukkit namespace");
            }
        } catch (NullPointerException ex) {
            throw new InvalidDescriptionException(ex, "main is not defined");
        }
        if (map.get("commands") != null) {
            Map<String, Map<String, Object>> commandsBuilder = new LinkedHashMap<String, Map<String, Object>>();
            try {
                for (Map.Entry<?, ?> command : ((Map<?, ?>) map.get("commands")).entrySet()) {
                    Map<String, Object> commandBuilder = new LinkedHashMap<String, Object>();
                    if (command.getValue() != null) {
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) command.getValue()).entrySet()) {
                            commandBuilder.put(entry.getKey().toString(), entry.getValue());
                        }
                    }
                    commandsBuilder.put(command.getKey().toString(), Collections.unmodifiableMap(commandBuilder));
                }
            } catch (ClassCastException ex) {
                throw new InvalidDescriptionException(ex, "commands are of wrong type");
            }
            commands = Collections.unmodifiableMap(commandsBuilder);
        }
        if (map.get("description") != null) {
            description = map.get("description").toString();
        }
        if (map.get("prefix") != null) {
            prefix = map.get("prefix").toString();
        }
        if (map.get("author") != null) {
            authors.add(map.get("author").toString());
        }
        if (map.get("authors") instanceof List) {
            for (Object o : (List<Object>) map.get("authors")) {
                authors.add(o.toString());
            }
        }
    }

    private static Map<?, ?> asMap(Object object) throws InvalidDescriptionException {
        if (object instanceof Map) {
            return (Map<?, ?>) object;
        }
        throw new InvalidDescriptionException(object + " is not properly structured.");
    }
}

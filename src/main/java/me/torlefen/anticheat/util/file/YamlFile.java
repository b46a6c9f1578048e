package me.torlefen.anticheat.util.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file in the plug-in's data folder, loaded by the subclass's setup.
 */
public abstract class YamlFile {

    private File file;
    private FileConfiguration data;

    /**
     * Points at the file, creating it and its folders when missing, and (re)loads it.
     */
    protected void load(File file) {
        this.file = file;
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        data = YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getData() {
        return data;
    }

    public void saveData() {
        try {
            data.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Keeps one shared Config in a static field that is loaded from "config.json" through FileHandler
 * and saved back to that file. init or loadConfig must run before getConfig, saveConfig or
 * applyConfig, because the field starts out null. applyConfig copies the given config's values
 * into the shared instance and then saves it.
 */
package com.evvenia.videogamemanager.config;

import com.evvenia.videogamemanager.util.FileHandler;

import org.json.JSONObject;

public class ConfigManager {

    private static final String CONFIG_FILENAME = "config.json";

    private static Config config;


    public static void init() {
        loadConfig();
    }

    /**
     * A new Config is assigned before reading, so a missing file or unparsable JSON leaves plain
     * defaults.
     */
    public static void loadConfig() {
        config = new Config();

        String configJson = FileHandler.loadJson(CONFIG_FILENAME);
        if (configJson == null) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(configJson);
            config.setFromJsonObject(jsonObject);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void saveConfig() {
        JSONObject jsonObject = config.toJsonObject();
        if (jsonObject != null) {
            FileHandler.saveJson(CONFIG_FILENAME, jsonObject);
        }
    }

    public static void applyConfig(Config newConfig) {
        // Copies into the existing instance rather than replacing it, so references already
        // returned by getConfig see the new values.
        config.setFromConfig(newConfig);
        saveConfig();
    }


    public static Config getConfig() {
        return config;
    }
}

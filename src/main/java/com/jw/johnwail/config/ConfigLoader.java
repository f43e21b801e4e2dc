/*
 * Holds one ModConfig that is read from and written to jwtweaks.json under the given directory as
 * pretty-printed JSON. load keeps the previous object whenever reading fails, so a bad file never
 * clears working settings. parseColor turns the colour strings from the settings into formatting
 * values, using a fallback for blank or rejected names.
 */
package com.jw.johnwail.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.jw.johnwail.JWTweaks;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_124;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigLoader {

    private static final Logger LOGGER = LoggerFactory.getLogger(JWTweaks.MOD_ID);
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path configPath;
    private ModConfig config = new ModConfig();

    public ConfigLoader(Path configDir) {
        this.configPath = configDir.resolve("jwtweaks.json");
    }

    /** Load config from disk, creating default file if absent. */
    public void load() {
        // A missing file is filled with the in-memory config and not read back: defaults on first
        // run, or the last loaded settings if the file is deleted before a reload.
        if (!Files.exists(configPath)) {
            save(); // write defaults
            LOGGER.info("[JWTweaks] Config not found, created default: {}", configPath);
            return;
        }

        try (Reader reader = Files.newBufferedReader(configPath)) {
            // Gson builds ModConfig through its no-argument constructor, so keys absent from the
            // file keep their field defaults.
            ModConfig loaded = GSON.fromJson(reader, ModConfig.class);
            // Gson returns null for empty input; the current config is then kept.
            if (loaded != null) {
                config = loaded;
                LOGGER.info("[JWTweaks] Config loaded from {}", configPath);
            } else {
                LOGGER.warn("[JWTweaks] Config file is empty or malformed, using defaults.");
            }
        } catch (JsonParseException e) {
            LOGGER.warn("[JWTweaks] Config file is empty or malformed, using defaults.");
        } catch (IOException e) {
            LOGGER.error("[JWTweaks] Failed to load config: {}", e.getMessage());
        }
    }

    /** Save current config to disk. */
    public void save() {
        try {
            // Creates the directory so saving works on a first run where it does not exist yet.
            Files.createDirectories(configPath.getParent());
            try (Writer writer = Files.newBufferedWriter(configPath)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException e) {
            LOGGER.error("[JWTweaks] Failed to save config: {}", e.getMessage());
        }
    }

    public ModConfig get() {
        return config;
    }

    /** Parse the colour name string into a formatting colour, falling back to the given default. */
    public static class_124 parseColor(String name, class_124 fallback) {
        // Null or blank names return the fallback without logging a warning.
        if (name == null || name.isBlank()) return fallback;
        // The name is upper-cased first, so "green" and "GREEN" give the same result.
        class_124 fmt = class_124.method_533(name.toUpperCase());
        // A null result, or one for which method_542 is true, is rejected with a warning and the
        // fallback is used.
        if (fmt == null || fmt.method_542()) {
            LOGGER.warn("[JWTweaks] Unknown color '{}', falling back to {}", name, fallback.method_537());
            return fallback;
        }
        return fmt;
    }
}

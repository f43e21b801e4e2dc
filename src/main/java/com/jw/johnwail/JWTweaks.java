/*
 * Loads the settings file at startup, registers the reload command, and once a second checks every
 * online player for a dimension change and for inactivity. Five static maps keyed by player UUID
 * hold each player's last dimension, position, yaw, idle-tick count and AFK flag. The join handler
 * fills these maps and the disconnect handler clears them. When a player's AFK state flips or
 * their dimension changes, a player-list packet for that player is sent to everyone so the tab
 * label is rebuilt. isPlayerAfk exposes the flag to ServerPlayerMixin, which builds that label.
 */
package com.jw.johnwail;

import com.jw.johnwail.command.ReloadCommand;
import com.jw.johnwail.config.ConfigLoader;
import com.jw.johnwail.config.ModConfig;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2703;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JWTweaks implements ModInitializer {

    public static final String MOD_ID = "jwworldcolor";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** Ticks of inactivity before a player is marked AFK (5 minutes = 6000) */
    private static final int AFK_TICKS = 6000;

    // UUID -> last known dimension
    private static final Map<UUID, class_5321<class_1937>> lastDimension = new HashMap<>();

    // Tracks position + idle ticks for AFK detection
    private static final Map<UUID, class_243> lastPosition = new HashMap<>();
    private static final Map<UUID, Float> lastYaw = new HashMap<>();
    private static final Map<UUID, Integer> idleTicks = new HashMap<>();
    private static final Map<UUID, Boolean> isAfk = new HashMap<>();

    private static ConfigLoader configLoader;

    /**
     * Returns the loader's current object; reload swaps in a new ModConfig, so a reference kept
     * across a reload goes stale and callers should fetch it each time.
     */
    public static ModConfig getConfig() {
        return configLoader.get();
    }

    public static void reloadConfig() {
        configLoader.load();
        LOGGER.info("[JWTweaks] Config reloaded.");
    }

    @Override
    public void onInitialize() {
        LOGGER.info("JWTweaks initialized!");

        // Load config from config/jwtweaks.json
        Path configDir = Path.of("config");
        // Null until this runs, so getConfig or reloadConfig called earlier would throw
        // NullPointerException.
        configLoader = new ConfigLoader(configDir);
        configLoader.load();

        // Register commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                ReloadCommand.register(dispatcher));

        // Tick check every second (every 20 ticks)
        ServerTickEvents.END_SERVER_TICK.register(this::onServerTick);

        // Start tracking on join
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            var player = handler.method_32311();
            UUID uuid = player.method_5667();
            // Seeding every map with the values at join means the first check compares against
            // this baseline, and the player starts with no idle time and not AFK.
            lastDimension.put(uuid, player.method_51469().method_27983());
            lastPosition.put(uuid, player.method_73189());
            lastYaw.put(uuid, player.method_36454());
            idleTicks.put(uuid, 0);
            isAfk.put(uuid, false);
            // Sent at join so other players see the new player's label right away, without waiting
            // for a state change.
            broadcastTabUpdate(server, player);
        });

        // Cleanup on disconnect
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            UUID uuid = handler.method_32311().method_5667();
            // All five maps are cleared, so a player who rejoins starts again from zero idle time.
            lastDimension.remove(uuid);
            lastPosition.remove(uuid);
            lastYaw.remove(uuid);
            idleTicks.remove(uuid);
            isAfk.remove(uuid);
        });
    }

    private void onServerTick(MinecraftServer server) {
        // Run every 20 ticks (1 second)
        if (server.method_3780() % 20 != 0) return;

        for (class_3222 player : server.method_3760().method_14571()) {
            UUID uuid = player.method_5667();

            // ── Dimension change tracking ──────────────────────────────
            class_5321<class_1937> currentDim = player.method_51469().method_27983();
            class_5321<class_1937> prevDim = lastDimension.get(uuid);

            // A missing entry gives null, which never equals the current key, so an untracked
            // player counts as having changed dimension.
            boolean dimChanged = !currentDim.equals(prevDim);
            if (dimChanged) {
                lastDimension.put(uuid, currentDim);
                LOGGER.info("Player {} changed dimension to {}", player.method_5477().getString(), currentDim);
            }

            // ── AFK detection ──────────────────────────────────────────
            class_243 currentPos = player.method_73189();
            float currentYaw = player.method_36454();
            // Defaulting to the current value makes a player with no stored baseline count as not
            // moved.
            class_243 prevPos = lastPosition.getOrDefault(uuid, currentPos);
            float prevYaw = lastYaw.getOrDefault(uuid, currentYaw);

            // Yaw is compared against the last stored value, so slow turning adds up: 0.3 each
            // second stays under 0.5 for one check, but after two checks the difference is 0.6 and
            // the player counts as moved.
            boolean moved = !currentPos.equals(prevPos)
                         || Math.abs(currentYaw - prevYaw) > 0.5f;

            if (moved) {
                // The baseline changes only on movement; updating it every check would hide slow
                // drift like the example above.
                lastPosition.put(uuid, currentPos);
                lastYaw.put(uuid, currentYaw);
                idleTicks.put(uuid, 0);
            } else {
                // Not moved — increment by 20 (one second of ticks)
                idleTicks.merge(uuid, 20, Integer::sum);
            }

            int idle = idleTicks.getOrDefault(uuid, 0);
            boolean wasAfk = isAfk.getOrDefault(uuid, false);
            // Each still second adds 20, so AFK is reached after 300 consecutive still checks (300
            // × 20 = 6000), about five minutes.
            boolean nowAfk = idle >= AFK_TICKS;

            // A broadcast is needed only when the AFK flag flips or the dimension changed, since
            // the label depends on both.
            if (nowAfk == wasAfk && !dimChanged) continue;

            isAfk.put(uuid, nowAfk);
            broadcastTabUpdate(server, player);
            if (nowAfk && !wasAfk) {
                LOGGER.info("Player {} is now AFK", player.method_5477().getString());
            } else if (wasAfk && !nowAfk) {
                LOGGER.info("Player {} is no longer AFK", player.method_5477().getString());
            }
        }
    }

    /** Returns true if the given player is currently AFK */
    public static boolean isPlayerAfk(UUID uuid) {
        // Unknown or disconnected players report false.
        return isAfk.getOrDefault(uuid, false);
    }

    /**
     * Force a re-render of the tab list for a specific player
     * by sending a player-list update packet to everyone.
     */
    public static void broadcastTabUpdate(MinecraftServer server, class_3222 player) {
        // Called on join, on each AFK or dimension change, and for every player after a reload.
        server.method_3760().method_14581(
                new class_2703(class_2703.class_5893.field_29139, player));
    }
}

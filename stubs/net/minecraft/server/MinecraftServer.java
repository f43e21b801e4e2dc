// Stand-in for the game's dedicated server: players, ticks, and a console reading standard input.
package net.minecraft.server;

import static net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents.DISCONNECT;
import static net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents.JOIN;

import com.mojang.brigadier.CommandDispatcher;
import java.io.*;
import me.lucko.fabric.api.permissions.v0.Permissions;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.*;

public class MinecraftServer {

    private final class_3324 playerManager = new class_3324();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final class_2168 console = new class_2168(this);
    private int ticks;

    public MinecraftServer() {
        // Commands are registered once per server with null registry access and environment, where
        // Fabric passes the game's own.
        CommandRegistrationCallback.EVENT.listeners.forEach(listener -> listener.register(dispatcher, null, null));
    }

    public int method_3780() {
        return ticks;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    /** Started by the loader stand-in after the mods' entrypoints. */
    public static void main(String[] args) throws IOException {
        MinecraftServer server = new MinecraftServer();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        // The server stops when standard input ends; the game's keeps running.
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) server.runConsoleLine(line.trim());
        }
    }

    public void runConsoleLine(String line) {
        String[] words = line.split("\\s+");
        class_3222 player = playerManager.method_14571().stream()
                .filter(online -> words.length > 1 && online.method_5477().getString().equals(words[1]))
                .findFirst().orElse(null);
        switch (words[0]) {
            case "join" -> {
                class_3222 joined = new class_3222(words[1]);
                playerManager.method_14571().add(joined);
                // The join event gets a null packet sender; Fabric supplies one.
                JOIN.listeners.forEach(listener -> listener.onPlayReady(new class_3244(joined), null, this));
            }
            case "move" -> {
                player.position = new class_243(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                if (words.length > 5) player.yaw = Float.parseFloat(words[5]);
            }
            case "dim" -> player.world = new class_1937(new class_5321<>(words[2].contains(":") ? words[2] : "minecraft:" + words[2]));
            case "tick" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    ticks++;
                    ServerTickEvents.END_SERVER_TICK.listeners.forEach(listener -> listener.onEndTick(this));
                }
            }
            case "leave" -> {
                DISCONNECT.listeners.forEach(listener -> listener.onPlayDisconnect(new class_3244(player), this));
                playerManager.method_14571().remove(player);
            }
            case "grant" -> Permissions.PROVIDERS.add((source, permission) ->
                    source == console && permission.equals(words[1]) ? true : null);
            default -> {
                try {
                    dispatcher.execute(line.replaceFirst("^/", ""), console);
                } catch (IllegalArgumentException e) {
                    System.out.println(e.getMessage());
                }
            }
        }
    }
}

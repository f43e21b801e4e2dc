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
        CommandRegistrationCallback.EVENT.listeners.forEach(listener -> listener.register(dispatcher, null, null));
    }

    public int method_3780() {
        return ticks;
    }

    public class_3324 method_3760() {
        return playerManager;
    }
}

/*
 * Registers the literal command tree jwtweaks → reload, allowed only to sources that pass the
 * permission check, which denies by default. Running it reloads the settings, sends feedback to
 * the source, and then rebroadcasts every online player's list entry so new colours show at once
 * instead of after the next AFK or dimension change.
 */
package com.jw.johnwail.command;

import com.jw.johnwail.JWTweaks;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * /jwtweaks reload  — reloads config/jwtweaks.json without restart.
 * Permission: jwtweaks.reload (denied by default).
 */
public class ReloadCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
            class_2170.method_9247("jwtweaks")
                .requires(Permissions.require("jwtweaks.reload", false))
                .then(class_2170.method_9247("reload")
                    .executes(ReloadCommand::executeReload))
        );
    }

    private static int executeReload(CommandContext<class_2168> ctx) {
        class_2168 source = ctx.getSource();

        JWTweaks.reloadConfig();

        source.method_9226(
                () -> class_2561.method_43470("§d[JWTweaks] §fConfig reloaded successfully!"),
                true               // broadcast to ops
        );

        // Refresh every online player's tab label immediately
        for (class_3222 player : source.method_9211().method_3760().method_14571()) {
            JWTweaks.broadcastTabUpdate(source.method_9211(), player);
        }

        // Brigadier takes this int as the command result; 1 reports one successful run.
        return 1;
    }
}

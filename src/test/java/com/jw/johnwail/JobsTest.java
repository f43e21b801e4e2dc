package com.jw.johnwail;

import static com.jw.johnwail.ServerConsole.run;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.jw.johnwail.config.ModConfig;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class JobsTest {

    /**
     * Relative to the working directory; the same path ServerConsole.run rewrites between its two
     * parts of input.
     */
    private static final Path CONFIG = Path.of("config/jwtweaks.json");
    private static final String PACKET = "[packet to all] UPDATE_DISPLAY_NAME ";

    @BeforeEach
    void noConfig() throws Exception {
        // Deleting it means the mod starts from its defaults unless a test writes a file first.
        Files.deleteIfExists(CONFIG);
    }

    @Test
    void startLogsAndWritesTheDefaultConfig() throws Exception {
        assertTrue(run("").contains("INFO jwworldcolor - JWTweaks initialized!"));
        // Parsed trees are compared, so key order and whitespace in the written file do not
        // matter.
        assertEquals(new Gson().toJsonTree(new ModConfig()), JsonParser.parseString(Files.readString(CONFIG)));
    }

    @Test
    void tabNameHasTheColourOfEachDimension() throws Exception {
        // The console widens the_end to minecraft:the_end, while mymod:moon keeps its namespace
        // and is none of the three known keys; that line is expected in white.
        String out = run("join Alice\ndim Alice the_end\ntick 20\ndim Alice mymod:moon\ntick 20\n");
        assertTrue(out.contains(PACKET + "Alice: 'Alice' in green\n"), out);
        assertTrue(out.contains(PACKET + "Alice: 'Alice' in light_purple\n"), out);
        assertTrue(out.contains(PACKET + "Alice: 'Alice' in white\n"), out);
    }

    @Test
    void dimensionChangeIsSeenAtTheNextCheck() throws Exception {
        // mark is no command, so the console prints "Unknown or incomplete command: mark", which
        // endsWith pins: nothing shows after 19 ticks, and both lines show on tick 20.
        String out = run("join Alice\ndim Alice the_nether\ntick 19\nmark\ntick 1\n");
        assertTrue(out.endsWith("command: mark\n"
                + "[main] INFO jwworldcolor - Player Alice changed dimension to minecraft:the_nether\n"
                + PACKET + "Alice: 'Alice' in red\n"), out);
    }

    @Test
    void afkBadgeComesAfter6000IdleTicksAndGoesOnMove() throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, "{\"afkBadgeText\": \" \"}");
        // The red packet without a badge comes from the move to x 1; the last green one comes from
        // the rejoin, whose new player starts in the overworld.
        String out = run("join Alice\ntick 5980\nmove Alice 0 64 0 0.5\nmark\ntick 20\ndim Alice the_nether\ntick 20\n"
                + "move Alice 1 64 0\ntick 20\nleave Alice\njoin Alice\n");
        // AFK at 6000 idle ticks, not 5980, a yaw change of 0.5 being no movement; a blank badge
        // text gives the default; a dimension change flips nothing; joining again starts not AFK.
        assertTrue(out.endsWith("command: mark\n" + PACKET + "Alice: 'Alice' in green + ' [⌚]' in gray\n"
                + "[main] INFO jwworldcolor - Player Alice is now AFK\n"
                + "[main] INFO jwworldcolor - Player Alice changed dimension to minecraft:the_nether\n"
                + PACKET + "Alice: 'Alice' in red + ' [⌚]' in gray\n" + PACKET + "Alice: 'Alice' in red\n"
                + "[main] INFO jwworldcolor - Player Alice is no longer AFK\n" + PACKET + "Alice: 'Alice' in green\n"), out);
    }

    @Test
    void reloadNeedsThePermissionThenRereadsAndResendsEveryName() throws Exception {
        // Before the grant the permission requirement hides the command, so the dispatcher calls
        // it unknown; the gold config is written only once the first part of input is used up, and
        // the console strips the slash.
        String out = run("join Alice\njoin Bob\njwtweaks reload\ngrant jwtweaks.reload\n",
                "{\"overworldColor\": \"gold\"}", "/jwtweaks reload\n");
        assertTrue(out.contains("Unknown or incomplete command: jwtweaks reload"), out);
        assertTrue(out.endsWith("Config reloaded successfully!\n"
                + PACKET + "Alice: 'Alice' in gold\n" + PACKET + "Bob: 'Bob' in gold\n"), out);
    }

    @Test
    void disconnectForgetsThePlayer() {
        new JWTweaks().onInitialize();
        MinecraftServer server = new MinecraftServer();
        server.runConsoleLine("join Alice");
        server.runConsoleLine("tick 6000");
        // The stub derives the UUID from the name, so Alice gets the same one on every join.
        UUID alice = server.method_3760().method_14571().get(0).method_5667();
        assertTrue(JWTweaks.isPlayerAfk(alice));
        server.runConsoleLine("leave Alice");
        // No rejoin follows, so false here can only come from the leave clearing her entry.
        assertFalse(JWTweaks.isPlayerAfk(alice));
    }
}

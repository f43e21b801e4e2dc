/*
 * Checks ConfigLoader against files in a fresh temporary directory: partial files merge over
 * defaults, empty or malformed files keep the config held before and warn, and colour names parse
 * in any case with a logged fallback.
 */
package com.jw.johnwail.config;

import static com.jw.johnwail.ServerConsole.output;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.class_124;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigLoaderTest {

    @TempDir
    Path dir;

    /**
     * Writes the file first, so the returned loader already holds that content.
     */
    private ConfigLoader loaded(String json) throws Exception {
        Files.writeString(dir.resolve("jwtweaks.json"), json);
        ConfigLoader loader = new ConfigLoader(dir);
        loader.load();
        return loader;
    }

    @Test
    void valuesInTheFileAreUsedAndMissingKeysKeepTheirDefaults() throws Exception {
        ModConfig config = loaded("{\"netherColor\": \"gold\"}").get();
        assertEquals("gold", config.netherColor);
        assertEquals("GREEN", config.overworldColor);
    }

    @Test
    void emptyOrMalformedFileKeepsTheConfigHeldBefore() throws Exception {
        ConfigLoader loader = loaded("{\"endColor\": \"AQUA\"}");
        ModConfig before = loader.get();
        for (String bad : new String[] {"", "{not json"}) {
            Files.writeString(dir.resolve("jwtweaks.json"), bad);
            // The warning is read from captured standard output.
            assertTrue(output(loader::load).contains("WARN"), bad);
            // assertSame: the loader must keep the very object from before, not a fresh default.
            assertSame(before, loader.get());
        }
    }

    @Test
    void parseColorTakesAnyCaseAndFallsBackOnBlankUnknownAndModifierNames() throws Exception {
        class_124 white = class_124.field_1068;
        assertSame(class_124.field_1060, ConfigLoader.parseColor("gReEn", white));
        // A blank name falls back silently, with nothing printed.
        assertEquals("", output(() -> assertSame(white, ConfigLoader.parseColor(" ", white))));
        // BOLD is a known formatting but a modifier, so it counts as no colour.
        for (String bad : new String[] {"pink", "BOLD"}) {
            String log = output(() -> assertSame(white, ConfigLoader.parseColor(bad, white)));
            assertTrue(log.contains("Unknown color '" + bad + "', falling back to white"), log);
        }
    }
}

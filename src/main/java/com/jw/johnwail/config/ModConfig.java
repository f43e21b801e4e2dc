package com.jw.johnwail.config;

/**
 * Field names are the JSON keys. Each colour goes through parseColor, so case does not matter and
 * unknown names use the mixin's fallback colour.
 */
public class ModConfig {

    /** Overworld name colour (default GREEN) */
    public String overworldColor = "GREEN";

    /** Nether name colour (default RED) */
    public String netherColor = "RED";

    /** End name colour (default LIGHT_PURPLE) */
    public String endColor = "LIGHT_PURPLE";

    /** Colour used for any modded/custom dimension (default WHITE) */
    public String otherColor = "WHITE";

    /**
     * AFK badge colour.
     * Colour names: BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED,
     * DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED, LIGHT_PURPLE,
     * YELLOW, WHITE
     * (default GRAY)
     */
    public String afkBadgeColor = "GRAY";

    /** AFK badge text (default " [⌚]") */
    public String afkBadgeText = " [⌚]";
}

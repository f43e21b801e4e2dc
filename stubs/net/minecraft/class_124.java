// Stand-in for the game's text formatting: the 16 colours, the modifiers and reset.
package net.minecraft;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class class_124 {

    private static final Map<String, class_124> BY_NAME = new HashMap<>();

    public static final class_124 field_1060 = new class_124("green", false);
    public static final class_124 field_1061 = new class_124("red", false);
    public static final class_124 field_1076 = new class_124("light_purple", false);
    public static final class_124 field_1068 = new class_124("white", false);
    public static final class_124 field_1080 = new class_124("gray", false);

    static {
        for (String name : "black dark_blue dark_green dark_aqua dark_red dark_purple gold dark_gray blue aqua yellow reset".split(" ")) {
            new class_124(name, false);
        }
        for (String name : "obfuscated bold strikethrough underline italic".split(" ")) {
            new class_124(name, true);
        }
    }

    private final String name;
    private final boolean modifier;

    private class_124(String name, boolean modifier) {
        this.name = name;
        this.modifier = modifier;
        BY_NAME.put(name, this);
    }

    /** By name, in any case; null when unknown. */
    public static class_124 method_533(String name) {
        // Lowercases only and throws on null; the game's lookup returns null for null and ignores
        // non-letters.
        return BY_NAME.get(name.toLowerCase(Locale.ROOT));
    }

    public boolean method_542() {
        return modifier;
    }

    public String method_537() {
        return name;
    }

    /**
     * The game's gives the formatting code, not the name.
     */
    @Override
    public String toString() {
        return name;
    }
}

// Stand-in for the game's server player: what the mod reads, set by the server stand-in.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_3222 {

    private final String name;
    public class_1937 world = new class_1937(class_1937.field_25179);
    public class_243 position = new class_243(0, 64, 0);
    public float yaw;

    public class_3222(String name) {
        this.name = name;
    }

    public UUID method_5667() {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_1937 method_51469() {
        return world;
    }

    public class_243 method_73189() {
        return position;
    }

    public float method_36454() {
        return yaw;
    }

    /** The tab-list name: null as in the game, which then shows the plain name. */
    public class_2561 method_14206() {
        return null;
    }
}

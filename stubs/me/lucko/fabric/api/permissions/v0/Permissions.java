// Stand-in for fabric-permissions-api: asks the providers that permissions mods add.
package me.lucko.fabric.api.permissions.v0;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import net.minecraft.class_2168;

public final class Permissions {

    /** Each gives true, false, or null for no answer. */
    public static final List<BiFunction<class_2168, String, Boolean>> PROVIDERS = new ArrayList<>();

    public static Predicate<class_2168> require(String permission, boolean defaultValue) {
        return source -> PROVIDERS.stream().map(provider -> provider.apply(source, permission))
                .filter(Objects::nonNull).findFirst().orElse(defaultValue);
    }
}

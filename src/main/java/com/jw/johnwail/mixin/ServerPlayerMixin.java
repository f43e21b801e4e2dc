package com.jw.johnwail.mixin;

import com.jw.johnwail.JWTweaks;
import com.jw.johnwail.config.ConfigLoader;
import com.jw.johnwail.config.ModConfig;

import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
public abstract class ServerPlayerMixin {

    /**
     * Overrides vanilla's tab-list name generation.
     *
     * We intercept and return our own text based on the player's current dimension +
     * the config mod settings, and append an AFK badge when the player is AFK.
     */
    @Inject(method = "method_14206", at = @At("HEAD"), cancellable = true)
    private void jwwc$getTabListDisplayName(CallbackInfoReturnable<class_2561> cir) {
        // The cast goes through Object because the mixin class is not declared as a subtype of
        // class_3222.
        class_3222 self = (class_3222) (Object) this;
        class_5321<class_1937> dimension = self.method_51469().method_27983();

        // The config is read on every call, so a reload takes effect at the next tab update.
        ModConfig cfg = JWTweaks.getConfig();
        class_124 color;

        // Only these three keys have their own colour. Every other dimension uses otherColor.
        if (dimension.equals(class_1937.field_25179)) {
            color = ConfigLoader.parseColor(cfg.overworldColor, class_124.field_1060);
        } else if (dimension.equals(class_1937.field_25180)) {
            color = ConfigLoader.parseColor(cfg.netherColor, class_124.field_1061);
        } else if (dimension.equals(class_1937.field_25181)) {
            color = ConfigLoader.parseColor(cfg.endColor, class_124.field_1076);
        } else {
            color = ConfigLoader.parseColor(cfg.otherColor, class_124.field_1068);
        }

        // Build base name text with dimension colour
        class_2561 name = class_2561.method_43470(self.method_5477().getString()).method_27692(color);

        // Append AFK badge if player is idle
        if (JWTweaks.isPlayerAfk(self.method_5667())) {
            class_124 afkColor = ConfigLoader.parseColor(cfg.afkBadgeColor, class_124.field_1080);
            // Null or blank badge text falls back to the same string as ModConfig's default.
            String badge = (cfg.afkBadgeText != null && !cfg.afkBadgeText.isBlank())
                    ? cfg.afkBadgeText
                    : " [⌚]";
            // Name and badge are added as two separate parts, so each keeps its own colour.
            name = class_2561.method_43473()
                    .method_10852(name)
                    .method_10852(class_2561.method_43470(badge).method_27692(afkColor));
        }

        // Setting a return value in a cancellable HEAD injection skips the original method body,
        // so this text always replaces the vanilla tab name.
        cir.setReturnValue(name);
    }
}

package com.sellalix.cobblebadgesbox.mixin;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.sellalix.cobblebadgesbox.CobbleBadgesBox;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class PlayerRideMixin {

    /**
     * Wir greifen direkt in die Mechanik von Entity.startRiding ein.
     */
    @Inject(method = "startRiding(Lnet/minecraft/entity/Entity;Z)Z", at = @At("HEAD"), cancellable = true)
    private void cobblebadgesbox$checkRidePermission(class_1297 entity, boolean force, CallbackInfoReturnable<Boolean> cir) {

        // 1. Reitet hier überhaupt ein Spieler auf einem Pokémon?
        if (entity instanceof PokemonEntity && (Object) this instanceof class_3222) {
            // The check runs only for server players. Other entities mounting a Pokémon are not
            // affected.
            class_3222 serverPlayer = (class_3222) (Object) this;

            // 2. Berechtigung prüfen
            if (!CobbleBadgesBox.INSTANCE.canPlayerRide(serverPlayer)) {
                // 3. Nachricht an den Spieler senden und Reiten blockieren
                serverPlayer.method_7353(
                        class_2561.method_43471("message.cobblebadgesbox.ride_locked").method_27692(class_124.field_1061),
                        true
                );

                // This happens before the original method runs, so even force=true cannot get past
                // the block.
                cir.setReturnValue(false); // Bricht startRiding ab, Spieler bleibt am Boden
            }
        }
    }
}

package com.sellalix.cobblebadgesbox.mixin;

import com.sellalix.cobblebadgesbox.config.CobbleBadgesConfig;
import com.sellalix.cobblebadgesbox.inventory.BadgeInventory;
import com.sellalix.cobblebadgesbox.util.BadgeAccessor;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1661.class)
public class PlayerInventoryMixin {
    @Shadow @Final public class_1657 field_7546;

    /**
     * Runs before the normal insertion. Cancelling makes a matching badge skip the regular
     * inventory entirely.
     */
    @Inject(method = "insertStack(Lnet/minecraft/item/ItemStack;)Z", at = @At("HEAD"), cancellable = true)
    private void interceptBadges(class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
        // 1. Prüfen ob wir Server-seitig sind
        if (field_7546.method_37908().field_9236) return;

        // 2. Item prüfen
        if (stack.method_7960()) return;

        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        String itemIdStr = itemId.toString();

        // 3. Wir prüfen gegen die erweiterte Liste:
        // Wir nutzen die Config, um zu sehen, ob diese Item-ID in irgendeinem Slot oder Page landet.

        int totalPages = CobbleBadgesConfig.Companion.getInstance().getTotalPages();
        // Each page holds 8 badge slots. For example, 3 pages give slots 0 to 23.
        int totalSlots = totalPages * 8;

        // A badge fills the first empty slot whose configured ID matches. A duplicate goes to the
        // next matching empty slot. If none is free, the loop ends and normal insertion runs.
        for (int i = 0; i < totalSlots; i++) {
            // Wir holen die erwartete ID für diesen Slot/Seite aus der Config
            String expectedId = CobbleBadgesConfig.Companion.getBadgeId(i);

            if (expectedId != null && expectedId.equals(itemIdStr)) {
                // TREFFER! Das ist ein gültiges Abzeichen für dieses Feld.

                // Prüfen, ob das Feld im erweiterten Inventar leer ist
                BadgeInventory badgeInv = ((BadgeAccessor) field_7546).getBadgeInventory();
                if (badgeInv.method_5438(i).method_7960()) {
                    // WICHTIG: Wir kopieren den Stack!
                    class_1799 badgeCopy = stack.method_7972();
                    // Only one item is stored per slot, even when the incoming stack is larger.
                    badgeCopy.method_7939(1);

                    badgeInv.method_5447(i, badgeCopy);

                    // Only the stored item is taken; the rest goes on to the next matching slot.
                    stack.method_7939(stack.method_7947() - 1); // Original verbrauchen
                    if (stack.method_7960()) {
                        cir.setReturnValue(true); // Erfolg melden
                        return;
                    }
                }
            }
        }
    }
}

/*
 * Gives each class_1657 its own BadgeInventory, created with the player, and exposes it through
 * BadgeAccessor, so the class_1661 insert hook can cast a player and fill its badge slots.
 */
package com.sellalix.cobblebadgesbox.mixin;

import com.sellalix.cobblebadgesbox.inventory.BadgeInventory;
import com.sellalix.cobblebadgesbox.util.BadgeAccessor;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin extends class_1309 implements BadgeAccessor {
    protected PlayerEntityMixin(class_1299<? extends class_1309> entityType, class_1937 world) {
        super(entityType, world);
    }

    @Unique
    private final BadgeInventory cobblebadgesbox$badgeInventory = new BadgeInventory();

    @Override
    public @NotNull BadgeInventory getBadgeInventory() {
        return this.cobblebadgesbox$badgeInventory;
    }
}

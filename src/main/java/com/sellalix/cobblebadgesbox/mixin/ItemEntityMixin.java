/*
 * Mixes into class_1542 and exposes its method_6983, which returns a class_1799, to mixin code.
 */
package com.sellalix.cobblebadgesbox.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_1542.class)
public abstract class ItemEntityMixin extends class_1297 {
    @Shadow public abstract class_1799 method_6983();
    /**
     * Mixin classes are merged into their target rather than created, so this constructor only
     * satisfies class_1297.
     */
    public ItemEntityMixin(class_1299<?> type, class_1937 world) { super(type, world); }
}

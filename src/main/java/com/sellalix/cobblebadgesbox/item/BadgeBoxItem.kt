/*
 * Opens the user's badge screen at page 0 when the item is used on the server side, passing the
 * badge inventory read through the BadgeAccessor cast.
 */
package com.sellalix.cobblebadgesbox.item

import com.sellalix.cobblebadgesbox.CobbleBadgesBox
import com.sellalix.cobblebadgesbox.util.BadgeAccessor
import net.minecraft.class_1268
import net.minecraft.class_1271
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1937
import net.minecraft.class_3222

/**
 * Using the box on the server opens the player's badge screen on page 0.
 */
class BadgeBoxItem(settings: class_1792.class_1793) : class_1792(settings) {
    override fun method_7836(world: class_1937, user: class_1657, hand: class_1268): class_1271<class_1799> {
        if (!world.field_9236 && user is class_3222) {
            // The cast throws if this class_3222 does not implement BadgeAccessor.
            CobbleBadgesBox.openBadgeScreen(user, (user as BadgeAccessor).getBadgeInventory(), 0)
        }
        // Both sides return the held stack through method_22427, whether or not a screen opened.
        return class_1271.method_22427(user.method_5998(hand))
    }
}

/*
 * Creates the badge box item, which stacks to one, and eight plain badge items. Each is registered
 * in the item registry under its own path as soon as the object initializes.
 */
package com.sellalix.cobblebadgesbox.item

import com.sellalix.cobblebadgesbox.CobbleBadgesBox

import net.minecraft.class_1792
import net.minecraft.class_2378
import net.minecraft.class_7923

object CobbleBadgesItems {
    val BADGE_BOX: class_1792
    val BADGE_1: class_1792
    val BADGE_2: class_1792
    val BADGE_3: class_1792
    val BADGE_4: class_1792
    val BADGE_5: class_1792
    val BADGE_6: class_1792
    val BADGE_7: class_1792
    val BADGE_8: class_1792

    init {
        // This settings instance goes only to the box, and each badge gets fresh default settings,
        // so the stack limit of one applies to the box alone.
        val settings = class_1792.class_1793().method_7889(1)
        BADGE_BOX = register("badge_box", BadgeBoxItem(settings))
        BADGE_1 = register("badge_1", class_1792(class_1792.class_1793()))
        BADGE_2 = register("badge_2", class_1792(class_1792.class_1793()))
        BADGE_3 = register("badge_3", class_1792(class_1792.class_1793()))
        BADGE_4 = register("badge_4", class_1792(class_1792.class_1793()))
        BADGE_5 = register("badge_5", class_1792(class_1792.class_1793()))
        BADGE_6 = register("badge_6", class_1792(class_1792.class_1793()))
        BADGE_7 = register("badge_7", class_1792(class_1792.class_1793()))
        BADGE_8 = register("badge_8", class_1792(class_1792.class_1793()))
    }

    /**
     * The registry call returns the item it was given, so each field holds the registered
     * instance.
     */
    private fun register(path: String, item: class_1792): class_1792 =
        class_2378.method_10230(class_7923.field_41178, CobbleBadgesBox.id(path), item)

    /**
     * The body only logs, but calling it forces the object's init block to run, which performs all
     * nine registrations once.
     */
    fun registerItems() {
        CobbleBadgesBox.logger.info("Registering CobbleBadgesBox Items")
    }
}

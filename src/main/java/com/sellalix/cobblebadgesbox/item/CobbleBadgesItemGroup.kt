/*
 * Builds one creative-menu tab and registers it under the "badges" id. Its icon is a badge box
 * stack, and its entries list the box first, then badges one to eight in order.
 */
package com.sellalix.cobblebadgesbox.item

import com.sellalix.cobblebadgesbox.CobbleBadgesBox

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup
import net.minecraft.class_1761
import net.minecraft.class_1799
import net.minecraft.class_2378
import net.minecraft.class_2561
import net.minecraft.class_7923

object CobbleBadgesItemGroup {

    /**
     * The icon and the entries are given as lambdas, so the badge items are read only when the tab
     * builds its icon or its contents.
     */
    val BADGES_GROUP: class_1761 = FabricItemGroup.builder()
        .method_47320 { class_1799(CobbleBadgesItems.BADGE_BOX) }
        .method_47321(class_2561.method_43471("itemGroup.cobblebadgesbox.badges"))
        .method_47317 { _, entries ->
            entries.method_45421(CobbleBadgesItems.BADGE_BOX)
            entries.method_45421(CobbleBadgesItems.BADGE_1)
            entries.method_45421(CobbleBadgesItems.BADGE_2)
            entries.method_45421(CobbleBadgesItems.BADGE_3)
            entries.method_45421(CobbleBadgesItems.BADGE_4)
            entries.method_45421(CobbleBadgesItems.BADGE_5)
            entries.method_45421(CobbleBadgesItems.BADGE_6)
            entries.method_45421(CobbleBadgesItems.BADGE_7)
            entries.method_45421(CobbleBadgesItems.BADGE_8)
        }
        .method_47324()

    /**
     * Building the group does not register it; it enters the item group registry only when this is
     * called.
     */
    fun register() {
        class_2378.method_10230(
            class_7923.field_44687,
            CobbleBadgesBox.id("badges"),
            BADGES_GROUP
        )
    }
}

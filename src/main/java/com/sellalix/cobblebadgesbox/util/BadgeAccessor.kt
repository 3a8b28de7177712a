/*
 * Lets any implementer hand out its BadgeInventory through one accessor.
 */
package com.sellalix.cobblebadgesbox.util

import com.sellalix.cobblebadgesbox.inventory.BadgeInventory

interface BadgeAccessor {
    fun getBadgeInventory(): BadgeInventory
}

/*
 * Checks what the mod does once its entrypoints and mixins are in place: item and creative-tab
 * registration, where badges the player picks up are put, and the ride lock on Pokémon mounts.
 */
package com.sellalix.cobblebadgesbox

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.pokemon.Pokemon
import com.sellalix.cobblebadgesbox.TestHost.badge
import com.sellalix.cobblebadgesbox.TestHost.box
import com.sellalix.cobblebadgesbox.TestHost.configure
import com.sellalix.cobblebadgesbox.TestHost.entry
import com.sellalix.cobblebadgesbox.TestHost.give
import com.sellalix.cobblebadgesbox.config.BadgeBoxMode
import com.sellalix.cobblebadgesbox.config.BadgeEffectType
import com.sellalix.cobblebadgesbox.item.CobbleBadgesItems
import java.nio.file.Path
import net.minecraft.class_1799
import net.minecraft.class_7923
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/** The mod as the loader stand-in loads it: entrypoints run, the four mixins applied. */
class LoadedModTest {
    @TempDir lateinit var world: Path

    @Test
    fun `items are registered and the badges tab lists the box then badges 1 to 8`() {
        configure()
        assertEquals(CobbleBadgesBox.id("badge_box"), class_7923.field_41178.method_10221(CobbleBadgesItems.BADGE_BOX))
        val tab = class_7923.field_44687.method_10223(CobbleBadgesBox.id("badges"))!!
        // The tab lists the box first, then badge items 1 to 8 in order.
        assertEquals(listOf(CobbleBadgesItems.BADGE_BOX) + (1..8).map { badge(it) }, tab.method_47313().map { it.method_7909() })
        assertEquals("Badges", tab.method_7737().string)
    }

    @Test
    fun `a configured badge lands in the first free matching slot, else in the inventory`() {
        // Badge 1 is configured for slot 0 on page 1 and slot 8 on page 2, so two copies can be
        // boxed.
        configure(pages = 2, badges = arrayOf(0 to entry(1), 8 to entry(1)))
        val server = TestHost.server(world)
        val player = server.join("Steve", 0)
        val first = give(player, 1)
        give(player, 1)
        give(player, 1)
        give(player, 8)
        // The first given stack ends empty because the box took it.
        assertTrue(first.method_7960())
        assertSame(badge(1), box(player).method_5438(0).method_7909())
        assertSame(badge(1), box(player).method_5438(8).method_7909())
        // Badges placed in the box start active.
        assertTrue(box(player).isActive(0) && box(player).isActive(8))
        val main = player.method_31548().field_7547
        // The third badge 1 finds both its slots full and badge 8 has no configured slot, so both
        // stay in the main inventory.
        assertEquals(listOf(badge(1), badge(8)), main.filter { !it.method_7960() }.map { it.method_7909() })

        val alex = server.join("Alex", 0)
        // One stack of 3 is split: one into slot 0, one into slot 8, the last into the main
        // inventory, leaving the given stack empty.
        val stack = class_1799(badge(1), 3).also { alex.method_31548().method_7394(it) }
        assertTrue(stack.method_7960())
        assertEquals(listOf(1, 1), listOf(0, 8).map { box(alex).method_5438(it).method_7947() })
        assertEquals(listOf(1), alex.method_31548().field_7547.filter { !it.method_7960() }.map { it.method_7947() })
    }

    @Test
    fun `riding a Pokemon waits for an active RIDE badge when locked`() {
        // ridingLocked ties mounting to the RIDE badge configured for slot 1.
        configure(badges = arrayOf(1 to entry(2, BadgeEffectType.RIDE)), ridingLocked = true)
        val server = TestHost.server(world)
        val player = server.join("Steve", 0)
        val mount = PokemonEntity(player.method_37908(), Pokemon())
        // Without the badge the mount fails, the player rides nothing, and the lock message is
        // sent as an overlay.
        assertFalse(player.method_5873(mount, true))
        assertNull(player.method_5854())
        assertEquals("This mount is locked until you own the ride badge.", player.messages.last().text.string)
        assertTrue(player.messages.last().overlay)

        give(player, 2)
        assertTrue(player.method_5873(mount, false))
        box(player).toggleActive(1)
        // Owning the badge while it is active allows the mount; toggling it off blocks the mount
        // again.
        assertFalse(player.method_5873(mount, false))

        // With the lock off, a player who has no badges can mount.
        configure(mode = BadgeBoxMode.MULTI, badges = arrayOf(1 to entry(2, BadgeEffectType.RIDE)), ridingLocked = false)
        assertTrue(server.join("Alex", 0).method_5873(mount, false))
    }
}

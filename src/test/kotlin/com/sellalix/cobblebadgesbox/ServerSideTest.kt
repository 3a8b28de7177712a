/*
 * Checks the server side of the loaded mod, one fresh server per test in a temporary world: the
 * box item, the cbb command with add-page, reload and reset, saving across restarts, death and
 * respawn, and the payloads for toggling, paging and FREE slots. Each test sets the config with
 * configure before starting the server, joins players and fills boxes with give. Results are read
 * from the box, the player's messages, sounds, tags and effects, or the record that
 * BadgePersistentState keeps per player.
 */
package com.sellalix.cobblebadgesbox

import com.sellalix.cobblebadgesbox.TestHost.badge
import com.sellalix.cobblebadgesbox.TestHost.box
import com.sellalix.cobblebadgesbox.TestHost.configure
import com.sellalix.cobblebadgesbox.TestHost.entry
import com.sellalix.cobblebadgesbox.TestHost.give
import com.sellalix.cobblebadgesbox.client.BadgeScreen
import com.sellalix.cobblebadgesbox.config.BadgeBoxMode
import com.sellalix.cobblebadgesbox.config.BadgeEffectType
import com.sellalix.cobblebadgesbox.config.SyncBadgesConfigPayload
import com.sellalix.cobblebadgesbox.inventory.BadgeScreenHandler
import com.sellalix.cobblebadgesbox.item.CobbleBadgesItems
import com.sellalix.cobblebadgesbox.util.BadgePersistentState
import java.nio.file.Files
import java.nio.file.Path
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_124
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_7923
import net.minecraft.class_8710
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/** The server side, through the loaded mod on the stand-in server. */
class ServerSideTest {
    @TempDir lateinit var world: Path

    /**
     * Sends the payload through ClientPlayNetworking inside the player's client execute call, so
     * it reaches the server's payload handler from the client.
     */
    private fun send(player: class_3222, payload: class_8710) = player.client.execute { ClientPlayNetworking.send(payload) }
    /**
     * Item types of the non-empty main inventory stacks, in slot order.
     */
    private fun mainItems(player: class_1657) = player.method_31548().field_7547.filter { !it.method_7960() }.map { it.method_7909() }
    /**
     * Text of the latest message the player received, chat or overlay.
     */
    private fun lastMessage(player: class_1657) = player.messages.last().text.string

    @Test
    fun `using the badge box opens the badge screen on page 0`() {
        configure(badges = arrayOf(0 to entry(1)))
        val server = TestHost.server(world)
        val player = server.join("Steve", 0)
        give(player, 1)
        server.useItem(player, class_1799(CobbleBadgesItems.BADGE_BOX))
        // The server handler opened at page 0 and the client built the matching screen.
        assertEquals(0, (player.field_7512 as BadgeScreenHandler).currentPage)
        val screen = player.client.field_1755 as BadgeScreen
        assertTrue(screen.method_17577().method_7611(0).method_7681())
        // One badge of 8 slots is 12.5%, drawn as 12%.
        assertTrue(player.client.render(0, 0).lines().contains("12%"))
    }

    @Test
    fun `cbb opens the screen, and is unknown to level 0 when the command is disabled`() {
        configure(enableCbb = true)
        val server = TestHost.server(world)
        val player = server.join("Steve", 0)
        // runCommand returns 1 when the command ran and 0 when it failed.
        assertEquals(1, server.runCommand(player.commandSource(), "cbb"))
        assertTrue(player.field_7512 is BadgeScreenHandler)

        configure(enableCbb = false)
        val other = server.join("Alex", 0)
        // With cbb disabled, a level-0 player gets no handler and the unknown-command error.
        assertEquals(0, server.runCommand(other.commandSource(), "cbb"))
        assertNull(other.field_7512)
        assertTrue(lastMessage(other).startsWith("Unknown or incomplete command"))
        // Steve's add-page also returns 0, while a level-2 player can still open cbb.
        assertEquals(0, server.runCommand(player.commandSource(), "cbb add-page"))
        assertEquals(1, server.runCommand(server.join("Op", 2).commandSource(), "cbb"))
    }

    @Test
    fun `add-page adds a page of placeholders, saves and resizes the box`() {
        configure(badges = arrayOf(0 to entry(1)))
        val server = TestHost.server(world)
        val player = server.join("Steve", 0)
        // The console runs add-page, taking totalPages from 1 to 2.
        server.runCommand(server.console, "cbb add-page")
        val saved = Files.readString(TestHost.configFile)
        assertTrue(saved.contains("\"totalPages\": 2"))
        // Page 2 covers slots 8 to 15, written with placeholder names; i - 7 turns slot 8 into
        // Page 2 Badge 1 and slot 15 into Badge 8.
        for (i in 8..15) assertTrue(saved.contains("\"Page 2 Badge ${i - 7}\""))
        // The open player's box grows to 16 slots, 8 per page.
        assertEquals(16, box(player).method_5439())
        assertEquals("Page added: the badge box now has 2 pages.", server.console.messages.last().string)
    }

    @Test
    fun `reload ejects a badge whose entry left the config`() {
        configure(badges = arrayOf(0 to entry(1), 1 to entry(2)))
        val server = TestHost.server(world)
        val player = server.join("Steve", 0)
        give(player, 1)
        give(player, 2)
        // Swapping badge_2 for badge_5 in the file leaves Steve's slot 1 holding an item that its
        // entry no longer names.
        Files.writeString(TestHost.configFile, Files.readString(TestHost.configFile).replace("badge_2", "badge_5"))
        server.runCommand(server.console, "cbb reload")
        assertTrue(box(player).method_5438(1).method_7960())
        assertFalse(box(player).isActive(1))
        // The ejected badge returns to the main inventory and its slot is inactive, while slot 0
        // keeps its badge.
        assertEquals(listOf(badge(2)), mainItems(player))
        assertSame(badge(1), box(player).method_5438(0).method_7909())
        assertEquals("Badge box config reloaded.", server.console.messages.last().string)
        // Reload pushes the new config JSON to the client, without badge_2.
        assertFalse((player.client.received.last() as SyncBadgesConfigPayload).jsonConfig.contains("badge_2"))
    }

    @Test
    fun `reset empties one slot or the whole box and its saved record`() {
        configure(badges = arrayOf(0 to entry(1), 1 to entry(2)))
        val server = TestHost.server(world)
        val player = server.join("Steve", 0)
        give(player, 1)
        give(player, 2)
        // Resetting slot 0 clears only that slot and tells both the console and the player.
        server.runCommand(server.console, "cbb reset Steve 0")
        assertTrue(box(player).method_5438(0).method_7960())
        assertFalse(box(player).method_5438(1).method_7960())
        assertEquals("Badge slot 0 of Steve emptied.", server.console.messages.last().string)
        assertEquals("Your badge slot 0 was emptied.", lastMessage(player))

        server.runCommand(server.console, "cbb reset Steve abc")
        // A slot that is neither a number nor all only gives this error, and an unknown player
        // gives the next one.
        assertEquals("Invalid slot: abc (a number from 0, or all).", server.console.messages.last().string)
        server.runCommand(server.console, "cbb reset Nobody 1")
        assertEquals("No player was found", server.console.messages.last().string)

        val state = BadgePersistentState.getServerState(server)
        // The saved record holds a BadgeSize key until the whole box is reset, after which it no
        // longer has one.
        assertTrue(state.getPlayerData(player.method_5667()).method_10545("BadgeSize"))
        server.runCommand(server.console, "cbb reset Steve all")
        assertTrue(box(player).method_5442())
        assertFalse(state.getPlayerData(player.method_5667()).method_10545("BadgeSize"))
        assertEquals("Your badge box was wiped.", lastMessage(player))
    }

    @Test
    fun `badges and active flags survive a restart`() {
        configure(badges = arrayOf(0 to entry(1), 1 to entry(2)))
        val first = TestHost.server(world)
        val player = first.join("Steve", 0)
        give(player, 1)
        give(player, 2)
        box(player).toggleActive(1)
        // The second server uses the same world folder, so Steve's join there loads what the first
        // server stored.
        first.stop()

        val again = TestHost.server(world).join("Steve", 0)
        assertSame(badge(1), box(again).method_5438(0).method_7909())
        assertSame(badge(2), box(again).method_5438(1).method_7909())
        assertTrue(box(again).isActive(0))
        // Slot 1 was toggled off before the stop and is still off.
        assertFalse(box(again).isActive(1))
    }

    @Test
    fun `join loads the saved badges, validates them against the config and syncs tags`() {
        configure(badges = arrayOf(0 to entry(1), 2 to entry(3, BadgeEffectType.TAG, "zone_vip")))
        val first = TestHost.server(world)
        val player = first.join("Steve", 0)
        give(player, 1)
        give(player, 3)
        first.stop()

        // After the restart slot 0 names badge 4, so the saved badge 1 fails the join check and
        // moves to the main inventory; slot 2 still matches and its tag is restored.
        configure(badges = arrayOf(0 to entry(4), 2 to entry(3, BadgeEffectType.TAG, "zone_vip")))
        val again = TestHost.server(world).join("Steve", 0)
        assertTrue(box(again).method_5438(0).method_7960())
        assertEquals(listOf(badge(1)), mainItems(again))
        assertSame(badge(3), box(again).method_5438(2).method_7909())
        assertTrue(again.method_5752().contains("zone_vip"))
        // Exactly one config payload arrived on join, carrying the new config with badge_4.
        assertTrue((again.client.received.single() as SyncBadgesConfigPayload).jsonConfig.contains("badge_4"))
    }

    @Test
    fun `death without keepBadgesOnDeath drops the badges and empties the box`() {
        configure(badges = arrayOf(0 to entry(1), 1 to entry(2)), keepOnDeath = false)
        val server = TestHost.server(world)
        val player = server.join("Steve", 0)
        give(player, 1)
        give(player, 2)
        server.kill(player)
        // With keepOnDeath false the badges drop as items in slot order, and the box of the
        // respawned player is empty too.
        assertEquals(listOf(badge(1), badge(2)), player.drops.map { it.method_7909() })
        assertTrue(box(player).method_5442())
        assertTrue(box(server.respawn(player, false)).method_5442())
    }

    @Test
    fun `respawn copies badges, active flags and free-mode slots`() {
        // FREE mode, with slot 2 a TAG badge so the tag shows whether the respawned box still
        // updates tags.
        configure(mode = BadgeBoxMode.FREE, badges = arrayOf(0 to entry(1), 1 to entry(2), 2 to entry(3, BadgeEffectType.TAG, "zone_vip")))
        val server = TestHost.server(world)
        val player = server.join("Steve", 0)
        (1..3).forEach { give(player, it) }
        // Free slots 4 and 5 point to badge indexes 0 and 2.
        box(player).setFreeModeSlot(4, 0)
        box(player).setFreeModeSlot(5, 2)
        // Turning off badge 1 gives active flags true, false, true.
        box(player).toggleActive(1)
        server.kill(player)
        val respawned = server.respawn(player, false)
        assertEquals((1..3).map { badge(it) }, (0..2).map { box(respawned).method_5438(it).method_7909() })
        assertEquals(listOf(true, false, true), (0..2).map { box(respawned).isActive(it) })
        assertEquals(box(player).freeModeSlots.toList(), box(respawned).freeModeSlots.toList())

        // Later changes to the new box still refresh the tags and are saved.
        assertTrue(respawned.method_5752().contains("zone_vip"))
        box(respawned).toggleActive(2)
        // Turning off badge 2 on the new box removes zone_vip from the respawned player.
        assertFalse(respawned.method_5752().contains("zone_vip"))
        server.stop()
        val saved = BadgePersistentState.getServerState(TestHost.server(world)).getPlayerData(respawned.method_5667())
        // A new server on the same world reads the stored record; entry 2 of BadgeActiveStates is
        // 0, so the toggle on the new box was saved.
        assertEquals(0, saved.method_10547("BadgeActiveStates")[2].toInt())
    }

    @Test
    fun `toggling a badge gives feedback and a click, and SEASONAL keeps one per family`() {
        // Slots 0 and 8 sit at position 0 on pages 1 and 2, the same SEASONAL family.
        configure(mode = BadgeBoxMode.SEASONAL, pages = 2, badges = arrayOf(0 to entry(1), 8 to entry(1)))
        val server = TestHost.server(world)
        val player = server.join("Steve", 0)
        give(player, 1)
        give(player, 1)
        send(player, CobbleBadgesBox.ToggleBadgePayload(8))
        // The second copy in slot 8 did not start active beside slot 0, so this toggle turns it
        // on.
        assertTrue(box(player).isActive(8))
        // Before cbb opens the screen, the toggle sends no feedback.
        assertTrue(player.messages.isEmpty())

        server.runCommand(player.commandSource(), "cbb")
        send(player, CobbleBadgesBox.ToggleBadgePayload(8))
        assertFalse(box(player).isActive(8))
        assertEquals("[Badge] Badge 1 : OFF", lastMessage(player))
        // Only the second sibling, the state word, carries the single formatting
        // class_124.field_1078.
        assertEquals(listOf(class_124.field_1078), player.messages.last().text.siblings[1].formattings)
        val click = player.sounds.last()
        // Turning off plays the click at volume 0.5 and pitch 0.8; turning on uses pitch 1.0.
        assertEquals(listOf(class_3417.field_15015.comp_349(), 0.5f, 0.8f), listOf(click.sound, click.volume, click.pitch))

        send(player, CobbleBadgesBox.ToggleBadgePayload(0))
        send(player, CobbleBadgesBox.ToggleBadgePayload(8))
        assertEquals("[Badge] Badge 1 : ON", lastMessage(player))
        assertEquals(1.0f, player.sounds.last().pitch)
        assertTrue(box(player).isActive(8))
        // Turning on slot 0 and then slot 8 leaves only slot 8 active, one per family.
        assertFalse(box(player).isActive(0))
    }

    @Test
    fun `change page reopens the screen on that page and ignores one out of range`() {
        configure(pages = 2, badges = arrayOf(0 to entry(1)))
        val server = TestHost.server(world)
        val player = server.join("Steve", 0)
        server.runCommand(player.commandSource(), "cbb")
        send(player, CobbleBadgesBox.ChangePagePayload(1))
        val handler = player.field_7512 as BadgeScreenHandler
        assertEquals(1, handler.currentPage)
        // Page 1 reopens the screen: the server handler and the client screen both report it.
        assertEquals(1, (player.client.field_1755 as BadgeScreen).method_17577().currentPage)
        send(player, CobbleBadgesBox.ChangePagePayload(2))
        // Page 2 is out of range for two pages (0 and 1), so the open handler is kept.
        assertSame(handler, player.field_7512)
    }

    @Test
    fun `FREE slot choice assigns a badge and clears it`() {
        configure(mode = BadgeBoxMode.FREE, badges = arrayOf(0 to entry(1), 1 to entry(2)))
        val server = TestHost.server(world)
        val player = server.join("Steve", 0)
        give(player, 1)
        give(player, 2)
        server.runCommand(player.commandSource(), "cbb")
        // Free slot 3 gets badge index 1, which becomes active, is saved in BadgeFreeModeSlots and
        // reaches the client's handler.
        send(player, CobbleBadgesBox.SetFreeModeSlotPayload(3, 1))
        assertEquals(1, box(player).freeModeSlots[3])
        assertTrue(box(player).isActive(1))
        val saved = BadgePersistentState.getServerState(server).getPlayerData(player.method_5667())
        assertEquals(1, saved.method_10561("BadgeFreeModeSlots")[3])
        assertEquals(1, (player.client.field_1755 as BadgeScreen).method_17577().getFreeModeSlot(3))

        // -1 clears the slot and turns its badge off.
        send(player, CobbleBadgesBox.SetFreeModeSlotPayload(3, -1))
        assertEquals(-1, box(player).freeModeSlots[3])
        assertFalse(box(player).isActive(1))
    }

    @Test
    fun `an active POTION badge gives its effect on the next tick, an inactive one does not`() {
        configure(badges = arrayOf(0 to entry(1, BadgeEffectType.POTION, "minecraft:speed", 1.0)))
        val server = TestHost.server(world)
        val player = server.join("Steve", 0)
        val idle = server.join("Alex", 0)
        give(player, 1)
        give(idle, 1)
        box(idle).toggleActive(0)
        // One tick applies the effect to players whose POTION badge is active; Alex's is toggled
        // off.
        server.tick()
        val effect = player.method_6026().single()
        assertEquals("minecraft:speed", class_7923.field_41174.method_10221(effect.effect().comp_349()).toString())
        // The entry value 1.0 shows up as amplifier 1; the duration is 220.
        assertEquals(listOf(220, 1), listOf(effect.duration(), effect.amplifier()))
        assertTrue(idle.method_6026().isEmpty())
    }

    @Test
    fun `a TAG badge's tag is added while active and removed when toggled off`() {
        configure(badges = arrayOf(2 to entry(3, BadgeEffectType.TAG, "zone_vip")))
        val player = TestHost.server(world).join("Steve", 0)
        give(player, 3)
        // Giving an active TAG badge adds its tag at once, before any tick.
        assertTrue(player.method_5752().contains("zone_vip"))
        box(player).toggleActive(2)
        assertFalse(player.method_5752().contains("zone_vip"))
    }

}

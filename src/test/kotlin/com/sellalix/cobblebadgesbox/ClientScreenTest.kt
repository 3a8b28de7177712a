package com.sellalix.cobblebadgesbox

import com.sellalix.cobblebadgesbox.TestHost.badge
import com.sellalix.cobblebadgesbox.TestHost.box
import com.sellalix.cobblebadgesbox.TestHost.configure
import com.sellalix.cobblebadgesbox.TestHost.entry
import com.sellalix.cobblebadgesbox.TestHost.give
import com.sellalix.cobblebadgesbox.client.BadgeScreen
import com.sellalix.cobblebadgesbox.config.BadgeBoxMode
import com.sellalix.cobblebadgesbox.config.CobbleBadgesConfig
import com.sellalix.cobblebadgesbox.inventory.BadgeScreenHandler
import dev.emi.emi.api.widget.Bounds
import dev.emi.emi.runtime.EmiRegistryImpl
import java.nio.file.Files
import java.nio.file.Path
import net.minecraft.class_1799
import net.minecraft.class_310
import net.minecraft.class_3222
import net.minecraft.class_332
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/**
 * The client side on the stand-in host: the badge screen opened by `/cbb`, drawn, clicked.
 * In the 480x320 window the 256x256 background sits at x 112, y 32, so the badge cells start at
 * x 242 (112 + 130) and are 24 px apart.
 */
class ClientScreenTest {
    @TempDir lateinit var world: Path

    private fun open(vararg given: Int): class_3222 {
        val server = TestHost.server(world)
        val player = server.join("Steve", 0)
        given.forEach { give(player, it) }
        server.runCommand(player.commandSource(), "cbb")
        return player
    }

    private val class_3222.screen get() = client.field_1755 as BadgeScreen
    private val class_3222.handler get() = screen.method_17577()

    /** Labels are refreshed while a frame is drawn, so the second frame shows them. */
    private fun class_310.frame(x: Int = 0, y: Int = 0): class_332 { render(x, y); return render(x, y) }

    /** The MULTI toggle of badge cell i on the page: its label as drawn, and its colour (grey when disabled). */
    private fun class_332.toggle(i: Int) =
        texts.single { it.x() == 251 + i % 4 * 24 && it.y() == 61 + i / 4 * 24 }.let { it.text() to it.color() }

    private fun class_310.clickToggle(i: Int) = click(251.0 + i % 4 * 24, 64.0 + i / 4 * 24)

    /** The centre of family / free cell i in SEASONAL and FREE modes. */
    private fun class_310.clickCell(i: Int) = click(251.0 + i % 4 * 24, 77.0 + i / 4 * 24)

    @Test
    fun `the client builds a BadgeScreen for the handler and takes the config the server syncs`() {
        configure(badges = arrayOf(0 to entry(1)))
        val loaded = CobbleBadgesConfig.instance
        val player = open()
        // The join sent the config: the client rebuilt it from the JSON, equal but not the same object.
        assertNotSame(loaded, CobbleBadgesConfig.instance)
        assertEquals(loaded, CobbleBadgesConfig.instance)
        assertTrue(player.client.field_1755 is BadgeScreen)

        Files.writeString(TestHost.configFile, """{"mode": "SEASONAL", "totalPages": 2, "badges": {}}""")
        player.field_13995.runCommand(player.field_13995.console, "cbb reload")
        assertEquals(BadgeBoxMode.SEASONAL, CobbleBadgesConfig.instance.mode)
        assertEquals(2, CobbleBadgesConfig.instance.totalPages)
    }

    @Test
    fun `MULTI shows progress and toggles, and a toggle click switches the badge on the server`() {
        configure(BadgeBoxMode.MULTI, 1, 0 to entry(1), 1 to entry(2), 2 to entry(3))
        val player = open(1, 2)
        val first = player.client.frame()
        assertTrue(first.lines().containsAll(listOf("25%", "2/8 badges", "• Badge 1 : Desc 1", "• Badge 2 : Desc 2")))
        assertEquals("✔" to 0xFFFFFF, first.toggle(0))
        assertEquals("✔" to 0xFFFFFF, first.toggle(1))
        assertEquals("\uD83D\uDD12" to 0xA0A0A0, first.toggle(2))

        assertTrue(player.client.clickToggle(1))
        assertFalse(box(player).isActive(1))
        val after = player.client.frame()
        assertEquals("✖" to 0xFFFFFF, after.toggle(1))
        assertFalse(after.lines().contains("• Badge 2 : Desc 2"))

        // A disabled (locked) toggle does nothing.
        assertFalse(player.client.clickToggle(2))
        assertFalse(box(player).isActive(2))
    }

    @Test
    fun `MULTI with two pages, the page list reopens the screen on page 2, All Boosts lists every page`() {
        configure(BadgeBoxMode.MULTI, 2, 0 to entry(1), 9 to entry(2))
        val player = open(1, 2)
        val client = player.client
        // The page selector (18x18 at x 230, y 210) shows page 1 and opens a list of 15 px rows above it.
        assertTrue(client.frame().texts.any { it.text() == "1" && it.x() == 239 && it.y() == 215 })
        assertTrue(client.click(239.0, 219.0))
        val list = client.frame().texts.filter { it.x() == 239 && it.y() < 210 }.map { it.text() }
        assertEquals(listOf("1", "2"), list)

        assertTrue(client.click(239.0, 200.0))
        assertEquals(1, (player.field_7512 as BadgeScreenHandler).currentPage)
        assertEquals(1, player.handler.currentPage)
        val page2 = client.frame()
        assertTrue(page2.texts.any { it.text() == "2" && it.x() == 239 && it.y() == 215 })
        assertEquals("✔" to 0xFFFFFF, page2.toggle(1))
        assertEquals(listOf(badge(2)), page2.items.filter { it.x() > 0 }.map { it.stack().method_7909() })
        assertFalse(page2.lines().contains("• Badge 1 : Desc 1"))

        // "📊 All Boosts" (120x20 at x 180, y 237) opens the overlay of active badges of all pages.
        assertTrue(client.click(240.0, 247.0))
        val overlay = client.frame().lines()
        assertTrue(overlay.containsAll(listOf("All boosts", "• Badge 1 : Desc 1", "• Badge 2 : Desc 2")))
    }

    @Test
    fun `All Boosts with more lines than its box scrolls down to the last one`() {
        configure(BadgeBoxMode.MULTI, 3, *Array(19) { it to entry(1).copy(displayName = "Badge ${it + 1}") })
        val player = open()
        player.method_31548().method_7394(class_1799(badge(1), 19))
        player.syncScreen()
        assertTrue(player.client.click(240.0, 247.0))
        // The overlay's lines are drawn at 0.8 scale from y 102, 14 apart, in a box 220 scaled units tall.
        fun lineY(n: Int) = player.client.frame().texts.single { it.x() == 177 && it.text().startsWith("• Badge $n :") }.y()
        assertEquals(102, lineY(1))
        assertTrue(player.client.scroll(240.0, 150.0, -10.0))
        assertTrue(lineY(1) < 102)
        assertTrue(lineY(19) + 14 <= 102 + 220)
    }

    @Test
    fun `SEASONAL family dropdown lists one row a page and picking one switches the family`() {
        configure(BadgeBoxMode.SEASONAL, 2, 3 to entry(4), 11 to entry(5))
        val player = open(4, 5)
        box(player).toggleActive(11)
        player.syncScreen()
        assertTrue(box(player).isActive(3))

        // Family 3 is the fourth cell, x 314, y 68; its dropdown opens at y 86 with 20 px rows.
        assertTrue(player.client.clickCell(3))
        val rows = player.client.frame().items.filter { it.x() == 316 }
        assertEquals(listOf(badge(4) to 88, badge(5) to 108), rows.map { it.stack().method_7909() to it.y() })

        assertTrue(player.client.click(330.0, 115.0))
        assertTrue(box(player).isActive(11))
        assertFalse(box(player).isActive(3))
        assertEquals(1, player.handler.choiceBoxSelectedPage[3])
        val after = player.client.frame()
        assertTrue(after.items.none { it.x() == 316 })
        assertTrue(after.items.any { it.stack().method_7909() == badge(5) && it.x() == 315 && it.y() == 69 })
        assertTrue(after.fills.any { it.x1() == 314 && it.y1() == 68 && it.color() == 0x6000FF00 })

        // Reopened while the page-2 badge is the active one, the family shows it, active.
        player.field_13995.runCommand(player.commandSource(), "cbb")
        val reopened = player.client.frame()
        assertTrue(reopened.items.any { it.stack().method_7909() == badge(5) && it.x() == 315 && it.y() == 69 })
        assertTrue(reopened.fills.any { it.x1() == 314 && it.y1() == 68 && it.color() == 0x6000FF00 })
    }

    @Test
    fun `FREE picker assigns a badge to an empty slot and its delete button clears it`() {
        configure(BadgeBoxMode.FREE, 1, 0 to entry(1))
        val player = open(1)
        val client = player.client
        // Cell 2 (x 290, y 68) is empty and shows "+".
        assertTrue(client.frame().texts.any { it.text() == "+" && it.x() == 299 && it.y() == 73 })

        assertTrue(client.clickCell(2))
        val picker = client.frame()
        assertTrue(picker.lines().containsAll(listOf("Badge choices", "Remove")))
        // The picker grid starts at x 137, y 72 with 22 px cells, the badge inside at +3.
        assertTrue(picker.items.any { it.stack().method_7909() == badge(1) && it.x() == 140 && it.y() == 75 })

        assertTrue(client.click(148.0, 83.0))
        assertEquals(0, box(player).freeModeSlots[2])
        assertTrue(box(player).isActive(0))
        val placed = client.frame()
        assertTrue(placed.items.any { it.stack().method_7909() == badge(1) && it.x() == 291 && it.y() == 69 })
        assertTrue(placed.fills.any { it.x1() == 290 && it.y1() == 68 && it.color() == 0x6000FF00 })

        // "Remove" is 80x15 at x 200, y 253 in the picker.
        assertTrue(client.clickCell(2))
        assertTrue(client.click(240.0, 260.0))
        assertEquals(-1, box(player).freeModeSlots[2])
        assertFalse(box(player).isActive(0))
        assertTrue(client.frame().texts.any { it.text() == "+" && it.x() == 299 && it.y() == 73 })
    }

    @Test
    fun `EMI excludes the whole badge screen`() {
        configure()
        val player = open()
        assertEquals(listOf(Bounds(0, 0, 480, 320)), EmiRegistryImpl.INSTANCE.getExclusionAreas(player.screen))
    }
}

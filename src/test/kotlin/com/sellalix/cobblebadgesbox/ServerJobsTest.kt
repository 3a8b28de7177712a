package com.sellalix.cobblebadgesbox

import com.sellalix.cobblebadgesbox.TestHost.badge
import com.sellalix.cobblebadgesbox.TestHost.box
import com.sellalix.cobblebadgesbox.TestHost.configure
import com.sellalix.cobblebadgesbox.TestHost.entry
import com.sellalix.cobblebadgesbox.TestHost.give
import com.sellalix.cobblebadgesbox.client.BadgeScreen
import com.sellalix.cobblebadgesbox.inventory.BadgeScreenHandler
import com.sellalix.cobblebadgesbox.item.CobbleBadgesItems
import java.nio.file.Path
import net.minecraft.class_1799
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/** The server-side jobs, through the loaded mod on the stand-in server. */
class ServerJobsTest {
    @TempDir lateinit var world: Path

    @Test
    fun `using the badge box opens the badge screen on page 0`() {
        configure(badges = arrayOf(0 to entry(1)))
        val server = TestHost.server(world)
        val player = server.join("Steve", 0)
        give(player, 1)
        server.useItem(player, class_1799(CobbleBadgesItems.BADGE_BOX))
        val handler = player.field_7512 as BadgeScreenHandler
        assertEquals(0, handler.currentPage)
        val screen = player.client.field_1755 as BadgeScreen
        assertTrue(screen.method_17577().method_7611(0).method_7681())
        assertTrue(player.client.render(0, 0).lines().contains("12%"))
    }
}

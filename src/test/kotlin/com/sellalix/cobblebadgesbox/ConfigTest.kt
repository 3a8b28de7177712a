/*
 * Checks CobbleBadgesConfig.load against the config file: broken JSON gives the defaults and
 * leaves the file as it was, a missing file is written out with defaults, and the mode name
 * CHOICEBOX is read as SEASONAL and written back.
 */
package com.sellalix.cobblebadgesbox

import com.sellalix.cobblebadgesbox.config.BadgeBoxMode
import com.sellalix.cobblebadgesbox.config.CobbleBadgesConfig
import java.nio.file.Files
import net.fabricmc.loader.impl.GameStart
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ConfigTest {
    private val file = TestHost.configFile

    @Test
    fun `an unreadable file is left alone, an absent one gets the defaults, aliases are rewritten`() {
        GameStart.start()
        Files.writeString(file, "{ not json")
        CobbleBadgesConfig.load()
        assertEquals(CobbleBadgesConfig(), CobbleBadgesConfig.instance)
        assertEquals("{ not json", Files.readString(file))

        Files.delete(file)
        CobbleBadgesConfig.load()
        // The written defaults include an entry naming minecraft:speed.
        assertTrue(Files.readString(file).contains("\"minecraft:speed\""))

        Files.writeString(file, """{"mode": "CHOICEBOX", "totalPages": 2}""")
        CobbleBadgesConfig.load()
        assertEquals(BadgeBoxMode.SEASONAL, CobbleBadgesConfig.instance.mode)
        assertEquals(2, CobbleBadgesConfig.instance.totalPages)
        assertTrue(Files.readString(file).contains("\"SEASONAL\""))
        // The rewrite also adds keys the file lacked, such as keepBadgesOnDeath.
        assertTrue(Files.readString(file).contains("\"keepBadgesOnDeath\""))
    }
}

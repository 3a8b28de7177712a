/*
 * Checks how active badges change the four Cobblemon events: each helper emits one event and reads
 * back the value the listeners left on it. Each test sets badges with configure, joins a player on
 * a fresh server in the temporary world, and uses give so the badge lands in its box slot, active.
 * The last test switches between MULTI, SEASONAL and FREE to show how several badges of one effect
 * combine in each mode.
 */
package com.sellalix.cobblebadgesbox

import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.api.events.pokemon.EvGainedEventPre
import com.cobblemon.mod.common.api.events.pokemon.ExperienceGainedPreEvent
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent
import com.cobblemon.mod.common.api.events.pokemon.PokemonCatchRateEvent
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.pokemon.Pokemon
import com.sellalix.cobblebadgesbox.TestHost.box
import com.sellalix.cobblebadgesbox.TestHost.configure
import com.sellalix.cobblebadgesbox.TestHost.entry
import com.sellalix.cobblebadgesbox.TestHost.give
import com.sellalix.cobblebadgesbox.config.BadgeBoxMode
import com.sellalix.cobblebadgesbox.config.BadgeEffectType.CATCH_RATE
import com.sellalix.cobblebadgesbox.config.BadgeEffectType.EV_BOOST
import com.sellalix.cobblebadgesbox.config.BadgeEffectType.IV_BOOST
import com.sellalix.cobblebadgesbox.config.BadgeEffectType.XP_BOOST
import java.nio.file.Path
import java.util.UUID
import net.minecraft.class_3222
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/** The badge effects on the four Cobblemon events, as the host emits them to the loaded mod. */
class CobblemonEventsTest {
    /**
     * JUnit gives each test a fresh directory, used as the server's world folder.
     */
    @TempDir lateinit var world: Path

    /** A Pokémon of the player's, out in the player's world. */
    private fun owned(player: class_3222) =
        Pokemon().apply { ownerUUID = player.method_5667() }.also { PokemonEntity(player.method_37908(), it) }

    /**
     * Emits a pre-gain event of 15 experience by default and returns the amount after the
     * listeners ran.
     */
    private fun xp(pokemon: Pokemon, amount: Int = 15) =
        CobblemonEvents.EXPERIENCE_GAINED_EVENT_PRE.emit(ExperienceGainedPreEvent(pokemon, amount)).experience

    /**
     * The base rate is 1, so the returned catch rate equals the combined multiplier.
     */
    private fun catchRate(player: class_3222) = CobblemonEvents.POKEMON_CATCH_RATE
        .emit(PokemonCatchRateEvent(player, PokemonEntity(player.method_37908(), Pokemon()), 1f)).catchRate

    /**
     * Emits a gain of 3 Attack EVs; the result is the amount after the multiplier.
     */
    private fun ev(pokemon: Pokemon) =
        CobblemonEvents.EV_GAINED_EVENT_PRE.emit(EvGainedEventPre(pokemon, Stats.ATTACK, 3)).amount

    @Test
    fun `XP_BOOST multiplies the experience of an owned Pokemon out in the world`() {
        configure(badges = arrayOf(0 to entry(1, XP_BOOST, value = 1.5)))
        val player = TestHost.server(world).join("Steve", 0)
        give(player, 1)
        // 15 × 1.5 = 22.5, truncated to 22.
        assertEquals(22, xp(owned(player)))
        // This Pokémon has the player as owner but no entity in the world, so it gets no boost;
        // the next one has an entity but an owner who is not on the server, and gets none either.
        assertEquals(15, xp(Pokemon().apply { ownerUUID = player.method_5667() }))
        val offline = Pokemon().apply { ownerUUID = UUID.randomUUID() }
        PokemonEntity(player.method_37908(), offline)
        assertEquals(15, xp(offline))
    }

    @Test
    fun `CATCH_RATE multiplies the catch rate of the thrower`() {
        configure(badges = arrayOf(2 to entry(3, CATCH_RATE, value = 1.5)))
        val player = TestHost.server(world).join("Steve", 0)
        give(player, 3)
        // 1.0 × 1.5, compared as an exact float.
        assertEquals(1.5f, catchRate(player))
    }

    @Test
    fun `IV_BOOST raises every IV on capture, up to 31`() {
        configure(badges = arrayOf(4 to entry(5, IV_BOOST, value = 5.0)))
        val player = TestHost.server(world).join("Steve", 0)
        give(player, 5)
        val pokemon = Pokemon()
        val before = listOf(0, 10, 26, 28, 31, 30)
        Stats.entries.forEachIndexed { i, stat -> pokemon.ivs[stat] = before[i] }
        CobblemonEvents.POKEMON_CAPTURED.emit(PokemonCapturedEvent(pokemon, player))
        // Each IV gains 5, capped at 31: 0→5, 10→15, 26→31, 28→31, 31 stays 31, 30→31.
        assertEquals(listOf(5, 15, 31, 31, 31, 31), Stats.entries.map { pokemon.ivs.getOrDefault(it) })
    }

    @Test
    fun `EV_BOOST multiplies the gained EVs, truncated`() {
        configure(badges = arrayOf(5 to entry(6, EV_BOOST, value = 1.5)))
        val player = TestHost.server(world).join("Steve", 0)
        give(player, 6)
        // 3 × 1.5 = 4.5, truncated to 4.
        assertEquals(4, ev(owned(player)))
    }

    @Test
    fun `MULTI adds XP and multiplies the rest, other modes keep the largest, FREE and inactive rules`() {
        val badges = arrayOf(
            0 to entry(1, XP_BOOST, value = 1.5), 1 to entry(2, XP_BOOST, value = 1.5),
            2 to entry(3, CATCH_RATE, value = 1.5), 3 to entry(4, CATCH_RATE, value = 2.0),
            4 to entry(5, EV_BOOST, value = 1.5), 5 to entry(6, EV_BOOST, value = 2.0))
        val server = TestHost.server(world)
        // Each call joins a new player under the current config and gives badges 1 to 6, filling
        // the six configured slots.
        fun effects(name: String): Pair<class_3222, List<Number>> {
            val player = server.join(name, 0)
            (1..6).forEach { give(player, it) }
            return player to listOf(xp(owned(player)), catchRate(player), ev(owned(player)))
        }
        fun now(player: class_3222) = listOf(xp(owned(player)), catchRate(player), ev(owned(player)))

        configure(BadgeBoxMode.MULTI, 1, *badges)
        val (steve, multi) = effects("Steve")
        // MULTI adds the XP bonuses, 15 × (1 + 0.5 + 0.5) = 30, and multiplies the others: catch
        // 1.5 × 2.0 = 3.0, EV 3 × 1.5 × 2.0 = 9.
        assertEquals(listOf(30, 3.0f, 9), multi)
        box(steve).toggleActive(0)
        box(steve).toggleActive(3)
        // Turning off slots 0 and 3 leaves one XP boost (22) and only the 1.5 catch rate; the EV
        // badges are untouched, still 9.
        assertEquals(listOf(22, 1.5f, 9), now(steve))

        configure(BadgeBoxMode.SEASONAL, 1, *badges)
        // SEASONAL keeps the largest of each effect: XP 1.5 gives 22, catch 2.0, EV 3 × 2.0 = 6.
        assertEquals(listOf(22, 2.0f, 6), effects("Alex").second)

        configure(BadgeBoxMode.FREE, 1, *badges)
        val (sam, free) = effects("Sam")
        // In FREE a badge counts only once placed in a free slot, so all three stay at base
        // values.
        assertEquals(listOf(15, 1.0f, 3), free)
        box(sam).setFreeModeSlot(0, 1)
        box(sam).setFreeModeSlot(1, 2)
        box(sam).setFreeModeSlot(2, 5)
        // Slots 0 to 2 hold badge indexes 1 (XP 1.5), 2 (catch 1.5) and 5 (EV 2.0), giving 22, 1.5
        // and 6.
        assertEquals(listOf(22, 1.5f, 6), now(sam))
    }
}

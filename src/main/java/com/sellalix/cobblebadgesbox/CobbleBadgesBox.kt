/*
 * Wires a badge box into the server: it loads the config, registers items, the screen handler type
 * and three client-to-server payloads, then hooks player join, death, respawn, commands,
 * networking, Cobblemon events and the server tick. Each effect hook walks the player's
 * BadgeInventory slot by slot, keeps slots that pass isActiveAndNotEmpty, and looks up each slot's
 * BadgeConfigEntry by global index. The XP, catch-rate, IV and EV hooks fold the matching values
 * by sum or product in MULTI mode and by maximum otherwise. Player records are stored through
 * BadgePersistentState, either directly or through the onDirty callback that saveOnChange installs
 * on each player's box at join and respawn. Config changes reach clients as a JSON
 * SyncBadgesConfigPayload, followed by validate and a tag refresh for each player.
 */
package com.sellalix.cobblebadgesbox

import com.cobblemon.mod.common.api.Priority
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.sellalix.cobblebadgesbox.config.BadgeBoxMode
import com.sellalix.cobblebadgesbox.config.BadgeConfigEntry
import com.sellalix.cobblebadgesbox.config.BadgeEffectType
import com.sellalix.cobblebadgesbox.config.CobbleBadgesConfig
import com.sellalix.cobblebadgesbox.config.SyncBadgesConfigPayload
import com.sellalix.cobblebadgesbox.inventory.BadgeInventory
import com.sellalix.cobblebadgesbox.inventory.BadgeScreenHandler
import com.sellalix.cobblebadgesbox.item.CobbleBadgesItemGroup
import com.sellalix.cobblebadgesbox.item.CobbleBadgesItems
import com.sellalix.cobblebadgesbox.util.BadgeAccessor
import com.sellalix.cobblebadgesbox.util.BadgeInfos
import com.sellalix.cobblebadgesbox.util.BadgePersistentState
import com.mojang.brigadier.arguments.StringArgumentType
import kotlin.math.max
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType
import net.minecraft.class_124
import net.minecraft.class_1293
import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1703
import net.minecraft.class_2170
import net.minecraft.class_2186
import net.minecraft.class_2378
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_7923
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9135
import net.minecraft.class_9139
import net.minecraft.server.MinecraftServer
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Kotlin object, so a single instance holds the packet ids, codecs and screen handler type, and
 * its properties are initialized in declaration order.
 */
object CobbleBadgesBox : ModInitializer {

    const val MOD_ID = "cobblebadgesbox"
    val logger: Logger = LoggerFactory.getLogger(MOD_ID)

    /**
     * Client request to flip one slot's active flag; slotId is a global box index, range-checked
     * by the receiver before use.
     */
    data class ToggleBadgePayload(val slotId: Int) : class_8710 {
        // Returns an id declared further down in this object; it is read when the method is
        // called, not while the payload class is built.
        override fun method_56479(): class_8710.class_9154<ToggleBadgePayload> = TOGGLE_BADGE_PACKET_ID
        companion object {
            /**
             * Codec made from one int field codec, the getter and the constructor, so each packet
             * carries exactly one int.
             */
            val CODEC: class_9139<class_9129, ToggleBadgePayload> = class_9139.method_56434(
                class_9135.field_48550,
                ToggleBadgePayload::slotId,
                ::ToggleBadgePayload
            )
        }
    }

    /**
     * Asks the server to reopen the badge screen at another page; pages outside 0 until totalPages
     * are dropped by the receiver.
     */
    data class ChangePagePayload(val page: Int) : class_8710 {
        override fun method_56479(): class_8710.class_9154<ChangePagePayload> = CHANGE_PAGE_PACKET_ID
        companion object {
            val CODEC: class_9139<class_9129, ChangePagePayload> = class_9139.method_56434(
                class_9135.field_48550,
                ChangePagePayload::page,
                ::ChangePagePayload
            )
        }
    }

    /**
     * Assigns a global box index to one of the free-mode UI slots.
     */
    data class SetFreeModeSlotPayload(val uiSlot: Int, val globalIndex: Int) : class_8710 {
        override fun method_56479(): class_8710.class_9154<SetFreeModeSlotPayload> = SET_FREE_MODE_SLOT_PACKET_ID
        companion object {
            /**
             * Two-field codec: uiSlot is written first and globalIndex second, and the constructor
             * receives them in that same order.
             */
            val CODEC: class_9139<class_9129, SetFreeModeSlotPayload> = class_9139.method_56435(
                class_9135.field_49675, SetFreeModeSlotPayload::uiSlot,
                class_9135.field_49675, SetFreeModeSlotPayload::globalIndex,
                ::SetFreeModeSlotPayload
            )
        }
    }

    /**
     * Pairs MOD_ID as the namespace with the given path; every packet id and the screen handler
     * key are built through it.
     */
    fun id(path: String): class_2960 = class_2960.method_60655(MOD_ID, path)

    /**
     * Each id must be registered with PayloadTypeRegistry in onInitialize before a receiver is
     * added for it or a payload of that type is sent.
     */
    val TOGGLE_BADGE_PACKET_ID: class_8710.class_9154<ToggleBadgePayload> = class_8710.class_9154(id("toggle_badge"))
    val CHANGE_PAGE_PACKET_ID: class_8710.class_9154<ChangePagePayload> = class_8710.class_9154(id("change_page"))
    val SET_FREE_MODE_SLOT_PACKET_ID: class_8710.class_9154<SetFreeModeSlotPayload> = class_8710.class_9154(id("set_free_mode_slot"))

    /**
     * The lambda builds the handler from the BadgePayload sent by getScreenOpeningData, while the
     * server builds its own handler in openBadgeScreen's createMenu with the live inventory.
     */
    val BADGE_SCREEN_HANDLER: ExtendedScreenHandlerType<BadgeScreenHandler, BadgeScreenHandler.BadgePayload> =
        ExtendedScreenHandlerType(
            { syncId, inv, payload -> BadgeScreenHandler(syncId, inv, payload) },
            BadgeScreenHandler.BadgePayload.CODEC
        )

    /**
     * The config loads first, so the command predicates, event hooks and join sync below read a
     * loaded instance. Payload types are registered before registerNetworking adds receivers for
     * them.
     */
    override fun onInitialize() {
        CobbleBadgesConfig.load()
        CobbleBadgesItems.registerItems()
        CobbleBadgesItemGroup.register()

        class_2378.method_10230(class_7923.field_41187, id("badge_screen"), BADGE_SCREEN_HANDLER)

        PayloadTypeRegistry.playC2S().register(TOGGLE_BADGE_PACKET_ID, ToggleBadgePayload.CODEC)
        PayloadTypeRegistry.playC2S().register(CHANGE_PAGE_PACKET_ID, ChangePagePayload.CODEC)
        PayloadTypeRegistry.playC2S().register(SET_FREE_MODE_SLOT_PACKET_ID, SetFreeModeSlotPayload.CODEC)

        // Server-to-client types: the screen opening data and the config JSON pushed on join and
        // on reload.
        PayloadTypeRegistry.playS2C().register(BadgeScreenHandler.BadgePayload.ID, BadgeScreenHandler.BadgePayload.CODEC)
        PayloadTypeRegistry.playS2C().register(SyncBadgesConfigPayload.ID, SyncBadgesConfigPayload.CODEC)

        registerEvents()
        registerCommands()
        registerNetworking()
        registerDataHandling()
    }

    private fun registerDataHandling() {

        // 1. Player Join (Sync & Load)
        ServerPlayConnectionEvents.JOIN.register { handler, _, server ->
            val player = handler.field_14140

            // A. Sync config JSON to the client
            val configJson = CobbleBadgesConfig.toJson()
            // The config is sent on every join, before the player's box is loaded.
            ServerPlayNetworking.send(player, SyncBadgesConfigPayload(configJson))

            // B. Load player data
            val inventory = getBadgeInventory(player) ?: return@register
            val state = BadgePersistentState.getServerState(server)
            // Looks up this player's stored record by UUID in the server-wide persistent state.
            val playerData = state.getPlayerData(player.method_5667())

            // readNbt receives server.method_30611(), the same value that every save call in this
            // object passes.
            inventory.readNbt(playerData, server.method_30611())

            // The save hook is attached only after readNbt, so loading the stored record runs
            // before any save callback exists on this box.
            saveOnChange(player, inventory, server)

            // validate and the tag sync run last, once the hook is in place, so any dirty signal
            // that validate raises is saved, and the tags reflect the validated box.
            inventory.validate(player)
            syncBadgeTags(player)
        }

        // 2. Player Death (Drop or clear badges)
        ServerLivingEntityEvents.AFTER_DEATH.register { entity, _ ->
            if (entity is class_3222 && !CobbleBadgesConfig.instance.keepBadgesOnDeath) {
                // This branch runs only when keepBadgesOnDeath is off; with it on, the box is left
                // alone here and COPY_FROM carries it over.
                val inv = getBadgeInventory(entity)
                if (inv != null) {
                    // With dropBadgesOnDeath set, each non-empty stack goes to method_7329 before
                    // method_5448 runs on the box; without it, only method_5448 runs.
                    if (CobbleBadgesConfig.instance.dropBadgesOnDeath) {
                        for (i in 0 until inv.method_5439()) {
                            val stack = inv.method_5438(i)
                            if (!stack.method_7960()) {
                                entity.method_7329(stack, true, false)
                            }
                        }
                    }
                    inv.method_5448()
                    // Update save
                    entity.field_13995?.let { server ->
                        val state = BadgePersistentState.getServerState(server)
                        // The record is saved at once with the box in its post-death state.
                        state.savePlayerBadges(entity.method_5667(), inv, server.method_30611())
                    }
                }
            }
        }

        // 3. Player Respawn (Data Copy)
        ServerPlayerEvents.COPY_FROM.register { oldPlayer, newPlayer, alive ->
            if (alive || CobbleBadgesConfig.instance.keepBadgesOnDeath) {
                val oldInv = getBadgeInventory(oldPlayer)
                val newInv = getBadgeInventory(newPlayer)

                if (oldInv != null && newInv != null) {

                    // Resize the new inventory to match the config size before copying
                    newInv.resize(CobbleBadgesConfig.instance.totalPages)

                    // Copy items and active status
                    for (i in 0 until oldInv.method_5439()) {
                        val stack = oldInv.method_5438(i)
                        if (!stack.method_7960()) {
                            // Each non-empty stack is written to the same global index through
                            // method_7972; empty slots are skipped, so their active flag is not
                            // carried over.
                            newInv.method_5447(i, stack.method_7972())
                            // Preserve active state if needed
                            if (!oldInv.isActive(i)) newInv.toggleActive(i)
                        }
                    }

                    // Copy Free Mode Slots
                    for(i in 0 until 8) {
                        newInv.freeModeSlots[i] = oldInv.freeModeSlots[i]
                    }

                    // Force save immediately
                    newPlayer.field_13995?.let { server ->
                        val state = BadgePersistentState.getServerState(server)
                        // The new player is saved and tagged here directly because its box has no
                        // onDirty hook yet; saveOnChange below attaches one.
                        state.savePlayerBadges(newPlayer.method_5667(), newInv, server.method_30611())
                        syncBadgeTags(newPlayer)
                    }
                }
            }
            // On every respawn the new player's box gets the join's callback: each later change
            // saves the player and refreshes their badge tags.
            val newInv = getBadgeInventory(newPlayer) ?: return@register
            newPlayer.field_13995?.let { saveOnChange(newPlayer, newInv, it) }
        }
    }

    /**
     * Builds one /cbb tree. The bare command opens page 0 of the caller's box, while add-page,
     * reload and reset each need permission level 2, whatever enableCbbCommand says.
     */
    private fun registerCommands() {
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            dispatcher.register(
                class_2170.method_9247("cbb")
                    .requires { source ->
                        // Logic: Allow if Config.enableCbbCommand is TRUE, OR if user has level 2
                        CobbleBadgesConfig.instance.enableCbbCommand || source.method_9259(2)
                    }
                    .executes { ctx ->
                        val player = ctx.source.method_9207()
                        val inv = getBadgeInventory(player)
                        // The command returns 1 even when getBadgeInventory gives null and no
                        // screen opens.
                        if (inv != null) openBadgeScreen(player, inv, 0)
                        1
                    }
                    // Sub-commands require permission level 2
                    .then(class_2170.method_9247("add-page")
                        .requires { it.method_9259(2) }
                        .executes { ctx ->
                            val source = ctx.source
                            // The new page's zero-based index equals the old page count, read
                            // before the increment. Example: with totalPages 2 the new index is 2,
                            // slots 16 to 23 are filled, and totalPages becomes 3.
                            val newPageIndex = CobbleBadgesConfig.instance.totalPages

                            CobbleBadgesConfig.instance.totalPages++

                            // Simple generation of placeholders for the new page
                            val currentBadges = CobbleBadgesConfig.instance.badges.toMutableMap()
                            val startSlot = newPageIndex * 8
                            val endSlot = startSlot + 7

                            for (i in startSlot..endSlot) {
                                // Existing entries for these keys are kept; only missing keys get
                                // a placeholder.
                                if (!currentBadges.containsKey(i.toString())) {
                                    // badgeNum cycles 1 to 8 within a page, so slot 16 uses
                                    // cobblebadgesbox:badge_1 and slot 23 uses badge_8, the same
                                    // items on every page.
                                    val badgeNum = (i % 8) + 1
                                    currentBadges[i.toString()] = BadgeConfigEntry(
                                        "cobblebadgesbox:badge_$badgeNum",
                                        "Page ${newPageIndex + 1} Badge $badgeNum",
                                        "Default Description",
                                        BadgeEffectType.NONE,
                                        "",
                                        0.0,
                                        "WHITE"
                                    )
                                }
                            }

                            CobbleBadgesConfig.instance.badges = currentBadges
                            // Saved before reloadConfigAndSync, which calls
                            // CobbleBadgesConfig.reload and then pushes the JSON to every online
                            // player.
                            CobbleBadgesConfig.save()

                            source.method_45068(
                                class_2561.method_43469("command.cobblebadgesbox.add_page", CobbleBadgesConfig.instance.totalPages)
                                    .method_27692(class_124.field_1060)
                            )
                            reloadConfigAndSync(source.method_9211())
                            1
                        }
                    )
                    .then(class_2170.method_9247("reload")
                        .requires { it.method_9259(2) }
                        .executes { ctx ->
                            val source = ctx.source
                            // The success message is sent even when reload throws, because
                            // reloadConfigAndSync only prints the error and returns.
                            reloadConfigAndSync(source.method_9211())
                            source.method_45068(
                                class_2561.method_43471("command.cobblebadgesbox.reload")
                                    .method_27692(class_124.field_1060)
                            )
                            1
                        }
                    )
                    .then(class_2170.method_9247("reset")
                        .requires { it.method_9259(2) }
                        .then(class_2170.method_9244("target", class_2186.method_9305())
                            .then(class_2170.method_9244("slot", StringArgumentType.word())
                                .executes { ctx ->
                                    val source = ctx.source
                                    val target = class_2186.method_9315(ctx, "target")
                                    val slotArg = StringArgumentType.getString(ctx, "slot")
                                    val server = source.method_9211()
                                    // A target without a box makes the command return 0.
                                    val inventory = getBadgeInventory(target) ?: return@executes 0

                                    // "all" is matched case-insensitively and clears both the live
                                    // box, through reset, and the stored record, through
                                    // resetPlayerBadges; the sender and the target each get a
                                    // message.
                                    if (slotArg.equals("all", true)) {
                                        inventory.reset()
                                        val state = BadgePersistentState.getServerState(server)
                                        state.resetPlayerBadges(target.method_5667())
                                        source.method_45068(
                                            class_2561.method_43469("command.cobblebadgesbox.wiped", target.method_5477().string)
                                                .method_27692(class_124.field_1060)
                                        )
                                        target.method_43496(
                                            class_2561.method_43471("command.cobblebadgesbox.wiped_all")
                                                .method_27692(class_124.field_1061)
                                        )
                                    } else {
                                        // Any other word must parse as a non-negative int, which
                                        // is passed to method_5441. Text such as "abc" or "-1"
                                        // only sends the slot_error message, and the command still
                                        // returns 1.
                                        val slotIndex = slotArg.toIntOrNull()
                                        if (slotIndex != null && slotIndex >= 0) {
                                            inventory.method_5441(slotIndex)
                                            source.method_45068(
                                                class_2561.method_43469("command.cobblebadgesbox.reset_slot", slotIndex, target.method_5477().string)
                                                    .method_27692(class_124.field_1060)
                                            )
                                            target.method_43496(
                                                class_2561.method_43469("command.cobblebadgesbox.reset_slot_self", slotIndex)
                                                    .method_27692(class_124.field_1061)
                                            )
                                        } else {
                                            source.method_45068(
                                                class_2561.method_43469("command.cobblebadgesbox.slot_error", slotArg)
                                                    .method_27692(class_124.field_1061)
                                            )
                                        }
                                    }
                                    1
                                }
                            )
                        )
                    )
            )
        }
    }

    /**
     * If CobbleBadgesConfig.reload throws, the stack trace is printed and nothing is sent, so
     * clients keep whatever config they last received. Otherwise one payload object is built, sent
     * to each online player, and followed by validate and syncBadgeTags for each player with a
     * box.
     */
    private fun reloadConfigAndSync(server: MinecraftServer) {
        try {
            CobbleBadgesConfig.reload()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        val configJson = CobbleBadgesConfig.toJson()
        val syncPacket = SyncBadgesConfigPayload(configJson)
        server.method_3760().method_14571().forEach { player ->
            ServerPlayNetworking.send(player, syncPacket)
            getBadgeInventory(player)?.let { inv ->
                inv.validate(player)
                syncBadgeTags(player)
            }
        }
    }

    private fun registerEvents() {
        CobblemonEvents.EXPERIENCE_GAINED_EVENT_PRE.subscribe(Priority.NORMAL) { event ->
            val pokemon = event.pokemon
            // Only owned Pokémon count. The owner is found through the server of the Pokémon's
            // entity, so a Pokémon with no entity, or an owner who is not online, gets no bonus.
            val ownerId = pokemon.ownerUUID ?: return@subscribe

            val entity = pokemon.entity
            val server = entity?.method_5682()
            val player = server?.method_3760()?.method_14602(ownerId)

            if (player != null) {
                val inventory = getBadgeInventory(player) ?: return@subscribe
                // In MULTI mode each XP_BOOST badge adds its value minus 1, otherwise the largest
                // value wins. Example: badges of 1.5 and 1.2 give 1.7 in MULTI and 1.5 otherwise,
                // so 100 experience becomes 170 or 150.
                var bonusMultiplier = 1.0
                val isMulti = CobbleBadgesConfig.instance.mode == BadgeBoxMode.MULTI

                for (i in 0 until inventory.method_5439()) {
                    if (isActiveAndNotEmpty(inventory, i)) {
                        val badgeEntry = CobbleBadgesConfig.getBadgeConfig(i)
                        if (badgeEntry != null && badgeEntry.effectType == BadgeEffectType.XP_BOOST) {
                            if (isMulti) bonusMultiplier += (badgeEntry.value - 1.0)
                            else bonusMultiplier = max(bonusMultiplier, badgeEntry.value)
                        }
                    }
                }

                if (bonusMultiplier > 1.0) {
                    // The product is truncated by toInt, and a total of 1.0 or less leaves
                    // experience untouched.
                    event.experience = (event.experience * bonusMultiplier).toInt()
                }
            }
        }

        CobblemonEvents.POKEMON_CATCH_RATE.subscribe(Priority.NORMAL) { event ->
            val player = event.thrower as? class_3222 ?: return@subscribe
            val inventory = getBadgeInventory(player) ?: return@subscribe

            // In MULTI mode CATCH_RATE values multiply, so 1.5 and 1.2 give 1.8; otherwise the
            // largest value is used. A total at or below 1.0 leaves catchRate unchanged.
            var bonusMultiplier = 1.0f
            val isMulti = CobbleBadgesConfig.instance.mode == BadgeBoxMode.MULTI

            for (i in 0 until inventory.method_5439()) {
                if (isActiveAndNotEmpty(inventory, i)) {
                    val badgeEntry = CobbleBadgesConfig.getBadgeConfig(i)
                    if (badgeEntry != null && badgeEntry.effectType == BadgeEffectType.CATCH_RATE) {
                        if (isMulti) bonusMultiplier *= badgeEntry.value.toFloat()
                        else bonusMultiplier = max(bonusMultiplier, badgeEntry.value.toFloat())
                    }
                }
            }

            if (bonusMultiplier > 1.0f) {
                event.catchRate = event.catchRate * bonusMultiplier
            }
        }

        // --- IV Boost Event ---
        CobblemonEvents.POKEMON_CAPTURED.subscribe(Priority.NORMAL) { event ->
            val player = event.player
            val inventory = getBadgeInventory(player) ?: return@subscribe
            val pokemon = event.pokemon

            // Collect the IV boost (amount to add per stat)
            var highestBoost = 0
            val isMulti = CobbleBadgesConfig.instance.mode == BadgeBoxMode.MULTI

            for (i in 0 until inventory.method_5439()) {
                if (isActiveAndNotEmpty(inventory, i)) {
                    val badgeEntry = CobbleBadgesConfig.getBadgeConfig(i)
                    if (badgeEntry != null && badgeEntry.effectType == BadgeEffectType.IV_BOOST) {
                        if (isMulti) highestBoost += badgeEntry.value.toInt()
                        else highestBoost = max(highestBoost, badgeEntry.value.toInt())
                    }
                }
            }

            if (highestBoost > 0) {
                // Apply boost to all stats, respecting max IV limit of 31
                val statsToBoost = listOf(
                    Stats.HP,
                    Stats.ATTACK,
                    Stats.DEFENCE,
                    Stats.SPECIAL_ATTACK,
                    Stats.SPECIAL_DEFENCE,
                    Stats.SPEED
                )

                statsToBoost.forEach { stat ->
                    val currentIV = pokemon.ivs.getOrDefault(stat)
                    // IVs cap at 31, apply boost but respect max
                    val newIV = (currentIV + highestBoost).coerceAtMost(31)
                    pokemon.ivs[stat] = newIV
                }
            }
        }

        // --- EV Boost Event ---
        CobblemonEvents.EV_GAINED_EVENT_PRE.subscribe(Priority.NORMAL) { event ->
            val pokemon = event.pokemon
            // Same owner lookup as the XP hook. EV_BOOST values multiply in MULTI mode, so 2.0 and
            // 1.5 give 3.0 and turn a gain of 4 into 12; otherwise the largest value is used, and
            // the result is truncated by toInt.
            val ownerId = pokemon.ownerUUID ?: return@subscribe

            val entity = pokemon.entity
            val server = entity?.method_5682()
            val player = server?.method_3760()?.method_14602(ownerId)

            if (player != null) {
                val inventory = getBadgeInventory(player) ?: return@subscribe
                var bonusMultiplier = 1.0
                val isMulti = CobbleBadgesConfig.instance.mode == BadgeBoxMode.MULTI

                for (i in 0 until inventory.method_5439()) {
                    if (isActiveAndNotEmpty(inventory, i)) {
                        val badgeEntry = CobbleBadgesConfig.getBadgeConfig(i)
                        if (badgeEntry != null && badgeEntry.effectType == BadgeEffectType.EV_BOOST) {
                            if (isMulti) bonusMultiplier *= badgeEntry.value
                            else bonusMultiplier = max(bonusMultiplier, badgeEntry.value)
                        }
                    }
                }

                if (bonusMultiplier > 1.0) {
                    event.amount = (event.amount * bonusMultiplier).toInt()
                }
            }
        }

        // 5. Potion Effect Tick (Inventory-based)
        ServerTickEvents.END_SERVER_TICK.register { server ->
            // Iterate over all players currently on the server
            for (player in server.method_3760().method_14571()) {
                // This body runs at the end of every server tick for each online player, so its
                // work grows with box size times player count.
                val inventory = getBadgeInventory(player) ?: continue

                // Map to store the strongest effect found: EffectID -> Amplifier
                // We use strings for IDs because Config stores IDs as strings.
                val highestAmplifiers = mutableMapOf<String, Int>()

                // A. Scan Active Slots for Potion Effects
                for (i in 0 until inventory.method_5439()) {
                    // Check if slot is valid and active
                    if (isActiveAndNotEmpty(inventory, i)) {
                        val badgeEntry = CobbleBadgesConfig.getBadgeConfig(i)

                        if (badgeEntry != null && badgeEntry.effectType == BadgeEffectType.POTION) {
                            val effectId = badgeEntry.effectId // e.g., "minecraft:haste"
                            val amplifier = badgeEntry.value.toInt() // e.g., 0 = Level I

                            // "Highest Wins" Logic:
                            // If we already found this effect (e.g. from another slot), keep the higher amplifier.
                            val currentMax = highestAmplifiers.getOrDefault(effectId, 0)
                            highestAmplifiers[effectId] = max(currentMax, amplifier)
                        }
                    }
                }

                // B. Apply the strongest effects found
                for ((effectId, amplifier) in highestAmplifiers) {
                    applyBadgePotionEffect(player, effectId, amplifier)
                }
            }
        }
    }

    // Adds or removes the command tags granted by active TAG badges
    fun syncBadgeTags(player: class_3222) {
        val inventory = getBadgeInventory(player) ?: return
        val config = CobbleBadgesConfig.instance
        // managedTags holds the effectId of every TAG entry in the config, active or not, so a tag
        // is dropped whenever no active slot grants it. Tags outside this set are never touched. A
        // blank id can enter managedTags but never activeTags.
        val managedTags = config.badges.values
            .filter { it.effectType == BadgeEffectType.TAG }
            .map { it.effectId }
            .toSet()

        val activeTags = mutableSetOf<String>()

        for (i in 0 until inventory.method_5439()) {
            if (isActiveAndNotEmpty(inventory, i)) {
                val badgeConfig = CobbleBadgesConfig.getBadgeConfig(i)
                if (badgeConfig != null && badgeConfig.effectType == BadgeEffectType.TAG) {
                    if (badgeConfig.effectId.isNotBlank()) {
                        activeTags.add(badgeConfig.effectId)
                    }
                }
            }
        }

        for (tag in managedTags) {
            if (activeTags.contains(tag)) {
                // A managed tag goes to method_5780 when an active slot grants it and to
                // method_5738 otherwise.
                player.method_5780(tag)
            } else {
                player.method_5738(tag)
            }
        }
    }

    /**
     * Returns true at the first active, non-empty slot whose entry is RIDE. While the lock is on,
     * a player with no box or no such slot gets false.
     */
    fun canPlayerRide(player: class_3222): Boolean {
        // If riding isn't locked, always allow
        if (!CobbleBadgesConfig.instance.ridingLockedUntilBadgeUnlocked) {
            return true
        }

        val inventory = getBadgeInventory(player) ?: return false

        for (i in 0 until inventory.method_5439()) {
            if (isActiveAndNotEmpty(inventory, i)) {
                val badgeConfig = CobbleBadgesConfig.getBadgeConfig(i)
                if (badgeConfig != null && badgeConfig.effectType == BadgeEffectType.RIDE) {
                    return true
                }
            }
        }

        return false
    }

    private fun registerNetworking() {
        ServerPlayNetworking.registerGlobalReceiver(TOGGLE_BADGE_PACKET_ID) { payload, context ->
            val player = context.player()
            // Each receiver queues its body on the server with execute, and the checks and changes
            // happen inside that task.
            context.server().execute {
                val inventory = getBadgeInventory(player) ?: return@execute
                // A toggle counts only while the player's field_7512 is a BadgeScreenHandler and
                // slotId lies in 0 until the box size; any other packet is ignored with no reply.
                if (player.field_7512 is BadgeScreenHandler &&
                    payload.slotId >= 0 && payload.slotId < inventory.method_5439()) {
                    inventory.toggleActive(payload.slotId)
                    val isNowActive = inventory.isActive(payload.slotId)
                    sendToggleFeedback(player, payload.slotId, isNowActive)
                }
            }
        }

        // Handler: Change Page
        ServerPlayNetworking.registerGlobalReceiver(CHANGE_PAGE_PACKET_ID) { payload, context ->
            val player = context.player()
            context.server().execute {
                val inventory = getBadgeInventory(player) ?: return@execute
                // The page range is 0 until totalPages. Unlike the other two receivers, no open
                // screen is required, and a valid page opens a new screen through openBadgeScreen.
                if (payload.page >= 0 && payload.page < CobbleBadgesConfig.instance.totalPages) {
                    openBadgeScreen(player, inventory, payload.page)
                }
            }
        }

        ServerPlayNetworking.registerGlobalReceiver(SET_FREE_MODE_SLOT_PACKET_ID) { payload, context ->
            val player = context.player()
            context.server().execute {
                val inventory = getBadgeInventory(player) ?: return@execute
                // uiSlot must index freeModeSlots, and globalIndex must be below the box size.
                if (player.field_7512 is BadgeScreenHandler &&
                    payload.uiSlot >= 0 && payload.uiSlot < inventory.freeModeSlots.size &&
                    payload.globalIndex < inventory.method_5439()) {
                    // setFreeModeSlot's dirty callback saves and re-syncs tags; the record is also saved here directly.
                    inventory.setFreeModeSlot(payload.uiSlot, payload.globalIndex)

                    val server = context.server()
                    val state = BadgePersistentState.getServerState(server)
                    state.savePlayerBadges(player.method_5667(), inventory, server.method_30611())
                }
            }
        }
    }

    /**
     * Builds one chat line from the prefix key, BadgeInfos.getEffectName for the slot, a " : "
     * separator and the on or off key. It then plays a sound at volume 0.5, pitched 1.0 for on and
     * 0.8 for off.
     */
    private fun sendToggleFeedback(player: class_3222, slotId: Int, isActive: Boolean) {
        val effectName = BadgeInfos.getEffectName(slotId)

        val statusText = if (isActive)
            class_2561.method_43471("message.cobblebadgesbox.on").method_27695(class_124.field_1060, class_124.field_1067)
        else
            class_2561.method_43471("message.cobblebadgesbox.off").method_27695(class_124.field_1061, class_124.field_1067)

        val message = class_2561.method_43473()
            .method_10852(class_2561.method_43471("message.cobblebadgesbox.badge_prefix").method_27692(class_124.field_1080))
            .method_10852(effectName)
            .method_10852(class_2561.method_43470(" : ").method_27692(class_124.field_1068))
            .method_10852(statusText)

        player.method_7353(message, false)

        val pitch = if (isActive) 1.0f else 0.8f
        player.method_5783(class_3417.field_15015.comp_349(), 0.5f, pitch)
    }

    /**
     * The page goes both to the client, through getScreenOpeningData, and to the server-side
     * BadgeScreenHandler built with the live box, so both sides start on the same page. The screen
     * title is empty text.
     */
    fun openBadgeScreen(player: class_3222, inventory: BadgeInventory, page: Int) {
        player.method_17355(object : ExtendedScreenHandlerFactory<BadgeScreenHandler.BadgePayload> {
            override fun getScreenOpeningData(player: class_3222): BadgeScreenHandler.BadgePayload {
                return BadgeScreenHandler.BadgePayload(page)
            }

            override fun method_5476(): class_2561 = class_2561.method_43470("")

            override fun createMenu(syncId: Int, inv: class_1661, p: class_1657): class_1703 {
                return BadgeScreenHandler(syncId, inv, inventory, page)
            }
        })
    }


    // Every later change to the box saves the player's record and refreshes their badge tags.
    private fun saveOnChange(player: class_3222, inventory: BadgeInventory, server: MinecraftServer) {
        // Assigning onDirty replaces any earlier callback. The lambda holds this player object and
        // this server's state, which is why a respawned player needs its own call.
        val state = BadgePersistentState.getServerState(server)
        inventory.onDirty = {
            state.savePlayerBadges(player.method_5667(), inventory, server.method_30611())
            syncBadgeTags(player)
        }
    }

    // Helper to get the badge inventory via the BadgeAccessor interface
    private fun getBadgeInventory(player: class_1657): BadgeInventory? {
        // A player object that does not implement BadgeAccessor yields null, and each caller in
        // this object treats null as having no box.
        return (player as? BadgeAccessor)?.getBadgeInventory()
    }

    // Helper: Checks if slot has a badge AND if it's turned ON (only to apply effect)
    private fun isActiveAndNotEmpty(inventory: BadgeInventory, slot: Int): Boolean {
        val config = CobbleBadgesConfig.instance

        // In FREE mode a slot must also be named in freeModeSlots[0..7]. Example: with
        // freeModeSlots[3] = 12, a filled, active slot 12 counts, while a filled, active slot 5
        // that no UI slot names does not.
        if (config.mode == BadgeBoxMode.FREE) {
            // MODE LIBRE : On vérifie si c'est actif ET si le slot est assigné
            return !inventory.method_5438(slot).method_7960() &&
                    inventory.isActive(slot) &&
                    (0..7).any { inventory.freeModeSlots[it] == slot }
        }

        // MODE NORMAL (Tout s'active tout seul)
        return !inventory.method_5438(slot).method_7960() && inventory.isActive(slot)
    }

    private fun applyBadgePotionEffect(player: class_1657, effectId: String, amplifier: Int) {
        // Duration set to 220 ticks (11 seconds); the effect is refreshed every server tick.
        val duration = 220

        // Find the effect in the registry (supports vanilla/modded effects)
        val effectEntry = class_7923.field_41174.method_55841(class_2960.method_12829(effectId))

        // An effect id that finds no registry entry is skipped without error.
        if (effectEntry.isPresent) {
            // Create the effect instance:
            // - ambient: true (Looks like Beacon/Conduit)
            // - showParticles: false
            // - showIcon: true
            val instance = class_1293(effectEntry.get(), duration, amplifier, true, false, true)

            player.method_6092(instance)
        }
    }
}

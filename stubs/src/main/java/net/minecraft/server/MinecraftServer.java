// Stand-in for Minecraft 1.21.1's MinecraftServer, not served by any registry. It plays the host:
// start on a world folder, join players (each with a client), run commands, tick, kill, respawn,
// stop (which saves the world's persistent states).
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_7225;

public class MinecraftServer {
    private static final class_7225.class_7874 REGISTRIES = new class_7225.class_7874() {};

    private final class_3218 overworld;
    private final class_3324 playerManager = new class_3324();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    /** The console's command source, level 4. */
    public final class_2168 console = new class_2168(this, null, 4);

    private MinecraftServer(Path worldDir) {
        overworld = new class_3218(this, worldDir);
    }

    /** Starts a server on a world folder; the mod's commands are registered as it starts. */
    public static MinecraftServer start(Path worldDir) {
        MinecraftServer server = new MinecraftServer(worldDir);
        CommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(server.dispatcher, new net.minecraft.class_7157() {}, class_2170.class_5364.field_25421));
        return server;
    }

    /** getWorld */
    public class_3218 method_3847(class_5321<class_1937> key) { return class_1937.field_25179.equals(key) ? overworld : null; }
    /** getPlayerManager */
    public class_3324 method_3760() { return playerManager; }
    /** getRegistryManager */
    public class_7225.class_7874 method_30611() { return REGISTRIES; }
    /** Runs a task on the server thread; the host has only one thread. */
    public void execute(Runnable task) { task.run(); }

    /** A player joins by name (the same name gives the same UUID), with a client of its own. */
    public class_3222 join(String name, int permissionLevel) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(this, uuid, name, permissionLevel);
        player.client = new class_310(player);
        playerManager.method_14571().add(player);
        ServerPlayConnectionEvents.JOIN.listeners().forEach(l -> l.onPlayReady(new class_3244(player), payload -> ServerPlayNetworking.send(player, payload), this));
        return player;
    }

    /** The player uses the stack it holds: it is put in the selected hotbar slot first. */
    public void useItem(class_3222 player, class_1799 stack) {
        player.method_31548().field_7547.set(player.method_31548().field_7545, stack);
        stack.method_7909().method_7836(overworld, player, class_1268.field_5808);
    }

    /** Runs a command (without the slash); a failure is sent to the source in red, as the game does. */
    public int runCommand(class_2168 source, String command) {
        try {
            return dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_45068(class_2561.method_43470(e.getMessage()));
            return 0;
        }
    }

    public void tick() {
        ServerTickEvents.END_SERVER_TICK.listeners().forEach(l -> l.onEndTick(this));
        playerManager.method_14571().forEach(class_3222::syncScreen);
    }

    public void kill(class_3222 player) {
        ServerLivingEntityEvents.AFTER_DEATH.listeners().forEach(l -> l.afterDeath(player, new class_1282("generic")));
    }

    /** A new player object for the same profile takes the old one's place and client. */
    public class_3222 respawn(class_3222 oldPlayer, boolean alive) {
        class_3222 player = new class_3222(this, oldPlayer.method_5667(), oldPlayer.method_5477().getString(), oldPlayer.permissionLevel);
        player.client = oldPlayer.client;
        player.client.connection = player;
        playerManager.method_14571().replaceAll(p -> p == oldPlayer ? player : p);
        ServerPlayerEvents.COPY_FROM.listeners().forEach(l -> l.copyFromPlayer(oldPlayer, player, alive));
        return player;
    }

    /** Saves every changed persistent state of the world. */
    public void stop() {
        overworld.method_17983().method_125();
    }
}

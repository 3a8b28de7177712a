// Stand-in for Minecraft 1.21.1's ServerCommandSource (class_2168), not served by any registry.
// A player's source (its permission level) or the console's (level 4); messages sent to it are kept.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int level;
    public final List<class_2561> messages = new ArrayList<>();

    public class_2168(MinecraftServer server, class_3222 player, int level) {
        this.server = server;
        this.player = player;
        this.level = level;
    }

    /** hasPermissionLevel */
    public boolean method_9259(int level) { return this.level >= level; }
    /** getServer */
    public MinecraftServer method_9211() { return server; }

    /** getPlayerOrThrow */
    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /** sendMessage: kept here, and shown to the player whose source this is */
    public void method_45068(class_2561 message) {
        messages.add(message);
        if (player != null) player.method_43496(message);
    }
}

// Stand-in for Minecraft 1.21.1's EntityArgumentType (class_2186), not served by any registry:
// a player argument is a name, resolved when the command runs.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2186 implements ArgumentType<String> {
    private class_2186() {}

    /** player */
    public static class_2186 method_9305() { return new class_2186(); }

    /** getPlayer: the online player of that name */
    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String playerName = context.getArgument(name, String.class);
        class_3222 player = context.getSource().method_9211().method_3760().method_14566(playerName);
        if (player == null) throw new CommandSyntaxException("No player was found");
        return player;
    }

    @Override public String parse(String word) { return word; }
}

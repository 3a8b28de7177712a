// Stand-in for Minecraft 1.21.1's CommandManager (class_2170), not served by any registry.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

/**
 * Unlike the game's CommandManager, this stub holds no dispatcher and runs no commands.
 */
public final class class_2170 {
    private class_2170() {}

    /** literal */
    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) { return LiteralArgumentBuilder.literal(literal); }

    /** argument */
    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** CommandManager.RegistrationEnvironment */
    public enum class_5364 { field_25419, field_25420, field_25421 }
}

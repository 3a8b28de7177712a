// Stand-in for Minecraft 1.21.1's ServerWorld (class_3218), not served by any registry.
package net.minecraft;

import java.nio.file.Path;
import net.minecraft.server.MinecraftServer;

/**
 * A server world whose persistent states are kept in the world folder's data directory.
 */
public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager;

    public class_3218(MinecraftServer server, Path worldDir) {
        super(false);
        this.server = server;
        this.persistentStateManager = new class_26(worldDir.resolve("data"), server.method_30611());
    }

    /** getServer */
    public MinecraftServer method_8503() { return server; }
    /** getPersistentStateManager */
    public class_26 method_17983() { return persistentStateManager; }
}

// Stand-in for Fabric Loader's game start (not served by any registry): runs the mods' `main`,
// `client` and `emi` entrypoints once, as the game does when it starts.
package net.fabricmc.loader.impl;

import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.runtime.EmiRegistryImpl;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class GameStart {
    private static boolean started;

    private GameStart() {}

    public static synchronized void start() {
        if (started) return;
        started = true;
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        loader.getEntrypoints("emi", EmiPlugin.class).forEach(p -> p.register(EmiRegistryImpl.INSTANCE));
    }
}

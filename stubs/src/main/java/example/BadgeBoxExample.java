// An example that plays the host (Minecraft with Fabric Loader, here the stand-ins) for the mod:
// loads it, starts a server on the world folder given as the first argument (its config folder
// beside it), joins a player with a client, gives two badges the config names, opens /cbb, prints
// the badge screen, clicks the first toggle, ticks once, prints what the player got, and stops.
// Run it twice on the same folder: the second run starts with the badges of the first.
package example;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.GameStart;
import net.minecraft.class_1293;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_4185;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class BadgeBoxExample {
    private BadgeBoxExample() {}

    public static void main(String[] args) throws Exception {
        Path world = Path.of(args.length > 0 ? args[0] : "run/world").toAbsolutePath();
        System.setProperty("fabric.configDir", world.resolveSibling("config").toString());
        GameStart.start();
        MinecraftServer server = MinecraftServer.start(world);
        class_3222 player = server.join("Steve", 0);

        JsonObject config = JsonParser.parseString(Files.readString(FabricLoader.getInstance().getConfigDir()
                .resolve("cobblebadgesbox.json"))).getAsJsonObject().getAsJsonObject("badges");
        config.entrySet().stream().limit(2).forEach(e -> {
            String id = e.getValue().getAsJsonObject().get("itemId").getAsString();
            player.method_31548().method_7394(new class_1799(class_7923.field_41178.method_10223(class_2960.method_12829(id))));
        });
        System.out.println("Inventory: " + player.method_31548().field_7547.stream().filter(s -> !s.method_7960()).toList());

        server.runCommand(player.commandSource(), "cbb");
        player.client.render(0, 0);
        System.out.println("Badge screen: " + player.client.render(0, 0).lines());

        class_4185 toggle = player.client.field_1755.buttons().get(0);
        player.client.click(toggle.method_46426() + 1, toggle.method_46427() + 1);
        server.tick();

        System.out.println("Chat: " + player.messages.stream().map(m -> m.text().getString()).toList());
        System.out.println("Effects: " + player.method_6026().stream().map(BadgeBoxExample::describe).toList());
        System.out.println("Tags: " + player.method_5752());
        server.stop();
    }

    private static String describe(class_1293 effect) {
        return class_7923.field_41174.method_10221(effect.effect().comp_349()) + " " + effect.amplifier();
    }
}

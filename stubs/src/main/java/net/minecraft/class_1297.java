// Stand-in for Minecraft 1.21.1's Entity (class_1297), not served by any registry.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_1297 {
    private final class_1937 world;
    private final Set<String> commandTags = new LinkedHashSet<>();
    protected UUID uuid = UUID.randomUUID();
    private class_1297 vehicle;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.world = world;
    }

    /** getWorld */
    public class_1937 method_37908() { return world; }
    /** getServer: the server of a server world, else null */
    public MinecraftServer method_5682() { return world instanceof class_3218 w ? w.method_8503() : null; }
    /** getUuid */
    public UUID method_5667() { return uuid; }
    /** getName */
    public class_2561 method_5477() { return class_2561.method_43470(getClass().getSimpleName()); }

    /** addCommandTag */
    public boolean method_5780(String tag) { return commandTags.add(tag); }
    /** removeCommandTag */
    public boolean method_5738(String tag) { return commandTags.remove(tag); }
    /** getCommandTags */
    public Set<String> method_5752() { return commandTags; }

    /** playSound: entities other than players make no sound here */
    public void method_5783(class_3414 sound, float volume, float pitch) {}

    /** startRiding(entity, force) */
    public boolean method_5873(class_1297 entity, boolean force) {
        vehicle = entity;
        return true;
    }

    /** getVehicle */
    public class_1297 method_5854() { return vehicle; }
}

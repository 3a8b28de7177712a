// Stand-in for Minecraft 1.21.1's DamageSource (class_1282), not served by any registry.
package net.minecraft;

public record class_1282(String name) {
}

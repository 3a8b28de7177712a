// Stand-in for Minecraft 1.21.1's SoundEvent (class_3414), not served by any registry.
package net.minecraft;

public record class_3414(class_2960 id) {
}

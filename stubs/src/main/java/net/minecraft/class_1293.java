// Stand-in for Minecraft 1.21.1's StatusEffectInstance (class_1293), not served by any registry.
package net.minecraft;

public record class_1293(class_6880<class_1291> effect, int duration, int amplifier,
                         boolean ambient, boolean showParticles, boolean showIcon) {
}

// Stand-in for Minecraft 1.21.1's TextRenderer (class_327), not served by any registry.
package net.minecraft;

public class class_327 {
}

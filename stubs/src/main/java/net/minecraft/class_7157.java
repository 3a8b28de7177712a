// Stand-in for Minecraft 1.21.1's CommandRegistryAccess (class_7157), not served by any registry.
package net.minecraft;

public interface class_7157 {
}

// Stand-in for EMI's EmiRegistry (not served by any registry).
package dev.emi.emi.api;

import net.minecraft.class_437;

public interface EmiRegistry {
    <T extends class_437> void addExclusionArea(Class<T> clazz, EmiExclusionArea<T> area);
}

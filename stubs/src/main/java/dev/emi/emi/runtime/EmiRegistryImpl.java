// Stand-in for EMI's registry (not served by any registry): keeps each exclusion area
// for its screen class and gives a screen the bounds they supply.
package dev.emi.emi.runtime;

import dev.emi.emi.api.EmiExclusionArea;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.widget.Bounds;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_437;

public class EmiRegistryImpl implements EmiRegistry {
    public static final EmiRegistryImpl INSTANCE = new EmiRegistryImpl();

    private final Map<Class<?>, List<EmiExclusionArea<?>>> areas = new ConcurrentHashMap<>();

    @Override
    public <T extends class_437> void addExclusionArea(Class<T> clazz, EmiExclusionArea<T> area) {
        areas.computeIfAbsent(clazz, c -> new ArrayList<>()).add(area);
    }

    @SuppressWarnings("unchecked")
    public List<Bounds> getExclusionAreas(class_437 screen) {
        List<Bounds> bounds = new ArrayList<>();
        for (EmiExclusionArea<?> area : areas.getOrDefault(screen.getClass(), List.of())) {
            ((EmiExclusionArea<class_437>) area).addExclusionArea(screen, bounds::add);
        }
        return bounds;
    }
}

// Stand-in for Cobblemon's IVs (not served by any registry).
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import java.util.EnumMap;
import java.util.Map;

public class IVs {
    private final Map<Stats, Integer> values = new EnumMap<>(Stats.class);

    public int getOrDefault(Stats stat) { return values.getOrDefault(stat, 0); }

    public void set(Stats stat, int value) { values.put(stat, value); }
}

// Stand-in for Cobblemon's EVGainedEvent.Pre (not served by any registry).
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.Pokemon;

/**
 * Has no source and no cancelling, unlike Cobblemon's EVGainedEvent.Pre.
 */
public class EvGainedEventPre {
    private final Pokemon pokemon;
    private final Stats stat;
    private int amount;

    public EvGainedEventPre(Pokemon pokemon, Stats stat, int amount) {
        this.pokemon = pokemon;
        this.stat = stat;
        this.amount = amount;
    }

    public Pokemon getPokemon() { return pokemon; }
    public Stats getStat() { return stat; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
}

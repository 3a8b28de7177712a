// Stand-in for Cobblemon's ExperienceGainedEvent.Pre (not served by any registry).
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

/**
 * No experience source or cancelling here, unlike Cobblemon's event.
 */
public class ExperienceGainedPreEvent {
    private final Pokemon pokemon;
    private int experience;

    public ExperienceGainedPreEvent(Pokemon pokemon, int experience) {
        this.pokemon = pokemon;
        this.experience = experience;
    }

    public Pokemon getPokemon() { return pokemon; }
    public int getExperience() { return experience; }
    public void setExperience(int experience) { this.experience = experience; }
}

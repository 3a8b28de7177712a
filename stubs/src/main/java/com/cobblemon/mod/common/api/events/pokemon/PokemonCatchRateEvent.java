// Stand-in for Cobblemon's PokemonCatchRateEvent (not served by any registry).
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import net.minecraft.class_1309;

/**
 * Omits the thrown Poké Ball entity that Cobblemon's event also carries.
 */
public class PokemonCatchRateEvent {
    private final class_1309 thrower;
    private final PokemonEntity pokemonEntity;
    private float catchRate;

    public PokemonCatchRateEvent(class_1309 thrower, PokemonEntity pokemonEntity, float catchRate) {
        this.thrower = thrower;
        this.pokemonEntity = pokemonEntity;
        this.catchRate = catchRate;
    }

    public class_1309 getThrower() { return thrower; }
    public PokemonEntity getPokemonEntity() { return pokemonEntity; }
    public float getCatchRate() { return catchRate; }
    public void setCatchRate(float catchRate) { this.catchRate = catchRate; }
}

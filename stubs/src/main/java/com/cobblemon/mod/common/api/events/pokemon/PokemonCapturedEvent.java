// Stand-in for Cobblemon's PokemonCapturedEvent (not served by any registry).
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.class_3222;

public record PokemonCapturedEvent(Pokemon pokemon, class_3222 player) {
    public Pokemon getPokemon() { return pokemon; }
    public class_3222 getPlayer() { return player; }
}

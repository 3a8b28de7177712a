// Stand-in for Cobblemon's CobblemonEvents (not served by any registry).
package com.cobblemon.mod.common.api.events;

import com.cobblemon.mod.common.api.events.pokemon.EvGainedEventPre;
import com.cobblemon.mod.common.api.events.pokemon.ExperienceGainedPreEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCatchRateEvent;
import com.cobblemon.mod.common.api.reactive.EventObservable;

/**
 * Only four observables here; Cobblemon's CobblemonEvents has many more.
 */
public final class CobblemonEvents {
    public static final EventObservable<ExperienceGainedPreEvent> EXPERIENCE_GAINED_EVENT_PRE = new EventObservable<>();
    public static final EventObservable<PokemonCatchRateEvent> POKEMON_CATCH_RATE = new EventObservable<>();
    public static final EventObservable<PokemonCapturedEvent> POKEMON_CAPTURED = new EventObservable<>();
    public static final EventObservable<EvGainedEventPre> EV_GAINED_EVENT_PRE = new EventObservable<>();

    private CobblemonEvents() {}
}

// Stand-in for Cobblemon's Pokemon (not served by any registry).
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import java.util.UUID;

/**
 * Only IVs, owner and entity; Cobblemon's Pokemon carries far more.
 */
public class Pokemon {
    private final IVs ivs = new IVs();
    private UUID ownerUUID;
    private PokemonEntity entity;

    public IVs getIvs() { return ivs; }
    public UUID getOwnerUUID() { return ownerUUID; }
    public void setOwnerUUID(UUID ownerUUID) { this.ownerUUID = ownerUUID; }
    public PokemonEntity getEntity() { return entity; }
    public void setEntity(PokemonEntity entity) { this.entity = entity; }
}

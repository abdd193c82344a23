// Spigot API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
    private final Entity entity;
    /**
     * The damage is fixed here, whereas Spigot's event also offers setDamage.
     */
    private final double damage;
    private boolean cancelled;
    public EntityDamageEvent(Entity entity, double damage) {
        this.entity = entity;
        this.damage = damage;
    }
    public Entity getEntity() { return entity; }
    public double getDamage() { return damage; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}

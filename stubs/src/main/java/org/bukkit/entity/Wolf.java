// Spigot API stand-in.
package org.bukkit.entity;

public interface Wolf extends LivingEntity {
    boolean isTamed();
    void setTamed(boolean tame);
}

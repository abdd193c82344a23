// Spigot API stand-in.
package org.bukkit.entity;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface LivingEntity extends Entity {
    double getHealth();
    void setHealth(double health);
    @Deprecated
    double getMaxHealth();
    boolean addPotionEffect(PotionEffect effect);
    PotionEffect getPotionEffect(PotionEffectType type);
}

// Spigot API stand-in.
package org.bukkit.entity;

public interface FallingBlock extends Entity {
}

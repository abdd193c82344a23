// Spigot API stand-in.
package org.bukkit.entity;

public enum EntityType { WOLF, ZOMBIE, CREEPER, ENDERMAN, COD, PRIMED_TNT, DROPPED_ITEM, FALLING_BLOCK }

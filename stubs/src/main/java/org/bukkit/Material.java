// Spigot API stand-in.
package org.bukkit;

import org.bukkit.block.data.BlockData;

public enum Material {
    AIR, DIAMOND, DIAMOND_BLOCK, DIAMOND_ORE, DIAMOND_PICKAXE, IRON_INGOT, IRON_BLOCK, IRON_ORE, GOLD_INGOT, GOLD_BLOCK,
    GOLD_ORE, NETHERITE_BLOCK, NETHERITE_SWORD, NETHERITE_CHESTPLATE, NETHERITE_LEGGINGS, NETHERITE_HELMET, BOW,
    ENCHANTED_GOLDEN_APPLE, TOTEM_OF_UNDYING;
    public BlockData createBlockData() { return () -> this; }
}

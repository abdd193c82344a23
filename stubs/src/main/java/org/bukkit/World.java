// Spigot API stand-in.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;

public interface World {
    Item dropItemNaturally(Location location, ItemStack item);
    Entity spawnEntity(Location location, EntityType type);
    FallingBlock spawnFallingBlock(Location location, BlockData data);
    Block getBlockAt(int x, int y, int z);
}

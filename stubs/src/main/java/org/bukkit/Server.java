// Spigot API stand-in.
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.structure.StructureManager;

public interface Server {
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    StructureManager getStructureManager();
}

// Spigot API stand-in.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.structure.StructureManager;

public final class Bukkit {
    private static Server server;
    public static Server getServer() { return server; }
    /**
     * Overwrites freely, whereas Spigot refuses a second server.
     */
    public static void setServer(Server server) { Bukkit.server = server; }
    public static BukkitScheduler getScheduler() { return server.getScheduler(); }
    public static StructureManager getStructureManager() { return server.getStructureManager(); }
}

/*
 * Enables the plugin: onEnable keeps this instance in the static plugin field and then registers a
 * new KillListener, while wolfToDamage is static so other classes share one map.
 */
package dev.ralbenia.johndogsop;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Wolf;
import org.bukkit.plugin.java.JavaPlugin;

public class JohnDogsOP extends JavaPlugin {

    public static JohnDogsOP plugin;
    // Each tamed wolf's damage per hit.
    public static Map<Wolf, Integer> wolfToDamage = new HashMap<>();

    @Override
    public void onEnable() {
        plugin = this;
        getServer().getPluginManager().registerEvents(new KillListener(), this);
    }
}

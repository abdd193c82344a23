// Spigot API stand-in.
package org.bukkit.structure;

import org.bukkit.NamespacedKey;

public interface StructureManager {
    Structure loadStructure(NamespacedKey structureKey);
}

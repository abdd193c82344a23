/*
 * Loads one of thirteen templates under the given structure name and places it at a location,
 * using the caller's Random both to pick the template and for the placement.
 */
package dev.ralbenia.johndogsop;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.block.structure.Mirror;
import org.bukkit.block.structure.StructureRotation;

public class StructureUtil {

    // The game's ruined_portal templates: portal_1 to portal_10, giant_portal_1 to giant_portal_3.
    public static void spawnStructure(Random random, String name, Location location) {
        // 0 to 9 give /portal_1 to /portal_10 and 10 to 12 give /giant_portal_1 to
        // /giant_portal_3, so 11 gives /giant_portal_2.
        int template = random.nextInt(13);
        String path = template < 10 ? "/portal_" + (template + 1) : "/giant_portal_" + (template - 9);
        Bukkit.getStructureManager().loadStructure(NamespacedKey.minecraft(name + path))
                .place(location, true, StructureRotation.NONE, Mirror.NONE, -1, 1, random);
    }
}

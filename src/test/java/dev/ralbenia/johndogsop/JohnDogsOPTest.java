/*
 * Loads the plugin into a StandInServer and uses attacks, taming and ticks to check four things:
 * tamed wolves ignore hits, they get lasting Speed II, their bites use a stored damage that kills
 * raise, and each kill leaves one reward. JUnit builds a new server for each test, but
 * JohnDogsOP.wolfToDamage is static and keeps its entries across tests.
 */
package dev.ralbenia.johndogsop;

import static org.junit.jupiter.api.Assertions.*;

import dev.ralbenia.standin.StandInServer;

import java.util.*;

import org.bukkit.Location;
import org.bukkit.entity.*;
import org.bukkit.potion.*;
import org.junit.jupiter.api.Test;

class JohnDogsOPTest {

    private final StandInServer server = new StandInServer();

    JohnDogsOPTest() throws Exception {
        server.load(getClass().getClassLoader());
    }

    private LivingEntity spawn(double x, EntityType type) {
        return (LivingEntity) server.spawnEntity(new Location(server, x, 64, 0), type);
    }

    private Wolf tamedWolf() {
        // At x -1000 the wolf is far outside the 50-block window that around checks at mob spots
        // from x 0 upward.
        Wolf wolf = (Wolf) spawn(-1000, EntityType.WOLF);
        server.tame(wolf);
        return wolf;
    }

    @Test
    void tamedWolfTakesNoDamage() {
        Wolf tamed = tamedWolf(), wild = (Wolf) spawn(-1000, EntityType.WOLF);
        server.attack(spawn(-1000, EntityType.ZOMBIE), tamed, 6);
        server.attack(tamed, wild, 6);
        // The zombie's 6 leaves the tamed wolf at 20, while the tamed wolf's 6 takes the wild one
        // from 20 to 14.
        assertEquals(20, tamed.getHealth());
        assertEquals(14, wild.getHealth());
    }

    @Test
    void tamingGivesLastingHiddenSpeedTwo() {
        // Record equality compares all six fields: amplifier 1, duration Integer.MAX_VALUE, and no
        // ambient flag, particles or icon.
        assertEquals(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 1, false, false, false),
                tamedWolf().getPotionEffect(PotionEffectType.SPEED));
    }

    // Bites on a server lie ticks apart.
    private void bite(Wolf wolf, LivingEntity mob, double damage) {
        server.attack(wolf, mob, damage);
        // The tick after each bite runs any scheduled tasks and removes a dead zombie before the
        // next check.
        server.tick();
    }

    @Test
    void tamedWolfHitsCostTheStoredDamageAndKillsRaiseIt() {
        Wolf wolf = tamedWolf(), wild = (Wolf) spawn(-1000, EntityType.WOLF);
        LivingEntity mob = spawn(0, EntityType.ZOMBIE);
        bite(wolf, mob, 4.5);
        // The first bite lands its full 4.5, taking 20 to 15.5, but the second costs only 4,
        // taking 15.5 to 11.5.
        assertEquals(15.5, mob.getHealth());
        bite(wolf, mob, 4.5);
        assertEquals(11.5, mob.getHealth());
        bite(wild, mob, 4.5);
        bite(wild, mob, 4.5);
        assertEquals(2.5, mob.getHealth());
        assertFalse(JohnDogsOP.wolfToDamage.containsKey(wild));
        // With 2.5 health left, the 0.5 bite still kills because the stored 4 is applied instead.
        server.attack(wolf, mob, 0.5);
        assertTrue(mob.isDead());
        assertEquals(4, JohnDogsOP.wolfToDamage.get(wolf));
        // The stored 4 stays unchanged until the next tick raises it to 5.
        server.tick();
        assertEquals(5, JohnDogsOP.wolfToDamage.get(wolf));
    }

    @Test
    void eachKillLeavesOneRewardAtItsSpot() {
        Set<String> rewards = Set.of("[NETHERITE_SWORD {sharpness=10, looting=10}] x1", "[ENDERMAN] x5",
                "[DIAMOND_PICKAXE {efficiency=10, fortune=10}] x1", "[CREEPER] x10", "[ENCHANTED_GOLDEN_APPLE {}] x1",
                "[NETHERITE_CHESTPLATE {protection=10, mending=1}] x1", "[NETHERITE_LEGGINGS {protection=10, mending=1}] x1",
                "[NETHERITE_HELMET {protection=10, mending=1}] x1", "[ZOMBIE] x10", "[block DIAMOND_BLOCK] x0",
                "[block NETHERITE_BLOCK] x0", "[PRIMED_TNT y+3.0] x5", "[DIAMOND {}, falling DIAMOND_BLOCK, falling DIAMOND_ORE] x50",
                "[IRON_INGOT {}, falling IRON_BLOCK, falling IRON_ORE] x50", "[GOLD_INGOT {}, falling GOLD_BLOCK, falling GOLD_ORE] x50",
                "[COD] x50", "[BOW {power=10, infinity=1}] x1", "[minecraft:ruined_portal] x0", "[TOTEM_OF_UNDYING {}] x1");
        Set<String> seen = new HashSet<>();
        Wolf wolf = tamedWolf();
        // The loop stops once every expected reward has been seen, or after 5000 kills, in which
        // case the final check fails.
        for (int kill = 0; kill < 5000 && !seen.containsAll(rewards); kill++) {
            // Spots 100 apart leave each kill's reward alone in around's 50-block window.
            LivingEntity mob = spawn(100 * kill, EntityType.ZOMBIE);
            Location spot = mob.getLocation();
            do {
                // Only the zombie is there before each bite, so no reward shows up early.
                assertEquals("[ZOMBIE] x1", server.around(spot));
                bite(wolf, mob, 4);
            } while (!mob.isDead());
            // The regex drops the template and position, so minecraft:ruined_portal/giant_portal_2
            // at 300.0 64.0 0.0 becomes minecraft:ruined_portal, as in the expected set.
            seen.add(server.around(spot).replaceAll("/\\w+ at [^]]*", ""));
        }
        assertEquals(rewards, seen);
    }
}

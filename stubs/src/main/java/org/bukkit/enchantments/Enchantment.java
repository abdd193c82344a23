// Spigot API stand-in.
package org.bukkit.enchantments;

public abstract class Enchantment {
    public static final Enchantment DAMAGE_ALL = named("sharpness"), LOOT_BONUS_MOBS = named("looting"),
            DIG_SPEED = named("efficiency"), LOOT_BONUS_BLOCKS = named("fortune"),
            PROTECTION_ENVIRONMENTAL = named("protection"), MENDING = named("mending"), ARROW_DAMAGE = named("power"),
            ARROW_INFINITE = named("infinity");
    private static Enchantment named(String name) {
        return new Enchantment() {
            // Its toString is the bare name, not Spigot's longer form.
            @Override
            public String toString() { return name; }
        };
    }
}

/*
 * A fluent builder around one ItemStack: of creates the stack, and enchantment adds a level and
 * returns the same builder for chaining. build returns that same stack, so a later enchantment
 * call still changes it.
 */
package dev.ralbenia.johndogsop.utils;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

public class ItemBuilder {

    private final ItemStack item;

    private ItemBuilder(Material material) {
        item = new ItemStack(material);
    }

    public static ItemBuilder of(Material material) {
        return new ItemBuilder(material);
    }

    // Levels past the game's maximums need the unsafe call.
    public ItemBuilder enchantment(Enchantment enchantment, int level) {
        item.addUnsafeEnchantment(enchantment, level);
        return this;
    }

    public ItemStack build() {
        return item;
    }
}

// Spigot API stand-in.
package org.bukkit;

public final class NamespacedKey {
    private final String key;
    private NamespacedKey(String key) { this.key = key; }
    /**
     * Skips Spigot's key character validation.
     */
    public static NamespacedKey minecraft(String key) { return new NamespacedKey(key); }
    @Override
    public String toString() { return "minecraft:" + key; }
}

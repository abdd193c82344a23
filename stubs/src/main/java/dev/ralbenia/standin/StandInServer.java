// Stand-in for the Spigot server, its one world and the game.
package dev.ralbenia.standin;

import java.io.File;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.entity.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.*;
import org.bukkit.scheduler.*;
import org.bukkit.structure.*;

public class StandInServer implements Server, PluginManager, BukkitScheduler, StructureManager, World {

    private final Map<List<Integer>, Material> blocks = new LinkedHashMap<>();
    private final List<String> structures = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
    private long ticks;

    static class Thing implements Entity {
        final EntityType type;
        final Location location;
        final Object content;
        Thing(EntityType type, Location location, Object content) {
            this.type = type;
            this.location = location;
            this.content = content;
        }
        public Location getLocation() { return location.clone(); }
        /**
         * Non-living things never die in this stub, so primed TNT stays listed, unlike the game,
         * where it explodes.
         */
        public boolean isDead() { return false; }
        public EntityType getType() { return type; }
        @Override
        public String toString() {
            if (content instanceof ItemStack item) return item.getType() + " " + item.getEnchantments();
            return content instanceof BlockData data ? "falling " + data.getMaterial() : type.name();
        }
    }

    static class Mob extends Thing implements LivingEntity {
        private final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();
        private double health = 20;
        Mob(EntityType type, Location location) { super(type, location, null); }
        public double getHealth() { return health; }
        public void setHealth(double health) {
            if (health < 0 || health > getMaxHealth()) throw new IllegalArgumentException("health " + health);
            this.health = health;
        }
        public double getMaxHealth() { return 20; }
        @Override
        public boolean isDead() { return health <= 0; }
        public boolean addPotionEffect(PotionEffect effect) { return effects.put(effect.type(), effect) != effect; }
        public PotionEffect getPotionEffect(PotionEffectType type) { return effects.get(type); }
    }

    static class Dog extends Mob implements Wolf {
        private boolean tamed;
        Dog(Location location) { super(EntityType.WOLF, location); }
        public boolean isTamed() { return tamed; }
        public void setTamed(boolean tame) { tamed = tame; }
    }

    static class Drop extends Thing implements Item {
        Drop(Location location, ItemStack item) { super(EntityType.DROPPED_ITEM, location, item); }
    }

    static class Falling extends Thing implements FallingBlock {
        Falling(Location location, BlockData data) { super(EntityType.FALLING_BLOCK, location, data); }
    }

    public StandInServer() { Bukkit.setServer(this); }

    // Enables the class that the loader's plugin.yml names as main.
    public void load(ClassLoader loader) throws Exception {
        // Only onEnable is called, on an instance built with the public no-argument constructor,
        // whereas Spigot calls onLoad first and builds plugins through its own class loader.
        String yml = new String(loader.getResourceAsStream("plugin.yml").readAllBytes());
        String main = yml.lines().filter(line -> line.startsWith("main:")).findFirst().orElseThrow().substring(5).trim();
        ((JavaPlugin) loader.loadClass(main).getConstructor().newInstance()).onEnable();
    }

    public PluginManager getPluginManager() { return this; }

    public BukkitScheduler getScheduler() { return this; }

    public StructureManager getStructureManager() { return this; }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned and their parameters go unchecked, whereas Spigot also
        // scans declared methods and rejects handlers without a single Event parameter.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.add(Map.entry(listener, method));
        }
    }

    public void callEvent(Event event) {
        // Handlers run in registration order, and a handler exception is rethrown and stops the
        // rest, whereas Spigot orders handlers by priority, logs the exception and goes on.
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (!handler.getValue().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.getValue().invoke(handler.getKey(), event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e.getCause());
            }
        }
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.add(Map.entry(ticks + delay, task));
        return new BukkitTask() {};
    }

    public void tick() {
        ticks++;
        for (Map.Entry<Long, Runnable> task : List.copyOf(tasks)) {
            if (task.getKey() > ticks) continue;
            tasks.remove(task);
            task.getValue().run();
        }
        entities.removeIf(Entity::isDead);
    }

    // Holds the game's ruined portal templates; placing one records it.
    public Structure loadStructure(NamespacedKey key) {
        if (!key.toString().matches("minecraft:ruined_portal/(giant_portal_[1-3]|portal_([1-9]|10))")) return null;
        // Placing only records the key and location and sets no blocks, unlike Spigot, which
        // builds the structure.
        return (location, includeEntities, rotation, mirror, palette, integrity, random) -> structures.add(key + " at " + location);
    }

    // Handlers see the health from before the hit; then, unless cancelled, it lands.
    public void attack(Entity damager, LivingEntity target, double damage) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, target, damage);
        callEvent(event);
        if (!event.isCancelled()) target.setHealth(Math.max(0, target.getHealth() - event.getDamage()));
    }

    public void tame(Wolf wolf) {
        wolf.setTamed(true);
        callEvent(new EntityTameEvent(wolf));
    }

    private <T extends Entity> T add(T entity) {
        entities.add(entity);
        return entity;
    }

    public Item dropItemNaturally(Location location, ItemStack item) { return add(new Drop(location, item)); }

    public Entity spawnEntity(Location location, EntityType type) {
        if (type == EntityType.WOLF) return add(new Dog(location));
        return add(type == EntityType.PRIMED_TNT ? new Thing(type, location, null) : new Mob(type, location));
    }

    public FallingBlock spawnFallingBlock(Location location, BlockData data) { return add(new Falling(location, data)); }

    public Block getBlockAt(int x, int y, int z) {
        List<Integer> at = List.of(x, y, z);
        return new Block() {
            public Material getType() { return blocks.getOrDefault(at, Material.AIR); }
            public void setType(Material type) { blocks.put(at, type); }
            public Location getLocation() { return new Location(StandInServer.this, x, y, z); }
        };
    }

    // The kinds of things within 50 blocks on x of the spot, then how many entities.
    public String around(Location spot) {
        Set<String> kinds = new TreeSet<>();
        int count = 0;
        for (Entity entity : entities) {
            Location at = entity.getLocation();
            if (Math.abs(at.getX() - spot.getX()) >= 50) continue;
            kinds.add(entity + (entity.getType() == EntityType.PRIMED_TNT ? " y+" + (at.getY() - spot.getY()) : ""));
            count++;
        }
        if (spot.getBlock().getType() != Material.AIR) kinds.add("block " + spot.getBlock().getType());
        for (String placed : structures) if (placed.endsWith(" at " + spot)) kinds.add(placed);
        return kinds + " x" + count;
    }

    // Loads the plugin jar named; a tamed wolf is hit, then kills five zombies, a tick after each bite.
    public static void main(String[] args) throws Exception {
        StandInServer world = new StandInServer();
        world.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}));
        Wolf wolf = (Wolf) world.spawnEntity(new Location(world, -1000, 64, 0), EntityType.WOLF);
        world.tame(wolf);
        world.attack(world.spawnEntity(wolf.getLocation(), EntityType.ZOMBIE), wolf, 6);
        System.out.println("tamed wolf: " + wolf.getPotionEffect(PotionEffectType.SPEED) + ", health after a hit: " + wolf.getHealth());
        for (int i = 0; i < 5; i++) {
            Location spot = new Location(world, 100 * i, 64, 0);
            LivingEntity zombie = (LivingEntity) world.spawnEntity(spot, EntityType.ZOMBIE);
            String line = "zombie at " + spot + ", health after each bite:";
            while (!zombie.isDead()) {
                world.attack(wolf, zombie, 4);
                world.tick();
                line += " " + zombie.getHealth();
            }
            System.out.println(line + "; reward " + world.around(spot));
        }
        System.out.println("entities: " + world.entities + "\nblocks: " + world.blocks + "\nstructures: " + world.structures);
    }
}

/*
 * Gives tamed wolves a per-hit damage that grows with each kill, a random reward or hazard at each
 * kill, immunity to damage and lasting Speed. onKill stores a wolf's first hit damage in the
 * shared JohnDogsOP.wolfToDamage map. On later hits it adjusts the target's health so that the
 * stored value sets the loss. One tick after every entity-on-entity damage event, a scheduled task
 * checks whether the target died. If a tamed wolf dealt the blow, the stored value rises by one
 * and one outcome is picked from a roll of 0 to 99.
 */
package dev.ralbenia.johndogsop;

import dev.ralbenia.johndogsop.utils.ItemBuilder;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Listener whose handlers share no state of their own; per-wolf damage lives in the static
 * JohnDogsOP.wolfToDamage map, keyed by Wolf.
 */
public class KillListener implements Listener {


    @EventHandler
    public void onKill(EntityDamageByEntityEvent e) {
        // Only tamed wolves take part; hits from any other damager leave health alone, though the
        // kill task below is still scheduled for them.
        if (e.getDamager() instanceof Wolf) {
            if (((Wolf) e.getDamager()).isTamed()) {
                // Skips targets already dead and hits another handler has cancelled, so health is
                // not rewritten for damage that will not land.
                if (!e.getEntity().isDead() && !e.isCancelled()) {
                    Wolf wolf = ((Wolf) e.getDamager());
                    if (JohnDogsOP.wolfToDamage.containsKey(wolf)) {
                        // The event fires before its damage is taken off, so adding e.getDamage()
                        // back and subtracting the stored value leaves a net loss of about the
                        // stored value. Example: 10 health, event damage 6, stored 4 gives 12, and
                        // the 6 then brings it to 6, a loss of 4.
                        double health = ((LivingEntity) e.getEntity()).getHealth() + e.getDamage() - JohnDogsOP.wolfToDamage.get(wolf);
                        // LivingEntity.setHealth takes only 0 to max health, so health is clamped.
                        health = health < 0 ? 0 : Math.min(health, ((LivingEntity) e.getEntity()).getMaxHealth());
                        ((LivingEntity) e.getEntity()).setHealth(health);
                    } else {
                        // A wolf's first hit only records its damage, cast to int, so 4.7 is
                        // stored as 4; that hit deals its normal damage.
                        JohnDogsOP.wolfToDamage.put(wolf, (int) e.getDamage());
                    }
                }
            }
        }


        // Runs one tick later, after the damage has been applied, so isDead reflects whether this
        // hit killed the target.
        new BukkitRunnable() {
            @Override
            public void run() {
                // Every damage event schedules this task, so non-fatal hits end here.
                if (!e.getEntity().isDead()) return;

                if (e.getDamager() instanceof Wolf) {
                    if (((Wolf) e.getDamager()).isTamed()) {
                        Wolf wolf = (Wolf) e.getDamager();
                        if (JohnDogsOP.wolfToDamage.containsKey(wolf)) {
                            // Each kill adds one to the wolf's stored damage. A wolf that has
                            // never had a hit recorded is not added here; its first counted hit
                            // adds it instead.
                            JohnDogsOP.wolfToDamage.put(wolf, JohnDogsOP.wolfToDamage.get(wolf) + 1);
                        }

                        Random random = new Random();
                        // nextInt(100) gives 0 to 99. Each branch below catches the values between
                        // the previous bound and its own, so 0 to 5 gives six chances in a hundred
                        // and most later bands give five.
                        int randomNumber = random.nextInt(100);

                        Location location = e.getEntity().getLocation();
                        // Enchantment levels of 10 go past the normal survival caps; ItemBuilder
                        // is trusted to apply them as given.
                        if (5 >= randomNumber) {
                            location.getWorld().dropItemNaturally(location, ItemBuilder.of(Material.NETHERITE_SWORD)
                                    .enchantment(Enchantment.DAMAGE_ALL, 10)
                                    .enchantment(Enchantment.LOOT_BONUS_MOBS, 10)
                                    .build());
                        } else if (10 >= randomNumber) {
                            for (int i = 0; i < 5; i++) {
                                location.getWorld().spawnEntity(location, EntityType.ENDERMAN);
                            }
                        } else if (15 >= randomNumber) {
                            location.getWorld().dropItemNaturally(location, ItemBuilder.of(Material.DIAMOND_PICKAXE)
                                    .enchantment(Enchantment.DIG_SPEED, 10)
                                    .enchantment(Enchantment.LOOT_BONUS_BLOCKS, 10)
                                    .build());
                        } else if (20 >= randomNumber) {
                            for (int i = 0; i < 10; i++) {
                                location.getWorld().spawnEntity(location, EntityType.CREEPER);
                            }
                        } else if (25 >= randomNumber) {
                            location.getWorld().dropItemNaturally(location, new ItemStack(Material.ENCHANTED_GOLDEN_APPLE));
                        } else if (30 >= randomNumber) {
                            location.getWorld().dropItemNaturally(location, ItemBuilder.of(Material.NETHERITE_CHESTPLATE)
                                    .enchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 10)
                                    .enchantment(Enchantment.MENDING, 1)
                                    .build());
                        } else if (35 >= randomNumber) {
                            location.getWorld().dropItemNaturally(location, ItemBuilder.of(Material.NETHERITE_LEGGINGS)
                                    .enchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 10)
                                    .enchantment(Enchantment.MENDING, 1)
                                    .build());
                        } else if (40 >= randomNumber) {
                            location.getWorld().dropItemNaturally(location, ItemBuilder.of(Material.NETHERITE_HELMET)
                                    .enchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 10)
                                    .enchantment(Enchantment.MENDING, 1)
                                    .build());
                        } else if (45 >= randomNumber) {
                            for (int i = 0; i < 10; i++) {
                                location.getWorld().spawnEntity(location, EntityType.ZOMBIE);
                            }
                        } else if (50 >= randomNumber) {
                            location.getBlock().setType(Material.DIAMOND_BLOCK);
                        } else if (58 >= randomNumber) {
                            // This band covers 51 to 58, eight chances in a hundred, while the TNT
                            // band after it covers only 59 and 60.
                            location.getBlock().setType(Material.NETHERITE_BLOCK);
                        } else if (60 >= randomNumber) {
                            // Five primed TNT are placed three blocks above the kill spot: one at
                            // the centre and one at each side on the x and z axes.
                            location.getWorld().spawnEntity(location.clone().add(0, 3, 0), EntityType.PRIMED_TNT);
                            location.getWorld().spawnEntity(location.clone().add(1, 3, 0), EntityType.PRIMED_TNT);
                            location.getWorld().spawnEntity(location.clone().add(-1, 3, 0), EntityType.PRIMED_TNT);
                            location.getWorld().spawnEntity(location.clone().add(0, 3, 1), EntityType.PRIMED_TNT);
                            location.getWorld().spawnEntity(location.clone().add(0, 3, -1), EntityType.PRIMED_TNT);
                        } else if (65 >= randomNumber) {
                            for (int i = 0; i < 50; i++) {
                                // chance is 1, 2 or 3 with equal odds, so about a third of the 50
                                // spawns are dropped items and the rest are falling blocks of two
                                // kinds.
                                int chance = random.nextInt(3) + 1;

                                // The horizontal offsets are 15 minus 0..29, which is -14 to 15,
                                // and the height offset is 10 to 59 above the kill spot.
                                Location l = location.clone().add(15 - random.nextInt(30), 10 + random.nextInt(50), 15 - random.nextInt(30));

                                if (1 >= chance) {
                                    l.getWorld().dropItemNaturally(l, new ItemStack(Material.DIAMOND));
                                } else if (2 >= chance) {
                                    // getBlock().getLocation() snaps the falling block to the
                                    // block grid's corner rather than the random fractional point.
                                    l.getWorld().spawnFallingBlock(l.getBlock().getLocation(), Material.DIAMOND_BLOCK.createBlockData());
                                } else if (3 >= chance) {
                                    l.getWorld().spawnFallingBlock(l.getBlock().getLocation(), Material.DIAMOND_ORE.createBlockData());
                                }
                            }
                        } else if (70 >= randomNumber) {
                            for (int i = 0; i < 50; i++) {
                                int chance = random.nextInt(3) + 1;

                                Location l = location.clone().add(15 - random.nextInt(30), 10 + random.nextInt(50), 15 - random.nextInt(30));

                                if (1 >= chance) {
                                    l.getWorld().dropItemNaturally(l, new ItemStack(Material.IRON_INGOT));
                                } else if (2 >= chance) {
                                    l.getWorld().spawnFallingBlock(l.getBlock().getLocation(), Material.IRON_BLOCK.createBlockData());
                                } else if (3 >= chance) {
                                    l.getWorld().spawnFallingBlock(l.getBlock().getLocation(), Material.IRON_ORE.createBlockData());
                                }
                            }
                        } else if (80 >= randomNumber) {
                            for (int i = 0; i < 50; i++) {
                                int chance = random.nextInt(3) + 1;

                                Location l = location.clone().add(15 - random.nextInt(30), 10 + random.nextInt(50), 15 - random.nextInt(30));

                                if (1 >= chance) {
                                    l.getWorld().dropItemNaturally(l, new ItemStack(Material.GOLD_INGOT));
                                } else if (2 >= chance) {
                                    l.getWorld().spawnFallingBlock(l.getBlock().getLocation(), Material.GOLD_BLOCK.createBlockData());
                                } else if (3 >= chance) {
                                    l.getWorld().spawnFallingBlock(l.getBlock().getLocation(), Material.GOLD_ORE.createBlockData());
                                }
                            }
                        } else if (85 >= randomNumber) {
                            for (int i = 0; i < 50; i++) {
                                // The fish use a lower height range of 10 to 39 blocks above the
                                // kill, with the same horizontal spread.
                                Location l = location.clone().add(15 - random.nextInt(30), 10 + random.nextInt(30), 15 - random.nextInt(30));
                                l.getWorld().spawnEntity(l, EntityType.COD);
                            }
                        } else if (90 >= randomNumber) {
                            location.getWorld().dropItemNaturally(location, ItemBuilder.of(Material.BOW)
                                    .enchantment(Enchantment.ARROW_DAMAGE, 10)
                                    .enchantment(Enchantment.ARROW_INFINITE, 1)
                                    .build());
                        } else if (95 >= randomNumber) {
                            // Builds a structure at the kill location using the same Random
                            // instance; which template the name resolves to is up to
                            // StructureUtil.
                            StructureUtil.spawnStructure(random, "ruined_portal", location);
                        } else if (100 >= randomNumber) {
                            // Since the roll never exceeds 99, this band covers 96 to 99, four
                            // chances in a hundred.
                            location.getWorld().dropItemNaturally(location, new ItemStack(Material.TOTEM_OF_UNDYING));
                        }
                    }
                }
            }
        }.runTaskLater(JohnDogsOP.plugin, 1);
    }

    @EventHandler
    public void onWolfOw(EntityDamageEvent e) {
        // Cancels every kind of damage to tamed wolves, so they cannot be hurt by mobs, falls,
        // fire or players.
        if (e.getEntity() instanceof Wolf && ((Wolf) e.getEntity()).isTamed()) e.setCancelled(true);
    }

    @EventHandler
    public void onTame(EntityTameEvent e) {
        if (e.getEntity() instanceof Wolf) {
            // Amplifier 1 is Speed II. Integer.MAX_VALUE ticks makes it last for practical
            // purposes. The three false flags make it non-ambient and hide its particles and icon.
            e.getEntity().addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 1, false, false, false));
        }
    }

}

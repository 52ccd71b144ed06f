// Stand-in for CraftBukkit, version v1_13_R1: compile surface only (the stand-in server runs as v1_8_R3).
package org.bukkit.craftbukkit.v1_13_R1.entity;

public abstract class CraftHumanEntity extends org.bukkit.craftbukkit.v1_13_R1.entity.CraftLivingEntity implements org.bukkit.entity.HumanEntity {
}

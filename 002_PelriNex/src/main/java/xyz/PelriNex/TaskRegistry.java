/*
 * Keeps one static, process-wide list of check and task objects. registerTasks builds each one
 * with the plugin instance and appends it in a fixed order, and getTasks hands out that same list.
 * Since nothing clears the list, every call to registerTasks appends a fresh set of instances, and
 * earlier ones stay in place.
 */
package xyz.PelriNex;

import java.util.ArrayList;

public class TaskRegistry
{
  /**
   * Public, static and untyped, so any code may read or change it, and entries come back as
   * Object.
   */
  public static ArrayList tasks = new ArrayList();
  
  /**
   * Returns the live list itself, not a copy, so changes through the result alter the shared
   * registry.
   */
  public static ArrayList getTasks() {
    return tasks;
  }
  
  /**
   * Each call appends 23 new objects; a second call leaves two instances of each in the list.
   */
  public static void registerTasks(Bukkit_PelriNex paramBukkit_PelriNex)
  {
    AutoClickCheck localAutoClickCheck = new AutoClickCheck(paramBukkit_PelriNex);
    tasks.add(localAutoClickCheck);
    AimCheck localAimCheck = new AimCheck(paramBukkit_PelriNex);
    tasks.add(localAimCheck);
    KillAuraCheck localKillAuraCheck = new KillAuraCheck(paramBukkit_PelriNex);
    tasks.add(localKillAuraCheck);
    FlyCheck localFlyCheck = new FlyCheck(paramBukkit_PelriNex);
    tasks.add(localFlyCheck);
    // A WorldBlockAccess is created and kept here with the checks, as a new instance on every
    // call.
    WorldBlockAccess localWorldBlockAccess = new WorldBlockAccess(paramBukkit_PelriNex);
    tasks.add(localWorldBlockAccess);
    SpeedCheck localSpeedCheck = new SpeedCheck(paramBukkit_PelriNex);
    tasks.add(localSpeedCheck);
    ReachCheck localReachCheck = new ReachCheck(paramBukkit_PelriNex);
    tasks.add(localReachCheck);
    NoFallCheck localNoFallCheck = new NoFallCheck(paramBukkit_PelriNex);
    tasks.add(localNoFallCheck);
    JesusCheck localJesusCheck = new JesusCheck(paramBukkit_PelriNex);
    tasks.add(localJesusCheck);
    GlideCheck localGlideCheck = new GlideCheck(paramBukkit_PelriNex);
    tasks.add(localGlideCheck);
    CriticalsCheck localCriticalsCheck = new CriticalsCheck(paramBukkit_PelriNex);
    tasks.add(localCriticalsCheck);
    FastBowCheck localFastBowCheck = new FastBowCheck(paramBukkit_PelriNex);
    tasks.add(localFastBowCheck);
    RegenCheck localRegenCheck = new RegenCheck(paramBukkit_PelriNex);
    tasks.add(localRegenCheck);
    NoSlowCheck localNoSlowCheck = new NoSlowCheck(paramBukkit_PelriNex);
    tasks.add(localNoSlowCheck);
    Timeout localTimeout = new Timeout(paramBukkit_PelriNex);
    // List order follows the order of these adds, so code that loops over getTasks sees the checks
    // in this order.
    tasks.add(localTimeout);
    VelocityCheck localVelocityCheck = new VelocityCheck(paramBukkit_PelriNex);
    tasks.add(localVelocityCheck);
    PhaseCheck localPhaseCheck = new PhaseCheck(paramBukkit_PelriNex);
    tasks.add(localPhaseCheck);
    StepCheck localStepCheck = new StepCheck(paramBukkit_PelriNex);
    tasks.add(localStepCheck);
    SpiderCheck localSpiderCheck = new SpiderCheck(paramBukkit_PelriNex);
    tasks.add(localSpiderCheck);
    ScaffoldCheck localScaffoldCheck = new ScaffoldCheck(paramBukkit_PelriNex);
    tasks.add(localScaffoldCheck);
    InventoryCheck localInventoryCheck = new InventoryCheck(paramBukkit_PelriNex);
    tasks.add(localInventoryCheck);
    FastEatCheck localFastEatCheck = new FastEatCheck(paramBukkit_PelriNex);
    tasks.add(localFastEatCheck);
    BadPacketsCheck localBadPacketsCheck = new BadPacketsCheck(paramBukkit_PelriNex);
    tasks.add(localBadPacketsCheck);
  }
}

package xyz.PelriNex;

import java.util.UUID;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class EntityHitCheck extends CheatCheck implements CheckHandler4 {
   public static boolean disabledFlag;
   public final KillAuraCheck cheatCheck;

   public EntityHitCheck(KillAuraCheck cheatCheck) {
      this.cheatCheck = cheatCheck;
   }

   @Override
   public void handle(CancellableEvent event, PlayerData playerData) {
      if (!(event instanceof EntityInteractEvent)) return;
      EntityInteractEvent entityInteractEvent = (EntityInteractEvent) event;
      Player player = playerData.getPlayer();
      UUID playerId = player.getUniqueId();
      // a target the world does not know (the check entity) or that is not living is no self-hit (001 twin SelfAttackCheck)
      if (!(entityInteractEvent.getEntity() instanceof LivingEntity)) return;
      LivingEntity target = (LivingEntity) entityInteractEvent.getEntity();

      // only a hit on the player's own entity is reported
      if (player.getEntityId() != target.getEntityId()) return;

      this.cheatCheck
         .flag(
            this.cheatCheck.getType(),
            player,
            playerId,
            5L,
            StringDecryptor.decode("", 1443522825),
            StringDecryptor.decode("", 1221584106),
            entityInteractEvent,
            new CheckFlag[] { CheckFlag.PRIMARY },
            playerData
         );
   }

   @Override
   public void reset() {
   }
}

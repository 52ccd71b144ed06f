package xyz.PelriNex;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

import xyz.PelriNex.api.CheatType;

public class CooldownChecker extends CheatCheck implements TimerHandler
{
    private Map lastActionTimes;
    private Map cooldownStarts;
    public final MorePacketsCheck checkManager;
    public static boolean enabled;
    
    @Override
    public void reset() {
    }
    
    private void checkCooldown(final KeepAliveEvent event, final PlayerData playerData) {
        final Player player = playerData.getPlayer();
        final UUID uuid = player.getUniqueId();
        final long timestamp = event.getTimestamp();
        if (this.lastActionTimes.containsKey(uuid)) {
            if (CooldownChecker.enabled) {
                throw null;
            }
            final Long previous = (Long)this.lastActionTimes.get(uuid);
            if (CooldownChecker.enabled) {
                throw null;
            }
            // The same timestamp arrived again: flag when the last repeat was less than 100 ms ago
            if (previous.longValue() == timestamp) {
                if (CooldownChecker.enabled) {
                    throw null;
                }
                if (this.cooldownStarts.containsKey(uuid)) {
                    if (CooldownChecker.enabled) {
                        throw null;
                    }
                    if (Math.abs(System.currentTimeMillis() - ((Long)this.cooldownStarts.get(uuid)).longValue()) < 100L) {
                        this.checkManager.handleViolation(this.checkManager.getType(), player, uuid, 3L, StringDecryptor.decode("", 488975880), StringDecryptor.decode("", 901654958), event, new CheckFlag[] { CheckFlag.flag }, playerData);
                    }
                }
                this.cooldownStarts.put(uuid, System.currentTimeMillis());
            }
        }
        this.lastActionTimes.put(uuid, timestamp);
    }
    
    private CooldownChecker(final MorePacketsCheck checkManager) {
        this.cooldownStarts = new HashMap();
        this.checkManager = checkManager;
        this.lastActionTimes = new HashMap();
    }
    
    public CooldownChecker(final MorePacketsCheck morePacketsCheck, final GuardFlags2 guardFlags2) {
        this(morePacketsCheck);
    }
    
    @Override
    public void handle(final CancellableEvent event, final PlayerData playerData) {
        if (event instanceof KeepAliveEvent) {
            final KeepAliveEvent keepAliveEvent = (KeepAliveEvent)event;
            try {
                this.checkCooldown(keepAliveEvent, playerData);
            }
            catch (Exception ex) {
                System.out.print(StringDecryptor.decode("", 1859917033));
                System.out.print(StringDecryptor.decode("", 1264420028));
                ex.printStackTrace();
            }
        }
    }
}

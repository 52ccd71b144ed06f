package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.PelriNex.api.CheatType;

/** NoVelocityCheck (registered by nothing in the program) made on the running plug-in, as its own version makes it. */
class NoVelocityCheckTest {
    @Test
    void aHitPlayerNotLiftedFourTicksLaterIsCountedAndPunishedPastTheLimit(@TempDir Path folder) {
        StandInServer host = new StandInServer();
        PelriNex plugin = host.enable(folder);
        plugin.getSettings().set(CheatType.NoVelocity.name(), true);
        NoVelocityCheck check = new NoVelocityCheck(plugin);
        CraftPlayer staff = host.player("Staff", 9, 64, 9);
        staff.setOp(true);
        CraftPlayer attacker = host.player("Ann", 1, 64, 0);
        CraftPlayer bob = host.player("Bob", 0, 64, 0);
        host.session(bob);
        for (int hit = 0; hit < 3; hit++) {
            host.server.getPluginManager().callEvent(new EntityDamageByEntityEvent(attacker, bob, 1.0));
            host.server.getScheduler().tick();
            if (hit == 0) {
                bob.moveTo(new Location(host.server.getWorld(), 0.3, 64.4, 0));
            }
            for (int i = 0; i < 4; i++) {
                host.server.getScheduler().tick();
            }
            if (hit == 0) {
                // lifted by the first hit: not counted
                assertFalse(check.violations.containsKey(bob.getUniqueId()));
            }
        }
        // the limit is 0 (every hidden value reads 0): the second count past it is punished, and the operators told
        assertEquals(2L, check.violations.get(bob.getUniqueId()));
        assertEquals("Bob2", staff.getMessages().get(staff.getMessages().size() - 1));
    }
}

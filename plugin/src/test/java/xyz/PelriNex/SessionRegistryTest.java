package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SessionRegistryTest {
    private static StandInServer host;

    @BeforeAll
    static void start() {
        host = new StandInServer();
    }

    @Test
    void aJoinedPlayerGetsASessionThatIsActiveOnceItsClientAnswers() {
        CraftPlayer player = host.player("Alex", 0, 64, 0);
        SessionRegistry.addPlayer(player.getUniqueId());
        PlayerData data = SessionRegistry.getSession(player.getUniqueId());
        assertSame(player, data.getPlayer());
        assertFalse(SessionRegistry.isActive(player.getUniqueId()));
        data.setPacketReceived(true);
        assertTrue(SessionRegistry.isActive(player.getUniqueId()));
    }

    @Test
    void aPlayerWhoNeverComesOnlineGetsNoSession() {
        UUID absent = UUID.randomUUID();
        SessionRegistry.addPlayer(absent);
        assertFalse(SessionRegistry.hasPlayer(absent));
    }
}

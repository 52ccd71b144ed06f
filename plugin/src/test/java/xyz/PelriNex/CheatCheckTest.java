package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CheatCheckTest {
    private static StandInServer host;

    @BeforeAll
    static void start() {
        host = new StandInServer();
    }

    private static class Check extends CheatCheck {
        @Override
        public void reset() {
        }
    }

    private static PlayerData joined(String name) {
        return new PlayerData(host.player(name, 0, 64, 0).getUniqueId());
    }

    @Test
    void exceedsOnTheNthCountedCallAndTickStartsOver() {
        PlayerData data = joined("Steve");
        Check check = new Check();
        assertFalse(check.hasExceeded(data, 3));
        assertFalse(check.hasExceeded(data, 3));
        assertTrue(check.hasExceeded(data, 3));
        assertFalse(check.tick(data));
        assertFalse(check.hasExceeded(data, 2));
    }

    @Test
    void eachSubCheckCountsApart() {
        PlayerData data = joined("Kai");
        assertFalse(new Check().hasExceeded(data, 2));
        assertFalse(new CheatCheck() {
            @Override
            public void reset() {
            }
        }.hasExceeded(data, 2));
    }

    @Test
    void aGapAsLongAsTheWindowStartsTheCountAgain() throws InterruptedException {
        PlayerData data = joined("Noor");
        Check check = new Check();
        assertFalse(check.hasExceededAfter(data, 2, 1000L));
        assertTrue(check.hasExceededAfter(data, 2, 1000L));
        Thread.sleep(30L);
        assertFalse(check.hasExceededAfter(data, 2, 20L));
    }
}

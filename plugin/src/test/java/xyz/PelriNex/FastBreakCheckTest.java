package xyz.PelriNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.PelriNex.api.CheatType;

/** FastBreakCheck (registered by nothing in the program) made on the running plug-in, as its own version makes it. */
class FastBreakCheckTest {
    @Test
    void stoneBrokenFasterThanTheHeldToolDigsItIsFlagged(@TempDir Path folder) throws InterruptedException {
        StandInServer host = new StandInServer();
        PelriNex plugin = host.enable(folder);
        plugin.getSettings().set(CheatType.FastBreak.name(), true);
        FastBreakCheck check = new FastBreakCheck(plugin);
        host.setBlock(0, 63, 0, Material.STONE);
        // stone (hardness 1.5) takes 1.5 * 1.5 / 12 s with a golden pickaxe (188 ms), 1.5 * 1.5 s by hand
        CraftPlayer miner = host.player("Miner", 0, 64, 0);
        miner.setItemInHand(new ItemStack(Material.GOLD_PICKAXE));
        CraftPlayer digger = host.player("Digger", 0, 64, 0);
        for (int i = 0; i < 3; i++) {
            host.server.getPluginManager().callEvent(new BlockBreakEvent(host.server.getWorld().getBlockAt(0, 63, 0), miner));
            host.server.getPluginManager().callEvent(new BlockBreakEvent(host.server.getWorld().getBlockAt(0, 63, 0), digger));
            Thread.sleep(300L);
        }
        assertFalse(check.violations.containsKey(miner.getUniqueId()));
        assertEquals(1L, check.violations.get(digger.getUniqueId()));
    }
}

/*
 * Wraps a placed block and the placing player's PlayerData as a CancellableEvent, and register
 * hooks a BlockPlaceListener into Bukkit's plugin manager. Because getBlock is private, code
 * outside the class reads the block through the static blockOf helper.
 */
package xyz.PelriNex;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;

public class BlockEvent extends CancellableEvent {
    private Block block;
    private PlayerData playerData;

    public static boolean debug;

    public static Block blockOf(final BlockEvent blockEvent) {
        return blockEvent.getBlock();
    }

    /**
     * Both fields come only from the private constructor this call delegates to.
     */
    public BlockEvent(final PlayerData playerData, final Block block, final BlockPlaceListener listener) {
        this(playerData, block);
    }

    private BlockEvent(final PlayerData playerData, final Block block) {

        this.playerData = playerData;
        this.block = block;
    }

    public static void register() {
        Bukkit.getPluginManager().registerEvents(new BlockPlaceListener(), PelriNex.getInstance());
    }

    private Block getBlock() {
        return this.block;
    }

    public PlayerData getPlayerData() {
        return this.playerData;
    }
}

/*
 * A dig check. For each BlockDigEvent it looks at the dug block, and when the block's material is
 * air, water or one of two names matched as text, it reports a violation through the shared
 * BlockActionCheck handler and then passes the break to the MaterialGroups handler. Other event
 * types, a null block or a non-block material end the method early.
 */
package xyz.PelriNex;

import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class FloatCheck extends CheatCheck implements Listener2
{
    public final BlockActionCheck handler;
    public static boolean checkGuard;


    public FloatCheck(BlockActionCheck handler, GuardFlagsC flags)
    {
        this.handler = handler;
    }




    @Override
    public void handle(CancellableEvent event, PlayerData data)
    {
        if (!(event instanceof BlockDigEvent)) return;
        BlockDigEvent blockDigEvent = (BlockDigEvent) event;
        Player player = data.getPlayer();
        UUID uuid = player.getUniqueId();
        Block block = blockDigEvent.getBlock();
        // Each checkGuard test throws a NullPointerException when the static flag is set, which
        // stops the check before any report.
        if (checkGuard) {
            throw null;
        }
        if (block == null) return;
        if (checkGuard) {
            throw null;
        }
        if (!block.getType().isBlock()) return;
        if (checkGuard) {
            throw null;
        }
        boolean flag = block.getType().name().equals(StringDecryptor.decode("", 299014))
                || block.getType().name().equals(StringDecryptor.decode("", 1811775977))
                || block.getType().equals(Materials.AIR.toMaterial())
                || block.getType().equals(Materials.WATER.toMaterial());

        if (!flag) return;

        handler.handleViolation(handler.getType(), player, uuid, 0x7515a6318691796L ^ 0x7515a6318691792L, StringDecryptor.decode("", 33151012), StringDecryptor.decode("", -970538307), blockDigEvent, new CheckFlag[] { CheckFlag.DEFAULT }, data);
        MaterialGroups.getHandler().onBlockBreak(player, block);
    }



    /**
     * Has an empty body, so resetting this check changes nothing.
     */
    @Override
    public void reset()
    {

    }


}

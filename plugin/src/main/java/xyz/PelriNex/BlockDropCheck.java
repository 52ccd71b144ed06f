package xyz.PelriNex;

/**
 * The BlockAction detector's fourth sub-check (BlockActionCheck.dropCheck). Its code exists in neither part, and
 * its 001 counterpart (one of the two sub-checks the 001 detector creates that exist nowhere either) is missing too,
 * so nothing tells what it checks: it takes its place beside the others and flags nothing.
 */
public class BlockDropCheck extends CheatCheck implements Listener2 {
    public final BlockActionCheck check;

    public BlockDropCheck(BlockActionCheck check, GuardFlagsC flags) {
        this.check = check;
    }

    @Override
    public void handle(CancellableEvent event, PlayerData data) {
    }

    @Override
    public void reset() {
    }
}

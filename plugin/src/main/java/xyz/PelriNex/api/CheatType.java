package xyz.PelriNex.api;

/**
 * The kinds of cheat the detectors report. Each detector registers under its type's name, and the
 * name is also the start of the configuration keys of that detector, so the constants are spelled as
 * the code names them.
 */
public enum CheatType {
    Freecam,
    InventoryAction,
    IrregularMovement,
    Fly,
    Speed,
    EntityMove,
    KillAura,
    LiquidWalk,
    MorePackets,
    GroundSpoof,
    Tracer,
    BlockAction,
    Criticals,
    AntiKnockBack,
    AutoClicker,
    PingSpoof,
    BadPackets,
    FastBreak,
    KillauraEntity,
    MachineLearning,
    NoSwing,
    NoVelocity,
    Regen,
    SkinDerp
}

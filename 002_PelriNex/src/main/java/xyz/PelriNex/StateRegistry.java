package xyz.PelriNex;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * The state registry associates check classes
 * with their state.
 */
public class StateRegistry
{
    private Map stateByType = new HashMap();
    public static boolean cacheGuard;




    public CheckState stateFor(CheatCheck check)
    {
        return (CheckState) stateByType.computeIfAbsent(check.getClass(), (Function<Class, CheckState>) type -> new CheckState(null));
    }

}

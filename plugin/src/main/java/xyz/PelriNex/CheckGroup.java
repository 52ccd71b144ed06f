package xyz.PelriNex;

import java.util.ArrayList;
import java.util.List;

public class CheckGroup
{
    public final ScaffoldCheck owner;
    private List items;
    public static boolean enabled;
    
    public CheckGroup(final ScaffoldCheck check, final List items, final GuardFlagsC guardFlagsC) {
        this(check, items);
    }
    
    public static List getItems(final CheckGroup checkGroup) {
        return checkGroup.items;
    }
    
    private CheckGroup(final ScaffoldCheck owner, final List items) {
        this.items = new ArrayList();
        this.owner = owner;
        this.items.addAll(items);
    }
}

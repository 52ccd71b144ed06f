package xyz.PelriNex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CheckRegistry {
    public static List handlers = new ArrayList();
    
    public static void registerHandler(CheckHandler handler) {
        handlers.add(handler);
    }
    
    public static boolean handleEvent(CheckEvent event) {
        Iterator iterator = handlers.iterator();
        while (iterator.hasNext()) {
            CheckHandler handler = (CheckHandler) iterator.next();
            if (handler.getType().equals(ConfigKeys.wildcard)) {
                handler.handle(event);
            } else if (handler.getType().getName().equals(event.getName())) {
                handler.handle(event);
            }
        }
        if (event.isCancelled()) return false;
        return true;
    }
}

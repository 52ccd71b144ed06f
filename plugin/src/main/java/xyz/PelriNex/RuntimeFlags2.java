package xyz.PelriNex;

/**
 * 运行时标记。
 */
public class RuntimeFlags2 {

    /**
     * 开关状态。
     */
    public static boolean enabled = false;
}

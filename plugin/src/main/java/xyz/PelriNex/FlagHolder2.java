package xyz.PelriNex;

public class FlagHolder2 {
	public static boolean debugFlag;
}

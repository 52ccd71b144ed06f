package xyz.PelriNex;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerData {
    private Player player;
    private long joinTime;
    private long lastCheckTime;
    private Location lastLocation;
    private int violations;
    private int teleports;
    private boolean exempt;
    private boolean enabled;
    private PlayerDetector detector;
    
    public PlayerData(Player player) {
        this.player = player;
        this.detector = new PlayerDetector(player, this);
        this.joinTime = System.currentTimeMillis();
        this.lastCheckTime = System.currentTimeMillis();
        this.lastLocation = player.getLocation();
        this.violations = 0;
        this.teleports = 0;
        this.exempt = false;
        this.enabled = true;
    }
    
    // Getters
    public Player getPlayer() {
        return player;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public long getLastCheckTime() {
        return lastCheckTime;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public int getViolations() {
        return violations;
    }

    public int getTeleports() {
        return teleports;
    }

    public boolean isExempt() {
        return exempt;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public PlayerDetector getDetector() {
        return detector;
    }
    
    // Setters
    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setLastCheckTime(long lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    public void setLastLocation(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    public void setViolations(int violations) {
        this.violations = violations;
    }

    public void setTeleports(int teleports) {
        this.teleports = teleports;
    }

    public void setExempt(boolean exempt) {
        this.exempt = exempt;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // Walks the string from its end, XOR-ing characters with two alternating keys.
    public static String decodeString(String inputString) {
        int tagKey = (2 ^ 5) << 3 ^ (3 ^ 5);
        int inputLength = inputString.length();
        char[] revert = new char[inputLength];
        int oddKey = 4 << 3 ^ (2 ^ 5);
        int i = inputLength - 1;
        int evenKey = (3 ^ 5) << 4;
        while (i >= 0) {
            int a = i--;
            revert[a] = (char) (inputString.charAt(a) ^ evenKey);
            if (i < 0)
                break;
            a = i--;
            revert[a] = (char) (inputString.charAt(a) ^ oddKey);
        }
        return new String(revert);
    }
}

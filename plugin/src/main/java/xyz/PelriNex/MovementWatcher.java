/*
 * Teleports players in place when they have stood perfectly still and sent no counted movement
 * event since the last check. handle counts FlyingListener events per player UUID. The constructor
 * starts a repeating task that filters online players by config switches, server TPS, session
 * state, bypass, and client and server version. For each player that passes, the task compares
 * position and rotation with the Location stored on the previous pass. After each checked player
 * the task clears that player's count and stores their current Location, so the two maps carry
 * state from one pass to the next.
 */
package xyz.PelriNex;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

import protocolsupport.api.ProtocolSupportAPI;
import protocolsupport.api.ProtocolVersion;

import us.myles.ViaVersion.api.Via;

public class MovementWatcher extends CheatCheck implements CheckHandler2 {
    private final static String[] strings;

    static {
        // 長さ付きで連結された暗号文字列を二区画分復号してテーブルにする (an empty blob leaves its entries "")
        String[] table = new String[9];
        // Filling first keeps every slot non-null even if fewer than nine pieces are decoded.
        java.util.Arrays.fill(table, "");
        int index = 0;
        String packed = StringCipher.decode("", 1072642017);
        int packedLength = packed.length();
        int chunkLength = 15;
        int position = -1;
        boolean lastPart = false;
        while (packedLength > 0) {
            position++;
            // Each piece is the chunkLength chars after position; the first piece of a section has
            // a fixed length, and later ones take their length from the char just before them.
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int i = 0;
            do {
                int key;
                // The key repeats every 7 chars and is chosen by the index within the piece, not
                // within the whole blob.
                switch (i % 7) {
                    case 0:
                        key = 29;
                        break;
                    case 1:
                        key = 1;
                        break;
                    case 2:
                        key = 44;
                        break;
                    case 3:
                        key = 73;
                        break;
                    case 4:
                        key = 97;
                        break;
                    case 5:
                        key = 101;
                        break;
                    default:
                        key = 93;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            } while (i < chars.length);
            table[index++] = new String(chars).intern();
            // Move past the piece; if data remains, the char there gives the next piece's length,
            // and position++ at the loop top steps over it.
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // There are two sections in all: after the first runs out the loop switches to the
            // second blob with a starting length of 10, and after the second it stops.
            if (lastPart) {
                break;
            }
            lastPart = true;
            packed = StringCipher.decode("", -269507899);
            packedLength = packed.length();
            chunkLength = 10;
            position = -1;
        }
        strings = table;
    }

    /**
     * イベント回数管理マップ(key=プレイヤーUUID,value=回数)
     */
    private Map violationCounts=Collections.synchronizedMap(new HashMap());

    public static boolean haltFlag;
    @Override
    public void handle(CancellableEvent event, PlayerData playerData){
        if(event instanceof FlyingListener){
            UUID uuid=((FlyingListener) event).getData().getPlayer().getUniqueId();
            // Counts are boxed Integers in a raw map, so both the default and the stored value go
            // through a cast; each event adds one.
            violationCounts.put(uuid,((int) violationCounts.getOrDefault(uuid,0))+1);
        }
    }
    /**
     * Holds the Location recorded for each player at the end of a scheduled pass, for comparison
     * on the next pass.
     */
    private Map lastLocations=Collections.synchronizedMap(new HashMap());

    @Override
    public void reset() {
    }

    /**
     * Only settings is passed on to the private constructor, which starts the repeating task.
     */
    public MovementWatcher(FreecamCheck settings,ConfigFlags2 anotherArgument){
        this(settings);
    }
    public final FreecamCheck settings;

    private MovementWatcher(FreecamCheck settings) {
        this.settings= settings;
        BukkitScheduler scheduler=Bukkit.getScheduler();
        PelriNex plugin=PelriNex.getInstance();
        // Any exception ends only the current pass and is printed by the catch below.
        Runnable runner=()->{try{
            // When this config switch is false, the whole pass is skipped.
            if(!PelriNex.getInstance().getSettings().getBoolean(PlayerState2.decrypt(strings[0]))){
                return;
            }
            if(
                    PelriNex.getInstance().getSettings().getBoolean(PlayerState2.decrypt(strings[6]))
                            &&
                            //サーバ重いときはスキップ
                            TpsMonitor.getTps()
                                    >
                                    Settings.MIN_TPS.getDouble()
                    ){
                for(Player player:Bukkit.getOnlinePlayers()){
                    UUID uuid=player.getUniqueId();
                    if(!SessionRegistry.hasPlayer(uuid)) continue;
                    boolean hasFlag;
                    PlayerData data=SessionRegistry.getSession(
                            uuid
                    );
                    hasFlag=data.hasBypass(settings.getType());
                    if(hasFlag) continue;
                    hasFlag=data.isActive();
                    if(!hasFlag) continue;
                    if(Bukkit.getPluginManager().isPluginEnabled(PlayerState2.decrypt(strings[7]))){
                        // While the first version plugin is enabled, only clients reporting
                        // protocol 47 are checked.
                        int ver=Via.getAPI().getPlayerVersion(uuid);
                        if(ver!=47) continue;
                    }
                    if(Bukkit.getPluginManager().isPluginEnabled(PlayerState2.decrypt(strings[4]))){
                        ProtocolVersion pv=ProtocolSupportAPI.getProtocolVersion(player);
                        if(!pv.equals(ProtocolVersion.MINECRAFT_1_8)) continue;
                    }
                    if(!Bukkit.getPluginManager().isPluginEnabled(PlayerState2.decrypt(strings[2]))
                            &&!Bukkit.getPluginManager().isPluginEnabled(PlayerState2.decrypt(strings[8]))){
                        // When neither of these two plugins is enabled, the server class's package
                        // name is rewritten and split, and its fourth piece must start with an
                        // expected prefix; a name with fewer pieces throws and ends the pass in
                        // the catch.
                        String bv=Bukkit.getServer().getClass().getPackage().getName().replace(PlayerState2.decrypt(StringCipher.decode("", -1295161758)),PlayerState2.decrypt(StringCipher.decode("", 926360643)));
                        String arg=bv.split(PlayerState2.decrypt(StringCipher.decode("", 488295666)))[3];
                        if(!arg.startsWith(PlayerState2.decrypt(strings[3]))) continue;
                    }
                    // The session is looked up again right before acting.
                    if(!SessionRegistry.hasPlayer(uuid)) continue;
                    if(!SessionRegistry.getSession(uuid).isActive()) continue;
                    hasFlag=true;
                    // handle only ever stores counts of one or more, so hasFlag stays true only
                    // when no event was counted for this player since the last pass.
                    if(violationCounts.containsKey(uuid)){
                        hasFlag=false;
                        if(violationCounts.containsKey(uuid)){
                            int count = (int) violationCounts.get(uuid);
                            hasFlag=count<1;
                        }
                    }
                    // 前回位置から全く動いていなければテレポート
                    if(hasFlag&&lastLocations.containsKey(uuid)){
                        Location loc= (Location) lastLocations.get(uuid);
                        if(loc.getX()==player.getLocation().getX()){
                            loc= (Location) lastLocations.get(uuid);
                            if(loc.getY()==player.getLocation().getY()){
                                loc= (Location) lastLocations.get(uuid);
                                if(loc.getZ()==player.getLocation().getZ()){
                                    loc= (Location) lastLocations.get(uuid);
                                    if(loc.getYaw()==player.getLocation().getYaw()){
                                        loc= (Location) lastLocations.get(uuid);
                                        if(loc.getPitch()==player.getLocation().getPitch()){
                                            player.teleport(player.getLocation());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reset happens only for players that passed every filter, so skipped players
                    // keep their old count and Location.
                    violationCounts.remove(uuid);
                    lastLocations.put(uuid,player.getLocation());
                }
            }
        }catch(Exception e){
            // Two messages are printed without a newline, followed by the stack trace.
            System.out.print(PlayerState2.decrypt(strings[5]));
            System.out.print(PlayerState2.decrypt(strings[1]));
            e.printStackTrace();
        }};
        // The task first runs after 3 ticks, then every 3 ticks on the server thread.
        scheduler.runTaskTimer(plugin,runner,3L,3L);
    }
}

package xyz.PelriNex;

import org.bukkit.Location;

public class PlayerTrack {

    // so this is used to track the player as things happen

    /*
    * Sneaking
    * - Player is sneaking when true.
     */
    private boolean sneaking;

    /*
    * The player data
    *
    * can be used to get the player
    */
    private PlayerData playerData;

    /*
    * Vehicle
    * - Player is in a vehicle when true.
     */
    private boolean vehicle;

    /*
    * Swimming
    * - Player is swimming when true.
     */
    private boolean swimming;

    /*
    * Riding
    * - Player is riding when true.
     */
    private boolean riding;

    /*
    * Blocking
    * - Player is blocking when true.
     */
    private boolean blocking;

    /*
    * Invulnerable
    * - Player is invulnerable when true
    *
     */
    private boolean invulnerable;

    /*
    * Burning
    * - Player is burning when true.
     */
    private boolean burning;


    /*
    * Hidden
    * - Player is hidden when true.
     */

    private boolean hidden;

    /*
    * Yaw lock
    * - Player has their yaw locked when true.
     */

    private boolean yawLocked;

    /*
    * Gliding
    * - Player is gliding when true.
     */

    private boolean gliding;

    /*
    * Pitch lock
    * - Player has their pitch locked when true.
     */

    private boolean pitchLocked;

    /*
    * Sprinting
    * - Player is sprinting when true.
     */

    private boolean sprinting;

    /*
    * Climbing
    * - Player is climbing when true.
     */

    private boolean climbing;

    /*
    * Spawn location
    * - The location of this user when the track was created
     */
    private Location spawnLocation;

    /*
    * On the ground
    * - Player is on the ground when true
     */
    private boolean onGround;

    /*
    * last known location
    * - The last known location of this user
     */
    private Location lastKnownLocation;

    /*
    * If flying
    * - Player is flying when true
     */
    private boolean flying;

    /*
    * speed
    * - The current speed of the player
     */
    private double speed;

    /*
    * Where is the player looking? (yaw, pitch)
     */
    private Vec2 lookAt;

    /*
    * Where was the player last looking? (yaw, pitch)
     */
    private Vec2 lastLook;

    /*
    * The player is dead when true
     */
    private boolean dead;

    /*
    * The player is teleporting when true
     */
    private boolean teleporting;

    /*
    * If the player is using an elytra
     */
    private boolean elytra;


    // Flag getters

    /**
     * Get if the player is sneaking
     * @return true if sneaking
     */
    public boolean isSneaking() {
        return sneaking;
    }

    /**
     * Get if the player is dead
     * @return true if dead
     */
    public boolean isDead() {
        return dead;
    }

    /**
     * Get if the player is teleporting
     * @return true if teleporting
     */

    public boolean isTeleporting() {
        return teleporting;
    }

    /**
     * Get if the player is using an elytra
     * @return true if the player is using an elytra
     */
    public boolean isElytra() {
        return elytra;
    }


    /**
     * Get the last look for the player
     * @return the last look for the player
     */
    public Vec2 getLastLook() {
        return lastLook;
    }

    /**
     * Get the look of the player
     * @return the look of the player
     */
    public Vec2 getLookAt() {
        return lookAt;
    }

    /**
     * Get the speed of the player
     * @return the speed of the player
     */

    public double getSpeed() {
        return speed;
    }

    /**
     * Get if the player is flying
     * @return true if the player is flying
     */
    public boolean isFlying() {
        return flying;
    }

    /**
     * Get if the player is on the ground
     * @return true if the player is on the ground
     */
    public boolean isOnGround() {
        return onGround;
    }

    /**
     * Get if the player is in a vehicle
     * @return true if the player is in a vehicle
     */
    public boolean isVehicle() {
        return vehicle;
    }



    /**
     * Get if the player is swimming
     * @return true if the player is swimming
     */
    public boolean isSwimming() {
        return swimming;
    }

    /**
     * Get if the player is riding
     * @return true if the player is riding
     */
    public boolean isRiding() {
        return riding;
    }

    /**
     * Get if the player is blocking
     * @return true if the player is blocking
     */
    public boolean isBlocking() {
        return blocking;
    }

    /**
     * Get if the player is invulnerable
     * @return true if the player is invulnerable
     */
    public boolean isInvulnerable() {
        return invulnerable;
    }

    /**
     * Get if the player is burning
     * @return true if the player is burning
     */
    public boolean isBurning() {
        return burning;
    }

    /**
     * Get if the player is hidden
     * @return true if the player is hidden
     */
    public boolean isHidden() {
        return hidden;
    }

    /**
     * Get if the player has their yaw locked
     * @return true if the player has their yaw locked
     */
    public boolean isYawLocked() {
        return yawLocked;
    }

    /**
     * Get if the player is gliding
     * @return true if the player is gliding
     */
    public boolean isGliding() {
        return gliding;
    }

    /**
     * Get if the player has their pitch locked
     * @return true if the player has their pitch locked
     */
    public boolean isPitchLocked() {
        return pitchLocked;
    }

    /**
     * Get if the player is sprinting
     * @return true if the player is sprinting
     */
    public boolean isSprinting() {
        return sprinting;
    }

    /**
     * Get if the player is climbing
     * @return true if the player is climbing
     */
    public boolean isClimbing() {
        return climbing;
    }

    /**
     * Get the player data
     * @return the player data
     */
    public PlayerData getPlayerData() {
        return playerData;
    }


    // Location getters

    /**
     * Get the spawn location of the player
     * @return the spawn location of the player
     */
    public Location getSpawnLocation() {
        return spawnLocation;
    }

    /**
     * Get the last known location of the player
     * @return the last known location of the player
     */
    public Location getLastKnownLocation() {
        return lastKnownLocation;
    }



    // Setters

    /**
     * Set sneaking
     * @param sneaking sneaking
     */
    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    /**
     * Set dead
     * @param dead dead
     */
    public void setDead(boolean dead) {
        this.dead = dead;
    }

    /**
     * Set teleporting
     * @param teleporting teleporting
     */
    public void setTeleporting(boolean teleporting) {
        this.teleporting = teleporting;
    }

    /**
     * Set elytra
     * @param elytra elytra
     */
    public void setElytra(boolean elytra) {
        this.elytra = elytra;
    }

    /**
     * Set the last look
     * @param vec2 last look
     */
    public void setLastLook(Vec2 vec2) {
        this.lastLook = vec2;
    }

    /**
     * Set the speed
     * @param speed speed
     */
    public void setSpeed(double speed) {
        this.speed = speed;
    }

    /**
     * Set the flying flag
     * @param flying flying
     */
    public void setFlying(boolean flying) {
        this.flying = flying;
    }

    /**
     * Set the on ground flag
     * @param onGround on ground
     */
    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    /**
     * Set vehicle
     * @param vehicle vehicle
     */
    public void setVehicle(boolean vehicle) {
        this.vehicle = vehicle;
    }



    /**
     * Set swimming
     * @param swimming swimming
     */
    public void setSwimming(boolean swimming) {
        this.swimming = swimming;
    }

    /**
     * Set riding
     * @param riding riding
     */
    public void setRiding(boolean riding) {
        this.riding = riding;
    }

    /**
     * Set blocking
     * @param blocking blocking
     */
    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    /**
     * Set invulnerable
     * @param invulnerable invulnerable
     */
    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    /**
     * Set burning
     * @param burning burning
     */
    public void setBurning(boolean burning) {
        this.burning = burning;
    }

    /**
     * Set hidden
     * @param hidden hidden
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Set yaw lock
     * @param yawLocked yaw lock
     */
    public void setYawLocked(boolean yawLocked) {
        this.yawLocked = yawLocked;
    }

    /**
     * Set gliding
     * @param gliding gliding
     */
    public void setGliding(boolean gliding) {
        this.gliding = gliding;
    }

    /**
     * Set pitch lock
     * @param pitchLocked pitch lock
     */
    public void setPitchLocked(boolean pitchLocked) {
        this.pitchLocked = pitchLocked;
    }

    /**
     * Set sprinting
     * @param sprinting sprinting
     */
    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    /**
     * Set climbing
     * @param climbing climbing
     */
    public void setClimbing(boolean climbing) {
        this.climbing = climbing;
    }

    /**
     * Set the player data
     * @param playerData player data
     */
    public void setPlayerData(PlayerData playerData) {
        this.playerData = playerData;
    }

    /**
     * Set the look
     * @param look look
     */
    public void setLookAt(Vec2 look) {
        this.lookAt = look;
    }

    /**
     * Set the spawn location
     * @param location spawn location
     */
    public void setSpawnLocation(Location location) {
        this.spawnLocation = location;
    }

    /**
     * Set last known location
     * @param location last known location
     */
    public void setLastKnownLocation(Location location) {
        this.lastKnownLocation = location;
    }

    /**
     * Create a new track for this user
     * @param data player data
     */
    public PlayerTrack(PlayerData data) {
        this.playerData = data;
        this.spawnLocation = data.getPlayer().getLocation();
        this.speed = 0.0D;
        this.onGround = false;
        this.vehicle = false;
        this.swimming = false;
        this.riding = false;
        this.blocking = false;
        this.sneaking = false;
        this.invulnerable = false;
        this.burning = false;
        this.hidden = false;
        this.yawLocked = false;
        this.pitchLocked = false;
        this.gliding = false;
        this.sprinting = false;
        this.climbing = false;

        this.lookAt = new Vec2(data.getPlayer().getLocation().getYaw(), data.getPlayer().getLocation().getPitch());
        this.lastLook = new Vec2(data.getPlayer().getLocation().getYaw(), data.getPlayer().getLocation().getPitch());
        this.teleporting = false;
        this.elytra = false;
        this.flying = false;
        this.lastKnownLocation = data.getPlayer().getLocation();
        this.dead = false;
    }

    @Override
    public int hashCode() {
        int result = 1;

        result = 59 * result + (this.getPlayerData() == null ? 43 : this.getPlayerData().hashCode());
        result = 59 * result + (this.getSpawnLocation() == null ? 43 : this.getSpawnLocation().hashCode());
        result = 59 * result + (int)(Double.doubleToLongBits(this.getSpeed()) ^ Double.doubleToLongBits(this.getSpeed()) >>> 32);
        result = 59 * result + (this.isOnGround() ? 79 : 97);
        result = 59 * result + (this.isVehicle() ? 79 : 97);
        result = 59 * result + (this.isSwimming() ? 79 : 97);
        result = 59 * result + (this.isRiding() ? 79 : 97);
        result = 59 * result + (this.isBlocking() ? 79 : 97);
        result = 59 * result + (this.isSneaking() ? 79 : 97);
        result = 59 * result + (this.isInvulnerable() ? 79 : 97);
        result = 59 * result + (this.isBurning() ? 79 : 97);
        result = 59 * result + (this.isHidden() ? 79 : 97);
        result = 59 * result + (this.isYawLocked() ? 79 : 97);
        result = 59 * result + (this.isPitchLocked() ? 79 : 97);
        result = 59 * result + (this.isGliding() ? 79 : 97);
        result = 59 * result + (this.isSprinting() ? 79 : 97);
        result = 59 * result + (this.isClimbing() ? 79 : 97);
        result = 59 * result + (this.getLookAt() == null ? 43 : this.getLookAt().hashCode());
        result = 59 * result + (this.getLastLook() == null ? 43 : this.getLastLook().hashCode());
        result = 59 * result + (this.isTeleporting() ? 79 : 97);
        result = 59 * result + (this.isElytra() ? 79 : 97);
        result = 59 * result + (this.isFlying() ? 79 : 97);
        result = 59 * result + (this.getLastKnownLocation() == null ? 43 : this.getLastKnownLocation().hashCode());
        result = 59 * result + (this.isDead() ? 79 : 97);
        return result;
    }

    /**
     * Check if the other object can be equal to this one
     * @param obj the object to check
     * @return True if it is a PlayerTrack, false if not.
     */
    public boolean canEqual(Object obj) {
        return obj instanceof PlayerTrack;
    }

    /**
     * Equals method
     * @param obj to compare
     * @return True if they are the same, false if not.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof PlayerTrack)) {
            return false;
        } else {
            PlayerTrack o = (PlayerTrack)obj;
            if (!o.canEqual(this)) {
                return false;
            }

            Object this$playerData = this.getPlayerData();
            Object other$playerData = o.getPlayerData();
            if (this$playerData == null) {
                if (other$playerData != null) {
                    return false;
                }
            } else if (!this$playerData.equals(other$playerData)) {
                return false;
            }

            Object this$spawnLocation = this.getSpawnLocation();
            Object other$spawnLocation = o.getSpawnLocation();
            if (this$spawnLocation == null) {
                if (other$spawnLocation != null) {
                    return false;
                }
            } else if (!this$spawnLocation.equals(other$spawnLocation)) {
                return false;
            }

            if (Double.compare(this.getSpeed(), o.getSpeed()) != 0) {
                return false;
            } else if (this.isOnGround() != o.isOnGround()) {
                return false;
            } else if (this.isVehicle() != o.isVehicle()) {
                return false;
            } else if (this.isSwimming() != o.isSwimming()) {
                return false;
            } else if (this.isRiding() != o.isRiding()) {
                return false;
            } else if (this.isBlocking() != o.isBlocking()) {
                return false;
            } else if (this.isSneaking() != o.isSneaking()) {
                return false;
            } else if (this.isInvulnerable() != o.isInvulnerable()) {
                return false;
            } else if (this.isBurning() != o.isBurning()) {
                return false;
            } else if (this.isHidden() != o.isHidden()) {
                return false;
            } else if (this.isYawLocked() != o.isYawLocked()) {
                return false;
            } else if (this.isPitchLocked() != o.isPitchLocked()) {
                return false;
            } else if (this.isGliding() != o.isGliding()) {
                return false;
            } else if (this.isSprinting() != o.isSprinting()) {
                return false;
            } else if (this.isClimbing() != o.isClimbing()) {
                return false;
            }

            Object this$lookAt = this.getLookAt();
            Object other$lookAt = o.getLookAt();
            if (this$lookAt == null) {
                if (other$lookAt != null) {
                    return false;
                }
            } else if (!this$lookAt.equals(other$lookAt)) {
                return false;
            }

            Object this$lastLook = this.getLastLook();
            Object other$lastLook = o.getLastLook();
            if (this$lastLook == null) {
                if (other$lastLook != null) {
                    return false;
                }
            } else if (!this$lastLook.equals(other$lastLook)) {
                return false;
            }

            if (this.isTeleporting() != o.isTeleporting()) {
                return false;
            } else if (this.isElytra() != o.isElytra()) {
                return false;
            } else if (this.isFlying() != o.isFlying()) {
                return false;
            }

            Object this$lastKnownLocation = this.getLastKnownLocation();
            Object other$lastKnownLocation = o.getLastKnownLocation();
            if (this$lastKnownLocation == null) {
                if (other$lastKnownLocation != null) {
                    return false;
                }
            } else if (!this$lastKnownLocation.equals(other$lastKnownLocation)) {
                return false;
            }

            return this.isDead() == o.isDead();
        }
    }

    /**
     * The custom toString() method
     * @return string
     */
    @Override
    public String toString() {
        return StringDecoder.decode("", -2108513098) + this.getPlayerData()
                + StringDecoder.decode("", -863834196) + this.getSpawnLocation()
                + StringDecoder.decode("", 2102612434) + this.getSpeed()
                + StringDecoder.decode("", -600806241) + this.isOnGround()
                + StringDecoder.decode("", 992108856) + this.isVehicle()
                + StringDecoder.decode("", 1074653856) + this.isSwimming()
                + StringDecoder.decode("", 1920561078) + this.isRiding()
                + StringDecoder.decode("", -1432435273) + this.isBlocking()
                + StringDecoder.decode("", 635391786) + this.isSneaking()
                + StringDecoder.decode("", -2067939925) + this.isInvulnerable()
                + StringDecoder.decode("", -1350532169) + this.isBurning()
                + StringDecoder.decode("", -615246094) + this.isHidden()
                + StringDecoder.decode("", 1363778765) + this.isYawLocked()
                + StringDecoder.decode("", -1524740083) + this.isPitchLocked()
                + StringDecoder.decode("", 1718005549) + this.isGliding()
                + StringDecoder.decode("", -578586642) + this.isSprinting()
                + StringDecoder.decode("", 494340248) + this.isClimbing()
                + StringDecoder.decode("", 403026073) + this.getLookAt()
                + StringDecoder.decode("", -149365909) + this.getLastLook()
                + StringDecoder.decode("", 1027465072) + this.isTeleporting()
                + StringDecoder.decode("", 1923242727) + this.isElytra()
                + StringDecoder.decode("", 1402242341) + this.isFlying()
                + StringDecoder.decode("", -394497838) + this.getLastKnownLocation()
                + StringDecoder.decode("", -912978231) + this.isDead()
                + StringDecoder.decode("", -2134633401);
    }

    public static boolean guard;
}

/*
 * Keeps per-player motion state built from successive moves. update must run once per incoming
 * move, reading the player's move info and timers from PlayerData. It derives per-axis position
 * change and its change since the last move, the absolute yaw and pitch change, and a predicted
 * vertical speed stepped with gravity and drag. It also tracks air ticks, accumulated fall
 * distance and a count of moves in the current second. onGround and lastMovement are read by
 * update but set only through setters called from elsewhere, so those calls decide what update
 * sees.
 */
package xyz.PelriNex;

public class MovementTracker {
   /**
    * The change in verticalSpeed over the last update.
    */
   private float deltaSpeed;
   /**
    * Predicted vertical motion per move, checked against real Y movement.
    */
   private float verticalSpeed;
   private boolean lastOnGround;
   private boolean moving;
   /**
    * Absolute yaw and pitch changes between the last two rotations.
    */
   private Vec2 velocity;
   private boolean onGround;
   /**
    * Moves counted since the second timer was last reset.
    */
   private int tickCount;
   /**
    * After a rotation this holds the new angle changes minus the previous ones, not the previous
    * velocity.
    */
   private Vec2 previousVelocity;
   private PathSeparator acceleration;
   private int airTicks;
   private float fallDistance;
   private PathSeparator movement;
   private float jumpHeight;
   private float previousFallDistance;
   private PathSeparator lastMovement;
   private boolean onGroundBefore;

   public boolean isMoving() {
      return this.moving;
   }

   public void initialize(PlayerData ctx) {
      this.velocity = new Vec2(0.0F, 0.0F);
      this.previousVelocity = new Vec2(0.0F, 0.0F);
      this.lastMovement = new PathSeparator(0.0F, 0.0F, 0.0F);
      this.movement = new PathSeparator(0.0F, 0.0F, 0.0F);
      this.acceleration = new PathSeparator(0.0F, 0.0F, 0.0F);
      // 0.42 is the base jump height. update raises it by 0.1 per level of a potion effect named
      // by a decoded string.
      this.jumpHeight = 0.42F;
      this.moving = false;
      this.verticalSpeed = 0.0F;
      this.deltaSpeed = 0.0F;
      this.airTicks = 0;
      this.tickCount = 0;
   }

   public Vec2 getVelocity() {
      return this.velocity;
   }

   public int getTickCount() {
      return this.tickCount;
   }

   public boolean isOnGroundBefore() {
      return this.onGroundBefore;
   }

   public PathSeparator getMovement() {
      return this.movement;
   }

   public void update(PlayerData ctx) {
      boolean flying = ctx.getPlayer().isFlying();
      if (ctx.getMoveInfo().hasRotated()) {
         this.previousVelocity = this.velocity;
         // angleDifference returns a value from 0 to 180, so this vector keeps the size of each
         // turn but not its direction.
         this.velocity = new Vec2(this.angleDifference(ctx.getMoveInfo().getRotation().getX(), ctx.getMoveInfo().getPreviousRotation().getX()),
               this.angleDifference(ctx.getMoveInfo().getRotation().getY(), ctx.getMoveInfo().getPreviousRotation().getY()));
         // The old and new vectors are combined through Vec2.subtract.
         this.previousVelocity = this.velocity.subtract(this.previousVelocity);
         ctx.getTimers().getTurnTimer().reset();
      }

      if (ctx.getMoveInfo().hasMoved()) {
         if (flying || ctx.getPlayer().getAllowFlight()) {
            ctx.getTimers().getFlightTimer().reset();
         }

         // Standing on a block while not flying clears the flight timer. Later branches treat any
         // nonzero value as recent flight.
         if (!flying && ctx.getMoveInfo().isStandingOnBlock() && ctx.getTimers().getFlightTimer().getValue() != 0) {
            ctx.getTimers().getFlightTimer().setValue(0);
         }

         this.jumpHeight = 0.42F + ctx.getPotionEffectLevel(ConstructorWrapper.decode("")) * 0.1F;
         // This test runs before movement is replaced, so moving describes the previous move, not
         // the current one.
         this.moving = this.movement.getX() != 0.0F || this.movement.getY() != 0.0F || this.movement.getZ() != 0.0F;
         // acceleration briefly holds the old movement so the new minus old can be taken below.
         // For example, old Y 0.42 and new Y 0.33 give acceleration Y of -0.09.
         this.acceleration = this.movement;
         this.movement = new PathSeparator(ctx.getMoveInfo().getPosition().getX() - ctx.getMoveInfo().getPreviousPosition().getX(),
               ctx.getMoveInfo().getPosition().getY() - ctx.getMoveInfo().getPreviousPosition().getY(),
               ctx.getMoveInfo().getPosition().getZ() - ctx.getMoveInfo().getPreviousPosition().getZ());
         this.acceleration = new PathSeparator(this.movement.getX() - this.acceleration.getX(),
               this.movement.getY() - this.acceleration.getY(),
               this.movement.getZ() - this.acceleration.getZ());
         // deltaSpeed holds the old prediction until it is turned into the difference after the
         // branches.
         this.deltaSpeed = this.verticalSpeed;
         this.onGroundBefore = this.onGround;
         // A rise larger than jumpHeight from the ground is taken as the prediction directly, and
         // airTicks is not counted for that move.
         if (this.onGround && this.lastMovement.getY() > this.jumpHeight) {
            this.verticalSpeed = this.lastMovement.getY();
         } else {
            ++this.airTicks;
            // When flying, after recent flight, in liquid, in a web, climbing, or rising less than
            // jumpHeight from the ground, the prediction simply copies the actual Y change.
            if (flying || ctx.getTimers().getFlightTimer().getValue() != 0
                  || this.onGround && ctx.getMovement().getMovement().getY() < this.jumpHeight
                  || ctx.getMoveInfo().isInLiquid() || ctx.getMoveInfo().isInWeb() || ctx.getMoveInfo().isClimbing()) {
               this.verticalSpeed = this.movement.getY();
            } else if (ctx.getMoveInfo().isOnGround() || ctx.getMoveInfo().isStandingOnBlock()) {
               // On the ground the prediction and the air counter both return to zero.
               this.verticalSpeed = 0.0F;
               this.airTicks = 0;
            } else {
               if (ctx.getMoveInfo().wasOnGround() || ctx.getMoveInfo().isNearGround()) {
                  // An upward move just after leaving the ground is predicted as a jump of exactly
                  // jumpHeight.
                  if (this.movement.getY() > 0.0F) {
                     this.verticalSpeed = this.jumpHeight;
                  } else {
                     // A gravity step, then drag: a prediction of 0.42 becomes (0.42 - 0.08) *
                     // 0.98 = 0.3332.
                     this.verticalSpeed -= 0.08F;
                     this.verticalSpeed *= 0.98F;
                     // Near the top of an arc, a prediction between 0 and 0.01 is replaced by an
                     // actual Y change between -0.106 and 0, so small errors do not carry forward.
                     if (this.verticalSpeed >= 0.0F && this.verticalSpeed <= 0.01D && this.movement.getY() <= 0.0F
                           && this.movement.getY() >= -0.106) {
                        this.verticalSpeed = this.movement.getY();
                     }
                  }
               } else {
                  // The same gravity and drag step applies when the player is neither near the
                  // ground nor just off it.
                  this.verticalSpeed -= 0.08F;
                  this.verticalSpeed *= 0.98F;
                  if (this.verticalSpeed >= 0.0F && this.verticalSpeed <= 0.01D && this.movement.getY() <= 0.0F
                        && this.movement.getY() >= -0.106) {
                     this.verticalSpeed = this.movement.getY();
                  }
               }
            }
         }

         this.previousFallDistance = this.fallDistance;
         // Downward moves off the ground add up while not flying. For example, -0.5 then -0.6
         // gives 1.1. Any other move resets both fall values.
         if (!flying && !(this.movement.getY() >= 0.0F) && !ctx.getMoveInfo().isOnGround()) {
            this.fallDistance += Math.abs(this.movement.getY());
         } else {
            this.fallDistance = 0.0F;
            this.previousFallDistance = 0.0F;
         }

         // For example, a prediction of 0.3332 after 0.42 gives deltaSpeed of -0.0868.
         this.deltaSpeed = this.verticalSpeed - this.deltaSpeed;
         // Once the second timer reaches 1000 ms the count restarts. Because it is incremented
         // next, the first move of each window counts as 1.
         if (ctx.getTimers().getSecondTimer().getElapsed() >= 1000L) {
            ctx.getTimers().getSecondTimer().reset();
            this.tickCount = 0;
         }

         ++this.tickCount;
         this.lastOnGround = this.onGround;
         ctx.getTimers().getMoveTimer().reset();
      }
   }

   public float getFallDistance() {
      return this.fallDistance;
   }

   // Decodes an obfuscated string, walking from the end with two alternating XOR keys.
   public static String decode(String src) {
      int baseKey = 5 << 4 ^ 3 << 1;
      int length = src.length();
      char[] chars = new char[length];
      int secondKey = 5 << 4 ^ 4 << 1;
      int index = length - 1;
      int firstKey = (2 ^ 5) << 3 ^ 4;

      while (index >= 0) {
         int position = index--;
         chars[position] = (char) (src.charAt(position) ^ firstKey);
         if (index < 0) {
            break;
         }

         position = index--;
         chars[position] = (char) (src.charAt(position) ^ secondKey);
      }

      return new String(chars);
   }

   public MovementTracker(PlayerData ctx) {
      this.initialize(ctx);
   }

   public float getDeltaSpeed() {
      return this.deltaSpeed;
   }

   public float getJumpHeight() {
      return this.jumpHeight;
   }

   public void setOnGroundBefore(boolean onGroundBefore) {
      this.onGroundBefore = onGroundBefore;
   }

   /**
    * Example: 350 and 10 give |10 - 350| % 360 = 340, which is over 180, so the result is 20.
    */
   public float angleDifference(float firstAngle, float secondAngle) {
      float difference = Math.abs(secondAngle - firstAngle) % 360.0F;
      if (difference > 180.0F) {
         difference = 360.0F - difference;
      }

      return difference;
   }

   public boolean isOnGround() {
      return this.onGround;
   }

   public float getPreviousFallDistance() {
      return this.previousFallDistance;
   }

   public PathSeparator getLastMovement() {
      return this.lastMovement;
   }

   public void setVerticalSpeed(float verticalSpeed) {
      this.verticalSpeed = verticalSpeed;
   }

   public Vec2 getPreviousVelocity() {
      return this.previousVelocity;
   }

   public void setOnGround(boolean onGround) {
      this.onGround = onGround;
   }

   public boolean isLastOnGround() {
      return this.lastOnGround;
   }

   public PathSeparator getAcceleration() {
      return this.acceleration;
   }

   public float getVerticalSpeed() {
      return this.verticalSpeed;
   }

   // The vertical speed expected for the previous move (update keeps the change in getDeltaSpeed).
   public float getLastPredictedY() {
      return this.verticalSpeed - this.deltaSpeed;
   }

   public int getAirTicks() {
      return this.airTicks;
   }

   public void setLastMovement(PathSeparator lastMovement) {
      this.lastMovement = lastMovement;
   }
}

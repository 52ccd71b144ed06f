/*
 * Runnable that flushes the FlushController's buffer on every run, so its schedule sets how often
 * flushing happens.
 */
package xyz.PelriNex;

public class FlushTask implements Runnable {
   public final FlushController controller;

   public FlushTask(FlushController controller) {
      this.controller = controller;
   }

  

   @Override
   public void run() {
      FlushController.getBuffer(this.controller).flush();
   }
}

package xyz.PelriNex;

/**
 * Runnable that calls refresh on its RefreshController each run, so the scheduler's interval sets
 * how often refreshing happens.
 */
public class WatchRefreshTask implements Runnable {
   public final RefreshController controller;

   public WatchRefreshTask(RefreshController controller) {
      this.controller = controller;
   }

  

   @Override
   public void run() {
      this.controller.refresh();
   }
}

/*
 * Runnable that forwards each scheduled run to the tracking service's update method.
 */
package xyz.PelriNex;

public class ArmorStandTask implements Runnable {
    
    public final TrackingService trackingService;
    
    @Override
    public void run() {
        trackingService.update();
    }

    public ArmorStandTask(TrackingService service) {
        super();
        trackingService = service;
    }

}

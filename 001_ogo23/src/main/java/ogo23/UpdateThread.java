/*
 * Runs the game tick: run schedules a Timer every 17 ms, about 59 times a second, whose task
 * raises tick and calls update on each 3D and then each 2D object. The thread itself ends once the
 * timer is scheduled, and cancelling t stops the ticks.
 */
package ogo23;

import java.util.Timer;
import java.util.TimerTask;

public class UpdateThread extends Thread {

    public Timer t;
    int tick = 0;
    SimpleJOGL sjgl;

    @Override
    public void run() {
        t = new Timer();
        t.schedule(new updater(), 17, 17);
        System.out.println("Thread started");
    }

    public UpdateThread(SimpleJOGL sjgl) {
        this.sjgl = sjgl;
        System.out.println("Thread initialised");
    }

    private class updater extends TimerTask {

        @Override
        public void run() {
            tick++;
            for (int i=0;i<sjgl.objects.size();i=i+1) {
                sjgl.objects.get(i).update(tick);
            }
            for (int i=0;i<sjgl.objects2d.size();i=i+1) {
                sjgl.objects2d.get(i).update(tick);
            }
        }
    }
}

/*
 * Stand-in for JOGL 1's Animator: redraws a drawable on a thread of its own until stopped.
 */
package com.sun.opengl.util;

import javax.media.opengl.GLAutoDrawable;

public class Animator {

    private final GLAutoDrawable drawable;
    private final long period;
    private volatile Thread thread;

    Animator(GLAutoDrawable drawable, int fps) {
        this.drawable = drawable;
        this.period = 1000 / fps;
    }

    public synchronized void start() {
        thread = new Thread("Animator") {
            public void run() {
                while (thread == this) {
                    drawable.display();
                    try {
                        Thread.sleep(period);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        thread.start();
    }

    /** Ends the animation thread and waits until it has finished. */
    public synchronized void stop() {
        Thread running = thread;
        thread = null;
        if (running != null && running != Thread.currentThread()) {
            running.interrupt();
            try {
                running.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}

/*
 * Stand-in for JOGL 1's FPSAnimator: an Animator that redraws about fps times a second.
 */
package com.sun.opengl.util;

import javax.media.opengl.GLAutoDrawable;

public class FPSAnimator extends Animator {

    public FPSAnimator(GLAutoDrawable drawable, int fps) {
        super(drawable, fps);
    }
}

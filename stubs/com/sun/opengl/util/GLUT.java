/*
 * Stand-in for JOGL 1's GLUT: the font and shape calls that the game makes; draws nothing.
 */
package com.sun.opengl.util;

public class GLUT {

    public static final int BITMAP_HELVETICA_18 = 1;

    public void glutBitmapString(int font, String text) {}

    public void glutSolidCube(float size) {}
}

/*
 * Stand-in for JOGL 1's Texture: an image that TextureIO has read; binding it draws nothing.
 */
package com.sun.opengl.util.texture;

public class Texture {

    public void bind() {}

    public void enable() {}

    public void disable() {}

    public void setTexParameteri(int name, int value) {}
}

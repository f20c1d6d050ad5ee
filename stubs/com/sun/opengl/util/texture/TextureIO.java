/*
 * Stand-in for JOGL 1's TextureIO: reads the image file for real, so a missing or unreadable
 * texture fails as it would with the library, and hands back a Texture that draws nothing.
 */
package com.sun.opengl.util.texture;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class TextureIO {

    public static Texture newTexture(File file, boolean mipmap) throws IOException {
        if (ImageIO.read(file) == null) {
            throw new IOException("Not a readable image: " + file);
        }
        return new Texture();
    }
}

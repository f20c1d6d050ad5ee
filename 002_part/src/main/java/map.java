/*
 * Loads an image, sizes the window to it and draws it as the background, then prints its
 * dimensions and every pixel's red value to the console once.
 */
import processing.core.PApplet;
import processing.core.PImage;

public class map extends PApplet
{
    public void setup()
    {
        PImage image = loadImage("file.png");
        // background(image) needs an image the same size as the window, so the window takes the
        // image's dimensions.
        size(image.width, image.height);
        background(image);
        // Fills image.pixels, which the loop below reads.
        image.loadPixels();
        println(image.width + " " + image.height);
        // Dump the red channel of every pixel, space separated
        for(int i = 0; i < image.pixels.length; i++)
        {
		    print(red(image.pixels[i]) + " ");
        }
        noLoop();
    }
    static public void main(String[] args) 
    {
        PApplet.main(new String[] { "--bgcolor=#F0F0F0", "map" });
    }
}

/*
 * Runs the map tool from the default package on the image file.png in the sibling folder 002_part
 * and captures what it prints. It checks for the image's width and height, followed by the red
 * channel of each pixel in row order, read as floats. It also waits for the tool's window, and
 * restores System.out and user.dir whatever happens.
 */
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;

import static MainPackage.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

public class MapToolTest {

    @Test
    public void mapToolShowsTheImageAndPrintsSizeThenEveryRedValue() throws Exception {
        File dir = new File("../002_part").getCanonicalFile();
        BufferedImage image = ImageIO.read(new File(dir, "file.png"));
        int values = image.getWidth() * image.getHeight();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        String userDir = System.getProperty("user.dir");
        System.setOut(new PrintStream(printed, true));
        // started from 002_part, as the README starts it
        System.setProperty("user.dir", dir.getPath());
        try {
            map.main(new String[0]);
            // Output may arrive on another thread, so the test waits until the printed tokens
            // count two sizes plus one per pixel.
            waitFor("the image's values", () -> printed.toString().trim().split("\\s+").length == 2 + values);
            waitFor("the window", () -> Arrays.stream(Frame.getFrames()).anyMatch(Frame::isShowing));
        } finally {
            System.setOut(out);
            System.setProperty("user.dir", userDir);
            for (Frame f : Frame.getFrames()) f.dispose();
        }
        String[] text = printed.toString().trim().split("\\s+");
        assertEquals(image.getWidth() + " " + image.getHeight(), text[0] + " " + text[1]);
        for (int i = 0; i < values; i++) {
            // Pixel i sits at column i % width and row i / width. Bits 16 to 23 of the ARGB value
            // hold its red.
            int rgb = image.getRGB(i % image.getWidth(), i / image.getWidth());
            assertEquals((float) ((rgb >> 16) & 0xFF), Float.parseFloat(text[2 + i]), 0);
        }
    }
}

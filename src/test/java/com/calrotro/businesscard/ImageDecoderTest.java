/*
 * Builds PNG images in memory with ImageIO and checks the width and height of the Bitmap returned
 * by c.a for three inputs: a Base64 string wrapped in b, a file stream or file path with two size
 * arguments, and a stream whose compressed data is large. The test expects full size for the
 * Base64 case and, for the others, the image divided by a power of two.
 */
package com.calrotro.businesscard;

import android.graphics.Bitmap;
import android.util.Base64;

import com.facebook.ads.internal.q.b.b;
import com.facebook.ads.internal.q.b.c;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImageDecoderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A one-bit blank image compresses to a small file even at 4000x3000, so large dimensions need
     * little data.
     */
    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY), "png", bytes);
        return bytes.toByteArray();
    }

    @Test
    public void base64SourceIsDecodedWhole() throws Exception {
        // The whole encoded file is wrapped, and the expected size is the full 640x480.
        Bitmap bitmap = c.a(new b(Base64.encodeToString(png(640, 480), Base64.DEFAULT)));
        assertEquals(640, bitmap.getWidth());
        assertEquals(480, bitmap.getHeight());
    }

    @Test
    public void streamAndPathLoadsAreReducedByAPowerOfTwo() throws Exception {
        File file = folder.newFile("large.png");
        // The same bytes serve both the stream load and the path load.
        java.nio.file.Files.write(file.toPath(), png(4000, 3000));

        try (InputStream stream = new FileInputStream(file)) {
            Bitmap fromStream = c.a(stream, 500, 500);
            // Worked numbers: 4000x3000 halved twice gives 1000x750; halving a third time would
            // give 500x375, below the 500 request.
            assertEquals(1000, fromStream.getWidth());
            assertEquals(750, fromStream.getHeight());
        }
        Bitmap fromPath = c.a(file.getPath(), 500, 500);
        assertEquals(1000, fromPath.getWidth());
        assertEquals(750, fromPath.getHeight());

        // Within the requested size nothing is reduced; a height request is not taken as a width.
        File small = folder.newFile("small.png");
        java.nio.file.Files.write(small.toPath(), png(400, 100));
        // With 500, 500, the 400x100 image is expected whole. With 10, 200, its width of 400 is
        // expected halved once to 200.
        assertEquals(400, c.a(small.getPath(), 500, 500).getWidth());
        assertEquals(200, c.a(small.getPath(), 10, 200).getWidth());

        // A stream whose header pass reads past 8 KB is still decoded from its start.
        BufferedImage noise = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        // A fixed seed makes the noise the same on every run. Random pixels barely compress, so
        // the encoded image stays large.
        Random random = new Random(1);
        for (int y = 0; y < 300; y++) for (int x = 0; x < 400; x++) noise.setRGB(x, y, random.nextInt());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(noise, "png", bytes);
        Bitmap fromNoise = c.a(new ByteArrayInputStream(bytes.toByteArray()), 100, 100);
        // Worked numbers: 400x300 halved once gives 200x150; halving again would give 100x75,
        // below the 100 request.
        assertEquals(200, fromNoise.getWidth());
        assertEquals(150, fromNoise.getHeight());
    }
}

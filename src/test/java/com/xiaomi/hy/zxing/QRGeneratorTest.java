/*
 * Tests QRGenerator under Robolectric. create2DCode must return a bitmap of the asked size, with a
 * white corner, dark modules and content that depends on the text. generate must write a readable
 * PNG of that size and close the file. It must return false, without throwing, for a path whose
 * folders are missing or for empty text.
 */
package com.xiaomi.hy.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QRGeneratorTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void create2DCodeGivesABlackAndWhiteBitmapOfTheAskedSize()
    {
        Bitmap code = QRGenerator.create2DCode("order:20261216-0042", 200);
        assertEquals(200, code.getWidth());
        assertEquals(200, code.getHeight());
        assertEquals(0xffffffff, code.getPixel(0, 0)); // the one-module margin
        boolean dark = false;
        for (int x = 0; x < 200 && !dark; x++)
        {
            // Scans the middle row for a black pixel and stops at the first one found.
            dark = code.getPixel(x, 100) == 0xff000000;
        }
        assertTrue(dark);
        // other text, other code
        Bitmap other = QRGenerator.create2DCode("order:20261216-0043", 200);
        boolean differs = false;
        for (int y = 0; y < 200 && !differs; y++)
        {
            for (int x = 0; x < 200 && !differs; x++)
            {
                // Both loops stop at the first pixel where the two codes differ.
                differs = code.getPixel(x, y) != other.getPixel(x, y);
            }
        }
        assertTrue(differs);
    }

    @Test
    public void generateWritesAPngAndFailsOnAnUnwritablePath() throws Exception
    {
        File png = new File(tmp.getRoot(), "qr.png");
        assertTrue(QRGenerator.generate("https://pay.example/q?o=1", 120, png.getPath()));
        File[] fds = new File("/proc/self/fd").listFiles(); // Linux: the written file is closed again
        for (int i = 0; fds != null && i < fds.length; i++)
        {
            // No open descriptor of this process may resolve to the PNG, which shows that generate
            // closed its output.
            assertNotEquals(png.getCanonicalPath(), fds[i].getCanonicalPath());
        }
        Bitmap read = BitmapFactory.decodeFile(png.getPath());
        assertEquals(120, read.getWidth());
        // The centre pixel must not be 0, which is fully transparent black.
        assertNotEquals(read.getPixel(60, 60), 0);

        // The parent folders are missing, so writing fails and generate returns false instead of
        // throwing.
        assertFalse(QRGenerator.generate("x", 120, new File(tmp.getRoot(), "no/such/dir/qr.png").getPath()));
        assertFalse(QRGenerator.generate("", 120, png.getPath())); // nothing to encode
    }
}

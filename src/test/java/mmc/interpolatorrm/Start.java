/*
 * Builds MainActivity on a 360 by 640 dp xhdpi screen with native graphics, so drawing produces
 * real pixels. It draws the window's decor view into an ARGB_8888 bitmap the size of that view and
 * writes the bitmap as a PNG. It makes no assertions.
 */
package mmc.interpolatorrm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start, not a test: runs MainActivity as Android would start it and saves its screen to
 * target/start.png. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Pending posted work runs first, so the drawing shows the settled layout.
        ShadowLooper.idleMainLooper();
        final View screen = activity.getWindow().getDecorView();
        final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        final File file = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 is ignored. Try-with-resources closes the file
            // even if compression throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file);
    }
}

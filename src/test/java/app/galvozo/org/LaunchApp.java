/*
 * Draws the window into an ARGB_8888 bitmap sized by the screen given in the Config qualifiers,
 * writes it as a PNG, and prints the file path and the last URL the shadow web view recorded.
 * NATIVE graphics mode makes the drawing produce real pixels.
 */
package app.galvozo.org;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: launches MainActivity under Robolectric and saves a picture of its
 * window to target/launch.png. Not a test of any job (its name keeps it out of `mvn test`).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Launch.main();
        View window = activity.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException if the window has not been laid out and
        // reports a zero width or height.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // Resolved against the working directory; if target does not exist, opening the stream
        // throws FileNotFoundException.
        File file = new File("target/launch.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved a picture of MainActivity's window to " + file);
        System.out.println("The web view loaded " + shadowOf(activity.browser).getLastLoadedUrl());
    }
}

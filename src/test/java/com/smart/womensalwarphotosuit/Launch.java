/*
 * Renders the launcher screen to an image. It resolves the manifest's launcher class, starts it,
 * gives feeds and images three seconds of looper time, and draws the decor view to
 * target/home.png. Extending AppTest lets it reuse start and until, and JUnit runs the inherited
 * tests along with it.
 */
package com.smart.womensalwarphotosuit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;

/** Starts the app (not in the test run): the manifest's launcher, settled, drawn to target/home.png. */
public class Launch extends AppTest {
    @Test
    public void run() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is found from the manifest, so the picture follows whatever screen launches
        // the app.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        View screen = start(launcher, launch).getWindow().getDecorView();
        until(() -> false, 3);
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target directory must already exist, or opening the file throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

/*
 * Looks up the launcher activity through the package manager, runs it through its lifecycle,
 * prints the visible texts of its window and renders that window into a PNG. The fixed qualifiers
 * give every run the same 360 by 640 dp screen at xhdpi. Native graphics mode lets draw() paint
 * real pixels into the bitmap.
 */
package de.nordalin.carpoolads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start in its host, Robolectric, and no test: it starts the launcher activity as
 * Android does, prints the texts on its screen and writes target/screenshots/start.png. README
 * gives the command; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Walks depth-first in child order: a visible TextView with text is printed (button labels
     * count, since Button is a TextView), any other TextView is skipped, and a ViewGroup's
     * children are walked whatever the group's own visibility.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher's class is loaded by name, so the activity started is the one the manifest
        // declares as launcher.
        Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        View screen = Robolectric.buildActivity(start, launcher).setup().get().getWindow().getDecorView();
        printTexts(screen);

        // The bitmap takes the decor view's laid-out size, which setup() has already measured.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/start.png");
        // Creates target/screenshots if needed before writing; try-with-resources closes the
        // stream, and quality 100 has no effect for lossless PNG.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}

/*
 * Launches SplashActivity with a MAIN intent, follows the intent it starts into TeacherAidePro,
 * lists the class names shown and draws the window into a bitmap. NATIVE graphics mode makes
 * drawing produce real pixels rather than empty shadows.
 */
package com.apps.ips.teacheraidepro3;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does (Robolectric stands in for the device), prints the screen
 * it opens and saves its picture as target/main-screen.png. Run by: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher
{
    @Test public void start() throws Exception
    {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The intent that the splash screen started; passing it on keeps its extras for the main
        // screen.
        Intent next = shadowOf(splash).getNextStartedActivity();
        TeacherAidePro main = Robolectric.buildActivity(TeacherAidePro.class, next).setup().get();
        // Runs the posted AdapterTask so that the list is attached before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + main.getSupportActionBar().getTitle());
        for (String className : main.classNames)
            System.out.println("  " + className);
        View root = main.getWindow().getDecorView();
        // Sized from the laid-out decor view; createBitmap throws if either size is 0.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // FileOutputStream fails if the target folder doesn't exist, so the test expects it to be
        // run from the project root.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png"))
        {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/main-screen.png");
    }
}

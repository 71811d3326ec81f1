/*
 * Launches the app the way the launcher does, then checks the class list on the main screen.
 * start() builds the splash screen with an ACTION_MAIN intent and requires that it finishes and
 * forwards to TeacherAidePro. It then builds that screen from the forwarded intent and idles the
 * main looper before returning it. The tests seed the "UserDB" preferences first when they need
 * classes, because the main screen reads them on creation.
 */
package com.apps.ips.teacheraidepro3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    /** Starts the app as the launcher does and returns the main screen that it opens. */
    public static TeacherAidePro start()
    {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TeacherAidePro.class.getName(), next.getComponent().getClassName());
        TeacherAidePro main = Robolectric.buildActivity(TeacherAidePro.class, next).setup().get();
        // Runs the tasks posted to the main thread during setup, so the list rows exist before
        // callers count them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test public void launcherOpensMainScreenListingTheClassesInOrder()
    {
        // classCount gives the number of classes, and className0 to className2 give their names in
        // list order.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserDB", Context.MODE_PRIVATE).edit()
            .putInt("classCount", 3).putString("className0", "Math 1").putString("className1", "Art").putString("className2", "Biology").commit();
        TeacherAidePro main = start();
        assertEquals("Gradebook", main.getSupportActionBar().getTitle());
        assertEquals(3, main.recyclerView.getChildCount());
        String[] expected = {"Math 1", "Art", "Biology"};
        for (int i = 0; i < 3; i++)
            assertEquals(expected[i], ((TextView)main.recyclerView.getChildAt(i)).getText().toString());
    }

    @Test public void freshStartListsNoClasses()
    {
        // Nothing is seeded here, and Robolectric gives each test fresh preferences, so the count
        // is zero.
        TeacherAidePro main = start();
        assertEquals(0, main.classCount);
        assertEquals(0, main.recyclerView.getChildCount());
    }
}

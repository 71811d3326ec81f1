package com.google.android.play.core.internal;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for a Play Core internal class (not served under this name): its c(..) call writes
 * the task name and its arguments to the log.
 */
public class af
{
    public void c(String name, Object... arguments)
    {
        Log.i("PlayCore", name + " " + Arrays.toString(arguments));
    }
}

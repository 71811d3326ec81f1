package com.google.android.play.core.tasks;

/**
 * Stand-in for a Play Core task class (not served under this name): only its no-arg constructor
 * is called.
 */
public class i
{
}

package com.apps.ips.teacheraidepro3;

import android.content.Intent;
import android.os.Bundle;

import b.b.k.k;

/**
 * Launch activity that immediately forwards to TeacherAidePro.
 */
public class SplashActivity extends k 
{
    @Override public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, TeacherAidePro.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack.
        finish();
    }
}

/*
 * Starts the TeacherAidePro activity and then finishes itself at once, so pressing back from
 * TeacherAidePro does not return to this screen.
 */
package com.apps.ips.teacheraidepro3;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity 
{
    @Override public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, TeacherAidePro.class);
        startActivity(intent);
        // Removes this activity from the back stack right after it launches the main activity.
        finish();
    }
}

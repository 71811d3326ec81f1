package com.apps.ips.teacheraidepro3;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen of the larger app; here only its Context methods are called (by the helper library).
 */
public class SettingsFolderStats extends AppCompatActivity
{
}

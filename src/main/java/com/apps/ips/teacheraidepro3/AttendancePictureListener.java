package com.apps.ips.teacheraidepro3;

import android.graphics.Picture;
import android.webkit.WebView;

import b.b.k.n;

import java.io.File;

/**
 * Waits until the attendance web page has fully rendered, rescales it once if it is tall, then
 * prints it to a PDF.
 */
public class AttendancePictureListener implements WebView.PictureListener 
{
    public boolean scaled;
    public final WebView webView;
    public final String className;
    public final String reportName;
    public final TeacherAidePro teacherAidePro;
    public final int classIndex;
    //----------------------------------------------------------------------------------------------
    public AttendancePictureListener(TeacherAidePro v, WebView w, String s, int selectedReportClass, String reportNameString) 
    {
        teacherAidePro = v;
        webView = w;
        className = s;
        classIndex = selectedReportClass;
        reportName = reportNameString;
        scaled = false;
    }
    
    @Override
    public void onNewPicture(WebView webView2, Picture picture) 
    {
        // WAIT UNTIL PAGE DONE PROGRESS
        if (webView2.getProgress() == 100) 
        {
            if (webView2.getContentHeight() > 0) 
            {
                int WEBSIZETHRESHOLD = 1400;
                // Tall content is rescaled only once; the scaled redraw comes back through here
                // and goes to the else branch.
                if (webView2.getContentHeight() > WEBSIZETHRESHOLD && !scaled) {
                    scaled = true;
                    // SCALE CONTENT PROPERLY FOR PDF
                    double scrollFraction = 140000 / webView2.getContentHeight() - 1;
                    int finalScale = (int)scrollFraction;
                    webView.invalidate();
                    webView.setInitialScale(finalScale);
                    webView.getSettings().setLoadWithOverviewMode(false);
                    webView.getSettings().setUseWideViewPort(false);
                } else {
                    // REMOVE LISTENER OTHERWISE WILL GET CALLED ON EVERY REDRAW
                    webView2.setPictureListener(null);
                    // WRITE PDF
                    File directory_path = teacherAidePro.getExternalFilesDir(null);
                    String fileName = new StringBuilder("/PDF/").append(className).append("_Attendance.pdf").toString();
                    // The callback moves on to the next class or merges the files once this PDF is
                    // written.
                    n.i.I(teacherAidePro, webView, directory_path, fileName, false, new AttendancePdfCallback(this));
                }
            }
        }
    }
}

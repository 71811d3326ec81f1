/*
 * Waits for a WebView page to finish drawing, and then either rescales tall content once or writes
 * the page to the class's attendance PDF. onNewPicture acts only when progress is 100 and the
 * content height is above zero. The first time a page is taller than 1400, it shrinks the initial
 * scale and waits for the next picture. Otherwise it removes itself as listener and passes the
 * view, the external files directory, the file name, false and a new AttendancePdfCallback to
 * n.i.I. The fields give that callback the class index and report name it needs to continue the
 * run.
 */
package com.apps.ips.teacheraidepro3;

import android.graphics.Picture;
import android.webkit.WebView;

import b.b.k.n;

import java.io.File;

public class AttendancePictureListener implements WebView.PictureListener 
{
    /**
     * Makes the rescale happen at most once: after it is set, the next finished picture goes to
     * the PDF branch even if the content is still taller than the threshold.
     */
    public boolean scaled;
    public final WebView webView;
    public final String className;
    public final String reportName;
    public final TeacherAidePro teacherAidePro;
    public final int classIndex;
    //----------------------------------------------------------------------------------------------
    public AttendancePictureListener(TeacherAidePro activity, WebView view, String fileClassName, int selectedReportClass, String reportNameString) 
    {
        teacherAidePro = activity;
        webView = view;
        className = fileClassName;
        // Position of this class in the activity's class list; the callback compares it with
        // classCount to decide whether to write the next class or merge.
        classIndex = selectedReportClass;
        reportName = reportNameString;
        scaled = false;
    }
    
    @Override
    public void onNewPicture(WebView view, Picture picture) 
    {
        // WAIT UNTIL PAGE DONE PROGRESS
        if (view.getProgress() == 100) 
        {
            if (view.getContentHeight() > 0) 
            {
                int WEBSIZETHRESHOLD = 1400;
                if (view.getContentHeight() > WEBSIZETHRESHOLD && !scaled) {
                    scaled = true;
                    // SCALE CONTENT PROPERLY FOR PDF
                    int finalScale = 140000 / view.getContentHeight() - 1;
                    // Together with turning off overview mode and wide viewport below, this makes
                    // the page redraw at the new scale, which fires onNewPicture again.
                    webView.invalidate();
                    webView.setInitialScale(finalScale);
                    webView.getSettings().setLoadWithOverviewMode(false);
                    webView.getSettings().setUseWideViewPort(false);
                } else {
                    // REMOVE LISTENER OTHERWISE WILL GET CALLED ON EVERY REDRAW
                    view.setPictureListener(null);
                    // WRITE PDF
                    File directory_path = teacherAidePro.getExternalFilesDir(null);
                    // Must match the path AttendancePdfCallback reads when merging: the PDF folder
                    // under getExternalFilesDir(null), then the class name, then
                    // "_Attendance.pdf".
                    String fileName = "/PDF/" + className + "_Attendance.pdf";
                    n.i.I(teacherAidePro, webView, directory_path, fileName, false, new AttendancePdfCallback(this));
                }
            }
        }
    }
}

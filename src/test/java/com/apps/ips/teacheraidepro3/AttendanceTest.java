/*
 * Runs the attendance report end to end on the main screen with two seeded classes, replacing
 * WebView with a shadow that reports a fully loaded page of set height and records each picture
 * listener the app sets. Tests fire each listener's onNewPicture by hand, which writes that
 * class's PDF and loads the next class, then check the HTML tables, the merged PDF, the view
 * intent and the progress dialog. Other cases cover the viewer preferences, a tall page rescaled
 * before writing, a failed write or merge, and no classes. The shadow's static fields are shared
 * across tests, so @Before resets them.
 */
package com.apps.ips.teacheraidepro3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Picture;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AttendanceTest.RenderingWebView.class)
public class AttendanceTest
{
    /** Stands in for the renderer: a page that has loaded, and the picture listener it keeps. */
    @Implements(WebView.class)
    public static class RenderingWebView extends ShadowWebView
    {
        /**
         * 800 for a normal page; 2000 makes the listener rescale first.
         */
        static int contentHeight;
        /**
         * Listeners in the order they were set, one per class page loaded.
         */
        static List<AttendancePictureListener> listeners = new ArrayList<>();

        @Implementation protected int getProgress()
        {
            return 100;
        }

        @Implementation protected int getContentHeight()
        {
            return contentHeight;
        }

        /**
         * A null listener is not recorded; any other listener type would fail the cast.
         */
        @Implementation protected void setPictureListener(WebView.PictureListener listener)
        {
            if (listener != null)
                listeners.add((AttendancePictureListener)listener);
        }
    }

    final String reportName = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

    @Before public void twoClasses() throws Exception
    {
        // FileProvider keeps the external files folder of the first test that used it; each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>)roots.get(null)).clear();
        RenderingWebView.contentHeight = 800;
        RenderingWebView.listeners.clear();
        // "Math: 1" checks the file name stripping; Cy has no attendance entry, so all his counts
        // are zero.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserDB", Context.MODE_PRIVATE).edit()
            .putInt("classCount", 2).putString("className0", "Math: 1").putString("className1", "Art")
            .putString("studentNames0", "Ann,Ben,Cy").putString("attendance0", "PPA,TPP")
            .putString("studentNames1", "Dee").putString("attendance1", "AAT").commit();
    }

    /** Picks the menu item, then renders each class page as it is loaded; returns what it starts. */
    static Intent runReport(TeacherAidePro main)
    {
        ScreensTest.fromMenu(main, R.id.action_attendance);
        // Reads size() on each pass because rendering class i's picture loads class i+1 and adds
        // its listener, so one loop renders every class.
        for (int i = 0; i < RenderingWebView.listeners.size(); i++)
            RenderingWebView.listeners.get(i).onNewPicture(RenderingWebView.listeners.get(i).webView, new Picture());
        return shadowOf(main).getNextStartedActivity();
    }

    static String page(int classIndex)
    {
        // The HTML that writeAttendancePdf handed to that class's WebView.
        return ((RenderingWebView)shadowOf(RenderingWebView.listeners.get(classIndex).webView)).getLastLoadDataWithBaseURL().data;
    }

    @Test public void menuWritesEveryClassAndOpensTheMergedReport() throws Exception
    {
        TeacherAidePro main = StartTest.start();
        Intent view = runReport(main);
        assertEquals(2, RenderingWebView.listeners.size());
        assertTrue(page(0).contains("<h2>Math: 1</h2>"));
        // Ann "PPA" gives 2,1,0, Ben "TPP" gives 2,0,1, and Cy, with no entry, gives zeros.
        assertTrue(page(0).contains("<tr><td>Ann</td><td>2</td><td>1</td><td>0</td></tr><tr><td>Ben</td><td>2</td><td>0</td><td>1</td></tr><tr><td>Cy</td><td>0</td><td>0</td><td>0</td></tr></table>"));
        // Dee "AAT" gives 0 present, 2 absent and 1 tardy.
        assertTrue(page(1).contains("<tr><td>Dee</td><td>0</td><td>2</td><td>1</td></tr></table>"));

        File merged = new File(main.getExternalFilesDir(null), "PDF/" + reportName + "_Attendance_Report_All_Classes.pdf");
        PdfReader reader = new PdfReader(merged.getPath());
        // One page per class, in class order, with the colon stripped from the first file name.
        assertEquals(2, reader.getNumberOfPages());
        assertTrue(PdfTextExtractor.getTextFromPage(reader, 1).contains("Math 1_Attendance.pdf"));
        assertTrue(PdfTextExtractor.getTextFromPage(reader, 2).contains("Art_Attendance.pdf"));

        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // A FileProvider URI under the external_files root, not a file path.
        assertEquals("content://com.apps.ips.teacheraidepro3.provider/external_files/PDF/" + reportName + "_Attendance_Report_All_Classes.pdf", view.getData().toString());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags());
        // With neither viewer preference set, no package is chosen, so the system picks the
        // viewer.
        assertNull(view.getPackage());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test public void viewerFollowsThePreferences()
    {
        RuntimeEnvironment.getApplication().getSharedPreferences("UserDB", Context.MODE_PRIVATE).edit().putBoolean("useAdobeReader", true).commit();
        assertEquals("com.adobe.reader", runReport(StartTest.start()).getPackage());
        // Cleared so that the second run's loop renders only the new activity's pages.
        RenderingWebView.listeners.clear();
        RuntimeEnvironment.getApplication().getSharedPreferences("UserDB", Context.MODE_PRIVATE).edit().putBoolean("useAdobeReader", false).putBoolean("useGooglePdfViewer", true).commit();
        assertEquals("com.google.android.apps.pdfviewer", runReport(StartTest.start()).getPackage());
    }

    @Test public void tallPageIsRescaledOnceBeforeItIsWritten()
    {
        RenderingWebView.contentHeight = 2000;
        TeacherAidePro main = StartTest.start();
        ScreensTest.fromMenu(main, R.id.action_attendance);
        AttendancePictureListener listener = RenderingWebView.listeners.get(0);
        File classFile = new File(main.getExternalFilesDir(null), "PDF/Math 1_Attendance.pdf");
        listener.onNewPicture(listener.webView, new Picture());
        // The first picture of a tall page only rescales it and writes nothing.
        assertTrue(listener.scaled);
        assertFalse(listener.webView.getSettings().getUseWideViewPort());
        assertFalse(classFile.exists());
        listener.onNewPicture(listener.webView, new Picture());
        // The second picture writes the file, and the next class has then been loaded, giving two
        // listeners.
        assertTrue(classFile.exists());
        assertEquals(2, RenderingWebView.listeners.size());
    }

    @Test public void failureHidesTheDialogAndSaysSo() throws Exception
    {
        // A file where the PDF folder goes: the first class file can't be written.
        TeacherAidePro main = StartTest.start();
        File folder = new File(main.getExternalFilesDir(null), "PDF");
        // An empty file where the folder belongs, so the folder can't be made and the class file
        // can't be written.
        Files.write(folder.toPath(), new byte[0]);
        assertNull(runReport(main));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(main.getString(R.string.ReportFailed), ShadowToast.getTextOfLatestToast());

        // A class file that is not a PDF: the merge fails.
        folder.delete();
        RenderingWebView.listeners.clear();
        ShadowToast.reset();
        ScreensTest.fromMenu(main, R.id.action_attendance);
        RenderingWebView.listeners.get(0).onNewPicture(RenderingWebView.listeners.get(0).webView, new Picture());
        // The first class file is replaced by text before the last class renders, so the merge
        // reads a file that is not a PDF.
        Files.write(new File(folder, "Math 1_Attendance.pdf").toPath(), "not a PDF".getBytes());
        RenderingWebView.listeners.get(1).onNewPicture(RenderingWebView.listeners.get(1).webView, new Picture());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(main.getString(R.string.ReportFailed), ShadowToast.getTextOfLatestToast());
    }

    @Test public void noClassesStartsNothing()
    {
        RuntimeEnvironment.getApplication().getSharedPreferences("UserDB", Context.MODE_PRIVATE).edit().putInt("classCount", 0).commit();
        TeacherAidePro main = StartTest.start();
        assertNull(runReport(main));
        assertEquals(0, RenderingWebView.listeners.size());
        assertEquals(main.getString(R.string.NoClasses), ShadowToast.getTextOfLatestToast());
        // No dialog was ever made, not just dismissed.
        assertNull(ShadowDialog.getLatestDialog());
    }
}

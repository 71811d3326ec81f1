/*
 * Writes the attendance PDFs one class at a time and, after the last class, merges them into one
 * report and opens it in a PDF viewer. onSuccess runs after each class's PDF has been written.
 * While classes remain, it asks the activity to write the next index, so classes go strictly in
 * order. On the last index it collects the per-class files that exist, merges them into one output
 * file and opens that file through a FileProvider URI. onFailure hides the progress dialog and
 * shows a short failure toast.
 */
package com.apps.ips.teacheraidepro3;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.base.app.callbacks.PdfCallback;

import com.itextpdf.text.DocumentException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class AttendancePdfCallback implements PdfCallback 
{
    /**
     * Carries the state of the run: the activity, the index of the class just written and the
     * report name used for the combined file.
     */
    public final AttendancePictureListener listener;
    //----------------------------------------------------------------------------------------------
    public AttendancePdfCallback(AttendancePictureListener pictureListener) 
    {
        listener = pictureListener;
    }

    @Override
    public void onSuccess(String pdfPath) 
    {
        // Only the last index falls through to the merge. For example, with classCount 3, indices
        // 0 and 1 start the next class, and index 2 builds the combined report.
        if (listener.classIndex < listener.teacherAidePro.classCount - 1) 
        {   // IF NOT DONE LIST, PRINT NEXT CLASS.
            // Starts writing the next class's PDF, which in turn leads to another onSuccess call
            // with the index one higher.
            listener.teacherAidePro.writeAttendancePdf(listener.classIndex + 1, listener.reportName);
        } 
        else 
        {
            // COMBINE PDFS TO PDF FILELIST
            ArrayList<InputStream> pdfList = new ArrayList<InputStream>();
            InputStream inputStream = null;
            OutputStream outputStream = null;
            // TRY BLOCKS TO CATCH EXCEPTIONS FROM FILE LOADING
            try 
            {
                // POPULATE INPUT LIST
                for (int i = 0; i < listener.teacherAidePro.classCount; i++) 
                { // PDFFILES FOR EACH CLASS
                    // Removes the characters \ / ? : " * > < | from the class name before it is
                    // used as a file name.
                    String attendanceFileName = listener.teacherAidePro.classNames[i].replaceAll("[\\\\/?:\"*><|]", "");
                    File attendanceFile = new File(listener.teacherAidePro.getExternalFilesDir(null) + "/PDF/" + attendanceFileName + "_Attendance.pdf");
                    // IF FILE EXISTS, ADD TO INPUT LIST
                    if (attendanceFile.exists()) 
                    {
                        inputStream = new FileInputStream(attendanceFile);
                        pdfList.add(inputStream);
                    }
                }
                // LOAD AND WRITE INPUT LIST TO OUTPUT FILE
                outputStream = new FileOutputStream(new File(listener.teacherAidePro.getExternalFilesDir(null) + "/PDF/" + listener.reportName + "_Attendance_Report_All_Classes.pdf"));
                TeacherAidePro.mergePdfs(pdfList, outputStream);
                // Builds the same path again as a File, so it can be turned into a content URI for
                // the viewer.
                final File outputFile = new File(listener.teacherAidePro.getExternalFilesDir(null) + "/PDF/" + listener.reportName + "_Attendance_Report_All_Classes.pdf");

                //------------------------------------------------------------------------------------------
                // THIS CODE OPENS THE PDF
                //------------------------------------------------------------------------------------------
                final Uri path = FileProvider.getUriForFile(listener.teacherAidePro, listener.teacherAidePro.getApplicationContext().getPackageName() + ".provider", outputFile);
                // Hides the progress dialog before the viewer is launched, because the merge is
                // already finished at this point.
                listener.teacherAidePro.hideProgressDialog();
                // DISPLAY PDF
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(path, "application/pdf");
                // Adobe Reader takes priority over the Google viewer when both flags are set; with
                // neither set, the intent is not tied to any package and any PDF handler may open
                // it.
                if (listener.teacherAidePro.useAdobeReader)
                    intent.setPackage("com.adobe.reader");
                else if (listener.teacherAidePro.useGooglePdfViewer)
                    intent.setPackage("com.google.android.apps.pdfviewer");
                // The viewer app needs this read grant to open the FileProvider content URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                listener.teacherAidePro.startActivity(intent);
            } 
            // CATCH BLOCK
            catch (FileNotFoundException e) 
            {
                // On any failure the progress dialog is hidden and the user is told.
                e.printStackTrace();
                onFailure();
            } 
            catch (DocumentException e) 
            {
                e.printStackTrace();
                onFailure();
            } 
            catch (IOException e) 
            {
                e.printStackTrace();
                onFailure();
            }
        }
    }

    @Override
    public void onFailure() 
    {
        // Also reached from the catch blocks in onSuccess, so a merge or file error ends the same
        // way as a failed write.
        listener.teacherAidePro.hideProgressDialog();
        Toast.makeText(listener.teacherAidePro, listener.teacherAidePro.getString(R.string.ReportFailed), Toast.LENGTH_SHORT).show();
    }
}

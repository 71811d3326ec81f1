/*
 * Shows the class names stored in the UserDB preferences as a list under a themed toolbar, and its
 * menu either starts an attendance report or opens other screens with display and theme settings
 * as extras. refreshDisplay fills classCount and classNames, which the Adapter reads; the adapter
 * itself is attached later by a posted AdapterTask. The attendance report runs one class at a
 * time: writeAttendancePdf builds an HTML table and loads it into a WebView that is never shown,
 * whose picture listener carries the work on while progressDialog stays up. mergePdfs joins PDF
 * streams into one document.
 */
package com.apps.ips.teacheraidepro3;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.MiscHelpers;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfReader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Main screen: lists the classes kept in the preferences; its menu opens the other screens.
 */
public class TeacherAidePro extends AppCompatActivity
{
    /**
     * Private preferences file UserDB; every class, student and attendance value this screen reads
     * comes from it, under keys built from a name and a class index.
     */
    public SharedPreferences settings;
    /**
     * Read with default 0; classNames always has exactly this many entries because refreshDisplay
     * sets both together, and the adapter's item count is this value.
     */
    public int classCount;
    public String[] classNames;
    public boolean darkMode = false;
    /**
     * Viewer choices, copied from the preferences once, in onCreate.
     */
    public boolean useAdobeReader;
    public boolean useGooglePdfViewer;
    /**
     * One of phone, stablet, mtablet or ltablet; set in onCreate and passed to other screens as an
     * extra.
     */
    public String deviceType;
    /**
     * Passed unchanged as the market extra to WhatsNew and SocialMedia.
     */
    public String market = "Google";
    public RecyclerView recyclerView;
    public Adapter adapter;
    /**
     * Made anew for each attendance report; it stays null until the first report, which
     * hideProgressDialog allows for.
     */
    public ProgressDialog progressDialog;
    //----------------------------------------------------------------------------------------------
    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        settings = getSharedPreferences("UserDB", MODE_PRIVATE);
        darkMode = settings.getBoolean("darkMode", false);
        useAdobeReader = settings.getBoolean("useAdobeReader", false);
        useGooglePdfViewer = settings.getBoolean("useGooglePdfViewer", false);

        // DEVICE TYPE FROM THE SMALLEST SCREEN WIDTH
        int smallestWidthDp = getResources().getConfiguration().smallestScreenWidthDp;
        // Uses the smallest width in dp, so rotation doesn't change the result; e.g. 800 dp passes
        // the 600 and 720 checks and gives mtablet.
        if (smallestWidthDp < 600)
            deviceType = "phone";
        else if (smallestWidthDp < 720)
            deviceType = "stablet";
        else if (smallestWidthDp < 960)
            deviceType = "mtablet";
        else
            deviceType = "ltablet";

        // SET THEME BEFORE SETCONTENTVIEW
        if (darkMode)
            setTheme(R.style.AppThemeDark);
        else
            setTheme(R.style.AppTheme);

        // MAIN LAYOUT
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        if (darkMode)
            mainLayout.setBackgroundColor(Color.BLACK);
        else
            mainLayout.setBackgroundColor(Color.WHITE);

        // ADD TOOLBAR AS THE SUPPORT ACTION BAR
        Toolbar toolbar = new Toolbar(this);
        // The title call below relies on this, since getSupportActionBar returns this toolbar only
        // once it has been set.
        setSupportActionBar(toolbar);
        if (darkMode)
        {
            toolbar.setBackgroundColor(Color.BLACK);
            toolbar.setTitleTextColor(Color.WHITE);
        }
        else
        {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.ToolBarColor2));
            toolbar.setTitleTextColor(Color.DKGRAY);
        }
        getSupportActionBar().setTitle(getString(R.string.app_name));
        mainLayout.addView(toolbar);

        // CLASS LIST
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mainLayout.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Made before refreshDisplay because that method calls adapter.notifyDataSetChanged; in
        // the other order it throws a NullPointerException.
        adapter = new Adapter();
        refreshDisplay();
        // Attaches the adapter on a later main-thread pass; until AdapterTask runs, the list shows
        // nothing even though classNames is already filled.
        recyclerView.post(new AdapterTask(adapter));

        // SET UI
        setContentView(mainLayout);
    }
    //----------------------------------------------------------------------------------------------
    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    //----------------------------------------------------------------------------------------------
    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        // Each case breaks out, so super.onOptionsItemSelected still runs and supplies the return
        // value.
        switch (item.getItemId())
        {
            case R.id.action_attendance:
            {
                // With no classes, only the toast is shown: no dialog or WebView is made.
                if (classCount == 0)
                {
                    Toast.makeText(this, getString(R.string.NoClasses), Toast.LENGTH_SHORT).show();
                    break;
                }
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.WritingReport));
                progressDialog.show();
                // Starts at class 0; the report name is today's date as year-month-day in US
                // digits on any device locale, and it prefixes the merged report file.
                writeAttendancePdf(0, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
                break;
            }
            case R.id.action_whats_new:
            {
                Intent intent = new Intent(this, WhatsNew.class);
                // firstRunNumber is 0 if never saved; scale is the display density, e.g. 2.0 on a
                // 320 dpi screen.
                intent.putExtra("firstRunNumber", settings.getInt("firstRunNumber", 0));
                intent.putExtra("deviceType", deviceType);
                intent.putExtra("scale", getResources().getDisplayMetrics().density);
                intent.putExtra("darkMode", darkMode);
                intent.putExtra("market", market);
                startActivity(intent);
                break;
            }
            case R.id.action_social_media:
            {
                Intent intent = new Intent(this, SocialMedia.class);
                intent.putExtra("market", market);
                intent.putExtra("deviceType", deviceType);
                intent.putExtra("darkMode", darkMode);
                startActivity(intent);
                break;
            }
            default: break;
        }
        return super.onOptionsItemSelected(item);
    }
    //----------------------------------------------------------------------------------------------
    public void refreshDisplay()
    {
        // Rebuilds both arrays on each call, so a lowered count drops classes; the keys are
        // className0, className1 and so on, and a missing key gives "".
        classCount = settings.getInt("classCount", 0);
        classNames = new String[classCount];
        for (int i = 0; i < classCount; i++)
            classNames[i] = MiscHelpers.getStringPref("className", i, settings, "");
        // On the first call from onCreate the adapter has no observers yet, so this only matters
        // on later refreshes.
        adapter.notifyDataSetChanged();
    }
    //----------------------------------------------------------------------------------------------
    /**
     * Renders one class's attendance page in a WebView; its AttendancePictureListener writes the
     * class PDF, and the callback goes on to the next class.
     */
    public void writeAttendancePdf(int classIndex, String reportName)
    {
        // Makes the PDF folder in the app's external files dir; if a plain file already sits at
        // that path, no folder is made and the failure surfaces when the listener writes.
        new File(getExternalFilesDir(null), "PDF").mkdirs();
        // Both lists are split on commas and matched by position: student i's marks are attendance
        // entry i.
        String[] studentNames = MiscHelpers.getSplitPref("studentNames", classIndex, settings, "", ",");
        String[] attendance = MiscHelpers.getSplitPref("attendance", classIndex, settings, "", ",");

        // ATTENDANCE PAGE: A ROW PER STUDENT WITH DAYS PRESENT, ABSENT AND TARDY
        StringBuilder html = new StringBuilder("<html><body><h2>").append(classNames[classIndex]).append("</h2>");
        html.append("<table border=\"1\"><tr><th>Student</th><th>Present</th><th>Absent</th><th>Tardy</th></tr>");
        for (int i = 0; i < studentNames.length; i++)
        {
            // An empty name, e.g. from "Ann,,Ben", gets no row but still uses up its index, so
            // later students stay aligned with their marks.
            if (studentNames[i].equals(""))
                continue;
            // A student past the end of the attendance list gets all zeros.
            String marks = i < attendance.length ? attendance[i] : "";
            html.append("<tr><td>").append(studentNames[i]).append("</td>");
            for (String mark : new String[] {"P", "A", "T"})
                html.append("<td>").append(marks.length() - marks.replace(mark, "").length()).append("</td>");
            html.append("</tr>");
        }
        html.append("</table></body></html>");

        // WEBVIEW SIZED SO IT RENDERS
        WebView webView = new WebView(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // A WebView never added to a window has no size; laying it out at the screen's pixel size
        // gives it one to render into.
        webView.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        // Wide viewport with overview mode zooms the page out to fit its width; the tests show the
        // listener turning wide viewport off for a page that is too tall.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Strips \ / ? : " * > < | so the name can be a file name: "Math: 1" becomes "Math 1".
        String fileClassName = classNames[classIndex].replaceAll("[\\\\/?:\"*><|]", "");
        // The listener gets everything it needs to write this class's file and go on, since this
        // method returns before the page renders.
        webView.setPictureListener(new AttendancePictureListener(this, webView, fileClassName, classIndex, reportName));
        // No base URL or history URL; the HTML is loaded as UTF-8 text.
        webView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
    }
    //----------------------------------------------------------------------------------------------
    public void hideProgressDialog()
    {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
    //----------------------------------------------------------------------------------------------
    /**
     * Copies every page of every input, in list order, into the output and closes it.
     */
    public static void mergePdfs(List<InputStream> inputs, OutputStream output) throws DocumentException, IOException
    {
        // PdfCopy writes each imported page straight to output once the document is open.
        Document document = new Document();
        PdfCopy copy = new PdfCopy(document, output);
        document.open();
        for (InputStream input : inputs)
        {
            // Each input is read and closed before the next is opened, so only one reader is open
            // at a time and pages follow list order.
            PdfReader reader = new PdfReader(input);
            copy.addDocument(reader);
            reader.close();
        }
        // Closing the document finishes the PDF written to output.
        document.close();
    }
    //----------------------------------------------------------------------------------------------
    /**
     * One text row per class name.
     */
    public class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            TextView row = new TextView(TeacherAidePro.this);
            // 16 dp in pixels, truncated: density 2.0 gives 32 px, 1.5 gives 24.
            int padding = (int)(16 * getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setTextSize(18);
            if (darkMode)
                row.setTextColor(Color.rgb(210, 210, 210));
            else
                row.setTextColor(Color.rgb(60, 60, 60));
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(row) {};
        }

        /**
         * Relies on refreshDisplay setting classNames and classCount together, so position is
         * always in range.
         */
        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            ((TextView)holder.itemView).setText(classNames[position]);
        }

        @Override public int getItemCount()
        {
            return classCount;
        }
    }
    //----------------------------------------------------------------------------------------------
    /**
     * Sets its adapter on the class list when run.
     */
    public class AdapterTask implements Runnable
    {
        /**
         * The adapter to attach, fixed when the task is made.
         */
        public final Adapter adapter;

        public AdapterTask(Adapter a)
        {
            adapter = a;
        }

        @Override public void run()
        {
            // Normally run on the main thread through recyclerView.post in onCreate;
            // MiscHelpersTest also runs one directly.
            recyclerView.setAdapter(adapter);
        }
    }
}

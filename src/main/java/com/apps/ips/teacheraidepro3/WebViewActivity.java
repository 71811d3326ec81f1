/*
 * Shows a WebView filled with a small HTML table made from fixed strings: a header row (First,
 * Last) and one data row. The markup is joined in onCreate and loaded directly as data, with no
 * network request.
 */
package com.apps.ips.teacheraidepro3;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class WebViewActivity extends AppCompatActivity
{
    public WebView webView;
    //----------------------------------------------------------------------------------------------
    @Override public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
 
        // HTML MARKUP FOR A SAMPLE TABLE
        String tableOpen = "<TABLE BORDER = \"1\"><TR><TD><B>First</B></TD>" + "<TD>Last</TD></TR>";
        // This string closes the table, so it must come after the header string when the two are
        // joined.
        String tableRows = "<TR><TD>Jordan</TD><TD>Keller</TD></TR>" + "</TABLE>";

        // LOAD HTML DYNAMICALLY
        String html = tableOpen + tableRows;
        webView = new WebView(this);
        // The MIME type and the encoding argument both give UTF-8, so the HTML string is read with
        // that character set.
        webView.loadData(html, "text/html; charset=utf-8", "utf-8");
        setContentView(webView);
    }
}

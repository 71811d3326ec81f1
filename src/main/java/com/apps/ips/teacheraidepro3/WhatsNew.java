/*
 * Builds a "what's new" screen from up to six string resources and shows each one as a bulleted
 * row. onCreate reads the device type, scale, dark mode and market from the intent extras and sets
 * the theme. It builds the toolbar and the status bar, then sizes the rows from the screen
 * orientation. Rows whose string is empty are hidden. A keyboard download link follows the rows
 * unless the market is "Amazon". The up arrow finishes the activity.
 */
package com.apps.ips.teacheraidepro3;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

public class WhatsNew extends AppCompatActivity 
{
    public int screenWidth;
    public int screenHeight;
    public float scale;
    /**
     * Field initializers run in declaration order, so the three arrays below are sized from this
     * value; changing it changes how many rows the loop builds.
     */
    public int rowCount = 6;
    public boolean darkMode = false;
    public String deviceType;
    
    public LinearLayout[] rowLayouts = new LinearLayout[rowCount];
    public TextView[] titleViews = new TextView[rowCount];
    public TextView[] bodyViews = new TextView[rowCount];
    public String market;
    //----------------------------------------------------------------------------------------------
    @Override public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        int firstRunNumber = b.getInt("firstRunNumber");
        deviceType = b.getString("deviceType");
        // Used as pixels per dp for padding. If the extra is missing, getFloat returns 0 and every
        // padding becomes 0.
        scale = b.getFloat("scale");
        darkMode = b.getBoolean("darkMode");
        market = b.getString("market");

        // SET THEME BEFORE SETCONTENTVIEW 
        if (darkMode)
            setTheme(R.style.AppThemeDark);
        else
            setTheme(R.style.AppTheme);

        // TABLET ALLOW SENSOR ORIENTATION
        if (!(deviceType.equals("ltablet") || deviceType.equals("mtablet")))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // GET SCREEN SIZE
        Point size = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        
        // PADDING (5 DP)
        int padding = (int)(5 * scale);
        
        // SCROLL VIEW AND VERTICAL LL
        ScrollView scrollView = new ScrollView(this);
        // The scroll view fills the space below the toolbar and scrolls the content box when the
        // rows are taller than the screen.
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        // MAIN LAYOUT
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        if (darkMode)
            mainLayout.setBackgroundColor(Color.BLACK);
        else
            mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.ToolBarColor2));
        // Centers the content box horizontally and keeps it at the top.
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        
        // ADD TOOLBAR AS THE SUPPORT ACTION BAR
        Toolbar toolbar = new Toolbar(this);
        // Installs the toolbar as the support action bar, so the getSupportActionBar() calls below
        // have a bar to configure.
        setSupportActionBar(toolbar);
        Drawable upArrow = getDrawable(R.drawable.vector_arrow_back);
        if (darkMode)
        {
            toolbar.setBackgroundColor(Color.BLACK);
            toolbar.setTitleTextColor(Color.WHITE);
            upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        }
        else 
        {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.ToolBarColor2));
            toolbar.setTitleTextColor(Color.DKGRAY);
            upArrow.setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setTitle(getString(R.string.WhatsNewHeader));
        mainLayout.addView(toolbar);

        // TOOLBAR ACTION BAR STATUS BAR 
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (!darkMode) 
            {
                int flags = getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // SWITCHES BACK ICONS TO DARK
                getWindow().getDecorView().setSystemUiVisibility(flags);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.ToolBarColor2));
            }
            else
            {
                int flags = getWindow().getDecorView().getSystemUiVisibility(); 
                getWindow().getDecorView().setSystemUiVisibility(flags);
                getWindow().setStatusBarColor(Color.BLACK);
            }
        }
        else
        {
            if (darkMode)
                getWindow().setStatusBarColor(Color.BLACK);
            else
                getWindow().setStatusBarColor(Color.rgb(180, 180, 180));
        }

        // CONTENT LAYOUT
        int contentWidth = screenWidth;
        
        // IF PORTRAIT
        if (screenWidth < screenHeight)
            contentWidth = (int)(screenWidth * 0.9);
        // IF LANDSCAPE
        else
            contentWidth = screenWidth / 2;
        
        // MAIN LAYOUT (CONTENT BOX LAYOUT)
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        if (darkMode)
            contentLayout.setBackgroundColor(Color.BLACK);
        else
            contentLayout.setBackgroundColor(Color.WHITE);
        // The content box fills the width; each row sets its own narrower width, and the box's
        // center gravity centers the rows inside it.
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout.setElevation(5.0f);
        
        // FONT SIZE 
        int fontsize = 15;
        // The initial 15 is always replaced: phones and "stablet" devices get 15, all other device
        // types get 18.
        if (deviceType.equals("phone") || deviceType.equals("stablet"))
            fontsize = 15;
        else
            fontsize = 18;
        
        // SETUP ROW LAYOUTS ARRAYS
        for (int i = 0; i < rowCount; i++)
        {
            rowLayouts[i] = new LinearLayout(this);
            rowLayouts[i].setOrientation(LinearLayout.HORIZONTAL);
            // Each row is contentWidth wide: 90% of the screen width in portrait and half of it in
            // landscape. For example, 1080x1920 gives 972 px and 1920x1080 gives 960 px.
            rowLayouts[i].setLayoutParams(new LinearLayout.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            rowLayouts[i].setGravity(Gravity.START | Gravity.TOP);
            // The first row gets twice the top padding of the others; at a scale of 2.0 (padding
            // 10 px) that is 40 px instead of 20 px.
            if (i == 0)
                rowLayouts[i].setPadding(padding * 2, padding * 4, padding * 2, padding * 2);
            else
                rowLayouts[i].setPadding(padding * 2, padding * 2, padding * 2, padding * 2);

            // ROW TEXTVIEWS
            titleViews[i] = new TextView(this);
            titleViews[i].setTextSize(fontsize);
            // The title view holds only a bullet character; the text of each item goes in the body
            // view beside it.
            titleViews[i].setText(" \u2022 ");
            bodyViews[i] = new TextView(this);
            bodyViews[i].setTextSize(fontsize);

            // DARKMODE
            if (darkMode)
            {
                titleViews[i].setTextColor(Color.rgb(210, 210, 210));
                bodyViews[i].setTextColor(Color.rgb(210, 210, 210));
            }
            else
            {
                titleViews[i].setTextColor(Color.rgb(60, 60, 60));
                bodyViews[i].setTextColor(Color.rgb(60, 60, 60));
            }

            // ADD ROW VIEWS
            rowLayouts[i].addView(titleViews[i]);
            rowLayouts[i].addView(bodyViews[i]);
            // Every row is added now and filled in later; rows whose string turns out empty are
            // hidden instead of removed.
            contentLayout.addView(rowLayouts[i]);
        }
        
        // ROW 1 (PART A)
        if (!(getString(R.string.WhatsNewLine1).equals("")))
            bodyViews[0].setText(getString(R.string.WhatsNewLine1) + "\n");
        else
            rowLayouts[0].setVisibility(View.GONE);
        
        
        // ROW 2 (PART B)
        if (!(getString(R.string.WhatsNewLine2).equals("")))
            bodyViews[1].setText(getString(R.string.WhatsNewLine2) + "\n");
        else
            rowLayouts[1].setVisibility(View.GONE);
        
        // ROW 3 (PART C)
        if (!(getString(R.string.WhatsNewLine3).equals("")))
            bodyViews[2].setText(getString(R.string.WhatsNewLine3) + "\n");
        else
            rowLayouts[2].setVisibility(View.GONE);
        
        // ROW 4 (PART D)
        if (!(getString(R.string.WhatsNewLine4).equals("")))
            bodyViews[3].setText(getString(R.string.WhatsNewLine4) + "\n");
        else
            rowLayouts[3].setVisibility(View.GONE);
        
        // ROW 5 (PART E)
        if (!(getString(R.string.WhatsNewLine5).equals("")))
            bodyViews[4].setText(getString(R.string.WhatsNewLine5) + "\n");
        else
            rowLayouts[4].setVisibility(View.GONE);
        
        // ROW 6 (PART F)
        if (!(getString(R.string.WhatsNewLine6).equals("")))
            bodyViews[5].setText(getString(R.string.WhatsNewLine6) + "\n");
        else
        {
            // An empty WhatsNewLine string hides its row with GONE, which frees its space, unlike
            // INVISIBLE; rows 1 to 5 above follow the same rule, with row i using
            // WhatsNewLine(i+1).
            rowLayouts[5].setVisibility(View.GONE);
        }
        
        // GBOARD DOWNLOAD LINK
        TextView downloadGBoardTV = new TextView(this);
        // The link is added after the six rows, so it appears at the bottom of the content box.
        downloadGBoardTV.setText(getString(R.string.DownloadGBoard));
        downloadGBoardTV.setTextSize(20);
        downloadGBoardTV.setGravity(Gravity.CENTER);
        downloadGBoardTV.setPadding(padding, padding, padding, padding);

        // IF DARK MODE
        if (darkMode)
            downloadGBoardTV.setTextColor(ContextCompat.getColor(this, R.color.ToolBarColorDark));
        else
            downloadGBoardTV.setTextColor(ContextCompat.getColor(this, R.color.ToolBarColor));

        // DOWNLOAD BUTTON LINK
        downloadGBoardTV.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View view) 
            {
                // The market scheme opens the app store listing for the keyboard package in
                // whatever app handles market URIs.
                Uri uri = Uri.parse("market://details?id=com.google.android.inputmethod.latin");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });

        // ONLY ADD DOWNLOAD BUTTON WHEN NOT ON AMAZON
        if (!market.equals("Amazon"))
            contentLayout.addView(downloadGBoardTV);

        // ADD LAYOUTS TO MAIN LAYOUT
        mainLayout.addView(scrollView);
        // A ScrollView takes one child, so the whole content box goes in as that child, with the
        // scroll view placed under the toolbar.
        scrollView.addView(contentLayout);
        
        // SET UI
        setContentView(mainLayout);
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
       // HOME NAV
       getMenuInflater().inflate(R.menu.menu_blank, menu);
       // Inflates menu_blank; returning true shows the options menu.
       return true;
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        // HANDLE UP NAV
        switch (item.getItemId()) 
        {
            // android.R.id.home is the toolbar's up arrow; finish closes this screen and returns
            // to the one that started it.
            case android.R.id.home:
                finish();
                break;
            // HANDLE THE OTHER BUTTONS
            default: break;
        }
        // Every item, including home after finish, still goes to the superclass handler.
        return super.onOptionsItemSelected(item);
    }    
}

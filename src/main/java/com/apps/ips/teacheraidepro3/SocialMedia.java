/*
 * Builds a screen in code that shows five link cards. The cards open a Facebook page (in the
 * Facebook app if it is installed), a Twitter profile, a YouTube playlist, a Pinterest board and a
 * Google Docs document. onCreate reads the theme and device type from the intent extras, sets the
 * theme, and builds the toolbar and status bar colors. It then makes one card per link, each with
 * an icon, title and description, and puts all five in one column or in two columns depending on
 * the screen width in dp. The up arrow in the toolbar finishes the activity.
 */
package com.apps.ips.teacheraidepro3;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

public class SocialMedia extends AppCompatActivity
{
    public int screenWidth;
    /**
     * Screen width converted from pixels to dp. It decides between the one-column and the
     * two-column layout.
     */
    public int screenWidthDp;
    public boolean darkMode = false;
    public int paddingPx;
    public String deviceType;
    public float density;
    //----------------------------------------------------------------------------------------------
    @Override public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        // SELECTABLE ITEM BACKGROUND
        TypedValue outValue = new TypedValue();
        // Resolves the borderless ripple attribute to a drawable resource id, which is set as the
        // background of each clickable row. It is resolved against the theme in effect here,
        // before setTheme is called below.
        getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
        int selectableItemBackground = outValue.resourceId;
        
        // GET INTENT EXTRAS
        Bundle b = getIntent().getExtras();
        String market = b.getString("market");

        // DEVICE TYPE
        deviceType = b.getString("deviceType");

        // SET THEME BEFORE SETCONTENTVIEW 
        darkMode = b.getBoolean("darkMode");
        // The theme has to be set before any view is created and before setContentView, or the
        // views would not use it.
        if (darkMode)
            setTheme(R.style.AppThemeDark);
        else
            setTheme(R.style.AppTheme);

        // DENSITY - USED FOR PX TO DP CONVERSIONS
        density = getResources().getDisplayMetrics().density;
        // Padding of 5 dp converted to pixels; for example, a density of 2.0 gives 10 px.
        paddingPx = (int)(density * 5.0f);

        // TABLET ALLOW SENSOR ORIENTATION
        if (!(deviceType.equals("ltablet") || deviceType.equals("mtablet")))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // GET SCREEN SIZE
        Point size = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getSize(size);
        screenWidth = size.x;
        // For example, 1080 px at density 2.625 gives 411 dp, which uses a single column; 1600 px
        // at density 2.0 gives 800 dp, which uses two columns.
        screenWidthDp = (int)(screenWidth / density);

        // SCROLL VIEW AND MAIN LAYOUT
        ScrollView scLinearLayout = new ScrollView(this);
        // Keeps the scrollbar visible instead of letting it fade out.
        scLinearLayout.setScrollbarFadingEnabled(false);
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mainLayout.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        // Lets card elevation shadows draw into the padding instead of being cut off at the layout
        // edge.
        mainLayout.setClipToPadding(false);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // BACKGROUND OR ICON COLORS
        if (darkMode)
            linearLayout.setBackgroundColor(Color.BLACK);
        else
            linearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.ToolBarColor2));

        // ADD TOOLBAR AS THE SUPPORT ACTION BAR
        Toolbar toolbar = new Toolbar(this);
        // Installs the toolbar as the support action bar, so the getSupportActionBar() calls below
        // have a bar to configure.
        setSupportActionBar(toolbar);
        // The back arrow is tinted to match the title color; MULTIPLY on the drawable gives white
        // in dark mode and dark grey otherwise.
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
        // Not null here, because setSupportActionBar was called with the toolbar above.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setTitle(getString(R.string.SocialMedia));
        // The toolbar is the first child of the root layout, so it stays above the scroll view and
        // does not scroll.
        linearLayout.addView(toolbar);
        
        // TOOLBAR ACTION BAR STATUS BAR 
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (!darkMode)
            {
                // Adding the light-status-bar flag to the existing flags makes the status bar
                // icons dark, so they can be seen on the light toolbar color.
                int flags = getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // SWITCHES BACK ICONS TO DARK
                getWindow().getDecorView().setSystemUiVisibility(flags);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.ToolBarColor2));
            }
            else
            {
                // In dark mode the flags are set back unchanged, so the light-status-bar flag is
                // not added and the icons stay light on black.
                int flags = getWindow().getDecorView().getSystemUiVisibility(); 
                getWindow().getDecorView().setSystemUiVisibility(flags);
                getWindow().setStatusBarColor(Color.BLACK);
            }
        }
        else
        {
            // Below M the light-status-bar flag does not exist, so the light theme gets a fixed
            // grey bar here instead of the toolbar color.
            if (darkMode)
                getWindow().setStatusBarColor(Color.BLACK);
            else
                getWindow().setStatusBarColor(Color.rgb(180, 180, 180));
        }

        // Final nesting: root layout holds the toolbar and the scroll view, the scroll view holds
        // mainLayout, and the cards go into mainLayout.
        scLinearLayout.addView(mainLayout);
        linearLayout.addView(scLinearLayout);

        // UI VARIABLES
        LinearLayout[] layoutArray = new LinearLayout[8];
        LinearLayout[] layoutArrayRnt = new LinearLayout[8];
        LinearLayout[] layoutArrayRnc = new LinearLayout[8];
        TextView[] tvTitle = new TextView[8];
        TextView[] tvDescription = new TextView[8];
        ImageView[] ivIcon = new ImageView[8];
        TextView[] tvSpacers = new TextView[8];
        // Sizes in dp converted to pixels: 10 dp padding, 300 dp card width and 100 dp row height.
        // At density 2.0 these are 20, 600 and 200 px.
        int padPx = (int)(10.0f * density);
        int layoutWidth = (int)(300.0f * density);
        int layoutHeightPx = (int)(100.0f * density);
        
        // SETUP THE 5 SOCIAL MEDIA ROWS
        for (int i = 0; i < 5; i++)
        {
            // CARD LAYOUT
            layoutArray[i] = new LinearLayout(this);

            // BACKGROUND OR ICON COLORS
            layoutArray[i].setBackgroundResource(R.drawable.white_rectangle_with_corners);
            // Multiplying the white card background by rgb(50,50,50) darkens it to a dark grey
            // card in dark mode.
            if (darkMode)
                layoutArray[i].getBackground().setColorFilter(Color.rgb(50, 50, 50), PorterDuff.Mode.MULTIPLY);

            // VERTICALLY CENTER LAYOUT ARRAY[I]
            layoutArray[i].setGravity(Gravity.CENTER_VERTICAL);

            // LAYOUT SIZE
            layoutArray[i].setLayoutParams(new LinearLayout.LayoutParams(layoutWidth, LinearLayout.LayoutParams.WRAP_CONTENT));

            // ELEVATION 
            layoutArray[i].setElevation(5.0f);

            // ROW LAYOUTS FOR RIPPLE OUTPUT
            layoutArrayRnt[i] = new LinearLayout(this);
            layoutArrayRnt[i].setOrientation(LinearLayout.HORIZONTAL);
            layoutArrayRnt[i].setGravity(Gravity.CENTER_VERTICAL);
            // The inner row has the same width as the card and a fixed height, so its ripple
            // covers the whole card.
            layoutArrayRnt[i].setLayoutParams(new LinearLayout.LayoutParams(layoutWidth, layoutHeightPx));

            // RIPPLE CLICKABLE OUTPUT
            layoutArrayRnt[i].setClickable(true);
            // Click listeners are attached to these inner rows, not to the outer cards, so the
            // ripple and the click share the same view.
            layoutArrayRnt[i].setBackgroundResource(selectableItemBackground);

            // ROW LAYOUTS ARRAY
            layoutArrayRnc[i] = new LinearLayout(this);
            layoutArrayRnc[i].setOrientation(LinearLayout.VERTICAL);
            layoutArrayRnc[i].setGravity(Gravity.CENTER_VERTICAL);

            // UI VARIABLES
            tvTitle[i] = new TextView(this);
            tvTitle[i].setTextSize(20);
            if (darkMode)
                tvTitle[i].setTextColor(Color.rgb(210, 210, 210));
            else
                tvTitle[i].setTextColor(Color.rgb(50, 50, 50));
            tvSpacers[i] = new TextView(this);
            // A one-space TextView at 14sp is used as a vertical gap between cards.
            tvSpacers[i].setText(" ");
            tvSpacers[i].setTextSize(14);
            tvDescription[i] = new TextView(this);
            tvDescription[i].setTextSize(14);
            if (darkMode)
                tvDescription[i].setTextColor(Color.rgb(180, 180, 180));
            else
                tvDescription[i].setTextColor(Color.rgb(100, 100, 100));
            tvDescription[i].setPadding(padPx, padPx, padPx, padPx);
            ivIcon[i] = new ImageView(this);
            ivIcon[i].setPadding(padPx, padPx, padPx, padPx);
            
            // ADD VIEWS TO ARRAYS
            layoutArrayRnt[i].addView(ivIcon[i]);
            // Each card holds a horizontal row of the icon and a vertical column; the column holds
            // the title above the description.
            layoutArrayRnt[i].addView(layoutArrayRnc[i]);
            layoutArrayRnc[i].addView(tvTitle[i]);
            layoutArrayRnc[i].addView(tvDescription[i]);
            layoutArray[i].addView(layoutArrayRnt[i]);
        }
        
        // EVENTS
        // FACEBOOK
        layoutArrayRnt[0].setOnClickListener(new View.OnClickListener() 
        {
            // Index 0 is Facebook. The index order of the listeners must match the icon and text
            // order filled in below.
            @Override
            public void onClick(View view) 
            {
                // DID WE SUCCEED?
                boolean ifSuccess = false;

                // IF FACEBOOK APP INSTALLED
                try
                {
                    // getApplicationInfo throws NameNotFoundException when the package is not
                    // installed. In that case ifSuccess stays false and the web page is opened
                    // instead.
                    getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                    ifSuccess = true;
                }
                catch (PackageManager.NameNotFoundException e) { /* INTENTIONALLY LEFT BLANK */ }

                // LAUNCH PAGE ON APP
                if (ifSuccess)
                {
                    // Deep link handled by the Facebook app, used only when the app is installed.
                    Uri uri = Uri.parse("fb://page/100000000000001");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                else 
                {
                    // SEND USER TO BROWSER
                    Uri uri = Uri.parse("http://www.facebook.com/ExampleGradebook");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            }
        });
        
        // TWITTER
        layoutArrayRnt[1].setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View view) 
            {
                // SEND USER TO BROWSER
                Uri uri = Uri.parse("https://twitter.com/ExampleGradebook");
                // ACTION_VIEW on an http or https URI opens whatever app handles that link,
                // usually a browser or the matching app.
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
        // YOUTUBE
        layoutArrayRnt[2].setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View view) 
            {
                // SEND USER TO BROWSER
                Uri uri = Uri.parse("http://www.youtube.com/playlist?list=PLexamplegradebookhelp");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
        // PINTEREST
        layoutArrayRnt[3].setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View view) 
            {
                // SEND USER TO BROWSER
                Uri uri = Uri.parse("https://pinterest.com/examplegradebook/");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
        // DRIVE DOCUMENT
        layoutArrayRnt[4].setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View view) 
            {
                // SEND USER TO BROWSER
                Uri uri = Uri.parse("https://docs.google.com/document/d/example-gradebook-guide/view");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });

        // POPULATE SOCIAL MEDIA 
        // FACEBOOK
        ivIcon[0].setImageResource(R.drawable.socialmedia_facebook);
        // The two leading spaces separate the title from the icon on its left.
        tvTitle[0].setText("  " + getString(R.string.Facebook));
        tvDescription[0].setText(getString(R.string.FacebookDescription));
        // TWITTER
        ivIcon[1].setImageResource(R.drawable.socialmedia_twitter);
        tvTitle[1].setText("  " + getString(R.string.FollowOnTwitter));
        tvDescription[1].setText(getString(R.string.TwitterDescription));
        // YOUTUBE
        ivIcon[2].setImageResource(R.drawable.socialmedia_youtube);
        tvTitle[2].setText("  " + getString(R.string.YouTubeHelpVideos));
        tvDescription[2].setText(getString(R.string.YouTubeDescription));
        // PINTEREST
        ivIcon[3].setImageResource(R.drawable.socialmedia_pinterest);
        tvTitle[3].setText("  " + getString(R.string.PinterestTips));
        tvDescription[3].setText(getString(R.string.PinterestDescription));
        // DRIVE DOCUMENT
        ivIcon[4].setImageResource(R.drawable.socialmedia_drive);
        tvTitle[4].setText("  " + getString(R.string.DriveTitle));
        tvDescription[4].setText(getString(R.string.DriveDescription));

        // CONTENT PADDING
        int contentPadding = (int)(10.0f * density);
        LinearLayout llColumn1 = new LinearLayout(this);
        llColumn1.setOrientation(LinearLayout.VERTICAL);
        llColumn1.setClipToPadding(false);
        llColumn1.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        LinearLayout llColumn2 = new LinearLayout(this);
        llColumn2.setOrientation(LinearLayout.VERTICAL);
        llColumn2.setClipToPadding(false);
        llColumn2.setPadding(contentPadding * 2, contentPadding, contentPadding, contentPadding * 2);
        LinearLayout llColumns = new LinearLayout(this);
        llColumns.setOrientation(LinearLayout.HORIZONTAL);
        llColumns.setGravity(Gravity.CENTER_HORIZONTAL);
        llColumns.addView(llColumn1);
        llColumns.addView(llColumn2);

        // ADD VIEWS TO MAIN LAYOUT
        if (screenWidthDp < 650)
        {
            // Narrower than 650 dp: all five cards stack in mainLayout, each followed by its
            // spacer.
            for (int i = 0; i < 5; i++)
            {
                mainLayout.addView(layoutArray[i]);
                mainLayout.addView(tvSpacers[i]);
            }
        }
        else
        {
            // 650 dp and wider: cards 0 to 2 go in the first column and cards 3 and 4 in the
            // second. The spacer at index 4 is not added, so the second column does not end with a
            // gap.
            llColumn1.addView(layoutArray[0]);
            llColumn1.addView(tvSpacers[0]);
            llColumn1.addView(layoutArray[1]);
            llColumn1.addView(tvSpacers[1]);
            llColumn1.addView(layoutArray[2]);
            llColumn1.addView(tvSpacers[2]);
            llColumn2.addView(layoutArray[3]);
            llColumn2.addView(tvSpacers[3]);
            llColumn2.addView(layoutArray[4]);
            mainLayout.addView(llColumns);
        }

        // SET UI
        setContentView(linearLayout);
    }
    //----------------------------------------------------------------------------------------------
    @Override public boolean onCreateOptionsMenu(Menu menu) 
    {
        // Inflates menu_blank; returning true shows the options menu.
        getMenuInflater().inflate(R.menu.menu_blank, menu);
        return true;
    }
    //----------------------------------------------------------------------------------------------
    @Override public boolean onOptionsItemSelected(MenuItem item) 
    {
        // HANDLE UP NAV
        switch (item.getItemId()) 
        {
            // android.R.id.home is the toolbar's up arrow; finish closes this screen and returns
            // to the one that started it.
            case android.R.id.home:
                finish();
                break;
            // HANDLE OTHER BUTTONS
            default:
                break;
        }
        // Other items still go to the superclass handler, and so does home after finish.
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Robolectric tests for the screens reached from the main screen's toolbar: the What's New screen,
 * the Social Media screen and the table screen. Each test starts the app through StartTest.start,
 * picks a menu item, and takes the intent the main screen would have launched. It then builds the
 * target activity from that intent and inspects its view tree. The helpers walk that tree
 * depth-first, so found views keep layout order. Tests that need dark mode write it to the
 * "UserDB" preferences before building, because the screens read it on creation.
 */
package com.apps.ips.teacheraidepro3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
    /** Picks an item of the main screen's toolbar menu; returns what it starts. */
    static Intent fromMenu(TeacherAidePro main, int itemId)
    {
        // The toolbar is not looked up by id; it is found by walking the whole window from the
        // decor view.
        List<View> all = new ArrayList<>();
        views(main.getWindow().getDecorView(), all);
        for (View view : all)
            if (view instanceof Toolbar)
            {
                // A missing item fails the test here; without this check, performIdentifierAction
                // on an absent id would not fail the test.
                assertNotNull(((Toolbar)view).getMenu().findItem(itemId));
                ((Toolbar)view).getMenu().performIdentifierAction(itemId, 0);
            }
        // Robolectric records startActivity calls instead of launching them; this takes the oldest
        // recorded intent off the shadow's queue.
        return shadowOf(main).getNextStartedActivity();
    }

    static Intent fromMenu(int itemId)
    {
        return fromMenu(StartTest.start(), itemId);
    }

    /**
     * Pre-order traversal: a parent goes in before its children, and children go in index order,
     * so the list follows the layout order that cards() and textView() rely on.
     */
    static void views(View view, List<View> found)
    {
        found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
                views(((ViewGroup)view).getChildAt(i), found);
    }

    /**
     * The comparison is exact, leading spaces included, as with "  Facebook". The first match in
     * pre-order wins, and null means no view shows that text.
     */
    static TextView textView(View root, String text)
    {
        List<View> all = new ArrayList<>();
        views(root, all);
        for (View view : all)
            if (view instanceof TextView && ((TextView)view).getText().toString().equals(text))
                return (TextView)view;
        return null;
    }

    /** The Social Media cards' clickable rows, in the order they were made. */
    static List<View> cards(SocialMedia social)
    {
        // Every LinearLayout with a click listener counts as a card, whatever it contains.
        List<View> all = new ArrayList<>(), cards = new ArrayList<>();
        views(social.getWindow().getDecorView(), all);
        for (View view : all)
            if (view instanceof LinearLayout && view.hasOnClickListeners())
                cards.add(view);
        return cards;
    }

    static String uriOfNextStart(android.app.Activity activity)
    {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Cards and links must open their target as a plain view intent; the returned data URI is
        // what the tests compare.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData().toString();
    }

    @Test public void whatsNewShowsItsLinesAndTheKeyboardLinkAndCloses()
    {
        Intent intent = fromMenu(R.id.action_whats_new);
        // The main screen sets these extras; the default test screen is phone-sized.
        assertEquals("Google", intent.getStringExtra("market"));
        assertEquals("phone", intent.getStringExtra("deviceType"));
        WhatsNew whatsNew = Robolectric.buildActivity(WhatsNew.class, intent).setup().get();
        assertEquals("What's New", whatsNew.getSupportActionBar().getTitle());
        // The first four rows are shown, each with body text longer than one character.
        for (int i = 0; i < 4; i++)
        {
            assertEquals(View.VISIBLE, whatsNew.rowLayouts[i].getVisibility());
            assertTrue(whatsNew.bodyViews[i].getText().length() > 1);
        }
        // Lines 5 and 6 are empty, so their rows are hidden.
        assertEquals(View.GONE, whatsNew.rowLayouts[4].getVisibility());
        assertEquals(View.GONE, whatsNew.rowLayouts[5].getVisibility());
        TextView link = textView(whatsNew.getWindow().getDecorView(), whatsNew.getString(R.string.DownloadGBoard));
        link.performClick();
        assertEquals("market://details?id=com.google.android.inputmethod.latin", uriOfNextStart(whatsNew));
        shadowOf(whatsNew).clickMenuItem(android.R.id.home);
        assertTrue(whatsNew.isFinishing());
    }

    @Test public void whatsNewHidesTheKeyboardLinkOnAmazon()
    {
        // Overriding the market extra on the captured intent before building the screen is enough
        // to drop the keyboard link.
        Intent intent = fromMenu(R.id.action_whats_new).putExtra("market", "Amazon");
        WhatsNew whatsNew = Robolectric.buildActivity(WhatsNew.class, intent).setup().get();
        assertNull(textView(whatsNew.getWindow().getDecorView(), whatsNew.getString(R.string.DownloadGBoard)));
    }

    @Test public void socialMediaShowsFiveCardsInOneColumnThatOpenTheirPagesAndCloses()
    {
        SocialMedia social = Robolectric.buildActivity(SocialMedia.class, fromMenu(R.id.action_social_media)).setup().get();
        List<View> cards = cards(social);
        assertEquals(5, cards.size());
        // Cards are grouped by their grandparent, the column holding each card's wrapper. One
        // distinct grandparent means a single column.
        Set<Object> columns = new HashSet<>();
        for (View card : cards)
            columns.add(((View)card.getParent()).getParent());
        assertEquals(1, columns.size());
        assertNotNull(textView(cards.get(0), "  Facebook"));
        String[] pages = {"http://www.facebook.com/ExampleGradebook", "https://twitter.com/ExampleGradebook",
            "http://www.youtube.com/playlist?list=PLexamplegradebookhelp", "https://pinterest.com/examplegradebook/",
            "https://docs.google.com/document/d/example-gradebook-guide/view"};
        // The click order matches pages[], because cards() keeps creation order.
        for (int i = 0; i < 5; i++)
        {
            cards.get(i).performClick();
            assertEquals(pages[i], uriOfNextStart(social));
        }
        shadowOf(social).clickMenuItem(android.R.id.home);
        assertTrue(social.isFinishing());
    }

    /**
     * An 800dp-wide screen makes the main screen report "mtablet". The cards then split: cards 0
     * and 2 share one column, and cards 3 and 4 share the other.
     */
    @Test @Config(qualifiers = "w800dp-h1280dp")
    public void socialMediaShowsTwoColumnsOnWideScreens()
    {
        Intent intent = fromMenu(R.id.action_social_media);
        assertEquals("mtablet", intent.getStringExtra("deviceType"));
        SocialMedia social = Robolectric.buildActivity(SocialMedia.class, intent).setup().get();
        List<View> cards = cards(social);
        Object column1 = ((View)cards.get(0).getParent()).getParent(), column2 = ((View)cards.get(3).getParent()).getParent();
        assertTrue(column1 != column2);
        assertEquals(column1, ((View)cards.get(2).getParent()).getParent());
        assertEquals(column2, ((View)cards.get(4).getParent()).getParent());
    }

    @Test public void facebookOpensTheAppPageWhenTheAppIsInstalled()
    {
        // Installing a package with this name in the shadow package manager makes the screen treat
        // the app as present. The first card then opens an app URI instead of its web page.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new ApplicationInfo();
        facebook.applicationInfo.packageName = facebook.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        SocialMedia social = Robolectric.buildActivity(SocialMedia.class, fromMenu(R.id.action_social_media)).setup().get();
        cards(social).get(0).performClick();
        assertEquals("fb://page/100000000000001", uriOfNextStart(social));
    }

    @Test public void darkModeColoursBothScreens()
    {
        // commit writes synchronously, so darkMode is already true when the screens read it during
        // setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserDB", Context.MODE_PRIVATE).edit().putBoolean("darkMode", true).commit();
        WhatsNew whatsNew = Robolectric.buildActivity(WhatsNew.class, fromMenu(R.id.action_whats_new)).setup().get();
        assertEquals(Color.rgb(210, 210, 210), whatsNew.bodyViews[0].getCurrentTextColor());
        SocialMedia social = Robolectric.buildActivity(SocialMedia.class, fromMenu(R.id.action_social_media)).setup().get();
        // The first child of the content frame is the root of the screen's own layout, which
        // carries the background.
        View content = ((ViewGroup)social.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Color.BLACK, ((ColorDrawable)content.getBackground()).getColor());
    }

    @Test public void tableScreenLoadsItsTable()
    {
        // Unlike the other screens, this one is built without an intent.
        WebViewActivity table = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // The shadow records the HTML last passed to loadData, so the table markup can be checked
        // without rendering.
        String html = shadowOf(table.webView).getLastLoadData().data;
        assertTrue(html.contains("<TR><TD>Jordan</TD><TD>Keller</TD></TR>"));
    }
}

/*
 * Drives MainActivity, Bookmarks and FilterActivity under Robolectric through their views, menus,
 * dialogs and started intents, and checks what is shown, stored and shared. setUp builds and
 * resumes a MainActivity and loads the three idiom arrays, whose index i is idiom number i + 1.
 * The helpers idle the main looper before touching fragment views, so pending fragment
 * transactions have run. They then read views from the first fragment the manager lists.
 */
package com.torralia.proverbs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DBACCESS.DbHandler;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import idiom_filter.FilterActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private String[] urdu, english, roman;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        urdu = main.getResources().getStringArray(R.array.urduIdiom);
        english = main.getResources().getStringArray(R.array.englishIdiom);
        roman = main.getResources().getStringArray(R.array.romanIdiom);
    }

    private <T> T find(FragmentActivity activity, int id) {
        shadowOf(getMainLooper()).idle();
        // Takes the first listed fragment. In heartTogglesBookmarkInChosenLanguage this is still
        // the shown fragment, not the one added later.
        return (T) activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(id);
    }

    private String text(FragmentActivity activity, int id) {
        return ((TextView) find(activity, id)).getText().toString();
    }

    private void click(FragmentActivity activity, int id) {
        ((View) find(activity, id)).performClick();
    }

    private int heart() {
        // Compares the heart by the drawable resource it was created from, such as fav_white or
        // heart_red.
        return shadowOf(((ImageView) find(main, R.id.heart_img)).getDrawable()).getCreatedFromResId();
    }

    private String share(FragmentActivity activity, int which) {
        shadowOf(getMainLooper()).idle();
        shadowOf(activity).clickMenuItem(R.id.share_idiom);
        // Dialog item 0 picks Urdu, 1 English, 2 Roman and 3 all three, as
        // shareSendsTheChosenLanguage expects.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started activity is a chooser, so the shared text sits in the intent it wraps.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idles after the click so that the button's handler has run before the next assertion.
        shadowOf(getMainLooper()).idle();
    }

    /** Bookmarks idioms 4 and 2, in that order, and opens the Bookmarks screen. */
    private Bookmarks openBookmarks() {
        // Idiom index 3 is idiom 4. Each heart click saves the shown idiom, so the table holds ids
        // "3" then "1".
        main.lastIdiomListener(3);
        click(main, R.id.heart_img);
        main.lastIdiomListener(1);
        click(main, R.id.heart_img);
        click(main, R.id.bookarks);
        // Builds Bookmarks from the intent that the bookmarks button started.
        return Robolectric.buildActivity(Bookmarks.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void startShowsFirstIdiomInThreeScripts() {
        assertEquals(urdu[0], text(main, R.id.urdu_txt));
        assertEquals(english[0], text(main, R.id.english_txt));
        assertEquals(roman[0], text(main, R.id.roman_txt));
        // assertSame checks that the text view holds the very Typeface instance FontCache hands
        // out.
        assertSame(FontCache.get("fonts/JameelNooriNastaleeqKasheeda.ttf", main),
                ((TextView) find(main, R.id.urdu_txt)).getTypeface());
        assertEquals("Go to Idiom", text(main, R.id.goto_idiom));
        assertEquals(R.drawable.fav_white, heart());
    }

    @Test
    public void chosenLanguageIsSavedAndRestored() {
        ((Spinner) find(main, R.id.spinner)).setSelection(2);
        shadowOf(getMainLooper()).idle();
        // The default of -1 would show that no selection was saved.
        assertEquals(2, main.getSharedPreferences("savePosition", 0).getInt("position", -1));
        MainActivity rebuilt = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A separately built activity reads the saved choice back.
        assertEquals(2, ((Spinner) find(rebuilt, R.id.spinner)).getSelectedItemPosition());
    }

    @Test
    public void heartTogglesBookmarkInChosenLanguage() {
        ((Spinner) find(main, R.id.spinner)).setSelection(1);
        // A pager builds the next page before it is shown; the heart still acts on the shown one.
        Bundle bundle = new Bundle();
        // The extra fragment is added by tag only, with no container, so it is never the one
        // shown.
        bundle.putInt("position", 4);
        FragmentOne next = new FragmentOne();
        next.setArguments(bundle);
        main.getSupportFragmentManager().beginTransaction().add(next, "next").commitNow();
        click(main, R.id.heart_img);
        // The heart acts on idiom index 0, and the row keeps the English text because spinner
        // choice 1 is English.
        assertEquals(R.drawable.heart_red, heart());
        Cursor cursor = new DbHandler(main).getBookmarks();
        assertTrue(cursor.moveToFirst());
        assertEquals("0", cursor.getString(0));
        assertEquals(english[0], cursor.getString(1));
        cursor.close();
        click(main, R.id.heart_img);
        assertEquals(R.drawable.fav_white, heart());
        // A second click removes the row again.
        assertFalse(new DbHandler(main).checkRecord(0));
    }

    @Test
    public void bookmarksButtonNeedsABookmark() {
        click(main, R.id.bookarks);
        // With an empty table, the button only shows a toast and starts nothing.
        assertEquals("No Bookmarks Added Yet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        click(main, R.id.heart_img);
        click(main, R.id.bookarks);
        assertEquals(Bookmarks.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goToIdiomShowsTheFilteredChoice() {
        click(main, R.id.goto_idiom);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        FilterActivity back = Robolectric.buildActivity(FilterActivity.class, request).setup().get();
        // Back returns no position, so the first idiom stays on screen.
        back.onBackPressed();
        shadowOf(main).receiveResult(request, shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());
        assertEquals(english[0], text(main, R.id.english_txt));

        click(main, R.id.goto_idiom);
        // Reuses the first request intent to build a new FilterActivity.
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, request).setup().get();
        ((EditText) filter.findViewById(R.id.search)).setText("GREENER");
        ListView list = filter.findViewById(R.id.idiom_list);
        // The uppercase query still matches, because filtering ignores case. Exactly one idiom
        // remains.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // Filtered place 0 maps back to full index 2, so the third idiom is shown.
        assertEquals(english[2], text(main, R.id.english_txt));
        assertEquals(urdu[2], text(main, R.id.urdu_txt));
    }

    @Test
    public void lastSeenIdiomIsTheOneShownWhenLeft() {
        main.lastIdiomListener(3);
        shadowOf(getMainLooper()).idle();
        // Pausing stores the shown fragment's itemPosition, 3, in preferences.
        controller.pause().resume();
        main.lastIdiomListener(0);
        // A fragment built afterwards labels the stored index 3 as idiom 4.
        assertEquals("Last seen idiom 4", text(main, R.id.last_idiom));
        click(main, R.id.last_idiom);
        assertEquals(roman[3], text(main, R.id.roman_txt));
    }

    @Test
    public void shareSendsTheChosenLanguage() {
        main.lastIdiomListener(1);
        // The heading numbers idiom index 1 as idiom 2.
        String heading = "Idiom No 2\n\n";
        assertEquals(heading + urdu[1], share(main, 0));
        assertEquals(heading + english[1], share(main, 1));
        assertEquals(heading + roman[1], share(main, 2));
        assertEquals(heading + urdu[1] + "\n\n" + english[1] + "\n\n" + roman[1], share(main, 3));
    }

    @Test
    public void drawerListsBookmarksAndShowsTheChosenOne() {
        Bookmarks bookmarks = openBookmarks();
        // The order of Position is the order in which the bookmarks were saved.
        assertEquals(Arrays.asList(3, 1), Bookmarks.Position);
        ListView drawer = bookmarks.findViewById(R.id.left_drawer);
        // The drawer shows the text saved with each bookmark, which these assertions expect to be
        // Urdu.
        assertEquals(urdu[3], drawer.getAdapter().getItem(0));
        assertEquals(urdu[1], drawer.getAdapter().getItem(1));
        // On opening, drawer place 0 is shown, which is the first bookmark, idiom index 3.
        assertEquals(english[3], text(bookmarks, R.id.english_txt));
        drawer.performItemClick(null, 1, 0);
        assertEquals(english[1], text(bookmarks, R.id.english_txt));
    }

    @Test
    public void longClickDeletesOneBookmark() {
        Bookmarks bookmarks = openBookmarks();
        ListView drawer = bookmarks.findViewById(R.id.left_drawer);
        // Long-clicking place 1 deletes idiom index 1 and leaves index 3 alone.
        drawer.getOnItemLongClickListener().onItemLongClick(drawer, null, 1, 0);
        assertEquals(Arrays.asList(3), Bookmarks.Position);
        assertEquals(1, drawer.getAdapter().getCount());
        assertFalse(new DbHandler(main).checkRecord(1));
        controller.pause().resume();
        // After resume, the main screen, still showing idiom index 1, shows the heart as not
        // bookmarked.
        assertEquals(R.drawable.fav_white, heart());
    }

    @Test
    public void clearAllAsksFirstAndBookmarkingWorksAfter() {
        Bookmarks bookmarks = openBookmarks();
        click(bookmarks, R.id.bookmarsTXT);
        assertEquals("Do you want to clear all bookmarks?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Cancelling leaves both the table and the screen in place.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(bookmarks.isFinishing());
        assertTrue(new DbHandler(main).isDatabaseNotNull());

        click(bookmarks, R.id.bookmarsTXT);
        // Confirming clears the table, shows a toast and closes Bookmarks.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(bookmarks.isFinishing());
        assertEquals("All Bookmarks Cleared", ShadowToast.getTextOfLatestToast());
        assertFalse(new DbHandler(main).isDatabaseNotNull());
        controller.pause().resume();
        assertEquals(R.drawable.fav_white, heart());
        click(main, R.id.heart_img);
        // After clearing, the same idiom can be bookmarked again.
        assertTrue(new DbHandler(main).checkRecord(1));
    }

    @Test
    public void homeImageClosesBookmarks() {
        Bookmarks bookmarks = openBookmarks();
        click(bookmarks, R.id.goTomain);
        // The home image only closes Bookmarks.
        assertTrue(bookmarks.isFinishing());
    }

    @Test
    public void shareFromBookmarkIsNumberedByItsPlace() {
        Bookmarks bookmarks = openBookmarks();
        // The heading uses the drawer place, 0 shown as 1, not the idiom's own number, 4.
        assertEquals("Idiom No 1\n\n" + urdu[3] + "\n\n" + english[3] + "\n\n" + roman[3], share(bookmarks, 3));
    }
}

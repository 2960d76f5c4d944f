/*
 * Drives the navigation drawer and default-division flows of HbuActivity and DashBoardActivity
 * through the inherited ScreenTest helpers. openDivision starts a division screen against the
 * local back end, choose fires a drawer menu item, and answer presses a button on the newest
 * AlertDialog. Each test then checks the outcome in the default SharedPreferences, the next
 * started Intent, the visible views, the Realm store or a toast. After each action, idle runs the
 * main looper's queued work so the app's handlers have finished before any assertion.
 */
package com.bralevex.ayushman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bralevex.ayushman.activities.DashBoardActivity;
import com.bralevex.ayushman.activities.HbuActivity;
import com.bralevex.ayushman.fragments.LocateFragment;
import com.bralevex.ayushman.models.DB.AllProductData;
import com.bralevex.ayushman.models.DB.SlideImageData;
import com.bralevex.ayushman.util.KeyUtils;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DrawerTest extends ScreenTest {

    /**
     * The app's default preferences under Robolectric; tests seed and read the KeyUtils keys here.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Fires the menu item's action as a tap in the drawer would, without opening the drawer first,
     * then idles so any dialog, fragment or started activity it triggers is in place.
     */
    private static void choose(HbuActivity screen, int item) {
        NavigationView drawer = screen.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /**
     * Presses DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE on whichever dialog was shown
     * last, so the caller must have just opened an AlertDialog.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /**
     * Opening a division asks whether to make it the default and names it in quotes. Declining
     * must leave DefaultIntent unset; only when a second visit is accepted is the division's TYPE
     * stored.
     */
    @Test
    public void productScreenOffersItsDivisionAsTheDefault() throws Exception {
        openDivision("PSD");
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) prompt.findViewById(android.R.id.message)).getText().toString().contains("'PSD'"));
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prompt.isShowing());
        assertFalse(prefs().contains(KeyUtils.DefaultIntent));

        openDivision("PSD");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("PSD", prefs().getString(KeyUtils.DefaultIntent, ""));
    }

    @Test
    public void dashboardOpensTheSavedDefaultDivision() {
        // commit writes synchronously, so the key is in place before DashBoardActivity reads it
        // during setup.
        prefs().edit().putString(KeyUtils.DefaultIntent, "PSD").commit();
        DashBoardActivity dashboard = start(DashBoardActivity.class, new Intent());
        // With a saved default, the dashboard hands straight on to HbuActivity with the saved
        // value as its TYPE extra and finishes itself.
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(HbuActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("PSD", opened.getStringExtra("TYPE"));
        assertTrue(dashboard.isFinishing());
    }

    /**
     * Names of the rows whose radio button is checked. Only rows laid out as children are read,
     * which the tall screen set in ScreenTest's config keeps to every row here.
     */
    private static List<String> checked(RecyclerView divisions) {
        List<String> checked = new ArrayList<>();
        for (int i = 0; i < divisions.getChildCount(); i++) {
            RadioButton button = divisions.getChildAt(i).findViewById(R.id.biocard);
            if (button.isChecked()) {
                checked.add(button.getText().toString());
            }
        }
        return checked;
    }

    @Test
    public void settingsSaveTheTappedDivisionAsDefault() throws Exception {
        HbuActivity screen = openDivision("HBU");
        choose(screen, R.id.setting);
        Dialog settings = ShadowDialog.getLatestDialog();
        // The no button closes the settings dialog without saving anything.
        settings.findViewById(R.id.no).performClick();
        assertFalse(settings.isShowing());

        choose(screen, R.id.setting);
        settings = ShadowDialog.getLatestDialog();
        RecyclerView divisions = settings.findViewById(R.id.rv_default);
        assertEquals(Arrays.asList("HBU", "PSD", "Biocard", "OTC"), shown(divisions, R.id.biocard));
        // The current division, HBU, starts checked; tapping the third row (index 2, Biocard)
        // moves the single check to it.
        assertEquals(Arrays.asList("HBU"), checked(divisions));
        tapRow(divisions, 2);
        assertEquals(Arrays.asList("Biocard"), checked(divisions));

        // Submit stores the checked division, starts DashBoardActivity, finishes this screen and
        // dismisses the dialog.
        settings.findViewById(R.id.submit).performClick();
        assertEquals("Biocard", prefs().getString(KeyUtils.DefaultIntent, ""));
        assertEquals(DashBoardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertFalse(settings.isShowing());
    }

    /**
     * LocateFragment counts as shown only when it sits in R.id.fragment with that container
     * visible; the search view must be visible exactly when it is not.
     */
    private static void assertLocateShown(HbuActivity screen, boolean shown) {
        assertEquals(shown, screen.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof LocateFragment);
        assertEquals(shown, screen.findViewById(R.id.fragment).isShown());
        assertEquals(!shown, screen.findViewById(R.id.simpleSearchView).isShown());
    }

    @Test
    public void locateShowsOverTheListUntilBackOrHome() throws Exception {
        HbuActivity screen = openDivision("HBU");
        choose(screen, R.id.locate);
        assertLocateShown(screen, true);
        // Back removes the locate view and returns to the list rather than leaving the screen.
        screen.onBackPressed();
        idle();
        assertLocateShown(screen, false);
        assertFalse(screen.isFinishing());

        choose(screen, R.id.locate);
        assertLocateShown(screen, true);
        // The home item also takes the user back to the list.
        choose(screen, R.id.home);
        assertLocateShown(screen, false);
    }

    @Test
    public void rateAndUpdateOpenTheAppsMarketPage() throws Exception {
        HbuActivity screen = openDivision("HBU");
        // Both items build the same ACTION_VIEW intent for the app's store page.
        for (int item : new int[] {R.id.rating, R.id.update}) {
            choose(screen, item);
            Intent market = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals("market://details?id=com.bralevex.ayushman", market.getDataString());
        }

        // From here on, Robolectric throws ActivityNotFoundException for intents that no installed
        // activity resolves, as on a device without a store app; the screen answers with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        choose(screen, R.id.rating);
        assertEquals("Unable to find this app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheAppsStoreLink() throws Exception {
        HbuActivity screen = openDivision("HBU");
        choose(screen, R.id.share);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, and that intent carries the web
        // store link as plain text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("http://play.google.com/store/apps/details?id=com.bralevex.ayushman",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void clearHistoryDeletesStoredDataOnlyWhenConfirmed() throws Exception {
        HbuActivity screen = openDivision("HBU");
        choose(screen, R.id.removehistory);
        // Declining leaves every product loaded for HBU in place and the screen open.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(9, GlobalAyushmaanActivity.realm.where(AllProductData.class).findAll().size());
        assertFalse(screen.isFinishing());

        choose(screen, R.id.removehistory);
        // Confirming empties products and slide images, drops the last sync time and closes the
        // screen.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(GlobalAyushmaanActivity.realm.where(AllProductData.class).findAll().isEmpty());
        assertTrue(GlobalAyushmaanActivity.realm.where(SlideImageData.class).findAll().isEmpty());
        assertFalse(prefs().contains(KeyUtils.SaveSyncTime));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() throws Exception {
        HbuActivity screen = openDivision("HBU");
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        // Opened without animation so the drawer is fully open at once.
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The first back only starts closing the drawer; waitFor keeps stepping the slide until it
        // is shut, and the screen must still be running.
        screen.onBackPressed();
        waitFor(() -> {
            drawer.computeScroll(); // the slide moves on draw, which Robolectric doesn't do
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        assertFalse(screen.isFinishing());

        // With the drawer closed, back leaves the screen.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}

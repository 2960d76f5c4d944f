/*
 * Starts the dashboard, the product screen and the new-products screen and checks that each comes
 * up with its list shown, along with the application class, the current context, the theme colour
 * and the action bar.
 */
package com.bralevex.ayushman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.TypedValue;

import com.bralevex.ayushman.activities.DashBoardActivity;
import com.bralevex.ayushman.activities.HbuActivity;
import com.bralevex.ayushman.activities.NewProduct;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends ScreenTest {

    @Test
    public void dashboardStartsWithTheAppsOwnApplication() {
        DashBoardActivity screen = start(DashBoardActivity.class, new Intent());
        assertTrue(RuntimeEnvironment.getApplication() instanceof GlobalAyushmaanActivity);
        // The started dashboard must have registered itself as the current context.
        assertEquals(screen, GlobalAyushmaanActivity.getContext());
        assertTrue(screen.findViewById(R.id.recycler_view1).isShown());
    }

    @Test
    public void productScreenStartsForADivisionInTheAppTheme() {
        HbuActivity screen = start(HbuActivity.class, new Intent().putExtra("TYPE", "HBU"));
        TypedValue primary = new TypedValue();
        // Resolves colorPrimary through the screen's own theme, so an equal colour means the app
        // theme was applied.
        screen.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, primary, true);
        assertEquals(screen.getColor(R.color.colorPrimary), primary.data);
        assertTrue(screen.findViewById(R.id.main_recyler).isShown());
    }

    @Test
    public void newProductsScreenStartsWithItsToolbarAsActionBar() {
        NewProduct screen = start(NewProduct.class, new Intent().putExtra("TYPE", "HBU"));
        assertNotNull(screen.getSupportActionBar());
        assertTrue(screen.findViewById(R.id.new_recyclerw).isShown());
    }
}

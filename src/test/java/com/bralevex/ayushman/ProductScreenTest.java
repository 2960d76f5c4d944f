/*
 * Exercises the product list of HbuActivity and the NewProduct screen: searching, collapsing the
 * search, the self-advancing banner and offer carousels, detail dialogs, full-size images and the
 * show-all link. Each test opens a division through ScreenTest, which waits until its data has
 * loaded. It then acts on views and reads the texts bound in RecyclerView rows with shown and
 * rowsShowing. Dialog results are read from ShadowDialog's latest dialog, so each one is checked
 * before the next action opens another.
 */
package com.bralevex.ayushman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.bralevex.ayushman.activities.HbuActivity;
import com.bralevex.ayushman.activities.NewProduct;
import com.bralevex.ayushman.photoview.PhotoView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ProductScreenTest extends ScreenTest {
    /**
     * Product names in the order the list shows them for HBU while search is open; in that mode
     * the list holds only these rows.
     */
    private static final List<String> ALL_HBU = Arrays.asList("Amoxiclav 625", "Calcivit Tablet",
            "Dermafresh Cream", "Ferrolin Syrup", "Neurocob Injection", "Gastrozen Capsule", "Livora Tablet",
            "Zincora Drops");

    /**
     * Clicks the SearchView's own search icon, which expands it and lets the screen switch the
     * list into search mode.
     */
    private static SearchView openSearch(Activity screen) {
        SearchView search = screen.findViewById(R.id.simpleSearchView);
        search.findViewById(R.id.search_button).performClick();
        idle();
        return search;
    }

    /**
     * Sets the text without submitting, so only the query-change listener runs; names are read
     * after idling, from the rows then bound.
     */
    private static List<String> searchFor(SearchView search, RecyclerView list, String query) {
        search.setQuery(query, false);
        idle();
        return shown(list, R.id.product_name);
    }

    @Test
    public void searchFiltersAllProductsByNameIndicationMoleculeOrTherapy() throws Exception {
        HbuActivity screen = openDivision("HBU");
        RecyclerView list = screen.findViewById(R.id.main_recyler);
        SearchView search = openSearch(screen);
        // Opening search hides the logo, slides, offers and new-products rows.
        assertFalse(screen.findViewById(R.id.logo).isShown());
        assertFalse(screen.findViewById(R.id.slideimage_layout).isShown());
        assertFalse(screen.findViewById(R.id.offerimage_layout).isShown());
        assertTrue(shown(list, R.id.new_products).isEmpty());
        assertEquals(ALL_HBU, shown(list, R.id.product_name));

        // Matching ignores case: TABLET finds two names. The following queries reach products
        // through fields other than the name.
        assertEquals(Arrays.asList("Calcivit Tablet", "Livora Tablet"), searchFor(search, list, "TABLET"));
        assertEquals(Collections.singletonList("Gastrozen Capsule"), searchFor(search, list, "Reflux"));
        assertEquals(Collections.singletonList("Neurocob Injection"), searchFor(search, list, "cobalamin"));
        // one or two characters leave the list as it is
        assertEquals(Collections.singletonList("Neurocob Injection"), searchFor(search, list, "ca"));
        assertEquals(Collections.singletonList("Livora Tablet"), searchFor(search, list, "HEPATOLOGY"));
        // An empty query brings back the full HBU list.
        assertEquals(ALL_HBU, searchFor(search, list, ""));

        // Closing search restores the header views and the normal list of 13 product rows.
        search.findViewById(R.id.search_close_btn).performClick();
        idle();
        assertTrue(screen.findViewById(R.id.logo).isShown());
        assertTrue(screen.findViewById(R.id.slideimage_layout).isShown());
        assertTrue(screen.findViewById(R.id.offerimage_layout).isShown());
        assertEquals(13, shown(list, R.id.product_name).size());
    }

    @Test
    public void divisionWithoutProductsShowsNoRowsEvenWhenSearched() throws Exception {
        // OTC's answer brings no products, so the list has no rows in either mode and the offer
        // strip stays hidden.
        HbuActivity screen = openDivision("OTC");
        RecyclerView list = screen.findViewById(R.id.main_recyler);
        SearchView search = openSearch(screen);
        assertEquals(0, list.getAdapter().getItemCount());
        search.findViewById(R.id.search_close_btn).performClick();
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(screen.findViewById(R.id.offerimage_layout).isShown());
    }

    @Test
    public void backCollapsesAnOpenSearchFirst() throws Exception {
        HbuActivity screen = openDivision("HBU");
        SearchView search = openSearch(screen);

        // Back collapses the open search first and restores the normal list instead of leaving the
        // screen.
        screen.onBackPressed();
        idle();
        assertTrue(search.isIconified());
        assertTrue(screen.findViewById(R.id.offerimage_layout).isShown());
        assertEquals(13, shown(screen.findViewById(R.id.main_recyler), R.id.product_name).size());
        assertFalse(screen.isFinishing());
    }

    /**
     * java.util.Timer names its threads Timer-N, so this collects the live threads of every Timer
     * in the process.
     */
    private static Set<Thread> timerThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    @Test
    public void carouselsAdvanceByThemselvesToTheNextItemUntilTheScreenIsLeft() throws Exception {
        // Timers already running are subtracted later, leaving only those this screen started.
        Set<Thread> before = timerThreads();
        HbuActivity screen = openDivision("HBU");
        RecyclerView banners = screen.findViewById(R.id.item_picker);
        RecyclerView offers = screen.findViewById(R.id.item_picker_offer);
        List<String> bannerLoop = Arrays.asList("0", "1", "2");
        List<String> offerLoop = Arrays.asList("Amoxiclav 625", "Calcivit Tablet", "Gastrozen Capsule");
        // centre returns null while a carousel is between items, so this waits until both rest on
        // an item.
        waitFor(() -> centre(banners, 0) != null && centre(offers, R.id.offer_name) != null);
        String banner = centre(banners, 0);
        String offer = centre(offers, R.id.offer_name);

        // The expected item is the next one round the loop: if banner 2 is centred, (2 + 1) % 3 =
        // 0 gives banner 0.
        String nextBanner = bannerLoop.get((bannerLoop.indexOf(banner) + 1) % 3);
        String nextOffer = offerLoop.get((offerLoop.indexOf(offer) + 1) % 3);
        waitFor(() -> nextBanner.equals(centre(banners, 0)));
        waitFor(() -> nextOffer.equals(centre(offers, R.id.offer_name)));

        Set<Thread> timers = timerThreads();
        timers.removeAll(before);
        // Exactly two new timers are expected, and leaving the screen must end each one within a
        // second.
        assertEquals(2, timers.size());
        leave(screen);
        for (Thread timer : timers) {
            timer.join(1000);
            assertFalse(timer.isAlive());
        }
    }

    /** Taps the index-th row of a list that shows this name, and returns the dialog it opens. */
    private static Dialog detailOf(ViewGroup list, int nameId, String name, int index) {
        // index chooses among rows showing the same name, counted top to bottom, since a name can
        // appear in more than one row.
        rowsShowing(list, nameId, name).get(index).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void discountedProductRowShowsPriceAfterDiscountAndMrp() throws Exception {
        HbuActivity screen = openDivision("HBU");
        // The second row showing Calcivit Tablet; its dialog shows the MRP line and the price
        // after discount in total.
        Dialog detail = detailOf(screen.findViewById(R.id.main_recyler), R.id.product_name, "Calcivit Tablet", 1);

        assertEquals("Calcivit Tablet", text(detail, R.id.product_name_detail));
        assertEquals("Calcium Carbonate + Vitamin D3", text(detail, R.id.Salt));
        assertEquals("Mono Packing: 10 x 10 tablets", text(detail, R.id.product_mono));
        assertEquals("Shipper Quantity: 200 boxes", text(detail, R.id.product_shipping));
        assertEquals("Indication: Bone health", text(detail, R.id.indication));
        assertEquals("Therapy: Orthopaedics", text(detail, R.id.therpy));
        assertEquals("MRP: ₹108.00", text(detail, R.id.product_mrp));
        assertEquals("₹120.00", text(detail, R.id.total));

        // The dialog's back button dismisses it.
        detail.findViewById(R.id.back_button).performClick();
        assertFalse(detail.isShowing());
    }

    @Test
    public void newProductRowWithoutDiscountShowsOnlyItsMrp() throws Exception {
        HbuActivity screen = openDivision("HBU");
        // The first Ferrolin Syrup row; with no discount the total view is GONE, leaving only the
        // MRP.
        Dialog detail = detailOf(screen.findViewById(R.id.main_recyler), R.id.product_name, "Ferrolin Syrup", 0);

        assertEquals("Ferrolin Syrup", text(detail, R.id.product_name_detail));
        assertEquals("MRP: ₹145.50", text(detail, R.id.product_mrp));
        assertEquals(View.GONE, detail.findViewById(R.id.total).getVisibility());
    }

    @Test
    public void offerCardOpensItsProductDetail() throws Exception {
        HbuActivity screen = openDivision("HBU");
        // Tapping a card in the offer carousel opens the same detail dialog as a list row.
        Dialog detail = detailOf(screen.findViewById(R.id.item_picker_offer), R.id.offer_name, "Gastrozen Capsule", 0);

        assertEquals("Gastrozen Capsule", text(detail, R.id.product_name_detail));
        assertEquals("MRP: ₹83.30", text(detail, R.id.product_mrp));
        assertEquals("₹98.00", text(detail, R.id.total));
    }

    /**
     * Tapping the image opens a dialog whose fullsize view is a zoomable PhotoView, and that
     * dialog's back button closes it.
     */
    private static void assertFullImageOpensAndCloses(View image) {
        image.performClick();
        idle();
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        assertTrue(full.findViewById(R.id.fullsize) instanceof PhotoView);
        full.findViewById(R.id.back_button).performClick();
        assertFalse(full.isShowing());
    }

    @Test
    public void productImageAndBannerOpenTheFullImage() throws Exception {
        HbuActivity screen = openDivision("HBU");
        View row = rowsShowing(screen.findViewById(R.id.main_recyler), R.id.product_name, "Zincora Drops").get(0);
        // The product image is the first child of the row's first child.
        assertFullImageOpensAndCloses(((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(0));
        RecyclerView banners = screen.findViewById(R.id.item_picker);
        // The second banner the carousel lays out; its first child is the image.
        assertFullImageOpensAndCloses(((ViewGroup) banners.getChildAt(1)).getChildAt(0));
    }

    @Test
    public void showAllOpensEveryActiveNewProductWithItsOwnSearch() throws Exception {
        HbuActivity screen = openDivision("HBU");
        // Show all asks for NewProduct with the division as TYPE. Robolectric only records the
        // intent, so it is started by hand below.
        screen.findViewById(R.id.show_all).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("HBU", opened.getStringExtra("TYPE"));

        NewProduct all = start(NewProduct.class, opened);
        RecyclerView list = all.findViewById(R.id.new_recyclerw);
        // Idles so the list is filled before its rows are read. It shows six products, which
        // leaves out Gastrozen Capsule and Zincora Drops from ALL_HBU.
        idle();
        assertEquals(Arrays.asList("Amoxiclav 625", "Calcivit Tablet", "Dermafresh Cream", "Ferrolin Syrup",
                "Neurocob Injection", "Livora Tablet"), shown(list, R.id.product_name));

        SearchView search = openSearch(all);
        // While searching, the screen's own back button is hidden.
        assertEquals(View.GONE, all.findViewById(R.id.back_button).getVisibility());
        assertEquals(Arrays.asList("Calcivit Tablet", "Livora Tablet"), searchFor(search, list, "tablet"));

        // The system back collapses the search without leaving the screen; the screen's back
        // button then finishes it.
        all.onBackPressed();
        assertTrue(search.isIconified());
        assertFalse(all.isFinishing());
        all.findViewById(R.id.back_button).performClick();
        assertTrue(all.isFinishing());
    }
}

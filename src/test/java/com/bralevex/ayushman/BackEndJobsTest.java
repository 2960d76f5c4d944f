/*
 * Runs the screens against a local back end serving a JSON catalogue and checks what they show and
 * store: dashboard tiles and their taps, the product lists, banner and offer carousels, the header
 * over the list, behaviour with no network or a stopped server, a refresh from a changed answer,
 * and answers that can't be stored. Answers arrive asynchronously, so each check first waits with
 * waitFor for a visible sign that loading has ended.
 */
package com.bralevex.ayushman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import appdata.AppDataServer;
import com.bralevex.ayushman.activities.DashBoardActivity;
import com.bralevex.ayushman.activities.HbuActivity;
import com.bralevex.ayushman.models.DB.AllProductData;
import com.bralevex.ayushman.models.DB.SlideImageData;
import com.bralevex.ayushman.services.Communicator;
import com.bralevex.ayushman.util.KeyUtils;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import io.realm.Realm;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class BackEndJobsTest extends ScreenTest {

    @Test
    public void dashboardShowsATilePerDivision() throws Exception {
        DashBoardActivity screen = start(DashBoardActivity.class, new Intent());
        RecyclerView grid = screen.findViewById(R.id.recycler_view1);
        // Loading is asynchronous, so the test waits for all four tiles to be laid out before
        // reading them.
        waitFor(() -> grid.getChildCount() == 4);
        assertEquals(Arrays.asList("HBU", "PSD", "Biocard", "OTC"), shown(grid, R.id.dashboard_text));
        assertEquals(View.GONE, screen.findViewById(R.id.save_progress).getVisibility());
    }

    @Test
    public void dashboardStopsWaitingWhenTheBackEndIsDown() throws Exception {
        // With the server stopped before the screen starts, the request fails; the progress view
        // must still be hidden and the grid left without an adapter.
        server.stop();
        DashBoardActivity screen = start(DashBoardActivity.class, new Intent());
        waitFor(() -> screen.findViewById(R.id.save_progress).getVisibility() == View.GONE);
        assertNull(((RecyclerView) screen.findViewById(R.id.recycler_view1)).getAdapter());
    }

    @Test
    public void tappingATileOpensThatDivision() throws Exception {
        DashBoardActivity screen = start(DashBoardActivity.class, new Intent());
        RecyclerView grid = screen.findViewById(R.id.recycler_view1);
        waitFor(() -> grid.getChildCount() == 4);
        // Row 1 is the second tile, PSD in the order checked above, so that name must travel as
        // the TYPE extra.
        tapRow(grid, 1);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(HbuActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("PSD", opened.getStringExtra("TYPE"));
    }

    @Test
    public void productScreenShowsTheDivisionsActiveProductsBannersAndOffers() throws Exception {
        HbuActivity screen = openDivision("HBU");
        RecyclerView list = screen.findViewById(R.id.main_recyler);
        // Thirteen rows in all: five new products, then the eight active ones.
        assertEquals(Arrays.asList(
                // new products, at most five, by molecule
                "Amoxiclav 625", "Calcivit Tablet", "Dermafresh Cream", "Ferrolin Syrup", "Neurocob Injection",
                // all active products, by molecule
                "Amoxiclav 625", "Calcivit Tablet", "Dermafresh Cream", "Ferrolin Syrup", "Neurocob Injection",
                "Gastrozen Capsule", "Livora Tablet", "Zincora Drops"), shown(list, R.id.product_name));
        // Each of these two views must appear in exactly one row.
        assertEquals(1, shown(list, R.id.new_products).size());
        assertEquals(1, shown(list, R.id.all_data).size());
        // A successful load stores its sync time as yyyy-MM-dd HH:mm:ss.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen)
                .getString(KeyUtils.SaveSyncTime, "").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // The carousels loop round the three active banners, and the active discounted products
        // by name.
        RecyclerView banners = screen.findViewById(R.id.item_picker);
        List<Integer> bannerIndexes = new ArrayList<>();
        for (int i = 0; i < banners.getChildCount(); i++) {
            // Each banner row's first child carries the banner's index as its id.
            bannerIndexes.add(((ViewGroup) banners.getChildAt(i)).getChildAt(0).getId());
        }
        assertLoopsRound(Arrays.asList(0, 1, 2), bannerIndexes);
        assertLoopsRound(Arrays.asList("Amoxiclav 625", "Calcivit Tablet", "Gastrozen Capsule"),
                shown(screen.findViewById(R.id.item_picker_offer), R.id.offer_name));
        assertTrue(screen.findViewById(R.id.offerimage_layout).isShown());
    }

    @Test
    public void divisionWithoutOffersHidesTheOfferCarousel() throws Exception {
        HbuActivity screen = openDivision("PSD");
        // PSD gives three product rows and has no offers, so its offer carousel layout must be
        // gone.
        assertEquals(Arrays.asList("Glucoryl M1", "Glucoryl M1", "Telmacor 40"),
                shown(screen.findViewById(R.id.main_recyler), R.id.product_name));
        assertEquals(View.GONE, screen.findViewById(R.id.offerimage_layout).getVisibility());
        assertEquals("0", centre(screen.findViewById(R.id.item_picker), 0)); // the one banner, centred
    }

    /**
     * A fixed 1000x800 dp screen gives the list and header real sizes to measure.
     */
    @Test
    @Config(qualifiers = "w1000dp-h800dp")
    public void listStartsBelowTheHeaderThatScrollsWithIt() throws Exception {
        HbuActivity screen = openDivision("HBU");
        RecyclerView list = screen.findViewById(R.id.main_recyler);
        View header = screen.findViewById(R.id.header);
        // The list's decoration leaves room for the header above row 0, so the first row starts
        // exactly one header height down.
        assertEquals(header.getHeight(), list.getChildAt(0).getTop());
        list.scrollBy(0, 100);
        // Scrolling 100 px moves row 0's decorated top up by 100, and the header follows it to
        // -100.
        assertEquals(-100f, header.getTranslationY(), 0f);
    }

    @Test
    public void productScreenWithoutNetworkAsksNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the screen should warn and not ask the server.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HbuActivity screen = start(HbuActivity.class, new Intent().putExtra("TYPE", "HBU"));
        // Gives a request, had one been sent, time to answer before checking.
        Thread.sleep(300);
        idle();
        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.save_progress).getVisibility());
        // Nothing is stored, since no answer came.
        assertTrue(GlobalAyushmaanActivity.realm.where(AllProductData.class).findAll().isEmpty());

        // search opens and closes before any answer has come
        screen.findViewById(R.id.search_button).performClick();
        // Back must close the search view that was just opened.
        screen.onBackPressed();
        assertTrue(((SearchView) screen.findViewById(R.id.simpleSearchView)).isIconified());
    }

    private static JsonObject catalogue() throws IOException {
        // Reads the catalogue file afresh, so each test can change its own copy.
        return JsonParser.parseString(new String(Files.readAllBytes(AppDataServer.CATALOGUE))).getAsJsonObject();
    }

    @Test
    public void refreshRebuildsTheListsFromTheNewAnswer() throws Exception {
        HbuActivity screen = openDivision("HBU");
        JsonObject catalogue = catalogue();
        // Drops the product at index 8, then serves the changed catalogue from a new server on a
        // free port and points the app at it.
        catalogue.getAsJsonArray("products").remove(8);
        Path changed = Files.createTempFile("catalogue", ".json");
        Files.write(changed, catalogue.toString().getBytes());
        server.stop();
        server = new AppDataServer(changed, 0);
        server.start();
        Communicator.SERVER_URL1 = server.url();

        screen.findViewById(R.id.refresh).performClick();
        RecyclerView list = screen.findViewById(R.id.main_recyler);
        waitFor(() -> !shown(list, R.id.product_name).contains("Zincora Drops"));
        // One row fewer than the 13 before, and one product fewer than the nine stored.
        assertEquals(12, shown(list, R.id.product_name).size());
        assertEquals(8, GlobalAyushmaanActivity.realm.where(AllProductData.class).findAll().size());
    }

    /** Points the app at a back end that answers every request with this JSON. */
    private static HttpServer answering(JsonObject answer) throws IOException {
        // Port 0 lets the system pick a free port, read back below to build the URL.
        HttpServer backEnd = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request whose path starts with /appdata.php gets the whole answer as a 200 with its
        // exact length.
        backEnd.createContext("/appdata.php", exchange -> {
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        backEnd.start();
        // Every later request from the app goes to this server until the URL is changed again.
        Communicator.SERVER_URL1 = "http://127.0.0.1:" + backEnd.getAddress().getPort();
        return backEnd;
    }

    private static void refresh(HbuActivity screen, JsonObject answer) throws Exception {
        HttpServer backEnd = answering(answer);
        screen.findViewById(R.id.refresh).performClick();
        // The hidden progress view marks the end of the request; the server is then stopped at
        // once.
        waitFor(() -> screen.findViewById(R.id.save_progress).getVisibility() == View.GONE);
        backEnd.stop(0);
    }

    @Test
    public void answerThatCanNotBeStoredLeavesTheStoredDataAsItWas() throws Exception {
        HbuActivity screen = openDivision("HBU");
        Realm realm = GlobalAyushmaanActivity.realm;
        // every division's products and banners, then a product that is null
        JsonObject answer = catalogue();
        // A null entry in products makes the answer impossible to store.
        answer.getAsJsonArray("products").add(JsonNull.INSTANCE);
        refresh(screen, answer);
        // The failed save must leave no open transaction, and the nine products and 13 rows as
        // before.
        assertFalse(realm.isInTransaction());
        assertEquals(9, realm.where(AllProductData.class).findAll().size());
        assertEquals(13, shown(screen.findViewById(R.id.main_recyler), R.id.product_name).size());

        // no banner list at all
        int banners = realm.where(SlideImageData.class).findAll().size();
        answer = catalogue();
        // With the banners key gone, the stored banners must stay as they were.
        answer.remove("banners");
        refresh(screen, answer);
        assertFalse(realm.isInTransaction());
        assertEquals(banners, realm.where(SlideImageData.class).findAll().size());
    }
}

/*
 * Hosts one product division's home screen, chosen by the "TYPE" intent extra, with an
 * auto-scrolling banner carousel, an auto-scrolling offer carousel and a joined product list. The
 * list has an optional new-products section (at most five items) followed by the all-products
 * section. onCreate wires the drawer, search and list, then serviceHit asks Communicator for data.
 * The reply arrives as an Otto ServerEvent while the activity is registered on the bus, between
 * onResume and onPause. setLayoutAdapter then re-queries Realm and rebuilds the carousels and the
 * RvJoiner list, which search expand and collapse later rearrange. Two Timers drive the carousels
 * until onDestroy cancels them.
 */
package com.bralevex.ayushman.activities;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.squareup.otto.Subscribe;
import com.bralevex.ayushman.DiscreteScrollViewOptions;
import com.bralevex.ayushman.GlobalAyushmaanActivity;
import com.bralevex.ayushman.R;
import com.bralevex.ayushman.adapter.AllProductAdapter;
import com.bralevex.ayushman.adapter.DefaultSelectionAdapter;
import com.bralevex.ayushman.adapter.NewProductAdapter;
import com.bralevex.ayushman.adapter.SlideImageAdapter;
import com.bralevex.ayushman.adapter.SlideOfferAdapter;
import com.bralevex.ayushman.fragments.LocateFragment;
import com.bralevex.ayushman.models.DB.AllProductData;
import com.bralevex.ayushman.models.DB.DivisionData;
import com.bralevex.ayushman.models.DB.SlideImageData;
import com.bralevex.ayushman.models.ErrorEvent;
import com.bralevex.ayushman.recycler_add_classes.JoinableAdapter;
import com.bralevex.ayushman.recycler_add_classes.JoinableLayout;
import com.bralevex.ayushman.recycler_add_classes.RvJoiner;
import com.bralevex.ayushman.scroll_classes.DSVOrientation;
import com.bralevex.ayushman.scroll_classes.DiscreteScrollView;
import com.bralevex.ayushman.scroll_classes.InfiniteScrollAdapter;
import com.bralevex.ayushman.services.BusProvider;
import com.bralevex.ayushman.services.Communicator;
import com.bralevex.ayushman.services.ServerEvent;
import com.bralevex.ayushman.transform.ScaleTransformer;
import com.bralevex.ayushman.util.CommanFunctions;
import com.bralevex.ayushman.util.FragmentChangeListener;
import com.bralevex.ayushman.util.KeyUtils;
import com.bralevex.ayushman.util.Pref;
import com.bralevex.ayushman.util.RecyclerItemClickListener;
import com.bralevex.ayushman.util.RecyclerViewHeader;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as its own click listener, drawer menu listener, joined-layout inflate callback and
 * fragment host for the fragments placed in R.id.fragment.
 */
public class HbuActivity extends AppCompatActivity
        implements View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener,
        JoinableLayout.Callback,
        FragmentChangeListener{
    DrawerLayout drawer;
    /**
     * Carousel timers, created once each by initFlipView and initFlipViewOffers and cancelled in
     * onDestroy.
     */
    Timer timer, timerOffer;
    LinearLayout offerimage_layout;
    LinearLayout slideimage_layout;
    FrameLayout frameLayout;
    SearchView searchView;
    ImageView logo;
    ImageView refreshData;
    RelativeLayout newMainLayout;
    TextView allDataShow,showAllNew;
    TextView offer_text,new_products;
    LinearLayout save_progress;

    RecyclerViewHeader recyclerHeader;
    RecyclerView main_recyler;

    /**
     * Active banners queried in setLayoutAdapter; RemindTask reads this field on every tick, so a
     * re-query is picked up without a new timer.
     */
    RealmResults<SlideImageData> slideImageData;
    /**
     * Live Realm results: offers are discounted active products, allData is every active product,
     * and AllNewData is every active product flagged new.
     */
    RealmResults<AllProductData> offers,allData,AllNewData;
    /**
     * At most the first five of AllNewData; setFullView uses it to decide whether the new-products
     * section exists.
     */
    List<AllProductData> newData;

    /**
     * RecyclerView adapters wrapped so RvJoiner can chain them behind their label layouts.
     */
    JoinableAdapter newProductAdapterAdd,allProductAdapterAdd;
    JoinableLayout allProductLabel,newProductLabel;

    NewProductAdapter newProductAdapter;
    AllProductAdapter allProductAdapter;



    Pref pref = new Pref();
    String appName;
    RelativeLayout nav_bar_bg;
    /**
     * Set to true once setLayoutAdapter has installed the joined adapter.
     */
    boolean addLayout=false;
    /**
     * Guard flags so each carousel timer is scheduled at most once, however many times data is
     * refreshed.
     */
    boolean slideBanner=false;
    boolean offerSlider=false;
    /**
     * True from the start of a request until a data response or an ErrorEvent arrives.
     */
    boolean servicehitbol=false;

    /**
     * Division key from the launching intent; it selects the server request, the adapters' data
     * and the section colours.
     */
    private String Type;
    private static final int ALL_PRODUCTS_LABEL_TYPE = 22;
    private InfiniteScrollAdapter infiniteAdapter,infiniteAdapterOffer;
    private DiscreteScrollView itemPicker,offerPicker;
    /**
     * Label of the division last tapped in the settings dialog; the submit button saves it as the
     * default.
     */
    String defaultApp="";
    /**
     * Divisions from the latest server response, listed by the settings dialog; empty until a
     * response arrives.
     */
    List<DivisionData> DashboardList=new ArrayList<DivisionData>();

    /**
     * Chains labels and adapters into one RecyclerView adapter; setLayoutAdapter replaces it with
     * a fresh joiner on every response.
     */
    private RvJoiner rvJoiner;
    FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        // Read before anything else, because every later step that builds adapters or sends the
        // request passes Type along.
        Type=intent.getStringExtra("TYPE");
        // The theme is applied before setContentView so the inflated views pick it up.
        setTheme(R.style.Biocard_AppTheme);
        setContentView(R.layout.activity_hbu);
        // An empty joiner exists from the start, so search expand and collapse can touch it before
        // the first response has filled it.
        rvJoiner = new RvJoiner(true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        refreshData=findViewById(R.id.refresh);
        main_recyler=findViewById(R.id.main_recyler);
        logo=findViewById(R.id.logo);
        nav_bar_bg=findViewById(R.id.nav_bar_bg);
        slideimage_layout=findViewById(R.id.slideimage_layout);
        offerimage_layout=findViewById(R.id.offerimage_layout);
        offer_text=findViewById(R.id.offer_text);
        frameLayout = findViewById(R.id.fragment);
        fragmentManager = getSupportFragmentManager();
        newMainLayout=findViewById(R.id.new_main_layout);
        save_progress=findViewById(R.id.save_progress);

        // Recycler View


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HbuActivity.this);
        main_recyler.setLayoutManager(linearLayoutManager);
        main_recyler.setItemAnimator(new DefaultItemAnimator());
        main_recyler.setHasFixedSize(false);
        main_recyler.setNestedScrollingEnabled(false);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.divider_line);
        itemDecoration.setDrawable(drawable);
        main_recyler.addItemDecoration(itemDecoration);
        recyclerHeader = findViewById(R.id.header);
        // The header view is bound to the list so it scrolls with the recycler's content.
        recyclerHeader.attachTo(main_recyler);


        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list leaves each menu icon in its own drawable colours.
        navigationView.setItemIconTintList(null);
        View headview = navigationView.getHeaderView(0);
        // Child 1 of the NavigationView is treated as the menu list and gets the primary colour
        // below.
        View navigationMenu=navigationView.getChildAt(1);

        //For Navigation
        LinearLayout linearLayout = headview.findViewById(R.id.nav_header_linear);
        linearLayout.setBackground(getResources().getDrawable(R.drawable.biocard_nav_bar));
        nav_bar_bg.setBackground(getResources().getDrawable(R.drawable.biocard_nav_bar));
        navigationMenu.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        // Searching Code
        searchView = findViewById(R.id.simpleSearchView);
        // search_src_text and search_close_btn are AppCompat SearchView's internal ids for its
        // text field and clear button, used here to recolour them.
        EditText searchEditText =  searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.black_text));
        searchEditText.setHintTextColor(getResources().getColor(R.color.offgray));

        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setColorFilter(getResources().getColor(R.color.black_text), PorterDuff.Mode.SRC_ATOP);
        //Loading all data from Realm
        allData=GlobalAyushmaanActivity.realm.where(AllProductData.class)
                .sort(KeyUtils.ProductMolecule, Sort.ASCENDING)
                .equalTo(KeyUtils.Status,"A")
                .findAll();


        // Active products are read from Realm up front, but the list adapters are only built once
        // the server answers and setLayoutAdapter runs.
        serviceHit();


        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Links the SearchView to this activity's searchable configuration.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));


        // Expanding search hides the logo and both carousels and cuts the list down to the
        // all-products section, so filtering acts on one list.
        searchView.setOnSearchClickListener(v -> {
            logo.setVisibility(View.GONE);
            slideimage_layout.setVisibility(View.GONE);
            offerimage_layout.setVisibility(View.GONE);
            setOnSearchView();
            searchView.setQueryHint("Search");
            searchView.setBackgroundColor(getResources().getColor(R.color.white));

        });
        // Collapsing restores the logo, the banner, the full list and the offer carousel (only if
        // offers exist); returning false lets SearchView finish its own close handling.
        searchView.setOnCloseListener(() -> {
            logo.setVisibility(View.VISIBLE);
            slideimage_layout.setVisibility(View.VISIBLE);
            setFullView();
            setOfferView();
            searchView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            return false;
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters only once the query has 3 or more characters, or is blank to reset: "ab"
                // does nothing, "abc" filters, clearing the box shows everything again. Before the
                // first response the adapter is null and typing is ignored.
                if (allProductAdapter != null && (newText.length() >2 || newText.trim().equalsIgnoreCase(""))) {
                    allProductAdapter.filter(newText);
                }
                return false;
            }
        });
        // Once the query field gains or loses focus, the keyboard's action key becomes Done.
        searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> searchView.setImeOptions(EditorInfo.IME_ACTION_DONE));


        // Tapping the logo makes the search view visible again, for example after the locate
        // screen hid it.
        logo.setOnClickListener(v -> {
            searchView.setVisibility(View.VISIBLE);

        });

        refreshData.setOnClickListener(v -> serviceHit());

        // On the first visit, when no default division is stored, the user is asked whether to
        // make this one the default.
        if(pref.getFromPrefs(getApplicationContext(), KeyUtils.DefaultIntent,"").trim().equalsIgnoreCase("")){
            openDialogForDefault(HbuActivity.this);
        }

    }

    /**
     * on Select item
     *
     * @param item selected item
     *
     *
     */
    private void onItemChanged(SlideImageData item) {

    }


    //Set slide image banner with auto-scroll
    private void initFlipView(List<SlideImageData> banners) {
        // Builds the banner carousel over the given results, wrapped in an InfiniteScrollAdapter
        // so scrolling can continue past the last banner.
        itemPicker=findViewById(R.id.item_picker);
        itemPicker.setOrientation(DSVOrientation.HORIZONTAL);
        infiniteAdapter = InfiniteScrollAdapter.wrap(new SlideImageAdapter(banners,Type));

        // The old adapter is detached first, so a refresh replaces the carousel contents rather
        // than stacking on them.
        itemPicker.setAdapter(null);
        itemPicker.setAdapter(infiniteAdapter);

        itemPicker.setItemTransitionTimeMillis(DiscreteScrollViewOptions.getTransitionTime());
        itemPicker.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .build());
        itemPicker.setItemTransitionTimeMillis(300);

        // The auto-scroll timer is started only once. Later refreshes reuse it, and RemindTask
        // reads the current slideImageData field, so new results are still followed. onDestroy
        // cancels it.
        if(!slideBanner) {
            timer = new Timer();
            timer.scheduleAtFixedRate(new RemindTask(), 500,2500);
            slideBanner=true;
        }


    }

    /**
     * Shows and rebuilds the offer carousel only when offers has at least one row; with null or
     * empty offers the whole offer block is hidden.
     */
    public void setOfferView(){
        if(offers!=null&&offers.size()>0) {
            offerimage_layout.setVisibility(View.VISIBLE);
            initFlipViewOffers(offers);
        }
        else {
            offerimage_layout.setVisibility(View.GONE);
        }
    }
    @Override
    public void onBackPressed() {
        // Back is handled in layers: close the drawer, else collapse an expanded search and
        // restore the home layout, else unwind the fragment back stack.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (!searchView.isIconified()) {
                searchView.onActionViewCollapsed();
                searchView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                logo.setVisibility(View.VISIBLE);
                slideimage_layout.setVisibility(View.VISIBLE);
                setOfferView();
                setFullView();
            }

            else {
                // Back-stack names are fragment class names (see addFragment), so the top entry's
                // name identifies which screen is showing.
                String tag = "";
                int backStackEntry = fragmentManager.getBackStackEntryCount();
                if (backStackEntry != 0) {
                   tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
                }
                else {
                    super.onBackPressed();
                }
                switch (tag) {

                    // Leaving the locate screen pops it, hides the fragment container and brings
                    // the search view back.
                    case "com.bralevex.ayushman.fragments.LocateFragment":
                        fragmentManager.popBackStack();
                        frameLayout.setVisibility(View.GONE);
                        searchView.setVisibility(View.VISIBLE);
                        break;


                    default:
                    finish();
                        break;

                }
            }
        }
    }

    //Offer Selection

    private void initFlipViewOffers(List<AllProductData> offerProducts) {
        // Mirrors initFlipView for the offer products, using the offer adapter and its own timer.
        offerPicker = findViewById(R.id.item_picker_offer);
        offerPicker.setOrientation(DSVOrientation.HORIZONTAL);

        infiniteAdapterOffer = InfiniteScrollAdapter.wrap(new SlideOfferAdapter(offerProducts, HbuActivity.this, Type));
        offerPicker.setAdapter(null);
        offerPicker.setAdapter(infiniteAdapterOffer);
        offerPicker.setItemTransitionTimeMillis(DiscreteScrollViewOptions.getTransitionTime());
        offerPicker.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .build());
        offerPicker.setItemTransitionTimeMillis(500);
        // The offer timer starts only once per activity. onDestroy cancels it.
        if (!offerSlider) {
            timerOffer = new Timer();
            timerOffer.scheduleAtFixedRate(new RemindTaskOffer(), 800, 3000);
            offerSlider=true;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the "show all" button in the new-products label is routed here; it opens the full
        // new-product list for the same division.
        if (v.getId() == R.id.show_all) {
            Intent intent = new Intent(this, NewProduct.class);
            intent.putExtra("TYPE", Type);
            startActivity(intent);
        }

    }

    /**
     * The all-products parts are removed first so that re-adding them places the new-products
     * section above them. Until setLayoutAdapter has set newData, there is no new-products
     * section.
     */
    public void setFullView(){
        rvJoiner.remove(allProductLabel);
        rvJoiner.remove(allProductAdapterAdd);
        if (newData != null && newData.size() > 0) {
            rvJoiner.add(newProductLabel);
            rvJoiner.add(newProductAdapterAdd);
        }
        rvJoiner.add(allProductLabel);
        rvJoiner.add(allProductAdapterAdd);
        main_recyler.setAdapter(rvJoiner.getAdapter());
    }

    /**
     * Drops the new-products section and re-adds the all-products section, so only the filterable
     * list is shown during search.
     */
    public void setOnSearchView(){
        rvJoiner.remove(newProductLabel);
        rvJoiner.remove(newProductAdapterAdd);
        rvJoiner.add(allProductLabel);
        rvJoiner.add(allProductAdapterAdd);
        main_recyler.setAdapter(rvJoiner.getAdapter());

    }

    @Override
    public void onInflateComplete(View view, ViewGroup viewGroup) {
        // Each inflated label view shows its adapter position in a toast when tapped.
        view.setOnClickListener(v -> {
            Toast.makeText(HbuActivity.this, "" + main_recyler.getChildAdapterPosition(v), Toast.LENGTH_SHORT).show();
        });
    }
    private void serviceHit() {
        // Requests data only when CommanFunctions reports a connection; otherwise it shows a toast
        // and leaves the current list unchanged.
        if (CommanFunctions.checkConnection(this)) {
            save_progress.setVisibility(View.VISIBLE);
            servicehitbol=true;
            allData();
        } else {
            Toast.makeText(getApplicationContext(), "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        }
    }

    private void allData() {
        Communicator communicator=new Communicator();
        // A new Communicator sends the request for this division; the reply comes back
        // asynchronously as a ServerEvent or ErrorEvent on the bus.
        communicator.AllProductData(Type);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here means responses that arrive while the activity is paused are not
        // delivered to it.
        BusProvider.getInstance().unregister(HbuActivity.this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops both carousel timers, so their tasks no longer post work after the
        // activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        if (timerOffer != null) {
            timerOffer.cancel();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Registered again on every resume, so a request sent before a pause still reaches
        // onServerEvent after returning.
        GlobalAyushmaanActivity.setContext(HbuActivity.this);
        BusProvider.getInstance().register(HbuActivity.this);
    }

    @Subscribe
    public void onServerEvent(ServerEvent serverEvent) {
        try {
            if(serverEvent!=null) {
                // Events without an all-data response are ignored, and the progress bar stays
                // visible for them.
                if (serverEvent.getAllDataResponse() != null) {
                    save_progress.setVisibility(View.GONE);
                    DashboardList=serverEvent.getAllDataResponse().getDivision();
                    // Records the response's activity time under the sync-time preference key.
                    pref.saveToPrefs(GlobalAyushmaanActivity.context, KeyUtils.SaveSyncTime, serverEvent.getAllDataResponse().getActivity_time());
                    servicehitbol = false;
                    setLayoutAdapter();
                }
            }
        } catch (Exception ex) {
            // Any failure while applying the response still hides the progress bar and clears the
            // busy flag.
            save_progress.setVisibility(View.GONE);
            servicehitbol=false;
            ex.printStackTrace();
        }
    }

    @Subscribe
    public void onErrorEvent(ErrorEvent errorEvent) {
        // A failed request only stops the busy state; the current list stays as it was.
        save_progress.setVisibility(View.GONE);
        servicehitbol=false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item is consumed here; any other item reads the searchable info and is passed
        // on to the superclass.
        if (item.getItemId() == R.id.search) {
            return true;
        } else {
            SearchManager searchManager =
                    (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            searchManager.getSearchableInfo(getComponentName());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer is closed first for every item, and every branch reports the selection as
        // handled.
        int id = item.getItemId();
        drawer.closeDrawer(GravityCompat.START);
        if (id == R.id.home) {
            fragmentManager.popBackStackImmediate();
            frameLayout.setVisibility(View.GONE);
            searchView.setVisibility(View.VISIBLE);
        } else if (id==R.id.setting){
            setSettingDialog(Type,DashboardList);
        }  else if (id==R.id.locate){
            searchView.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
            // Locate swaps the search view for the fragment container and adds LocateFragment
            // under its class name, which onBackPressed matches.
            addFragment(new LocateFragment());
        } else if (id == R.id.rating) {
            launchMarket();
        } else if (id == R.id.update) {
            launchMarket();

        } else if (id == R.id.share) {
            // Shares a plain-text store link built from this app's package name through the system
            // chooser.
            ShareCompat.IntentBuilder
                    .from(this)
                    .setType("text/plain")
                    .setChooserTitle(R.string.app_name)
                    .setText("http://play.google.com/store/apps/details?id="+getPackageName())
                    .startChooser();


        } else if (id==R.id.removehistory){
            openHistoryClearAlert(HbuActivity.this);
        }
        return true;
    }

    @Override
    public void replaceFragment(Fragment fragment) {
        // Replaces the container contents and records the transaction on the back stack under the
        // fragment's class name.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment, fragment)
                .addToBackStack(fragment.getClass().getName());
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        fragmentTransaction.setCustomAnimations(0, 0);
        fragmentTransaction.commit();
    }

    @Override
    public void bringToFront() {
        // Pops the top back-stack entry synchronously.
        getSupportFragmentManager().popBackStackImmediate();
    }
    @Override
    public void addFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Adds the fragment over the container, tagged by its toString, with its class name as the
        // back-stack entry name.
        fragmentTransaction.add(R.id.fragment, fragment, fragment.toString());
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        fragmentTransaction.setCustomAnimations(0, 0);
        fragmentTransaction.commit();
    }

    /**
     * Advances the banner carousel on each timer tick by cycling an index through the current
     * banner count.
     */
    private class RemindTask extends TimerTask {

        int position=0;
        @Override
        public void run() {
            // As the TimerTask run on a seprate thread from UI thread we have
            // to call runOnUiThread to do work on UI thread.
            runOnUiThread(() -> {
                // With 4 banners the index runs 1, 2, 3, 0, 1…; it starts at 0, so the first tick
                // moves to 1, and an empty result set skips the tick.
                if(slideImageData.size()>0) {
                    if (position == slideImageData.size()-1) {
                        position = 0;
                    } else {
                        position = position + 1;
                    }
                    try {
                        // The wrapping adapter maps the plain index to a position in its infinite
                        // range before the smooth scroll.
                        int number = infiniteAdapter.getClosestPosition(position);
                        itemPicker.smoothScrollToPosition(number);
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
        }
    }
    /**
     * Same cycling as RemindTask, driven by the offers results and the offer carousel.
     */
    private class RemindTaskOffer extends TimerTask {
        int position=0;
        @Override
        public void run() {
            // As the TimerTask run on a seprate thread from UI thread we have
            // to call runOnUiThread to do work on UI thread.
            runOnUiThread(() -> {
                if(offers.size()>0) {
                    if (position == offers.size()-1) {
                        position = 0;
                    } else {
                        position = position + 1;
                    }
                    try {
                        int number = infiniteAdapterOffer.getClosestPosition(position);
                        offerPicker.smoothScrollToPosition(number);
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Rebuilds everything from Realm after a response: the banners, the offers, the capped
     * new-products list, and a new joined adapter with the new section first and all products
     * second.
     */
    void setLayoutAdapter(){

        allData=GlobalAyushmaanActivity.realm.where(AllProductData.class)
                .sort(KeyUtils.ProductMolecule, Sort.ASCENDING)
                .equalTo(KeyUtils.Status,"A")
                .findAll();
        try {
            slideImageData = GlobalAyushmaanActivity.realm.where(SlideImageData.class)
                    .equalTo(KeyUtils.Status,"A")
                    .findAll();
            initFlipView(slideImageData);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        // Offers are active products whose discount is not 0, sorted by product name.
        offers=GlobalAyushmaanActivity.realm.where(AllProductData.class)
                .notEqualTo(KeyUtils.Discount,0)
                .equalTo(KeyUtils.Status,"A")
                .sort(KeyUtils.ProductName, Sort.ASCENDING)
                .findAll();


        setOfferView();
        AllNewData=GlobalAyushmaanActivity.realm.where(AllProductData.class)
                .equalTo(KeyUtils.NewProduct,"Y")
                .equalTo(KeyUtils.Status,"A")
                .sort(KeyUtils.ProductMolecule, Sort.ASCENDING)
                .findAll();
        try {
            int newCount = AllNewData.size();
            // Caps the preview at five: 8 new products give subList(0, 5), 3 give all 3, and 0
            // leave newData as the empty result.
            if (newCount > 0) {
                if (newCount > 5) {
                    newData = AllNewData.subList(0, 5);
                } else {
                    newData = AllNewData.subList(0, newCount);
                }
            } else {
                newData = AllNewData;
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        // A fresh joiner replaces the old one, so sections from an earlier response are not
        // carried over.
        rvJoiner=new RvJoiner(true);
        try {
            if (newData.size() > 0) {
                newProductAdapter = new NewProductAdapter(this, newData, Type);
                newProductAdapterAdd = new JoinableAdapter(newProductAdapter);
                newProductLabel = new JoinableLayout(R.layout.new_product_label, (view, parent) -> {
                    showAllNew = view.findViewById(R.id.show_all);
                    new_products = view.findViewById(R.id.new_products);
                    // The label and offer heading colours follow Type: the HBU colour, the PSD
                    // accent, or the app's primary colour for any other division.
                    if (Type.equalsIgnoreCase(KeyUtils.ShowInHBU)) {
                        new_products.setTextColor(getResources().getColor(R.color.hbu_colorPrimary));
                        offer_text.setTextColor(getResources().getColor(R.color.hbu_colorPrimary));
                        showAllNew.setBackgroundColor(getResources().getColor(R.color.hbu_colorPrimary));
                    } else if (Type.equalsIgnoreCase(KeyUtils.ShowInPSD)) {
                        new_products.setTextColor(getResources().getColor(R.color.psd_colorAccent));
                        offer_text.setTextColor(getResources().getColor(R.color.psd_colorAccent));
                        showAllNew.setBackgroundColor(getResources().getColor(R.color.psd_colorAccent));
                    } else {
                        new_products.setTextColor(getResources().getColor(R.color.colorPrimary));
                        offer_text.setTextColor(getResources().getColor(R.color.colorPrimary));
                        showAllNew.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    }
                    // The label's "show all" button uses this activity's onClick.
                    showAllNew.setOnClickListener(this);
                });
                rvJoiner.add(newProductLabel);
                rvJoiner.add(newProductAdapterAdd);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        try {
            // The all-products section is added only when some active products exist.
            if(allData.size()>0) {
                allProductAdapter = new AllProductAdapter(HbuActivity.this, allData, Type);
                allProductLabel = new JoinableLayout(R.layout.all_product_label, ALL_PRODUCTS_LABEL_TYPE);
                allProductLabel = new JoinableLayout(R.layout.all_product_label, (view, parent) -> {
                    if (Type.equalsIgnoreCase(KeyUtils.ShowInHBU)) {
                        allDataShow = view.findViewById(R.id.all_data);
                        allDataShow.setTextColor(getResources().getColor(R.color.hbu_colorAccent));
                    } else if (Type.equalsIgnoreCase(KeyUtils.ShowInPSD)) {
                        allDataShow = view.findViewById(R.id.all_data);
                        allDataShow.setTextColor(getResources().getColor(R.color.psd_colorAccent));
                    } else {
                        allDataShow = view.findViewById(R.id.all_data);
                        allDataShow.setTextColor(getResources().getColor(R.color.colorAccent));
                    }
                });

                allProductAdapterAdd=new JoinableAdapter(allProductAdapter);
                rvJoiner.add(allProductLabel);       //we want to show all products label at header position
                rvJoiner.add(allProductAdapterAdd);
            }
            // The adapter is set even when both sections are empty, which clears whatever the list
            // showed before.
            main_recyler.setAdapter(rvJoiner.getAdapter());
            addLayout = true;
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Asks before wiping local data; the dialog cannot be dismissed by tapping outside, so the
     * user must choose yes or No.
     */
    public void openHistoryClearAlert(Context context) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder
                .setMessage(context.getResources().getString(R.string.clear_app_message));
        String YES= "yes";
        String NO = "No";
        // set positive button: Yes message
        alertDialogBuilder.setPositiveButton(YES, (dialog, id) -> clearApplicationData());
        // set negative button: No message
        alertDialogBuilder.setNegativeButton(NO, (dialog, id) -> dialog.dismiss());
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle(context.getResources().getString(R.string.clear_app));
        // show it
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    private void launchMarket() {
        // Opens the store page for this package through the market scheme; if no installed app
        // handles it, a toast is shown.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Unable to find this app", Toast.LENGTH_LONG).show();
        }
    }

    public void clearApplicationData() {
        /*
        * CLEAR REALM DATABASE
        */
        Realm realm = Realm.getDefaultInstance();
        // Realm's deleteAll must run inside a write transaction, so one is begun unless this
        // thread already has one open.
        try{
            if (!realm.isInTransaction()) {
                realm.beginTransaction();
            }
            realm.deleteAll();
            realm.commitTransaction();
        } catch (Exception e) {
            // On failure the open transaction is cancelled, so no partial delete is committed.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            e.printStackTrace();
        } finally {
            // The instance from getDefaultInstance is closed in every case.
            realm.close();
        }
        /*
        * CLEAR SHAREDPREFS
        */
        try {
            // Clears the app's default SharedPreferences, including any stored default division if
            // Pref keeps it there.
            SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(this).edit();
            preferences.clear();
            preferences.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The activity finishes once both stores have been cleared.
        finish();

    }

    /**
     * Lists the divisions so the user can choose a default. It starts with currentType selected.
     */
    private void setSettingDialog(String currentType,List<DivisionData> data) {
        // Title-less dialog that lists divisions from DashboardList with radio buttons; tapping
        // outside or Back closes it.
        final Dialog dialog = new Dialog(HbuActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        TextView heading = dialog.findViewById(R.id.heading);

        TextView message = dialog.findViewById(R.id.message);

        RecyclerView rv_default=dialog.findViewById(R.id.rv_default);

        rv_default.setHasFixedSize(true);

        rv_default.setLayoutManager(new LinearLayoutManager(this));
        Button submit = dialog.findViewById(R.id.submit);
        Button no = dialog.findViewById(R.id.no);

        int color = this.getResources().getColor(R.color.colorPrimary);
        int textColorRed = this.getResources().getColor(R.color.colorAccent);

        // The adapter marks the row that matches the given type as selected.
        DefaultSelectionAdapter adapter=new DefaultSelectionAdapter(getApplicationContext(),data,currentType);
        rv_default.setAdapter(adapter);
        rv_default.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), rv_default ,new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        RadioButton radioButton = view.findViewById(R.id.biocard);
                         // The tapped row's radio label becomes defaultApp, and the adapter is
                         // rebuilt with it so the selection mark moves to that row.
                         defaultApp=radioButton.getText().toString();
                        DefaultSelectionAdapter adapter = new DefaultSelectionAdapter(getApplicationContext(), data,defaultApp);
                        rv_default.setAdapter(adapter);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                })
        );
        heading.setBackgroundColor(color);
        message.setTextColor(color);
        submit.setBackgroundColor(color);
        no.setBackgroundColor(textColorRed);

        // Stores the chosen division as the default, then replaces this screen with
        // DashBoardActivity.
        submit.setOnClickListener(v -> {
                pref.saveToPrefs(getApplicationContext(), KeyUtils.DefaultIntent, defaultApp);
                Intent intents=new Intent(HbuActivity.this,DashBoardActivity.class);
                startActivity(intents);
                finish();
                dialog.dismiss();
        });

        no.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // Widens the dialog to full screen width after show, keeping its height fitted to the
            // content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
    /**
     * Offers to store this division's Type as the default; yes saves it, No only closes the
     * dialog.
     */
    public void openDialogForDefault(Context context) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // The dialog cannot be cancelled, so the user has to answer it.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder
                .setMessage(context.getResources().getString(R.string.default_activity_message) + " '" + Type + "' " + context.getResources().getString(R.string.setDefault));
        String YES= "yes";
        String NO = "No";
        // set positive button: Yes message
        alertDialogBuilder.setPositiveButton(YES, (dialog, id) -> pref.saveToPrefs(getApplicationContext(), KeyUtils.DefaultIntent, Type));
        // set negative button: No message
        alertDialogBuilder.setNegativeButton(NO, (dialog, id) -> dialog.dismiss());
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle(context.getResources().getString(R.string.default_activity));
        // show it
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

}

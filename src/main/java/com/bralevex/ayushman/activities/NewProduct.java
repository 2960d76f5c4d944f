/*
 * Lists active new products from the local Realm database in a searchable vertical list, and hands
 * the TYPE extra from the launching intent to NewProductAdapter. While the toolbar SearchView is
 * open it hides the back button. Typed queries go to the adapter's filter. The back key first
 * closes an open search and only leaves the screen on a second press.
 */
package com.bralevex.ayushman.activities;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralevex.ayushman.GlobalAyushmaanActivity;
import com.bralevex.ayushman.R;
import com.bralevex.ayushman.adapter.NewProductAdapter;
import com.bralevex.ayushman.models.DB.AllProductData;
import com.bralevex.ayushman.util.KeyUtils;

import io.realm.RealmResults;
import io.realm.Sort;

public class NewProduct extends AppCompatActivity {

    RealmResults<AllProductData> AllNewData;
    ImageView backButton;
    SearchView searchView;
    RelativeLayout prodcut_nav_bar;
    NewProductAdapter newProductAdapter;
    String TYPE;
    RecyclerView newRecyclerw;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is null when the launching intent carries no TYPE extra; it is handed to the
        // adapter unchanged.
        TYPE = getIntent().getStringExtra("TYPE");
        // The theme has to be set before setContentView so that the inflated views pick it up.
        setTheme(R.style.Biocard_AppTheme);

        setContentView(R.layout.activity_new_product);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setSubtitle("");
        searchView = findViewById(R.id.simpleSearchView);
        prodcut_nav_bar = findViewById(R.id.prodcut_nav_bar);
        prodcut_nav_bar.setBackground(getResources().getDrawable(R.drawable.biocard_nav_bar));
        backButton = findViewById (R.id.back_button);
        // These are the SearchView's inner text field and close button, looked up so the query
        // text, hint and close icon can be recoloured for the light bar.
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.black_text));
        searchEditText.setHintTextColor(getResources().getColor(R.color.offgray));
        ImageView closebtn=  searchView.findViewById(R.id.search_close_btn);
        closebtn.setColorFilter(getResources().getColor(R.color.black_text), PorterDuff.Mode.SRC_ATOP);
        setSupportActionBar(toolbar);
        // Only products flagged new ("Y") with status "A", ordered by ProductMolecule ascending;
        // Realm results stay live, so later database changes show up here.
        AllNewData = GlobalAyushmaanActivity.realm.where(AllProductData.class)
                .equalTo(KeyUtils.NewProduct, "Y")
                .equalTo(KeyUtils.Status, "A")
                .sort(KeyUtils.ProductMolecule, Sort.ASCENDING)
                .findAll();


        // set adapter
        newRecyclerw= findViewById(R.id.new_recyclerw);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        newRecyclerw.setLayoutManager(layoutManager);
        newRecyclerw.setItemAnimator(new DefaultItemAnimator());
        newRecyclerw.setHasFixedSize(false);

        // Draws the divider_line drawable between consecutive rows.
        DividerItemDecoration itemDecorator = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(getResources().getDrawable(R.drawable.divider_line));
        newRecyclerw.addItemDecoration(itemDecorator);

        // The adapter receives the live Realm results together with TYPE.
        newProductAdapter = new NewProductAdapter(NewProduct.this, AllNewData, TYPE);
        newRecyclerw.setAdapter(newProductAdapter);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Connects the SearchView to the searchable configuration registered for this activity's
        // component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button is hidden while search is open; onClose and onBackPressed are
                // the two places that show it again.
                backButton.setVisibility(View.GONE);
                searchView.setQueryHint("Search");
                searchView.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                backButton.setVisibility(View.VISIBLE);
                searchView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                // Returning false keeps SearchView's default close behaviour, which clears the
                // query and collapses the field.
                return false;
            }
        });


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String s) {
                // The adapter is only filtered for queries longer than two characters, or for a
                // blank query. For example, "ab" is skipped, "abc" filters, and "" or "   " also
                // filters. Length is measured before trimming, so " a " (three characters) passes.
                if((newProductAdapter!=null && s.length()>2) || s.trim().equalsIgnoreCase("")){
                    newProductAdapter.filter(s);
                }
                // Returning false lets SearchView carry on with its own handling of the text
                // change.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submit is left to default handling, since filtering already happens as the user
                // types.
                return false;
            }
        });


        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean arg1) {
                // The keyboard action is set to Done on every focus change, whether focus is
                // gained or lost.
                searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // isIconified() is false while the search field is expanded.
        if (!searchView.isIconified()) {
            // Collapses the search field and undoes the styling from the search click listener, so
            // the first back press closes the search instead of the screen.
            searchView.onActionViewCollapsed();
            searchView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            backButton.setVisibility(View.VISIBLE);
        } else {
            // With search already closed, the default behaviour finishes the activity.
            super.onBackPressed();
        }
    }
}

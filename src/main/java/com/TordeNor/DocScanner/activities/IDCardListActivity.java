/*
 * Shows the cards filed under one category and starts the card screen for a result, either to add
 * a card from the floating button or to open a tapped row. Both requests come back to
 * onActivityResult, which reloads the category's cards from the database into the same list the
 * adapter was built with and then notifies the adapter. The category id and name from the
 * launching intent are kept in fields because the add path and the reload both need them after
 * onCreate.
 */
package com.TordeNor.DocScanner.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TordeNor.DocScanner.R;
import com.TordeNor.DocScanner.adapters.CustomAdapter;
import com.TordeNor.DocScanner.database.DatabaseHelper;
import com.TordeNor.DocScanner.interfaces.RecyclerItemClick;
import com.TordeNor.DocScanner.models.Cardgetset;
import com.TordeNor.DocScanner.utils.App_Constant;
import com.github.clans.fab.FloatingActionButton;

import java.util.ArrayList;

/**
 * Lists the cards of one category. "card" is the category id as a string and "cardget" its name.
 */
public class IDCardListActivity extends AppCompatActivity implements RecyclerItemClick {

    Toolbar toolbar;
    TextView toolbar_title;
    RecyclerView recyclerView;
    FloatingActionButton fab;
    CustomAdapter customAdapter;
    /**
     * Created once in onCreate and afterwards only cleared and refilled in place, never
     * reassigned.
     */
    ArrayList<Cardgetset> cardList;
    DatabaseHelper databaseHelper;
    String card, cardget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card_list);
        databaseHelper = new DatabaseHelper(this);

        Intent i = getIntent();
        card = i.getStringExtra("card");
        cardget = i.getStringExtra("cardget");

        toolbar = findViewById(R.id.app_toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // The layout's own TextView shows the title, so the action bar's default title is turned
        // off.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbar_title.setText(cardget);

        // Filled before the adapter is built, so the first layout already shows the rows.
        cardList = new ArrayList<>();
        cardList.addAll(databaseHelper.getcard(card));

        recyclerView = findViewById(R.id.recyclerview);
        customAdapter = new CustomAdapter(this, cardList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(customAdapter);

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Insert mode sends no card id; the category id and name tell the card screen
                // where to file the new card and how to title the screen, and CARD_INSERT_CODE
                // makes the return reload the list.
                Intent intent = new Intent(IDCardListActivity.this, IDCardActivity.class);
                intent.putExtra("isforInsert", true);
                intent.putExtra("categoryId", card);
                intent.putExtra("categoryName", cardget);
                startActivityForResult(intent, App_Constant.CARD_INSERT_CODE);
            }
        });
    }

    /**
     * Called from the adapter for a tapped row with that row's card id and category id; the
     * parameter card hides the field of the same name, so the extra comes from the row rather than
     * from the launching intent.
     */
    @Override
    public void onClick(String id, String card) {
        Intent intent = new Intent(IDCardListActivity.this, IDCardActivity.class);
        intent.putExtra("isforInsert", false);
        intent.putExtra("CardId", id);
        intent.putExtra("categoryId", card);
        startActivityForResult(intent, App_Constant.CARD_EDIT_CODE);
    }

    /**
     * The card screen returns its own codes rather than RESULT_OK, so the list is read again
     * whatever the result, to show added, changed and deleted cards.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code leave the list as it is.
        if (requestCode == App_Constant.CARD_INSERT_CODE || requestCode == App_Constant.CARD_EDIT_CODE) {
            // Clearing first keeps the reload from adding rows twice; for example, 3 cards with
            // one deleted go 3, then 0, then 2 before the adapter is told.
            cardList.clear();
            cardList.addAll(databaseHelper.getcard(card));
            customAdapter.notifyDataSetChanged();
        }
    }
}

package com.TordeNor.DocScanner.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.TordeNor.DocScanner.R;
import com.TordeNor.DocScanner.adapters.MyCustomPagerAdapter;

import java.util.ArrayList;

/**
 * Pages through a card's front ("path") and back ("path1") image files, opened at "position".
 */
public class ViewImageActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView toolbar_title;
    ViewPager viewPager;
    ArrayList<String> images;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);

        toolbar = findViewById(R.id.app_toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        Intent i = getIntent();
        toolbar_title.setText(i.getStringExtra("name"));

        // Either side may be missing. With only a back image, position 1 is past the end and the
        // pager shows its only page.
        images = new ArrayList<>();
        if (i.getStringExtra("path") != null) {
            images.add(i.getStringExtra("path"));
        }
        if (i.getStringExtra("path1") != null) {
            images.add(i.getStringExtra("path1"));
        }

        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new MyCustomPagerAdapter(this, images));
        viewPager.setCurrentItem(i.getIntExtra("position", 0));
    }
}

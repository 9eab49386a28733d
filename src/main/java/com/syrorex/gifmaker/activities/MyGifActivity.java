/*
 * Shows saved creations in three tabs (Gif, Videos and Images) whose pages come from
 * PagerFragmentItem. The FROM_INTENT extra picks the opening tab. Tab strip and pager are linked
 * both ways, so swiping and tapping stay in step. Back returns to MainActivity.
 */
package com.syrorex.gifmaker.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syrorex.gifmaker.R;

import app.ads.AdManager;
import app.adapter.PagerFragmentItem;
import app.ui.listeners.MyGifBackClickListener;

import androidx.appcompat.app.AppCompatActivity;

public class MyGifActivity extends AppCompatActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Starts as "Gif" and falls back to it when the extra is missing, so the equalsIgnoreCase
     * checks below never see null.
     */
    public String fromIntent = "Gif";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gif);
        AdManager.getInstance().loadFacebookBanner(MyGifActivity.this, (FrameLayout) findViewById(R.id.adView1));
        Intent intent = getIntent();
        fromIntent = intent.getStringExtra("FROM_INTENT");
        if (fromIntent == null)
            fromIntent = "Gif";

        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle("My Creations");
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        toolbar.setNavigationIcon(R.drawable.ic_white_arrow);
        toolbar.setNavigationOnClickListener(new MyGifBackClickListener(this));

        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        // Tab positions 0, 1 and 2 are used directly as pager indexes, so this order has to match
        // the adapter's pages.
        TabLayout.Tab gifTab = tabLayout.newTab();
        gifTab.setText("Gif");
        tabLayout.addTab(gifTab);
        TabLayout.Tab videosTab = tabLayout.newTab();
        videosTab.setText("Videos");
        tabLayout.addTab(videosTab);
        TabLayout.Tab imagesTab = tabLayout.newTab();
        imagesTab.setText("Images");
        tabLayout.addTab(imagesTab);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The adapter is told the tab count, three here, so it can size the pager to match.
        PagerFragmentItem pagerFragmentItem = new PagerFragmentItem(getSupportFragmentManager(), tabLayout.getTabCount(), "MyGifActivity");
        viewPager.setAdapter(pagerFragmentItem);
        TabLayout.TabLayoutOnPageChangeListener pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        // Swiping the pager selects the matching tab.
        viewPager.addOnPageChangeListener(pageChangeListener);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab moves the pager to the page at the same position.
                viewPager.setCurrentItem(tab.getPosition());
            }

        });

        // GifToImages opens page 2 and GifToVideo page 1, both matched ignoring case; any other
        // value opens page 0.
        if (fromIntent.equalsIgnoreCase("GifToImages")) {
            viewPager.setCurrentItem(2);
        } else if (fromIntent.equalsIgnoreCase("GifToVideo")) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to MainActivity and closes this screen.
        startActivity(new Intent(MyGifActivity.this, MainActivity.class));
        finish();

    }
}

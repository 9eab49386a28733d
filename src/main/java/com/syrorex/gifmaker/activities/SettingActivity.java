/*
 * Plain settings screen: inflates its layout, sets a "Setting" toolbar with a back arrow whose
 * clicks go to SettingBackClickListener, and makes Back open OptionActivity.
 */
package com.syrorex.gifmaker.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.syrorex.gifmaker.R;

import app.ui.listeners.SettingBackClickListener;

import androidx.appcompat.app.AppCompatActivity;

public class SettingActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle("Setting");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(new SettingBackClickListener(this));

    }

    @Override
    public void onBackPressed() {
        // Back starts OptionActivity and finishes this screen instead of popping to the previous
        // one.
        Intent i = new Intent(SettingActivity.this, OptionActivity.class);
        startActivity(i);
        finish();
    }

}

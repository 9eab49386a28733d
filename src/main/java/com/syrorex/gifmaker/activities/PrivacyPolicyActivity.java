/*
 * Shows a bundled HTML privacy policy in a WebView under a toolbar with a white-tinted back arrow,
 * and sends Back to MainActivity.
 */
package com.syrorex.gifmaker.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.syrorex.gifmaker.R;

import app.ui.listeners.PrivacyBackClickListener;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        WebView myWebView = (WebView) findViewById(R.id.privacypolicyweb);
        // JavaScript is switched on so scripts in the bundled asset page can run.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.loadUrl("file:///android_asset/privacypolicy.html");


        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle("Privacy Policy");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_back_arrow, null);
        // Wrapping through DrawableCompat lets the white tint be applied to the arrow across API
        // levels.
        upArrow = DrawableCompat.wrap(upArrow);
        upArrow.setTint(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(upArrow);
        toolbar.setNavigationOnClickListener(new PrivacyBackClickListener(this));

    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity and closes this screen instead of popping to the previous one.
        Intent i = new Intent(PrivacyPolicyActivity.this, MainActivity.class);
        startActivity(i);
        finish();
    }


}

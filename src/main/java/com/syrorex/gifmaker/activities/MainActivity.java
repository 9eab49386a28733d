/*
 * Home screen with two entry buttons and some helper actions. The create button opens
 * OptionActivity. The my-GIF button first asks for storage read and write permissions through
 * PermissionFragment and opens MyGifActivity only from its granted callback. Both buttons finish
 * this activity when they navigate. Back shows an exit dialog instead of leaving at once. privacy,
 * rate_us and share take a View, the signature needed by layout-bound click handlers.
 */
package com.syrorex.gifmaker.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syrorex.gifmaker.R;

import app.ads.AdManager;
import app.permission.PermissionFragment;
import app.ui.listeners.DialogDismissClickListener;
import app.ui.listeners.HomeButtonClickListener;
import app.ui.listeners.MainDismissListener;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView createGifButton, myGifButton;
    /**
     * elapsedRealtime of the last accepted tap; another tap within 10 ms of it is ignored.
     */
    public long lastClickTime = 0;
    public static final int REQUEST_CODE = 0;
    /**
     * Both storage permissions are requested together before MyGifActivity opens.
     */
    public final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdManager.getInstance().loadNativeAd(this, (FrameLayout) findViewById(R.id.ad_container));

        createGifButton = findViewById(R.id.img_create_gif);
        myGifButton = findViewById(R.id.img_my_gif);
        createGifButton.setOnClickListener(this);
        myGifButton.setOnClickListener(this);
        AdManager.getInstance().loadInterstitial(MainActivity.this);
    }

    @Override
    public void onBackPressed() {
        // Back opens a cancelable exit dialog with a native ad: its cancel button dismisses it,
        // and its exit button is handled by HomeButtonClickListener.
        final Dialog exit = new Dialog(this, R.style.Theme_Dialog);
        exit.setContentView(R.layout.custom_exit_dialog);
        exit.setCancelable(true);

        Button cancelButton = exit.findViewById(R.id.btn_cancel);
        Button exitButton = exit.findViewById(R.id.btn_exit);
        AdManager.getInstance().loadNativeAd(this, (FrameLayout) exit.findViewById(R.id.adView));
        exit.setOnDismissListener(MainDismissListener.instance);
        cancelButton.setOnClickListener(new DialogDismissClickListener(exit));
        exitButton.setOnClickListener(new HomeButtonClickListener(this, exit));
        exit.show();
    }

    @Override
    public void onClick(View view) {

        Intent intent;
        switch (view.getId()) {
            case R.id.img_create_gif:
                // elapsedRealtime is monotonic, so the 10 ms window is not affected by wall-clock
                // changes.
                if (SystemClock.elapsedRealtime() - lastClickTime < 10) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                intent = new Intent(MainActivity.this, OptionActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.img_my_gif:
                if (SystemClock.elapsedRealtime() - lastClickTime < 10) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                PermissionFragment permissionFragment=new PermissionFragment();
                // onGranted opens MyGifActivity and closes home; onDenied does nothing, so the
                // user stays here.
                permissionFragment.configure(permissions, "App Need You to Grant All the Permission.", new PermissionFragment.PermissionListener() {
                    @Override
                    public void onGranted() {
                        startActivity(new Intent(MainActivity.this, MyGifActivity.class));
                        finish();

                    }

                    @Override
                    public void onDenied() {

                    }
                });
                permissionFragment.show(getFragmentManager(), "dialog_fragment");
                break;
            default:
                break;
        }

    }

    public void privacy(View v) {
        startActivity(new Intent(MainActivity.this, PrivacyPolicyActivity.class));
    }

    public void rate_us(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MainActivity.this.getPackageName())));
    }

    public void share(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, MainActivity.this.getResources().getString(R.string.app_name));
        // The shared text is the app name followed by a store link built from this package name.
        intent.putExtra(Intent.EXTRA_TEXT, "Download " + MainActivity.this.getResources().getString(R.string.app_name) + " app from   - https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(intent, "Share Application"));
    }

}

/*
 * Loads a bundled text asset and shows it in a text view under a toolbar with a fixed title and a
 * back button. If the asset can't be read, a fallback message is shown instead.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lordavo.rccsec.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.util.LayoutUtils;

public class PersonalInfoCatalogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_catalog);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Toolbar setup is skipped if the layout has no toolbar, but the content still loads.
        if (toolbar != null) {
            LayoutUtils.setTranslucentStatus(this);
            LayoutUtils.adjustToolbar(this, toolbar);
            toolbar.setNavigationIcon(R.drawable.back_button);
            toolbar.setNavigationOnClickListener(this::goBack);
            TextView title = toolbar.findViewById(R.id.toolbar_title);
            title.setText("个人信息与第三方共享清单");
        }

        TextView contentView = findViewById(R.id.tv_catalog_content);
        contentView.setText(readAssetText("privacy_catalog.txt"));
    }

    private void goBack(View v) {
        onBackPressed();
    }

    /**
     * Returns a fixed message on any IOException, including a missing asset, so the view never
     * receives null.
     */
    private String readAssetText(String assetName) {
        try (InputStream inputStream = getAssets().open(assetName);
             ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int count;
            // Only count bytes are written, since the last chunk may be partial: a 5000-byte asset
            // gives 4096, then 904.
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            // Decoding happens once, after all chunks are collected, so a multi-byte UTF-8
            // character split across two reads still decodes correctly.
            return outputStream.toString("UTF-8");
        } catch (IOException e) {
            return "清单内容读取失败，请稍后重试。";
        }
    }
}

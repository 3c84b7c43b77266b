/*
 * Builds six fixed rows for the about screen, shows them in a ListView through LinkAdapter, and
 * reacts to taps by row position. Rows at positions 0 to 2 use the two-argument LinkBean
 * constructor, so they are links and open their URL with an ACTION_VIEW intent. Rows 3 to 5 are
 * not links and start in-app activities chosen by position. onCreate must call initViews, then
 * initLinks, then bindListeners, because each step uses what the step before it set.
 */
package com.sydalix.obsidianpro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.sydalix.common.util.Util;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.adapter.LinkAdapter;
import com.sydalix.obsidianpro.ui.bean.LinkBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于页面
 */
public class AboutKandaoActivity extends Activity {
    /**
     * Found in initViews; its click handler finishes the activity.
     */
    private Button backButton = null;
    private ListView linkList = null;
    //links
    private List<LinkBean> links = null;

    /**
     * Wraps the same list instance that the click handler indexes, so row positions and list
     * indices match.
     */
    private LinkAdapter adapter = null;

    private void initLinks() {
        links = new ArrayList<>();
        // The two-argument constructor marks this row as a link, as it does for the next two rows.
        links.add(new LinkBean(Util.getStringById(R.string.str_official_website), "https://www.vendor.example/zh/"));
        links.add(new LinkBean(Util.getStringById(R.string.str_buy_qoocam), "https://store.vendor.example/index.html"));
        links.add(new LinkBean(Util.getStringById(R.string.str_visit_facebook), "https://social.vendor.example/page/"));
        // The last three rows pass an empty URL and isLink false, so taps on them never reach
        // Uri.parse.
        links.add(new LinkBean(Util.getStringById(R.string.str_official_wechat), "", false));
        links.add(new LinkBean(Util.getStringById(R.string.str_privacy_policy_srvice), "", false));
        links.add(new LinkBean(Util.getStringById(R.string.str_privacy_policy), "", false));
        adapter = new LinkAdapter(this, links);
        // linkList must already be set by initViews, or this call throws NullPointerException.
        linkList.setAdapter(adapter);
    }

    private void initViews() {
        backButton = findViewById(R.id.about_kandao_back);
        linkList = findViewById(R.id.list_link);
    }

    private void bindListeners() {
        backButton.setOnClickListener(view -> {
            finish();
        });
        linkList.setOnItemClickListener((parent, view, position, id) -> {
            LinkBean bean = links.get(position);
            // Link rows go to an external handler; the other rows are routed by their fixed
            // position in initLinks.
            if (bean.isLink) {
                String openUrl = bean.linkUrl;
                if (openUrl != null) {
                    Uri webpage = Uri.parse(openUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                    // If no installed app can handle the URL, resolveActivity returns null and the
                    // tap does nothing.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            } else {
                // Position 4 sends extra value 100 and position 5 sends 101 under the same key, so
                // PrivacyActivity tells the two rows apart only by that value.
                if (position == 4) {
                    Intent agreementIntent = new Intent(this, PrivacyActivity.class);
                    agreementIntent.putExtra("privacy_agreement", 100);
                    startActivity(agreementIntent);
                } else if (position == 5) {
                    Intent policyIntent = new Intent(this, PrivacyActivity.class);
                    policyIntent.putExtra("privacy_agreement", 101);
                    startActivity(policyIntent);
                } else {
                    // Only position 3 reaches this branch, because positions 0 to 2 are links.
                    startActivity(new Intent(this, OfficalWechatActivity.class));
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_kandao);
        // Sets a white status bar; the true flag is passed to Util unchanged.
        Util.changeStatusBar(this, android.R.color.white, true);
        initViews();
        initLinks();
        bindListeners();
    }
}

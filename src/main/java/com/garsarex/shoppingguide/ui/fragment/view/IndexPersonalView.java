/*
 * Gives the personal screen's presenter its host activity and the views for cache size, sharing,
 * versions, update reminders, notices and download status, most of them split into old and pro
 * variants.
 */
package com.garsarex.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 我的视图: what the personal presenter drives.
 */
public interface IndexPersonalView {
    Activity getHostActivity();

    TextView getCacheSizeView();

    LinearLayout getShareLayout();

    LinearLayout getUpdateOldLayout();

    TextView getVersionRemindOldView();

    LinearLayout getUpdateProLayout();

    TextView getVersionProView();

    TextView getVersionOldView();

    TextView getVersionNotifyProView();

    TextView getVersionNotifyOldView();

    LinearLayout getDownloadStatusLayout();

    LinearLayout getVersionProLayout();

    TextView getDownloadStatusView();

    TextView getVersionRemindProView();

    ImageView getTopLogoView();
}

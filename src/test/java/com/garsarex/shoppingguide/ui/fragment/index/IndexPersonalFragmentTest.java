/*
 * Tests the personal tab: cache size and its clearing, version labels, sharing, update checks and
 * downloads, rows that open pages, and the header zoom. JUnit creates a new instance for each
 * test, so every test gets a fresh activity from the field initializer, built after AppTestBase
 * has started the server. Most tests go through open(), which shows the tab and then clicks the
 * given rows in order.
 */
package com.garsarex.shoppingguide.ui.fragment.index;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app728598.R;
import com.garsarex.shoppingguide.AppTestBase;
import com.garsarex.shoppingguide.net.ApiClient;
import com.garsarex.shoppingguide.ui.activity.IndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class IndexPersonalFragmentTest extends AppTestBase {
    private final IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void open(int... ids) {
        view(R.id.radio_tab_personal).performClick();
        for (int id : ids) {
            view(id).performClick();
        }
    }

    private ShadowDownloadManager downloads() {
        // The DownloadManager shadow records every enqueued request, so tests can count and
        // inspect them.
        return shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private void cacheFile() throws Exception {
        File dir = new File(activity.getCacheDir(), "img");
        dir.mkdir();
        // Writes a 1229-byte file under cache/img; mkdir returns false when the directory exists,
        // which is harmless here.
        Files.write(new File(dir, "a").toPath(), new byte[1229]);
    }

    @Test
    public void showsCacheSizeAndVersion() throws Exception {
        // Read before the file is written and before the tab opens, so the size starts out empty.
        assertEquals("0.0KB", text(R.id.tv_personal_cache_size));
        cacheFile();
        open();
        // The size is recomputed when the tab opens: 1229 / 1024 = 1.2002, which shows as 1.2KB
        // with one decimal.
        assertEquals("1.2KB", text(R.id.tv_personal_cache_size));
        assertEquals("1.0.0", text(R.id.tv_personal_version_name_old));
        assertEquals("1.0.0", text(R.id.tv_personal_version_name_pro));
    }

    @Test
    public void clearCacheEmptiesIt() throws Exception {
        cacheFile();
        open(R.id.linear_personal_clear_cache);
        assertEquals("0.0KB", text(R.id.tv_personal_cache_size));
        // Clearing leaves the cache directory itself with no entries, so the img directory is
        // removed too.
        assertEquals(0, activity.getCacheDir().list().length);
    }

    @Test
    public void shareUsesTheChooser() {
        open(R.id.linear_personal_share);
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity(), send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.personal_share_text), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void newerVersionIsShownAndDownloaded() throws Exception {
        open(R.id.linear_personal_update_old);
        // The check against the test server reports 1.1.0. The test then expects the remind label,
        // one download request for download/app.apk and a visible download status row.
        waitFor(() -> text(R.id.tv_personal_version_name_old).equals("1.1.0"));
        assertEquals(View.VISIBLE, view(R.id.tv_personal_version_name_remind_old).getVisibility());
        assertEquals(server.baseUrl() + "download/app.apk", shadowOf(downloads().getRequest(0)).getUri().toString());
        assertEquals(View.VISIBLE, view(R.id.linear_download_status).getVisibility());
        assertEquals("下载中", text(R.id.tv_personal_app_update_download_status));
        view(R.id.linear_personal_update_pro).performClick();
        waitFor(() -> text(R.id.tv_personal_version_name_pro).equals("1.1.0"));
        // A check from the other update row enqueues a second download, so requests are not
        // merged.
        assertEquals(2, downloads().getRequestCount());
    }

    @Test
    public void newestOrFailedCheckDownloadsNothing() throws Exception {
        // Raises the installed versionCode to 2; from this state the test expects the up-to-date
        // toast and no download.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 2;
        open(R.id.linear_personal_update_pro);
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // A loopback port that the test expects to refuse connections, so the check reports
        // failure with a toast.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        try {
            view(R.id.linear_personal_update_old).performClick();
            waitFor(() -> "检查更新失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        }
        // Neither the up-to-date path nor the failed path enqueues any download.
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void rowsOpenTheirPages() {
        int[] rows = {R.id.linear_personal_foot, R.id.linear_personal_suggestion, R.id.linear_personal_service,
                R.id.linear_personal_about_us, R.id.linear_to_myorder, R.id.linear_to_mycar,
                R.id.linear_to_logistics, R.id.linear_to_after_sale};
        String[] pages = {"foot", "suggestion", "service", "about", "order", "cart", "logistics", "after_sale"};
        open();
        // Rows and page names are paired by index. getNextStartedActivity removes the intent it
        // returns, so each assertion sees only the click just made.
        for (int i = 0; i < rows.length; i++) {
            view(rows[i]).performClick();
            assertEquals(server.baseUrl() + "page/" + pages[i], shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void headerZoomsWhilePulled() {
        open();
        View scroll = view(R.id.zoom_scroll_view_personal);
        View header = view(R.id.image_personal_top_logo);
        int rest = header.getLayoutParams().height;
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 100, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 300, 0));
        // A 200 px downward move grows the header by 100 px, half the pull.
        assertEquals(rest + 100, header.getLayoutParams().height);
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, 300, 0));
        // Releasing the touch restores the height the header had at rest.
        assertEquals(rest, header.getLayoutParams().height);
    }
}

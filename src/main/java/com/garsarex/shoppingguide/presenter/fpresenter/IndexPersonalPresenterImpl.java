/*
 * Drives the personal page through IndexPersonalView. It shows the cache size and the installed
 * version, clears the cache, shares the app, checks for updates and opens pages. Each page code
 * picks a page name by its offset from a base code, and the page opens through WebPageOpener under
 * the base address. An update check compares the server's version code with the installed
 * versionCode and, when the server's is newer, fills the given version views and queues a
 * download.
 */
package com.garsarex.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app728598.R;
import com.garsarex.shoppingguide.model.AppVersion;
import com.garsarex.shoppingguide.net.ApiClient;
import com.garsarex.shoppingguide.net.RequestUtil;
import com.garsarex.shoppingguide.presenter.fpresenter.contract.IndexPersonalPresenter;
import com.garsarex.shoppingguide.ui.fragment.view.IndexPersonalView;
import com.garsarex.shoppingguide.util.web.WebPageOpener;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的页面 presenter: 缓存, 分享, 检查更新, 打开各个页面
 */
public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {
    private static final String BASE = "http://mapi.guideapp.example/";
    /**
     * Indexed by code minus 20005, so openPersonalItem takes codes 20005 to 20008; e.g. 20007
     * opens "service".
     */
    private static final String[] ITEM_PAGES = {"foot", "suggestion", "service", "about"};
    /**
     * Indexed by code minus 30001, so openOrderPage takes codes 30001 to 30004; any other code
     * throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] ORDER_PAGES = {"cart", "order", "logistics", "after_sale"};
    private final IndexPersonalView view;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    public void loadData() {
        showCacheSize();
        // Both version views start with the installed versionName, and checkUpdate replaces one of
        // them with the newer name.
        String name = packageInfo().versionName;
        view.getVersionOldView().setText(name);
        view.getVersionProView().setText(name);
    }

    public void onPageShow() {
        loadData();
    }

    public void openPersonalItem(int code) {
        openPage(ITEM_PAGES[code - 20005], code);
    }

    public void clearCache() {
        // Deletes everything under the cache directory but keeps the directory itself, then
        // recounts so the label shows what is left.
        clear(view.getHostActivity().getCacheDir());
        showCacheSize();
    }

    public void shareApp() {
        Activity activity = view.getHostActivity();
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.personal_share_text));
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public void checkUpdateOld() {
        // The old and pro variants differ only in which three views checkUpdate fills.
        checkUpdate(view.getVersionOldView(), view.getVersionRemindOldView(), view.getVersionNotifyOldView());
    }

    public void checkUpdatePro() {
        checkUpdate(view.getVersionProView(), view.getVersionRemindProView(), view.getVersionNotifyProView());
    }

    public void openOrderPage(int code) {
        openPage(ORDER_PAGES[code - 30001], code);
    }

    private void checkUpdate(TextView version, TextView remind, TextView notify) {
        Activity activity = view.getHostActivity();
        Map<String, Object> map = new HashMap<>();
        map.put("r", RequestUtil.buildParam("app/version"));
        // The request runs on an I/O thread and the reply is handled on the main thread, where
        // views and Toast may be touched.
        ApiClient.create(BASE).getAppVersion(RequestUtil.buildParams(map, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // RxJava routes any exception thrown in this block to the error handler, so
                    // such an exception shows the failure toast just as a failed request does.
                    AppVersion latest = response.getData();
                    // An equal or lower server code ends here, e.g. server 12 with installed 12
                    // only shows the newest toast.
                    if (latest.getVersion_code() <= packageInfo().versionCode) {
                        Toast.makeText(activity, R.string.personal_newest, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    version.setText(latest.getVersion_name());
                    remind.setText(R.string.personal_update_remind);
                    remind.setVisibility(View.VISIBLE);
                    notify.setText(R.string.personal_update_new);
                    notify.setVisibility(View.VISIBLE);
                    ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE))
                            .enqueue(new DownloadManager.Request(Uri.parse(latest.getUrl())));
                    // The download was queued just above; these views only say that it is
                    // downloading.
                    view.getDownloadStatusLayout().setVisibility(View.VISIBLE);
                    view.getDownloadStatusView().setText(R.string.personal_downloading);
                }, e -> Toast.makeText(activity, R.string.personal_update_failed, Toast.LENGTH_SHORT).show());
    }

    private void openPage(String name, int code) {
        // e.g. name "about" gives the base address followed by page/about, and the code goes along
        // to WebPageOpener.
        WebPageOpener.open(view.getHostActivity(), ApiClient.baseUrl(BASE) + "page/" + name, code);
    }

    private void showCacheSize() {
        long n = size(view.getHostActivity().getCacheDir());
        // Below 1048576 bytes the size shows in KB, otherwise in MB, with one decimal: 512000
        // gives 500.0KB and 3145728 gives 3.0MB.
        view.getCacheSizeView().setText(n < 1048576 ? String.format(Locale.US, "%.1fKB", n / 1024d)
                : String.format(Locale.US, "%.1fMB", n / 1048576d));
    }

    private PackageInfo packageInfo() {
        Activity activity = view.getHostActivity();
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sums the lengths of all files below the given file, recursing into directories.
     */
    private static long size(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long n = 0;
        for (File child : file.listFiles()) {
            n += size(child);
        }
        return n;
    }

    /**
     * Deletes depth first, because File.delete does not remove a directory that still has
     * contents.
     */
    private static void clear(File dir) {
        for (File child : dir.listFiles()) {
            if (child.isDirectory()) {
                clear(child);
            }
            child.delete();
        }
    }
}

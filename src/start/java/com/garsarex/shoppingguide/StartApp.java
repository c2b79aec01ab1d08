/*
 * Starts a GuideApiServer on a free port and points ApiClient at it before IndexActivity is built,
 * so the first requests already reach that server. The main looper is pumped between sleeps so
 * that answers arriving on other threads get bound before each screen is read. The server is
 * stopped in finally, even when a tab or a file write throws.
 */
package com.garsarex.shoppingguide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app728598.R;
import com.garsarex.shoppingguide.net.ApiClient;
import com.garsarex.shoppingguide.stub.GuideApiServer;
import com.garsarex.shoppingguide.ui.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): runs IndexActivity under Robolectric against the stub API server,
 * walks its four tabs, prints what each screen shows and writes target/screen-N.png of each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, and baseUrl reports the port actually bound.
        GuideApiServer server = GuideApiServer.start(0);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        try {
            IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
            int[] tabs = {R.id.radio_tab_today, R.id.radio_tab_nine, R.id.radio_tab_every, R.id.radio_tab_personal};
            for (int i = 0; i < tabs.length; i++) {
                activity.findViewById(tabs[i]).performClick();
                // Thirty rounds of idle plus a 100 ms sleep give about 3 s: idle runs the work
                // already posted to the main thread, and the sleep lets request threads answer and
                // post back.
                for (int k = 0; k < 30; k++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(100);
                }
                View root = activity.getWindow().getDecorView();
                System.out.println("== tab " + (i + 1) + ":");
                printTexts(root);
                // The root has been laid out at the configured w360dp-h640dp at xhdpi (density 2),
                // which is 720 by 1280 px; createBitmap rejects a zero width or height. NATIVE
                // graphics mode is what lets draw produce real pixels.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                // FileOutputStream does not create the target directory, so target/ must already
                // exist under the working directory.
                try (FileOutputStream out = new FileOutputStream("target/screen-" + (i + 1) + ".png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth first in child order. isShown is false when the view or any ancestor is
     * not visible, so hidden pages and their whole subtrees are skipped, and empty texts are never
     * printed.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Robolectric tests for MainActivity that check the launch page and its offline notice, in-app
 * link handling, back-key history and exit prompt, and the three options-menu actions. The field
 * initializers build the activity, its web view and that view's shadow, and every test reads them.
 * Tests observe results through the shadow's recorded loads, invocation counts and toasts.
 */
package com.example.guidepage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.webkit.WebView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String HOME = "http://www.portal.example/index.php?m=wap";
    private static final String LINK = "http://www.portal.example/news.php";
    /**
     * JUnit creates a new test instance for each method, so every test starts from a freshly
     * created activity and shadow.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final WebView view = activity.findViewById(R.id.mywebview);
    private final ShadowWebView web = shadowOf(view);

    @Test
    public void launchLoadsHomeWithJavaScript() {
        assertEquals(HOME, web.getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertNull(ShadowToast.getLatestToast());
        // The first activity was built while a network was active, so it showed no toast; only the
        // relaunch below sees none.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        Robolectric.setupActivity(MainActivity.class);
        assertEquals("无网络，请链接网络后重启应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksStayInAppAndTitleFollowsPage() {
        web.performSuccessfulPageLoadClientCallbacks();
        // Returning true means the client takes the link itself; the load it queues runs once the
        // main looper is idled.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, LINK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LINK, web.getLastLoadedUrl());
        assertEquals(view.getTitle(), activity.getTitle());
    }

    @Test
    public void backWalksHistoryThenAsksAgain() {
        // Robolectric's clock starts near 0: let more than 2 s pass since the last press
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Two entries let the first back press call goBack, which leaves no earlier page.
        web.pushEntryToHistory(HOME);
        web.pushEntryToHistory(LINK);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, web.getGoBackInvocations());
        assertNull(ShadowToast.getLatestToast());
        // With no earlier page left, this press shows the exit prompt instead of navigating, and
        // the activity stays open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, web.getGoBackInvocations());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /**
     * Fires the options-panel action for an item id, as if the user picked it from the menu.
     */
    private void tap(int id) {
        activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0);
    }

    @Test
    public void menuGoesHomeRefreshesAndExits() {
        // Loading another page first makes the home item's effect visible in the last loaded URL.
        view.loadUrl(LINK);
        tap(Menu.FIRST);
        assertEquals(HOME, web.getLastLoadedUrl());
        tap(Menu.FIRST + 1);
        assertEquals(1, web.getReloadInvocations());
        // The third item sends a home-screen intent and finishes the activity.
        tap(Menu.FIRST + 2);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }
}

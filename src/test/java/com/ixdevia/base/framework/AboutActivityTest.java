/*
 * Robolectric tests of the about screen, with TestServer and a stored user. One test uploads a MAC
 * through NetWorkManager, checks the version text, confirms the clear dialog and expects clear_ok
 * and the MAC gone from the server data; one clicks each link and checks the address loaded by the
 * started web screen; one sets a debug build value and checks that logo taps share a zip. The
 * build value is a static field, so the last test puts it back in finally.
 */
package com.ixdevia.base.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixdevia.base.framework.network.NetWorkManager;
import com.ixdevia.base.framework.ui.Activities.AboutActivity;

import ixdevia.databaselib.dataOperator.UserDataOperator;
import ixdevia.desaypatterns.patterns.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Stores a named user through updateUserInfo for the screens under test to read.
     */
    private UserInfo logIn() {
        UserInfo user = new UserInfo();
        user.setUserFirstName("Ann");
        user.setUserFamilyName("Lee");
        new UserDataOperator(app).updateUserInfo(user, 0);
        return user;
    }

    @Test
    public void showsTheVersionAndClearsTheUsersServerData() throws Exception {
        // The server starts before any request, so the commitMac post below has somewhere to go.
        TestServer.start();
        logIn();
        // Seeds server data for this user, so the MAC's later absence shows that the clear request
        // took effect.
        new NetWorkManager(app).commitMac("Scale", "11:22:33:44:55:66", "1");
        assertTrue(TestServer.await(() -> TestServer.data().contains("11:22:33:44:55:66")));

        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("Fit Companion V1.2.7(190221)", ((TextView) about.findViewById(R.id.version)).getText().toString());
        about.findViewById(R.id.tv_about_clear).performClick();
        // The dialog opened by the click is fetched as the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.clear_confirm).performClick();
        TextView message = (TextView) dialog.findViewById(R.id.clear_message);
        // Waits for the callback to put clear_ok into the message, then checks that the MAC was
        // removed.
        assertTrue(TestServer.await(() -> message.getText().toString().equals(app.getString(R.string.clear_ok))));
        assertFalse(TestServer.data().contains("11:22:33:44:55:66"));
    }

    @Test
    public void eachLinkOpensItsOwnPage() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        // Links and pages pair up by index, e.g. R.id.http should load an address ending in
        // "/agreement".
        int[] links = {R.id.tv_about_privacy, R.id.tv_about_server, R.id.tv_about_web, R.id.http, R.id.http2};
        String[] pages = {"/privacy", "/terms", "/", "/agreement", "/policy"};
        for (int i = 0; i < links.length; i++) {
            about.findViewById(links[i]).performClick();
            // Taking each click's intent off the queue gives the next pass of the loop its own
            // intent.
            Intent intent = shadowOf(about).getNextStartedActivity();
            // Building and setting up the target activity runs its onCreate, which loads the
            // address.
            Activity page = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            // The WebView is the content frame's first child because Html5Activity sets it as the
            // whole content view.
            WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("http://127.0.0.1:6003" + pages[i], shadowOf(web).getLastLoadedUrl());
        }
    }

    /**
     * Turns the intent's component name into a class that Robolectric can build; an unknown name
     * fails the test.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void belowReleaseFiveLogoTapsShareAZipOfTheDatabase() throws Exception {
        // Static and shared by all tests in the process, hence reset in finally.
        MyApplication.IXDEVIA_SPORTS_VISION = MyApplication.DEBUG_RELEASE_VISION;
        try {
            logIn();
            AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
            // With storage not ready the first tap copies nothing.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
            about.findViewById(R.id.logo).performClick();
            // The export's file names carry the time the screen opened, not the time of the taps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // Five more taps with storage mounted; the share chooser is expected after these.
            for (int tap = 0; tap < 5; tap++)
                about.findViewById(R.id.logo).performClick();
            Intent chooser = shadowOf(about).getNextStartedActivity();
            // The zip's Uri sits in the chooser's wrapped intent under EXTRA_STREAM.
            Uri zip = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
            try (ZipFile entries = new ZipFile(new File(zip.getPath()))) {
                assertEquals(1, entries.size());
                assertTrue(entries.entries().nextElement().getName().startsWith("purifit-"));
            }
        } finally {
            // Puts the release value back even when an assertion fails.
            MyApplication.IXDEVIA_SPORTS_VISION = MyApplication.RELEASE_VISION;
        }
    }
}

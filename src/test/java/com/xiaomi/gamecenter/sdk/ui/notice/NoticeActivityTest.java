/*
 * Drives the notice screen end to end. Notices posted to the NoticeServer stub are shown by
 * NoticeActivity one at a time as alert dialogs. A checked box stores a flag per account and
 * notice, which NoticeHelper reads back after its singleton is cleared. The main looper is idled
 * after each click, so dismissal and the next notice run before the assertions.
 */
package com.xiaomi.gamecenter.sdk.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalvilix.wd.example.MainActivity;
import com.dalvilix.wd.example.R;
import com.xiaomi.gamecenter.sdk.protocol.NoticeServer;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.ui.notice.utils.NoticeHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @Before
    public void setUp() {
        // a new process: the flags come back from the app's files
        NoticeHelper.instance = null;
    }

    /**
     * Builds and resumes NoticeActivity without an intent, then idles the main looper so the first
     * notice's dialog is already up when this returns.
     */
    private NoticeActivity start() {
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the content view of the newest dialog, asserting that it is showing; the cast fails
     * if that dialog is not an AlertDialog.
     */
    private View shownNotice() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return shadowOf(dialog).getView();
    }

    @Test
    public void noticesShowOneAfterAnotherOverTheMainPageAndTheActivityClosesAfterTheLast() {
        NoticeServer.postNotice(new NoticeConfig("n1", "u1", "Update", "Version 2 is out", null));
        NoticeServer.postNotice(new NoticeConfig("n2", "u1", "Event", "Double points", "https://www.store.example/e"));
        // the game's main page comes up and starts the notice screen
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started;
        // The main page may start other activities first, so intents are taken in order until one
        // names NoticeActivity.
        do {
            started = shadowOf(game).getNextStartedActivity(); // the visitor's anti-addiction alert comes up too
        } while (!NoticeActivity.class.getName().equals(started.getComponent().getClassName()));
        // Starting the screen with the captured intent keeps any extras the main page passed.
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View first = shownNotice();
        assertEquals("Update", ((TextView) first.findViewById(R.id.notice_title)).getText().toString());
        // The first notice has no link, so its action button is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.notice_action).getVisibility());
        ((CheckBox) first.findViewById(R.id.notice_check)).setChecked(true);
        first.findViewById(R.id.notice_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the first notice keeps the activity open because a second notice is still
        // queued.
        assertFalse(activity.isFinishing());

        View second = shownNotice();
        // The second notice gets a new view rather than a refilled copy of the first.
        assertNotSame(first, second);
        assertEquals("Double points", ((TextView) second.findViewById(R.id.notice_content)).getText().toString());
        // The action opens the notice's link through the application, and because this is the last
        // notice the activity finishes.
        second.findViewById(R.id.notice_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://www.store.example/e", opened.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNoticeCheckedOnBackStaysHiddenForItsAccountAfterANewStart() {
        NoticeServer.postNotice(new NoticeConfig("n1", "u1", "Update", "Version 2 is out", null));
        NoticeActivity activity = start();
        View notice = shownNotice();
        ((CheckBox) notice.findViewById(R.id.notice_check)).setChecked(true);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Back on the dialog should act like close: the dialog goes away and the activity
        // finishes, while the checked flag is still saved.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());

        NoticeHelper.instance = null;
        // After reloading, checkTaskStatus is false for the account that checked n1 and true for
        // another account, so flags are kept per account and notice id.
        NoticeHelper.init(RuntimeEnvironment.getApplication());
        assertFalse(NoticeHelper.getInstance().checkTaskStatus("u1", "n1"));
        assertTrue(NoticeHelper.getInstance().checkTaskStatus("u2", "n1"));

        // n1 is posted for both accounts; the u1 copy should be filtered out, so a single close
        // finishes the activity.
        NoticeServer.postNotice(new NoticeConfig("n1", "u1", "Update", "Version 2 is out", null));
        NoticeServer.postNotice(new NoticeConfig("n1", "u2", "Update", "Version 2 is out", null));
        NoticeHelper.instance = null;
        // Resetting the shadow makes shownNotice read the dialog from this new start, not an
        // earlier one.
        ShadowAlertDialog.reset();
        activity = start();
        View shown = shownNotice();
        shown.findViewById(R.id.notice_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

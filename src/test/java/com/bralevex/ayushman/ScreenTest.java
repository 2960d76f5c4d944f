package com.bralevex.ayushman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import appdata.AppDataServer;
import com.bralevex.ayushman.activities.HbuActivity;
import com.bralevex.ayushman.services.Communicator;
import com.bumptech.glide.Glide;

import io.realm.Realm;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Starts the back-end stand-in and the app's screens as a user would, on a tall screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h5000dp")
public abstract class ScreenTest {
    protected AppDataServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startBackEnd() throws Exception {
        server = new AppDataServer(AppDataServer.CATALOGUE, 0);
        server.start();
        Communicator.SERVER_URL1 = server.url();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        server.stop();
        Glide.tearDown();
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Leaves a screen that start opened: it pauses, stops and is destroyed. */
    protected void leave(Activity screen) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == screen) {
                controller.pause().stop().destroy();
                started.remove(controller);
                return;
            }
        }
    }

    /** HbuActivity for a division, once its answer has arrived. */
    protected HbuActivity openDivision(String type) throws InterruptedException {
        HbuActivity screen = start(HbuActivity.class, new Intent().putExtra("TYPE", type));
        waitFor(() -> screen.findViewById(R.id.save_progress).getVisibility() == View.GONE);
        return screen;
    }

    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of a list that show this text in the view with this id, top to bottom. */
    protected static List<View> rowsShowing(ViewGroup list, int id, String text) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && view.getText().toString().equals(text)) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** The texts of the views with this id in the rows a list shows, top to bottom. */
    protected static List<String> shown(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The banner index or offer name of the item at full size, the centre one; null while moving. */
    protected static String centre(RecyclerView carousel, int nameId) {
        String centre = null;
        for (int i = 0; i < carousel.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) carousel.getChildAt(i);
            if (item.getScaleX() == 1f) {
                centre = nameId == 0 ? String.valueOf(item.getChildAt(0).getId())
                        : ((TextView) item.findViewById(nameId)).getText().toString();
            } else if (item.getScaleX() != 0.8f) {
                return null;
            }
        }
        return centre;
    }

    /** Each item shown, more than the loop holds, is followed by the next one round the loop. */
    protected static <T> void assertLoopsRound(List<T> loop, List<T> shown) {
        assertTrue(shown.toString(), shown.size() > loop.size());
        for (int i = 0; i + 1 < shown.size(); i++) {
            assertEquals(shown.toString(), loop.get((loop.indexOf(shown.get(i)) + 1) % loop.size()), shown.get(i + 1));
        }
    }

    /** A finger's tap on a row of a list. */
    protected static void tapRow(RecyclerView list, int index) {
        View row = list.getChildAt(index);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}

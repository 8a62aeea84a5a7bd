/*
 * Unit tests for assorted helpers in this package. They cover session tracking and event reports,
 * job queues, small runnable and listener wrappers, resource URI decoding and a type-keyed
 * provider registry. They also cover a work-tag table, animator listeners, parcel creators, a
 * notification task, adapter clicks and some value utilities. The tests share only the application
 * context, and the session test resets the static session and report list it depends on.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.*;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.*;
import android.util.SparseArray;
import android.view.*;
import android.widget.FrameLayout;

import androidx.appcompat.widget.*;
import androidx.work.impl.foreground.*;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.login.LoginClient;
import com.velbevel.pipcollage.R;
import com.velbevel.pipcollage.geometry.Vector2D;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.io.*;
import java.lang.reflect.Field;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void sessionOpensCountsTimesOut() throws Exception {
        // Submitting an empty task and awaiting it drains work still queued on the tracker's
        // executor, so earlier work cannot add reports after the clear below.
        ActivityTracker.executor.submit(() -> { }).get();
        SessionManager.session = null;
        EventReporter.reports.clear();
        // the app's lifecycle listener tracks the start on the tracker's thread
        Robolectric.buildActivity(Activity.class).setup();
        // Waiting again lets the start event reach EventReporter; the first report carries the
        // tracker's session id and no finished session record.
        ActivityTracker.executor.submit(() -> { }).get();
        assertEquals(ActivityTracker.sessionId, EventReporter.reports.get(0).sessionId);
        assertNull(EventReporter.reports.get(0).record);

        SessionManager.session = null;
        // Timestamps 1000, 2000 and 3500 ms fall within one session, and the assertions expect
        // that session's eventCount to be 1 afterwards.
        new ActivityTimerTask(1000, "s").run();
        new ActivityTimerTask(2000, "s").run();
        new ActivityTimerTask(3500, "s").run();
        ActivitySession old = SessionManager.session;
        assertEquals(1, old.eventCount);
        // A tick 30001 ms after the last one ends the old session. The third report carries the
        // old record and the fourth has none; the new session starts at 33501 with no events.
        new ActivityTimerTask(3500 + 30001, "s").run();
        assertEquals(4, EventReporter.reports.size());
        assertSame(old, EventReporter.reports.get(2).record);
        assertNull(EventReporter.reports.get(3).record);
        assertEquals(33501L, (long) SessionManager.session.lastTimestamp);
        assertEquals(0, SessionManager.session.eventCount);
    }

    @Test
    public void tasksAndListeners() {
        List<Runnable> urgent = new ArrayList<>(), normal = new ArrayList<>();
        // The two executors only collect runnables, so the test can see which one a queue
        // dispatched to without running anything.
        JobExecutors ex = new JobExecutors(urgent::add, normal::add);
        Runnable task = () -> { };
        JobQueue q = new JobQueue(ex, true), n = new JobQueue(ex, false), idle = new JobQueue(ex, false);
        q.task = n.task = task;
        new ExecutionTask(q).run();
        // Running the urgent queue twice still dispatches its task only once, to the urgent
        // executor, while the non-urgent queue goes to the normal one.
        new ExecutionTask(q).run();
        new ExecutionTask(n).run();
        assertEquals(Arrays.asList(task), urgent);
        assertEquals(Arrays.asList(task), normal);
        // A queue with no task still marks itself started; setting a task afterwards and running
        // again dispatches nothing, so normal keeps its single entry.
        new ExecutionTask(idle).run();
        assertTrue(idle.started.get());
        idle.task = task;
        new ExecutionTask(idle).run();
        assertEquals(1, normal.size());

        int[] hits = new int[2];
        new StartTask(() -> hits[0]++).run();
        Dialog dialog = new Dialog(ctx);
        dialog.setOnCancelListener(new DialogCancelListener(() -> hits[1]++));
        dialog.cancel();
        // The looper is idled before counting so the cancel listener has run; StartTask and
        // DialogCancelListener each run their runnable once.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[]{1, 1}, hits);
    }

    @Test
    public void decodesResourceUris() throws Exception {
        ResourceWrapper<Bitmap> w = new ResourceWrapper<>(null);
        // The identity transformation returns the very same wrapper, whatever size is requested.
        assertSame(w, new IdentityTransformation<Bitmap>().transform(ctx, w, 5, 5));
        UriBitmapDecoder dec = new UriBitmapDecoder(new DrawableLoader(ctx), new BitmapPool());
        DecodeOptions o = new DecodeOptions();
        String base = "android.resource://" + ctx.getPackageName() + "/";
        // The decoder accepts android.resource URIs that name a drawable by type and name or by
        // numeric id, but not file URIs.
        assertFalse(dec.handles(Uri.parse("file:///a.png"), o));
        for (Uri uri : new Uri[]{Uri.parse(base + "drawable/badge_selected"),
                Uri.parse(base + R.drawable.badge_selected)}) {
            assertTrue(dec.handles(uri, o));
            // Decoding at 12×8 must give a bitmap of exactly that size, and the centre pixel (6,4)
            // must have the expected colour.
            Bitmap b = dec.decode(uri, 12, 8, o).get();
            assertEquals(12, b.getWidth());
            assertEquals(8, b.getHeight());
            assertEquals(0xFFFF4081, b.getPixel(6, 4));
        }
    }

    @Test
    public void registryFirstSupertypeWins() {
        ProviderRegistry r = new ProviderRegistry();
        ProviderFactory<CharSequence> cs = () -> "cs";
        r.register(CharSequence.class, cs);
        r.register(String.class, () -> "s");
        // String was registered after CharSequence, yet the lookup returns the CharSequence
        // factory: the first registered type that the class is assignable to wins. An unrelated
        // type gets null.
        assertSame(cs, r.getProvider(String.class));
        assertNull(r.getProvider(Integer.class));
    }

    @Test
    public void workTags() {
        BaseDatabase db = new BaseDatabase(ctx, null);
        WorkTagDao dao = new WorkTagDao(db);
        // The repeated ("a", "w1") row is stored once, so w1 has tags a and b, and the table holds
        // three rows including c for w2.
        for (String t : new String[]{"a", "b", "a"}) dao.insertionAdapter.insert(new WorkTagEntity(t, "w1"));
        dao.insertionAdapter.insert(new WorkTagEntity("c", "w2"));
        List<String> tags = dao.getTagsForWorkSpecId("w1");
        Collections.sort(tags);
        assertEquals(Arrays.asList("a", "b"), tags);
        assertTrue(dao.getTagsForWorkSpecId(null).isEmpty());
        // With the flag true the result comes back as a MatrixCursor, and count(*) over worktag
        // reads 3.
        android.database.Cursor c = DbUtil.query(db, SqlStatement.acquire("SELECT count(*) FROM worktag", 0), true, null);
        assertTrue(c instanceof android.database.MatrixCursor && c.moveToFirst() && c.getLong(0) == 3);
        c.close();
        db.close();
    }

    @Test
    public void animatorListeners() {
        PopupWindowHost host = new PopupWindowHost(ctx);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The host is attached through its holder's window manager so it gets a view root whose
        // layout attributes the listener can change.
        PopupWindowHost.holderOf(host).windowManager.addView(host, lp);
        shadowOf(Looper.getMainLooper()).idle();
        ValueAnimator a = ValueAnimator.ofInt(0, 40);
        a.addUpdateListener(new WindowYAnimatorListener(host, lp));
        // At fraction 1 the animator's value of 40 becomes the window's y position.
        a.setCurrentFraction(1f);
        assertEquals(40, host.getViewRootImpl().mWindowAttributes.y);

        razerdp.blur.BlurImageView blur = new razerdp.blur.BlurImageView(ctx);
        a = ValueAnimator.ofInt(0, 200);
        a.addUpdateListener(new BlurAlphaListener(blur));
        // Fraction 0.5 of the range 0 to 200 gives an image alpha of 100.
        a.setCurrentFraction(0.5f);
        assertEquals(100, blur.getImageAlpha());
    }

    @Test
    public void parcelsAndNotifications() throws Exception {
        Bundle sup = new Bundle();
        sup.putString("k", "v");
        Parcel p = Parcel.obtain();
        new Toolbar.SavedState(sup).writeToParcel(p, 0);
        p.setDataPosition(0);
        // A null class loader is passed, and the Bundle super state still comes back with its "k"
        // entry.
        Toolbar.SavedState t = (Toolbar.SavedState) new ToolbarSavedStateCreator().createFromParcel(p, null);
        assertEquals("v", ((Bundle) t.getSuperState()).getString("k"));

        Context themed = new ContextThemeWrapper(ctx, R.style.Theme_AppCompat);
        SearchView sv = new SearchView(themed), back = new SearchView(themed);
        sv.setId(1);
        back.setId(1);
        // The saved state goes through a parcel and the creator and is then restored into a second
        // view with the same id, which must come back expanded.
        sv.setIconified(false);
        SparseArray<Parcelable> states = new SparseArray<>();
        sv.saveHierarchyState(states);
        p = Parcel.obtain();
        states.get(1).writeToParcel(p, 0);
        p.setDataPosition(0);
        states.put(1, (Parcelable) new SearchViewSavedStateCreator().createFromParcel(p));
        back.restoreHierarchyState(states);
        assertFalse(back.isIconified());

        p = Parcel.obtain();
        new LoginClient.Request("app", "auth", "rerequest").writeToParcel(p, 0);
        p.setDataPosition(0);
        LoginClient.Request req = (LoginClient.Request) new LoginRequestCreator().createFromParcel(p);
        assertEquals("app auth rerequest", req.applicationId + " " + req.authId + " " + req.authType);

        NotificationManager nm = ctx.getSystemService(NotificationManager.class);
        SystemForegroundService service = new SystemForegroundService();
        // The service is never started, so its notification manager field is set by reflection;
        // the task must cancel id 7 and leave id 8.
        Field f = SystemForegroundService.class.getDeclaredField("mNotificationManager");
        f.setAccessible(true);
        f.set(service, nm);
        nm.notify(7, new Notification.Builder(ctx, "c").build());
        nm.notify(8, new Notification.Builder(ctx, "c").build());
        new NotificationCancelTask(service, 7).run();
        assertNull(shadowOf(nm).getNotification(7));
        assertNotNull(shadowOf(nm).getNotification(8));
    }

    @Test
    public void itemClickSkipsHeaders() {
        int[] clicked = {-1};
        BaseAdapter adapter = new BaseAdapter(Arrays.asList("a", "b", "c")) {
            public int getLayoutId() { return android.R.layout.simple_list_item_1; }
            public void convert(ItemViewHolder helper, Object item) { }
            // The adapter reports one header row, so the holder bound at adapter position 2 must
            // report data position 1 when clicked.
            public int getHeaderLayoutCount() { return 1; }
        };
        adapter.listener = (a, v, position) -> clicked[0] = position;
        ItemViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(ctx), 0);
        adapter.bindViewHolder(holder, 2);
        holder.itemView.performClick();
        assertEquals(1, clicked[0]);
    }

    @Test
    public void wholeClasses() throws Exception {
        // Value 3 maps to the two flags Enabled and RequireConfirm.
        assertEquals(EnumSet.of(AccessFlag.Enabled, AccessFlag.RequireConfirm), AccessFlag.fromBits(3));
        assertEquals(52, ArrayUtils.idealByteSize(21));
        // -3 is the negative insertion-point form, -(2)-1, for a value of 5 that falls between 3
        // and 7 among the first three elements.
        assertEquals(-3, ArrayUtils.binarySearch(new int[]{1, 3, 7}, 3, 5));
        // The builder forces full alpha: a primary of 0x00123456 comes out as 0xFF123456.
        assertEquals(0xFF123456, (int) new ThemeColors.ThemeColorsBuilder().setPrimary(0x00123456).build().primary);
        Vector2D from = new Vector2D(), to = new Vector2D();
        from.set(2, 0);
        to.set(0, -3);
        // From (2,0) to (0,-3) is a quarter turn, giving -90 degrees, and to's length reads 1
        // afterwards even though it was set to (0,-3).
        assertEquals(-90f, Vector2D.angleBetween(from, to), 1e-4);
        assertEquals(1f, to.length(), 1e-6);
        File file = File.createTempFile("ops", ".bin");
        try (FileOutputStream out = new FileOutputStream(file)) { out.write(new byte[3]); }
        FileOps ops = new FileOps();
        // A 3-byte file reports length 3 through toFile and fileLength, and fileExists is false
        // once the file is deleted.
        assertEquals(3, ops.fileLength(ops.toFile(file.getPath())));
        file.delete();
        assertFalse(ops.fileExists(file));
    }
}

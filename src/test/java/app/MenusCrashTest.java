/*
 * Tests menu hover routing, submenu dispatch to the activity's panel callbacks, crash marker file
 * creation and analytics breadcrumbs. watch() builds a menu whose presenter is a dynamic proxy
 * that adds the menu passed to onCloseMenu to got, so menu closes appear in got alongside the
 * activity callbacks.
 */
package app;

import static org.junit.Assert.*;

import android.os.*;
import android.view.*;
import app.adapter.DispatchHolder;
import app.delegate.TaggedHolder;
import com.android.internal.view.menu.MenuPresenter;
import crash.*;
import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.*;
import menu.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import toolbar.ToolbarMenu;
import widget.MenuPresenterHost;

@RunWith(RobolectricTestRunner.class)
public class MenusCrashTest {
    /**
     * Records a panel opening as menu then feature id, and a panel closing as menu then the
     * negated id, so the order of calls can be asserted.
     */
    public static class A extends android.app.Activity {
        List<Object> seen;
        public void onPanelClosed(int f, Menu m) { seen.add(m); seen.add(-f); }
        /**
         * Returns the result of List.add, which is true for this list.
         */
        public boolean onMenuOpened(int f, Menu m) { seen.add(m); return seen.add(f); }
    }

    List<Object> got = new ArrayList<>();
    /**
     * Keeps a strong reference to the proxy presenter for the length of the test.
     */
    Object pin;

    MenuNode watch() {
        var m = new MenuNode(RuntimeEnvironment.getApplication());
        // The proxy answers every presenter method with null except onCloseMenu, which adds the
        // closed menu to got.
        pin = java.lang.reflect.Proxy.newProxyInstance(A.class.getClassLoader(), new Class<?>[] {MenuPresenter.class},
                (p, f, a) -> f.getName().equals("onCloseMenu") ? got.add(a[0]) : null);
        m.addMenuPresenter((MenuPresenter) pin);
        return m;
    }

    void idle(int ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void hover() {
        // b is the watched menu and shares a's context; the router lists a's route before b's.
        MenuNode b = watch(), a = new MenuNode(b.getContext());
        var r = new Router();
        r.routes.addAll(List.of(new Route(a), new Route(b)));
        // The item of a submenu of a, whose click listener adds the item to got.
        var in = new NodeInfo(a.addSubMenu("s").getItem().setOnMenuItemClickListener(got::add));
        var h = new TaggedHolder(0, r);
        // Scheduling delays the action by 200 ms: nothing happens at 199 ms, and at 200 ms b is
        // closed and then the item is clicked.
        h.schedulePending(a, in);
        idle(199);
        assertTrue(got.isEmpty());
        idle(1);
        assertEquals(List.of(b, in.item), got);
        // Cancelling before the delay ends drops the pending action, so got keeps its two entries.
        h.schedulePending(a, in);
        h.cancelPending(a, in);
        idle(200);
        assertEquals(2, got.size());
    }

    @Test
    public void dispatch() {
        var act = Robolectric.buildActivity(A.class).setup().get();
        act.seen = got;
        var ph = new MenuPresenterHost();
        ph.menu = watch();
        // Callback built around the activity's window with tag 13; its panel events reach the
        // activity and land in got.
        ph.callback = new TaggedHolder(13, new ToolbarMenu(act.getWindow()));
        var sub = new SubMenuNode(act, ph.menu, new NodeInfo(null));
        var h = new TaggedHolder(0, ph);
        // Dispatching with true closes the root menu, which the proxy records, and then reports
        // the submenu's panel as closed.
        h.onDispatch(sub, true);
        // Selecting the submenu opens its panel and returns true; selecting the root menu is
        // refused and records nothing.
        assertTrue(h.onSubMenuSelected(sub));
        assertFalse(h.onSubMenuSelected(ph.menu));
        // Order: proxy close of the root menu, then panel closed, then panel opened, both with the
        // submenu.
        assertEquals(List.of(ph.menu, sub, -108, sub, 108), got);
    }

    @Test
    public void marker() throws Exception {
        File f = File.createTempFile("mkr", ""), root = new File(f + "d/r");
        // Missing directories are created, so the marker appears under root.
        new DispatchHolder("m", 0, new CrashFiles(root)).createMarkerFile();
        assertTrue(new File(root, "m").exists());
        // Using a regular file as root makes creation fail, which is logged once instead of
        // thrown.
        new DispatchHolder("m", 0, new CrashFiles(f)).createMarkerFile();
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseCrashlytics").size());
    }

    @Test
    public void breadcrumbs() throws Exception {
        var log = new LogController();
        var h = new TaggedHolder(0, null);
        var p = new Bundle();
        // Events sent before a receiver is registered are dropped.
        h.onEvent(p, "x");
        h.registerEventReceiver(new EventReceiver(new BreadcrumbSource(log)));
        h.onEvent(p, "a");
        p.putInt("k", 1);
        h.onEvent(p, "b");
        // Waits for an empty task on the log worker, so that the writes queued before it are done
        // before the assertion.
        log.worker.submit(() -> {}).get();
        // Each line has a numeric prefix, which the regex strips, then $A$: and the event as JSON
        // with its bundle parameters.
        assertEquals(List.of("$A$:{\"name\":\"a\",\"parameters\":{}}", "$A$:{\"name\":\"b\",\"parameters\":{\"k\":1}}"),
                log.lines.stream().map(l -> l.replaceFirst("^\\d{1,4} ", "")).toList());
    }
}

/*
 * Exercises CommunicateSubActivity under Robolectric. It starts the app host, seeds one C2C
 * conversation through TIMManager before the activity is built, and then reads the rendered
 * conversation rows and the contact pickers that the title bar launches. Helpers turn views into
 * lists of strings, so tests compare plain names. openPicker takes the intent the activity started
 * and builds the picker from it by hand, because Robolectric records started activities instead of
 * launching them. A test that registers an event bus listener unregisters it in finally, so later
 * tests are not affected.
 */
package com.minofen.welfaremall.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.minofen.welfaremall.AppRule;
import com.minofen.welfaremall.BaseApp;
import com.minofen.welfaremall.R;
import com.minofen.welfaremall.host.AppHost;
import com.norrano.contact.proxy.ContactPickActivity;
import com.norrano.icare.base.view.TitleX;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import com.norrano.icare.contact.api.event.FinishSelectingContactsEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommunicateSubActivityTest {

    @Rule
    public AppRule rule = new AppRule();

    private CommunicateSubActivity screen;

    @Before
    public void open() throws Exception {
        // The first test expects the seeded conversation in the list, so the app must be started
        // and the conversation created before the activity is built and shown.
        AppHost.agreeAndStart((BaseApp) RuntimeEnvironment.getApplication());
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "陈杰");
        screen = AppHost.show(Robolectric.buildActivity(CommunicateSubActivity.class));
        AppHost.settle();
    }

    /**
     * Reads only rows currently laid out as RecyclerView children, and casts each one to TextView.
     * Rows outside the laid-out area are missing, and a row of another view type would throw
     * ClassCastException.
     */
    private List<String> conversations() {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((android.widget.TextView) list.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /** Taps a title-bar icon: 2 is the contact book, 3 the group chat. */
    private ActivityController<ContactPickActivity> openPicker(int icon) throws Exception {
        ((ViewGroup) screen.getWindow().getDecorView().findViewWithTag(TitleX.class)).getChildAt(icon).performClick();
        // getNextStartedActivity pops the recorded intent, so each call consumes one intent. A
        // second call would return the next intent or null.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        ActivityController<ContactPickActivity> picker = Robolectric.buildActivity(ContactPickActivity.class, intent);
        AppHost.show(picker);
        AppHost.settle();
        return picker;
    }

    /**
     * Builds the names from the adapter's items through String.valueOf rather than from drawn
     * rows, so every item counts even if it is not laid out. A null item becomes the text "null".
     */
    private static List<String> offered(ContactPickActivity picker) {
        ListView list = findList(picker.getWindow().getDecorView());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(String.valueOf(list.getAdapter().getItem(i)));
        return names;
    }

    /**
     * Depth-first search that returns the first ListView met in child order, or null if there is
     * none. In that case the callers that use the result would throw NullPointerException.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void showsTheConversationsUnderItsOwnTitle() {
        assertTrue(conversations().contains("陈杰"));
        assertNotNull(AppRule.find(screen.getWindow().getDecorView(), "企业沟通"));
        // The group header stays hidden on this screen while the conversation list is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.group_header).getVisibility());
        assertFalse(screen.isMessageNotifyEnable("陈杰"));
    }

    @Test
    public void pickingPeopleStartsAGroupChat() throws Exception {
        // Index 3 opens the group-chat picker, as the helper's doc says. The offered names are
        // compared in exact order.
        ContactPickActivity picker = openPicker(3).get();
        assertEquals(List.of("李明", "张敏", "陈杰"), offered(picker));
        ListView list = findList(picker.getWindow().getDecorView());
        // Checking positions 0 and 1 selects the first two offered names. After confirming, the
        // newest row at index 0 shows them joined by '、' in offered order.
        list.setItemChecked(0, true);
        list.setItemChecked(1, true);
        AppRule.click(picker.getWindow().getDecorView(), "确定");
        AppHost.settle();
        assertTrue(picker.isFinishing());
        assertEquals("李明、张敏", conversations().get(0));
    }

    public static class PickListener {
        int heard;

        @Subscribe
        public void on(FinishSelectingContactsEvent event) {
            heard++;
        }
    }

    @Test
    public void leavingThePickerPostsNothing() throws Exception {
        PickListener listener = new PickListener();
        EventBus.getDefault().register(listener);
        try {
            // Tearing the picker down through pause, stop and destroy without confirming must post
            // no finish event, so the count stays 0.
            openPicker(3).pause().stop().destroy();
            AppHost.settle();
            assertEquals(0, listener.heard);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void theContactBookOnlyBrowses() throws Exception {
        ContactPickActivity book = openPicker(2).get();
        assertNotNull(AppRule.find(book.getWindow().getDecorView(), "通讯录"));
        // The contact book leaves out a name that the test checks for, and it shows no confirm
        // button, so it can only browse.
        assertFalse(offered(book).contains("王小福"));
        assertNull(AppRule.find(book.getWindow().getDecorView(), "确定"));
    }
}

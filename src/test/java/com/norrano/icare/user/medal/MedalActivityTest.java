/*
 * Tests the medal wall and the medal detail page. Before each test, the app is signed in and the
 * wall is opened. Tests edit the server's "medals" array directly, then call initData to reload.
 * grid takes the page the wall currently shows. names and tapMedal walk that grid's children, so
 * they only see medals that are laid out. medal maps a medal id to its entry in the server state.
 */
package com.norrano.icare.user.medal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.minofen.welfaremall.AppRule;
import com.minofen.welfaremall.BaseApp;
import com.minofen.welfaremall.host.AppHost;
import com.norrano.icare.user.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen size is fixed because names and tapMedal read only the grid's laid-out children, so
 * the available height decides which medals they can find.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class MedalActivityTest {

    @Rule
    public AppRule rule = new AppRule();

    /**
     * Opened fresh in openWall before each test.
     */
    private MedalActivity wall;

    @Before
    public void openWall() throws Exception {
        // Signs in before the wall opens, so the wall loads this user's medals and name.
        AppHost.agreeAndStart((BaseApp) RuntimeEnvironment.getApplication());
        wall = AppRule.open(ARouter.getInstance().build("/user/medal"));
    }

    /** The grid of the page that shows. */
    private RecyclerView grid() {
        // The adapter holds one view per page, and mPosition selects the page showing. The grid is
        // the first child of that page.
        return (RecyclerView) wall.getCircleViewAdapter().getViews().get(wall.getMPosition()).getChildAt(0);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        RecyclerView grid = grid();
        // A RecyclerView's children are only the rows it has laid out, listed in layout order.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.nameTxt)).getText().toString());
        }
        return names;
    }

    private void tapMedal(String name) throws Exception {
        RecyclerView grid = grid();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            // getText returns a CharSequence, so contentEquals compares text without building a
            // String.
            if (name.contentEquals(((TextView) item.findViewById(R.id.nameTxt)).getText())) {
                item.findViewById(R.id.img).performClick();
                AppHost.settle();
                return;
            }
        }
        // The failure message lists the names that were visible, to show what the grid held
        // instead.
        throw new AssertionError("no medal " + name + " in " + names());
    }

    private JsonElement medal(int id) {
        // Ids start at 1, so id 1 is index 0. This only works while the array is ordered by id
        // with no gaps.
        return rule.server.state().getAsJsonArray("medals").get(id - 1);
    }

    @Test
    public void theWallOrdersAndCountsTheMedals() throws Exception {
        assertEquals("王小福", ((TextView) wall.findViewById(R.id.userNameTxt)).getText().toString());
        // The owned count reads 4 and the other count reads 6 for this user's medals.
        assertEquals("4", ((TextView) wall.findViewById(R.id.ownedCountTxt)).getText().toString());
        assertEquals("6", ((TextView) wall.findViewById(R.id.rcgSceneCountTxt)).getText().toString());
        // The first tab's grid shows these four medals in this order.
        assertEquals(List.of("年度之星", "全勤之星", "服务之星", "创新之星"), names());
        assertEquals(View.VISIBLE, wall.findViewById(R.id.leftMedalImg).getVisibility());
        assertEquals(View.GONE, wall.findViewById(R.id.rightMedalImg).getVisibility());

        // Switching to the second tab shows a different set of three medals.
        wall.findViewById(R.id.tabLayout2).performClick();
        AppHost.settle();
        assertEquals(List.of("好伙伴", "热心肠", "点赞达人"), names());
    }

    @Test
    public void wearingFillsTheSlotsUpToThree() throws Exception {
        // Marks medal 4 as worn and medal 5 as lit. initData reloads the wall from this changed
        // state, and settle waits for the reply.
        medal(4).getAsJsonObject().addProperty("wearing", "YES");
        medal(5).getAsJsonObject().addProperty("lighted", "YES");
        wall.initData();
        AppHost.settle();
        // topMedalImg is hidden until a medal is put on through the dialog below.
        assertEquals(View.GONE, wall.findViewById(R.id.topMedalImg).getVisibility());

        // Tapping a medal opens a bottom dialog tagged MedalSingleBottomDialog. Its 佩戴 action sets
        // "wearing" to YES on the server, which here is medal 7, 全勤之星.
        tapMedal("全勤之星");
        DialogFragment dialog = (DialogFragment) wall.getSupportFragmentManager().findFragmentByTag("MedalSingleBottomDialog");
        AppRule.click(dialog.getDialog().getWindow().getDecorView(), "佩戴");
        AppHost.settle();
        assertEquals("YES", medal(7).getAsJsonObject().get("wearing").getAsString());
        assertEquals(View.VISIBLE, wall.findViewById(R.id.topMedalImg).getVisibility());

        wall.findViewById(R.id.tabLayout2).performClick();
        AppHost.settle();
        tapMedal("热心肠");
        dialog = (DialogFragment) wall.getSupportFragmentManager().findFragmentByTag("MedalSingleBottomDialog");
        AppRule.click(dialog.getDialog().getWindow().getDecorView(), "佩戴");
        AppHost.settle();
        // Wearing another medal past the limit is refused with the toast 最多佩戴3枚勋章, and medal 5
        // keeps "wearing" set to NO on the server.
        assertEquals("最多佩戴3枚勋章", ShadowToast.getTextOfLatestToast());
        assertEquals("NO", medal(5).getAsJsonObject().get("wearing").getAsString());
    }

    @Test
    public void anOwnedUnlitMedalIsLitOnItsDetailPage() throws Exception {
        // 服务之星 is owned but not lit, so tapping it starts MedalDetialActivity rather than opening
        // the bottom dialog.
        tapMedal("服务之星");
        Intent intent = shadowOf(wall).getNextStartedActivity();
        assertEquals(MedalDetialActivity.class.getName(), intent.getComponent().getClassName());
        // The captured intent is started by hand. The 200 ms idle lets the page's delayed work run
        // before its views are checked.
        MedalDetialActivity detail = Robolectric.buildActivity(MedalDetialActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        TextView commit = detail.findViewById(R.id.commitBtn);
        assertEquals(View.VISIBLE, commit.getVisibility());
        assertNotNull(AppRule.find(detail.getWindow().getDecorView(), "服务客户满意"));
        // The first click lights medal 2 on the server, and the button label changes to 炫耀一下.
        commit.performClick();
        AppHost.settle();
        assertEquals("YES", medal(2).getAsJsonObject().get("lighted").getAsString());
        assertEquals("炫耀一下", commit.getText().toString());

        // The second click shares. The started intent carries an ACTION_SEND intent in
        // EXTRA_INTENT, as a chooser does, with the medal's text 服务客户满意.
        commit.performClick();
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("服务客户满意", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void eachDetailPageShowsItsOwnLightState() throws Exception {
        // Makes medal 3 owned and reloads, so the detail pager holds more than one page with its
        // own light state.
        medal(3).getAsJsonObject().addProperty("owned", "YES");
        wall.initData();
        AppHost.settle();
        tapMedal("服务之星");
        MedalDetialActivity detail = Robolectric.buildActivity(MedalDetialActivity.class, shadowOf(wall).getNextStartedActivity()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        TextView commit = detail.findViewById(R.id.commitBtn);
        androidx.viewpager.widget.ViewPager pager = detail.findViewById(R.id.mViewpager);
        commit.performClick();
        AppHost.settle();
        // Lighting page 0 changes only that page. Page 1 still offers 立即点亮, and going back to page
        // 0 shows 炫耀一下 again.
        pager.setCurrentItem(1);
        assertEquals("立即点亮", commit.getText().toString());
        pager.setCurrentItem(0);
        assertEquals("炫耀一下", commit.getText().toString());
    }
}

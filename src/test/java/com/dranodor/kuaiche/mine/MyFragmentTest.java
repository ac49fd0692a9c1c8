/*
 * Robolectric tests of the My tab on the main screen. myTab() logs in, builds the main activity
 * through a controller kept in main so tests can pause and resume it, selects the fifth navigation
 * button and waits until the profile name has loaded. The other helpers read texts from the tab's
 * root view, tap a view and report which activity it started, or wait until a list has laid out
 * rows.
 */
package com.dranodor.kuaiche.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.backend.BackendServer;
import com.dranodor.kuaiche.bean.LoginData;
import com.dranodor.kuaiche.view.activity.CollectActivity;
import com.dranodor.kuaiche.view.activity.CommodityActivity;
import com.dranodor.kuaiche.view.activity.LookMeActivity;
import com.dranodor.kuaiche.view.activity.MyOrderActivity;
import com.dranodor.kuaiche.view.activity.NMainActivity;
import com.dranodor.kuaiche.view.activity.PersonalCenterActivity;
import com.dranodor.kuaiche.view.activity.SetActivity;
import com.dranodor.kuaiche.view.activity.ShareActivity;
import com.dranodor.kuaiche.view.activity.ShopCollectActivity;
import com.dranodor.kuaiche.view.activity.ShouHuoDiZhiActivity;
import com.dranodor.kuaiche.view.activity.UserVideoListActivity;
import com.dranodor.kuaiche.view.activity.YHQActivity;
import com.dranodor.kuaiche.view.activity.ZuJiActivity;
import com.dranodor.kuaiche.view.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MyFragmentTest extends MineTestBase {
    /**
     * A controller rather than an activity, so a test can drive pause and resume.
     */
    private ActivityController<NMainActivity> main;
    private View my;

    /** The main screen's My tab, once its profile has loaded. */
    private void myTab() {
        login("13800000001");
        main = Robolectric.buildActivity(NMainActivity.class, new Intent()).setup();
        click(main.get(), R.id.rb_navigation_5);
        my = fragment(main.get(), MyFragment.class).getView();
        // The name comes from the server, so once it shows, the profile request has been answered.
        waitFor(() -> "小明".equals(text(R.id.tv_fragment_my_name)));
    }

    private String text(int id) {
        return text(my, id);
    }

    private String opened(View v) {
        tap(v);
        return nextStarted(main.get()).getComponent().getClassName();
    }

    /**
     * The spinner counts as shown only when the tab's root view ends with a visible ProgressBar,
     * and the upload test waits for this to turn false.
     */
    private boolean loading() {
        View last = ((ViewGroup) my).getChildAt(((ViewGroup) my).getChildCount() - 1);
        return last instanceof ProgressBar && last.getVisibility() == View.VISIBLE;
    }

    private RecyclerView list(int id, int count) {
        RecyclerView rv = my.findViewById(id);
        // Child count is the number of rows laid out, not the adapter size, so asking for 8 waits
        // until eight cells are on screen.
        waitFor(() -> rv.getChildCount() >= count);
        return rv;
    }

    /**
     * Pausing and resuming must reload the profile, so a nickname changed on the server reaches
     * both the view and the stored login data.
     */
    @Test
    public void showsMyProfileOnEveryResume() {
        myTab();
        assertEquals("1", text(R.id.tv_id));
        assertEquals("每天都有好心情", text(R.id.tv_fragment_my_sign));
        assertEquals("1", text(R.id.tv_zan_no));
        assertEquals("1", text(R.id.tv_fensi_no));
        assertEquals("1", text(R.id.tv_guanzhu_no));
        assertEquals("25", LoginData.toRead().getAge());
        server.store.byId("users", 1).addProperty("nickname", "大明");
        main.pause().resume();
        waitFor(() -> "大明".equals(text(R.id.tv_fragment_my_name)));
        assertEquals("大明", LoginData.toRead().getNickname());
    }

    @Test
    public void menuGridOpensEachScreen() {
        myTab();
        RecyclerView grid = list(R.id.my_recycler, 8);
        Class<?>[] screens = {null, UserVideoListActivity.class, YHQActivity.class, ShouHuoDiZhiActivity.class, LookMeActivity.class,
                null, ShareActivity.class, SetActivity.class};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] == null) {
                grid.getChildAt(i).performClick();
                waitForToast("暂未开放");
            } else {
                assertEquals(screens[i].getName(), opened(grid.getChildAt(i)));
            }
        }
        assertEquals("设置", text(grid.getChildAt(7), R.id.tv_title));
    }

    @Test
    public void hotAndRecommendedGoodsOpenTheirPage() {
        // Six added hot goods with an empty price bring the hot row to 10 items. The first row is
        // a seeded item: it opens its goods page with "10" as a string id and shows 59.00.
        for (int i = 0; i < 6; i++) add("goods", "title", "新品" + i, "price", "", "image", "", "hot", 1, "selected", 0);
        myTab();
        RecyclerView hot = list(R.id.my_recycler_2, 1), picked = list(R.id.my_recycler_3, 1);
        assertEquals(10, hot.getAdapter().getItemCount());
        assertEquals("纯棉T恤", text(hot.getChildAt(0), R.id.tv_title));
        hot.getChildAt(0).performClick();
        Intent goods = nextStarted(main.get());
        assertEquals(CommodityActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("10", goods.getStringExtra("id"));
        assertEquals("59.00", text(hot.getChildAt(0), R.id.tv_price));
        // Ten 150-pixel scrolls, each followed by idle() so rows are rebound, bring the added
        // goods into view, and their price text must be empty.
        for (int i = 0; i < 10; i++) {
            hot.scrollBy(150, 0);
            idle();
        }
        for (int i = 0; i < hot.getChildCount(); i++) assertEquals("", text(hot.getChildAt(i), R.id.tv_price));
        assertEquals(3, picked.getAdapter().getItemCount());
        picked.getChildAt(0).performClick();
        assertEquals("11", nextStarted(main.get()).getStringExtra("id"));
    }

    /**
     * A gallery pick is uploaded and saved as user 1's back_img, whose stored bytes must equal the
     * picked ones.
     */
    @Test
    public void changesTheBackgroundThroughAnUpload() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        myTab();
        my.findViewById(R.id.iv_bg).performClick();
        tapText(dialog(), "相册");
        pickFile(main.get(), ".jpg", new byte[]{4, 2});
        waitForToast("修改成功");
        assertArrayEquals(new byte[]{4, 2}, server.store.files.get(BackendServer.str(server.store.byId("users", 1), "back_img")));
        // A failed submit, and an upload whose reply has no key, leave no spinner.
        boolean[] submitted = failing("/api/setUserInfo"), uploaded = {false};
        my.findViewById(R.id.iv_bg).performClick();
        tapText(dialog(), "相册");
        pickFile(main.get(), ".jpg", new byte[]{4, 3});
        waitFor(() -> submitted[0] && !loading());
        server.register("/", r -> {
            uploaded[0] = true;
            return BackendServer.ok(null);
        });
        my.findViewById(R.id.iv_bg).performClick();
        tapText(dialog(), "相册");
        pickFile(main.get(), ".jpg", new byte[]{4, 4});
        waitFor(() -> uploaded[0] && !loading());
    }

    /**
     * Six views each open their screen. Each of the five order entries, tagged "0" to "4", opens
     * the order list with the same number as its tag extra.
     */
    @Test
    public void opensEveryOtherWayOut() {
        myTab();
        int[] ids = {R.id.iv_erweima, R.id.ll_head, R.id.ll_shoucang, R.id.ll_zuji, R.id.ll_shop_guanzhu, R.id.ll_yaoqing};
        Class<?>[] screens = {PersonalCenterActivity.class, PersonalCenterActivity.class, CollectActivity.class, ZuJiActivity.class,
                ShopCollectActivity.class, ShareActivity.class};
        for (int i = 0; i < ids.length; i++) assertEquals(screens[i].getName(), opened(my.findViewById(ids[i])));
        for (int tag = 0; tag < 5; tag++) {
            my.findViewWithTag("" + tag).performClick();
            Intent orders = nextStarted(main.get());
            assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
            assertEquals(tag, orders.getIntExtra("tag", -1));
        }
    }
}

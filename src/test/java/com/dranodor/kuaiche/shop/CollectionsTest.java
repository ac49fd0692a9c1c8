/*
 * Drives the My tab's list screens against the test server for user 1. Each test seeds rows in the
 * server store, opens a screen through open, then compares the RecyclerView rows with the store.
 * The paging tests break the connection partway through, with a stopped server or an expired
 * token, then recover. They then assert that the list ends with as many rows as the store holds,
 * and finish with a pull to refresh.
 */
package com.dranodor.kuaiche.shop;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.CollectActivity;
import com.dranodor.kuaiche.view.activity.ShopCollectActivity;
import com.dranodor.kuaiche.view.activity.YHQActivity;
import com.dranodor.kuaiche.view.activity.ZuJiActivity;

import org.junit.Test;

import java.util.Arrays;

/** The My tab's lists of this area: collected goods, footprints, followed shops, coupons. */
public class CollectionsTest extends ShopTestBase {
    /**
     * Logs in as user 1, starts the screen with an empty intent, and returns it only once a row
     * with this text shows in collect_recycler.
     */
    private <T extends Activity> T open(Class<T> screen, String shown) {
        login("13800000001");
        T a = start(screen, new Intent());
        waitFor(() -> texts(a, R.id.collect_recycler).contains(shown));
        // A first page that fits the screen asks for the next one at once: let it land before the test goes on.
        waitForReplies();
        return a;
    }

    /** Flicks the list back to its top, then scrolls it down bit by bit until the text shows. */
    private static void scrollAgainTo(RecyclerView list, String text) {
        // Going back to row 0 first means the search also works after an earlier scrollDown has
        // moved the list; each retry of the lambda steps 100 pixels and runs idle so rows bind and
        // page requests fire before find looks.
        list.scrollToPosition(0);
        waitFor(() -> {
            list.scrollBy(0, 100);
            idle();
            return find(list, text) != null;
        });
    }

    private void collect25() {
        // Each follow points at a fresh copy of goods 10 titled 收藏1 to 收藏25, giving the list more
        // rows to page through on top of the seed follows.
        for (int n = 1; n <= 25; n++) add("goods_follows", "user_id", 1, "goods_id", addGoods(10, "收藏" + n));
    }

    @Test
    public void collectedGoodsLoadPageAfterPage() {
        collect25();
        CollectActivity a = open(CollectActivity.class, "碎花连衣裙");
        RecyclerView list = a.findViewById(R.id.collect_recycler);
        // With the server stopped, the next page request fails and the screen shows the
        // network-failure toast instead of adding rows.
        server.stop();
        scrollDown(list);
        waitForToast("获取失败，请检查网络连接。");
        // After the restart, the 25 follows and the login are set up again before the list is
        // scrolled back down.
        restartServer();
        collect25();
        login("13800000001");
        scrollAgainTo(list, "收藏25");
        // Equal counts mean each follow row arrived once: the failed page added nothing and the
        // retry did not repeat rows.
        assertEquals(server.store.where("goods_follows", "user_id", 1).size(), list.getAdapter().getItemCount());
        pull(a.findViewById(R.id.swipe_refresh_layout));
    }

    @Test
    public void cancelOnlyTheSelectedCollections() {
        // Goods 10 and 12 join the seed follow of 碎花连衣裙, making three rows; only 纯棉T恤, goods 10,
        // is then selected and cancelled.
        add("goods_follows", "user_id", 1, "goods_id", 10);
        add("goods_follows", "user_id", 1, "goods_id", 12);
        CollectActivity a = open(CollectActivity.class, "直筒牛仔裤");
        tap(row(a.findViewById(R.id.collect_recycler), "纯棉T恤").findViewById(R.id.tv_select));
        click(a, R.id.tv_jiesuan);
        waitForToast("取消收藏成功");
        waitFor(() -> texts(a, R.id.collect_recycler).equals(Arrays.asList("碎花连衣裙", "129.00", "直筒牛仔裤", "89.00")));
        assertEquals(2, server.store.where("goods_follows", "user_id", 1).size());
        // Select all, then the same cancel button removes the two remaining rows, leaving an empty
        // list and no follows for user 1.
        click(a, R.id.tv_selectAll);
        click(a, R.id.tv_jiesuan);
        waitFor(() -> texts(a, R.id.collect_recycler).isEmpty());
        assertEquals(0, server.store.where("goods_follows", "user_id", 1).size());
    }

    private void footprints25() {
        for (int n = 10; n <= 34; n++) {
            int id = addGoods(10, "足迹" + n);
            // Copy n gets price n.50 and a createtime whose seconds are n, so for n from 10 to 34
            // the price 10.50 belongs to the earliest footprint.
            server.store.byId("goods", id).addProperty("price", n + ".50");
            add("footprints", "user_id", 1, "goods_id", id, "createtime", "2024-01-01 10:00:" + n);
        }
    }

    @Test
    public void footprintsLoadPageAfterPageAndRefresh() {
        footprints25();
        ZuJiActivity a = open(ZuJiActivity.class, "59.00");
        RecyclerView list = a.findViewById(R.id.collect_recycler);
        // An expired token makes the next page request be refused by the server instead of failing
        // on the network; waitForReplies lets that refusal land before the user logs in again.
        server.store.byId("users", 1).addProperty("token", "expired");
        scrollDown(list);
        waitForReplies();
        login("13800000001");
        scrollAgainTo(list, "10.50");
        // The footprint count in the store must match the adapter, so the refused page added
        // nothing.
        assertEquals(server.store.where("footprints", "user_id", 1).size(), list.getAdapter().getItemCount());
        pull(a.findViewById(R.id.swipe_refresh_layout));
    }

    private void follow25() {
        for (int n = 1; n <= 25; n++) {
            // The store assigns each shop's id, which is read back to link the follow row; avatar
            // and image list are empty.
            int id = add("shops", "shopname", "店铺" + n, "avatar", "", "image_list", new String[0]).get("id").getAsInt();
            add("shop_follows", "user_id", 1, "shop_id", id);
        }
    }

    @Test
    public void followedShopsLoadPageAfterPageAndRefresh() {
        follow25();
        ShopCollectActivity a = open(ShopCollectActivity.class, "城市好物");
        // The seed shop comes first: its name, 1 fan and 275 deals.
        assertEquals(Arrays.asList("城市好物", "粉丝数：1", "成交数：275"), texts(a, R.id.collect_recycler).subList(0, 3));
        RecyclerView list = a.findViewById(R.id.collect_recycler);
        // Same failure and recovery as the goods test, with follow25 and login redone after the
        // restart.
        server.stop();
        scrollDown(list);
        waitForToast("获取失败，请检查网络连接。");
        restartServer();
        follow25();
        login("13800000001");
        scrollAgainTo(list, "店铺25");
        assertEquals(server.store.where("shop_follows", "user_id", 1).size(), list.getAdapter().getItemCount());
        pull(a.findViewById(R.id.swipe_refresh_layout));
    }

    @Test
    public void followedShopsRefusedShowsTheServerMessage() {
        login("13800000001");
        // The token is expired after login, so the first list request is refused and the server's
        // message shows as a toast.
        server.store.byId("users", 1).addProperty("token", "expired");
        start(ShopCollectActivity.class, new Intent());
        waitForToast("请先登录");
    }

    @Test
    public void myCouponsShown() {
        // With coupon 3 added, the screen lists two coupons, each title followed by its amount.
        add("user_coupons", "user_id", 1, "coupon_id", 3);
        YHQActivity a = open(YHQActivity.class, "满50减5");
        assertEquals(Arrays.asList("满50减5", "5", "满500减20", "20"), texts(a, R.id.collect_recycler));
        pull(a.findViewById(R.id.swipe_refresh_layout));
    }
}

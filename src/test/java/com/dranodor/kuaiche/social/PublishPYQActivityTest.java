/*
 * Tests publishing a moment: picking pictures into the grid, replacing and deleting one, posting
 * the text with the keys of the pictures left, and the messages shown when text, pictures or
 * permissions are missing.
 */
package com.dranodor.kuaiche.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.PublishPYQActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

public class PublishPYQActivityTest extends SocialTestBase {
    @Test
    public void publishWithPictures() throws Exception {
        login("13800000001");
        PublishPYQActivity a = start(PublishPYQActivity.class, null);
        RecyclerView grid = a.findViewById(R.id.pic_recycler);
        grantPermissions();
        // The grid starts with one add slot; each picked picture adds a cell while an add slot
        // stays, so two pictures make 3 children.
        grid.getChildAt(0).performClick();
        pickPicture(a, "first");
        waitFor(() -> keyOf("first") != null && grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        pickPicture(a, "second");
        waitFor(() -> keyOf("second") != null && grid.getChildCount() == 3);
        // A replaced picture leaves no extra add slot, and a deleted one is not posted.
        grid.getChildAt(0).performClick();
        pickPicture(a, "third");
        waitFor(() -> keyOf("third") != null);
        assertEquals(3, grid.getChildCount());
        // Deleting the second picture leaves third and the add slot: 2 children.
        grid.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        waitFor(() -> grid.getChildCount() == 2);
        type(a, R.id.et_yijian, "周末出去玩");
        click(a, R.id.btn_submit);
        waitForToast("发布成功");
        assertTrue(a.isFinishing());
        JsonObject post = server.store.first("posts", "content", "周末出去玩");
        // Only the key of third is posted, since first was replaced and second deleted.
        assertEquals("[\"" + keyOf("third") + "\"]", post.get("url").toString());
    }

    @Test
    public void needsContentPicturesAndPermission() {
        login("13800000001");
        PublishPYQActivity a = start(PublishPYQActivity.class, null);
        // Text is checked before pictures: an empty form gives 请填写内容, and 请选择图片 comes only once
        // text is typed.
        click(a, R.id.btn_submit);
        waitForToast("请填写内容");
        type(a, R.id.et_yijian, "周末出去玩");
        click(a, R.id.btn_submit);
        waitForToast("请选择图片");
        ((RecyclerView) a.findViewById(R.id.pic_recycler)).getChildAt(0).performClick();
        // grantPermissions was not called here, so tapping the add slot reports 应用未获取到权限.
        waitForToast("应用未获取到权限");
    }
}

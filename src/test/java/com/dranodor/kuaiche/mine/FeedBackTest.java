/*
 * Tests the feedback screen: an empty submit is refused with a prompt, while typed text shows the
 * success toast, finishes the activity and is stored as the content of user 1's first feedback
 * row.
 */
package com.dranodor.kuaiche.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.FeedBackActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

public class FeedBackTest extends MineTestBase {
    @Test
    public void sendsFeedback() {
        login("13800000001");
        FeedBackActivity a = start(FeedBackActivity.class, null);
        click(a, R.id.bt_submit);
        waitForToast("请输入反馈内容");
        type(a, R.id.et_content, "希望增加夜间模式");
        click(a, R.id.bt_submit);
        waitForToast("提交成功");
        assertTrue(a.isFinishing());
        List<JsonObject> rows = server.store.where("feedback", "user_id", 1);
        assertEquals("希望增加夜间模式", rows.get(0).get("content").getAsString());
    }
}

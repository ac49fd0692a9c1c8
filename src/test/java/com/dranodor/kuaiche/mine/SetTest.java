package com.dranodor.kuaiche.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.LoginData;
import com.dranodor.kuaiche.view.activity.BindPhoneActivity;
import com.dranodor.kuaiche.view.activity.FeedBackActivity;
import com.dranodor.kuaiche.view.activity.LoginActivity;
import com.dranodor.kuaiche.view.activity.ModifyPwdActivity;
import com.dranodor.kuaiche.view.activity.NMainActivity;
import com.dranodor.kuaiche.view.activity.PersonalCenterActivity;
import com.dranodor.kuaiche.view.activity.SetActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imkit.RongIM;

public class SetTest extends MineTestBase {
    private SetActivity open() {
        login("13800000001");
        return start(SetActivity.class, null);
    }

    @Test
    public void showsMySummary() {
        SetActivity a = open();
        assertEquals("小明", text(a, R.id.tv_nickname));
        assertEquals("丽天号：1", text(a, R.id.tv_no));
        assertEquals("版本号：1.0", text(a, R.id.tv_version));
    }

    @Test
    public void opensItsSubScreens() {
        SetActivity a = open();
        int[] rows = {R.id.ll_0, R.id.ll_1, R.id.ll_3, R.id.ll_4};
        Class<?>[] screens = {PersonalCenterActivity.class, ModifyPwdActivity.class, BindPhoneActivity.class, FeedBackActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(a, rows[i]);
            assertEquals(screens[i].getName(), nextStarted(a).getComponent().getClassName());
        }
        click(a, R.id.ll2);
        waitForToast("正在开发");
    }

    @Test
    public void bindsAPhoneAndLogsInAsItsUser() {
        SetActivity a = open();
        click(a, R.id.ll_3);
        assertEquals(NMainActivity.class.getName(), bindPhone(start(BindPhoneActivity.class, nextStarted(a)), "13900000008").getComponent().getClassName());
        assertEquals("13900000008", server.store.byId("users", LoginData.toRead().getUid()).get("phone").getAsString());
    }

    @Test
    public void logsOut() {
        SetActivity a = open();
        RongIM.connectedToken = "rong-1";
        click(a, R.id.bt_quit_landed);
        assertNull(LoginData.toRead());
        assertNull(RongIM.connectedToken);
        Intent next = nextStarted(a);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void checksForUpdates() {
        SetActivity a = open();
        click(a, R.id.ll_5);
        waitForToast("已是最新版");
        server.store.version.addProperty("versionCode", 2);
        click(a, R.id.ll_5);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(find(dialog(), "修复已知问题，提升稳定性") != null);
    }
}

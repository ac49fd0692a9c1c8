/*
 * Exercises the delivery address list. The first test adds, edits, makes default and deletes an
 * address. The second test picks an address for an order. Screens opened by the list are started
 * from the intent the list fired, so they receive the same extras. The store rows are checked
 * after each change. In pick mode, started with tag "1", tapping a row returns the address to the
 * caller instead of opening it.
 */
package com.dranodor.kuaiche.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.AddressData;
import com.dranodor.kuaiche.view.activity.AddAddressActivity;
import com.dranodor.kuaiche.view.activity.ShouHuoDiZhiActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AddressTest extends OrderTestBase {
    @Test
    public void addEditSetDefaultAndDelete() {
        login("13800000001");
        ShouHuoDiZhiActivity a = start(ShouHuoDiZhiActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.swipe_target);
        // User 1 starts with two addresses, and the first one is the default.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("北京市朝阳区建国路88号", text(list.getChildAt(0), R.id.tv_address));
        assertTrue(list.getChildAt(0).findViewById(R.id.tv_default).isSelected());

        click(a, R.id.ll_public_titlebar_right);
        // The add screen runs from the exact intent the list started, not from a fresh one.
        AddAddressActivity add = start(AddAddressActivity.class, nextStarted(a));
        click(add, R.id.tv_save);
        waitForToast("请填写完整的收货信息");
        int[] ids = {R.id.et_name, R.id.et_mobile, R.id.et_province, R.id.et_city, R.id.et_district, R.id.et_address};
        String[] values = {"小红", "13900000009", "上海市", "上海市", "浦东新区", "世纪大道100号"};
        // The six fields are filled in matching order from the two arrays, name first and street
        // last.
        for (int i = 0; i < ids.length; i++) type(add, ids[i], values[i]);
        click(add, R.id.tv_save);
        waitFor(() -> list.getChildCount() == 3);
        // After a successful save, the add screen finishes and the list reloads with the new
        // address as its third row.
        assertTrue(add.isFinishing());
        assertEquals("小红", text(list.getChildAt(2), R.id.tv_name));

        tap(list, 2, R.id.tv_edit);
        Intent edit = nextStarted(a);
        // The edit intent carries the whole AddressData under "data", which is how the edit screen
        // fills its fields.
        assertEquals("小红", ((AddressData) edit.getSerializableExtra("data")).getName());
        AddAddressActivity ed = start(AddAddressActivity.class, edit);
        assertEquals("世纪大道100号", text(ed, R.id.et_address));
        type(ed, R.id.et_address, "世纪大道200号");
        click(ed, R.id.tv_save);
        waitForToast("修改成功");
        waitFor(() -> text(list.getChildAt(2), R.id.tv_address).endsWith("200号"));

        tap(list, 2, R.id.tv_default);
        waitFor(() -> list.getChildAt(2).findViewById(R.id.tv_default).isSelected());
        // Making row 2 the default must clear the flag on address 1, so only one address is the
        // default.
        assertEquals("0", server.store.first("addresses", "id", 1).get("is_default").getAsString());

        tap(list, 0, R.id.tv_del);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要删除当前收货地址吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        waitFor(() -> list.getChildCount() == 2);
        // The deleted row was address 1, so no store row with that id may be left.
        assertEquals(null, server.store.first("addresses", "id", 1));
    }

    @Test
    public void pickForAnOrder() {
        login("13800000001");
        ShouHuoDiZhiActivity a = start(ShouHuoDiZhiActivity.class, new Intent().putExtra("tag", "1"));
        RecyclerView list = a.findViewById(R.id.swipe_target);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        // Picking returns result code 101 with the chosen address under "data". Row 1 here is the
        // Haidian address.
        assertEquals(101, shadowOf(a).getResultCode());
        assertEquals("海淀区", ((AddressData) shadowOf(a).getResultIntent().getSerializableExtra("data")).getDistrict());
        assertTrue(a.isFinishing());
    }
}

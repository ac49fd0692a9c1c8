/*
 * Tests of the profile editing screen. Rows are found by tags "0" to "4". edit() taps a row, fills
 * the latest MaterialDialog's input and confirms, and kept() reads the saved field of user 1 from
 * the server store. Each test can then check the toast, the stored value and a freshly started
 * screen.
 */
package com.dranodor.kuaiche.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.backend.BackendServer;
import com.dranodor.kuaiche.view.activity.PersonalCenterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

public class PersonalCenterTest extends MineTestBase {
    private PersonalCenterActivity open() {
        login("13800000001");
        return start(PersonalCenterActivity.class, null);
    }

    private static void tapRow(Activity a, String tag) {
        tap(a.getWindow().getDecorView().findViewWithTag(tag));
    }

    /** Taps the row, types into its dialog and confirms. */
    private static void edit(Activity a, String tag, String text) {
        tapRow(a, tag);
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        d.getInputEditText().setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private String kept(String key) {
        return BackendServer.str(server.store.byId("users", 1), key);
    }

    /**
     * An empty nickname is refused with a toast, and a freshly started screen shows the saved one.
     */
    @Test
    public void changesNickname() {
        PersonalCenterActivity a = open();
        assertEquals("小明", text(a, R.id.tv_name));
        edit(a, "1", "");
        waitForToast("昵称不能为空");
        edit(a, "1", "大明");
        waitForToast("昵称修改成功");
        assertEquals("大明", kept("nickname"));
        assertEquals("大明", text(start(PersonalCenterActivity.class, null), R.id.tv_name));
    }

    /**
     * A signature equal to the nickname is accepted and stored as autograph.
     */
    @Test
    public void changesSignatureEvenToTheNickname() {
        PersonalCenterActivity a = open();
        edit(a, "2", "");
        waitForToast("签名不能为空");
        edit(a, "2", "小明");
        waitForToast("签名修改成功");
        assertEquals("小明", kept("autograph"));
        assertEquals("小明", text(start(PersonalCenterActivity.class, null), R.id.tv_qianming));
    }

    /**
     * Picking the second option stores sex as "2", and a later nickname edit must not reset it.
     */
    @Test
    public void changesSexAndLaterEditsKeepIt() {
        PersonalCenterActivity a = open();
        tapRow(a, "3");
        tapText(a, "女");
        waitForToast("性别修改成功");
        assertEquals("2", kept("sex"));
        edit(a, "1", "大明");
        waitForToast("昵称修改成功");
        assertEquals("2", kept("sex"));
        assertEquals("女", text(start(PersonalCenterActivity.class, null), R.id.tv_sex));
    }

    /**
     * Saving the age updates Constant.currUser as well as the server, while the seeded signature
     * stays.
     */
    @Test
    public void changesAgeAndKeepsTheSignature() {
        PersonalCenterActivity a = open();
        edit(a, "4", "");
        waitForToast("年龄不能为空");
        edit(a, "4", "30");
        waitForToast("年龄修改成功");
        assertEquals("30", kept("age"));
        assertEquals("30", Constant.currUser.getAge());
        assertEquals("每天都有好心情", Constant.currUser.getSign());
        assertEquals("30", text(start(PersonalCenterActivity.class, null), R.id.tv_age));
    }

    /**
     * Row 0 picks a photo through the gallery. On success the activity finishes, and the stored
     * img file holds the picked bytes.
     */
    @Test
    public void changesAvatarFromTheGallery() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalCenterActivity a = open();
        tapRow(a, "0");
        tapText(dialog(), "打开相册(Open Gallery)");
        File photo = File.createTempFile("avatar", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        pickFromGallery(a, photo.getPath());
        waitForToast("更新头像成功");
        assertTrue(a.isFinishing());
        assertArrayEquals(new byte[]{1, 2, 3}, server.store.files.get(kept("img")));
    }
}

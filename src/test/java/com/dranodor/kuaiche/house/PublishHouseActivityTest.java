/*
 * Drives the house publishing form the way a user does: text rows, picker popups, the location
 * pick, chips, pictures and a video, then save or publish. Helpers find rows of the form's
 * recycler views by position. fill can tap save before each field, to check that the form names
 * the missing field in the order the screen checks them. Results are read from the backend store:
 * the saved or published building, its uploaded files, and its place in the office list. A last
 * test saves with the options never loaded.
 */
package com.dranodor.kuaiche.house;

import com.dranodor.kuaiche.AppTestBase;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.backend.BackendServer;
import com.dranodor.kuaiche.view.activity.PublishHouseActivity;
import com.dranodor.kuaiche.view.activity.SelectLocationActivity;
import com.dranodor.kuaiche.view.activity.XieZiLouActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class PublishHouseActivityTest extends AppTestBase {
    /**
     * The screen under test, set by open or by the last test. Every helper reads it.
     */
    private PublishHouseActivity a;

    private void open() {
        login("13800000001");
        a = start(PublishHouseActivity.class, new Intent());
        // The chips come from the server. Four in each layout means the options have loaded, and
        // the tests pick chips by index.
        waitFor(() -> texts(a, R.id.flowlayout).size() == 4 && texts(a, R.id.flowlayout2).size() == 4);
    }

    private View row(int recycler, int position) {
        // Rows are found through the layout manager, so only a row that is laid out is returned;
        // any other position gives null.
        return ((RecyclerView) a.findViewById(recycler)).getLayoutManager().findViewByPosition(position);
    }

    private void type(int recycler, int position, String text) {
        ((TextView) row(recycler, position).findViewById(R.id.et_hint)).setText(text);
    }

    private PopupWindow popup() {
        // This is the latest popup of the whole application, so after a pick it is the same popup
        // whose isShowing turns false.
        return shadowOf(a.getApplication()).getLatestPopupWindow();
    }

    /** Taps a picker row and returns its popup once shown. */
    private RecyclerView popup(int recycler, int position) {
        row(recycler, position).findViewById(R.id.tv_hint).performClick();
        waitFor(() -> popup() != null && popup().isShowing());
        return popup().getContentView().findViewById(R.id.pop_recycler);
    }

    private void pick(int recycler, int position, int option) {
        // option is the adapter position in the popup list. Its view holder is null if that item
        // is not laid out.
        popup(recycler, position).findViewHolderForAdapterPosition(option).itemView.performClick();
        waitFor(() -> !popup().isShowing());
    }

    private void addPicture(int slot, String name) throws IOException {
        ((RecyclerView) a.findViewById(R.id.picture_recycler)).findViewHolderForAdapterPosition(slot).itemView.performClick();
        // The picker is the latest dialog. Its first child holds the items, and index 1 must be
        // the album entry, which is checked by its label before the tap.
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup items = (ViewGroup) sheet.getChildAt(0);
        assertEquals("相册", ((TextView) items.getChildAt(1)).getText().toString());
        items.getChildAt(1).performClick();
        // These are the screen's uploaded image keys. The wait below ends once one key maps to
        // this file's bytes in the server store.
        List<String> keys = ReflectionHelpers.getField(a, "images");
        pickFile(a, name, name.getBytes());
        waitFor(() -> keys.stream().anyMatch(k -> Arrays.equals(name.getBytes(), server.store.files.get(k))));
    }

    /** With check, saving first shows the toast of the field still missing. */
    private void step(boolean check, String toast) {
        // Without check, save is neither tapped nor awaited, so fill(false) leaves the screen open
        // for publishing.
        if (check) {
            click(a, R.id.tv_save);
            waitForToast(toast);
        }
    }

    private void type(boolean check, String toast, int recycler, int position, String text) {
        step(check, toast);
        type(recycler, position, text);
    }

    private void pick(boolean check, String toast, int recycler, int position, int option) {
        step(check, toast);
        pick(recycler, position, option);
    }

    /** Fills the form as a user does, in the order of the code's checks. */
    private void fill(boolean check) throws IOException {
        fillContent(check);
        int price = R.id.price_recycler;
        ((ViewGroup) a.findViewById(R.id.flowlayout)).getChildAt(0).performClick();
        ((ViewGroup) a.findViewById(R.id.flowlayout2)).getChildAt(2).performClick();
        // One chip of each layout is selected before the price rows. The price rows are filled at
        // positions 0, 1, 2, 4, 5 and 6; position 3 is left as it is.
        type(check, "请填写租金", price, 0, "50");
        pick(check, "请填写租金单位", price, 1, 1);
        type(check, "请填写起租期", price, 2, "6");
        pick(check, "请填写支付方式", price, 4, 1);
        type(check, "请填写物业费用", price, 5, "10");
        pick(check, "请填写中介费", price, 6, 0);
        step(check, "请上传图片");
        // Permissions are granted only after the picture toast. Without them, the picture slot
        // asks for permission instead of opening the picker, as asksForPermissionBeforePictures
        // shows.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        addPicture(0, "p1.jpg");
        addPicture(1, "p2.jpg");
        RecyclerView pictures = a.findViewById(R.id.picture_recycler);
        // After the first of two pictures is deleted, the adapter still counts 2 items, which the
        // wait checks before the next add.
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        waitFor(() -> pictures.getAdapter().getItemCount() == 2);
        // Taking another picture in a filled slot replaces it.
        addPicture(0, "p3.jpg");
        // The count stays 2 after adding into slot 0, and the published image is p3.jpg.
        waitFor(() -> pictures.getAdapter().getItemCount() == 2);
        step(check, "请上传视频");
        click(a, R.id.iv_video);
        pickFile(a, "v.mp4", "v.mp4".getBytes());
        // The video is done once the screen's video_url field is set.
        waitFor(() -> ReflectionHelpers.getField(a, "video_url") != null);
    }

    /** Fills the rows about the building, up to the facilities. */
    private void fillContent(boolean check) {
        int content = R.id.content_recycler;
        type(check, "请填写编号", content, 0, "B100");
        // The name row is filled from the location screen, not typed.
        step(check, "请填写名称");
        row(content, 1).findViewById(R.id.tv_hint).performClick();
        Intent select = nextStarted(a);
        SelectLocationActivity s = start(SelectLocationActivity.class, select);
        ListView places = s.findViewById(R.id.mLvResult);
        // Five results mean the nearby places have loaded.
        waitFor(() -> places.getCount() == 5);
        places.performItemClick(null, 0, 0);
        // The location screen's result is handed back to this screen as the answer to the intent
        // it started.
        shadowOf(a).receiveResult(select, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        ((Switch) row(content, 2).findViewById(R.id.switch_on)).setChecked(true);
        // Row 2 is the switch, turned on above. Rows 3 and 4 are pickers, and row 7 is left as it
        // is.
        pick(check, "请选择写字楼类型", content, 3, 1);
        pick(check, "请选择写字楼等级", content, 4, 0);
        type(check, "请选择写字楼楼层", content, 5, "12");
        type(check, "请选择工位", content, 6, "30");
        type(check, "请填写面积", content, 8, "300");
        type(check, "请填写得房率", content, 9, "80%");
        type(check, "请填写装修", content, 10, "精装");
    }

    @Test
    public void loadsTheOptionsAndTheChips() {
        open();
        assertEquals("[空调, 电梯, 停车位, 网络]", texts(a, R.id.flowlayout).toString());
        assertEquals("[甲级, 乙级, 地铁周边, 可注册]", texts(a, R.id.flowlayout2).toString());
        View chip = ((ViewGroup) a.findViewById(R.id.flowlayout)).getChildAt(1);
        chip.performClick();
        assertTrue(chip.isSelected());
        // Row 3's popup is the office type picker. Option 1, 商务公寓, is also what fill picks and
        // what the published type shows.
        RecyclerView types = popup(R.id.content_recycler, 3);
        assertEquals("商务公寓", text(types.findViewHolderForAdapterPosition(1).itemView, R.id.tv_content));
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> text(row(R.id.content_recycler, 3), R.id.tv_hint).equals("商务公寓"));
    }

    @Test
    public void asksForPermissionBeforePictures() {
        open();
        ((RecyclerView) a.findViewById(R.id.picture_recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Without storage permission, the picture slot toasts and requests the permissions instead
        // of opening the picker. The video button then starts nothing.
        waitForToast("应用未获取到权限");
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(a).getAction());
        click(a, R.id.iv_video);
        assertNull(nextStarted(a));
    }

    @Test
    public void checksEachFieldInOrderThenSaves() throws IOException {
        open();
        fill(true);
        click(a, R.id.tv_save);
        waitForToast("保存成功");
        assertTrue(a.isFinishing());
        // The saved building is found by B100, the number typed into the first content row.
        assertEquals("2", BackendServer.str(server.store.first("buildings", "number", "B100"), "is_add"));
    }

    @Test
    public void publishesAndTheListHoldsIt() throws IOException {
        open();
        fill(false);
        click(a, R.id.tv_next);
        waitForToast("发布成功");
        assertTrue(a.isFinishing());
        JsonObject b = server.store.first("buildings", "number", "B100");
        // The stored fields trace back to fill: title and city from the first place picked, type
        // option 1, level option 0, the switch as is_register 1, unit option 1, pay option 1 and
        // agency option 0.
        assertEquals("东城区兴趣点1|北京|商务公寓|甲级|1|元/月|押一付一|无中介费|17|3", String.join("|", BackendServer.str(b, "title"),
                BackendServer.str(b, "city"), BackendServer.str(b, "type"), BackendServer.str(b, "level"), BackendServer.str(b, "is_register"),
                BackendServer.str(b, "company"), BackendServer.str(b, "pay_type"), BackendServer.str(b, "intermediary_price"),
                BackendServer.str(b, "matching"), BackendServer.str(b, "label")));
        // The image field points at the upload of p3.jpg, the picture added last into slot 0.
        assertArrayEquals("p3.jpg".getBytes(), server.store.files.get(BackendServer.str(b, "image")));
        assertArrayEquals("v.mp4".getBytes(), server.store.files.get(BackendServer.str(b, "video")));
        XieZiLouActivity list = start(XieZiLouActivity.class, new Intent());
        waitFor(() -> XieZiLouActivityTest.titles(list).contains("东城区兴趣点1"));
    }

    @Test
    public void savesOnWhenTheOptionsFailedToLoad() {
        login("13800000001");
        server.stop();
        a = start(PublishHouseActivity.class, new Intent());
        waitForReplies();
        server = BackendServer.start(Integer.parseInt(HttpUrl.Host.replaceAll(".*:", "")));
        fillContent(false);
        click(a, R.id.tv_save);
        // With the options missing, save still checks in order and stops at the first price field,
        // the rent.
        waitForToast("请填写租金");
    }
}

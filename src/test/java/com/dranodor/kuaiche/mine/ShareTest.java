/*
 * Checks the invite screen for a logged-in user. The first test decodes the QR picture shown in
 * iv_code and checks its link. It then checks that sharing sends a chooser with the picture
 * written to the media store, and that saving leaves one file on external storage. The second test
 * holds back the user's avatar response from the test server. While that response is held, both
 * share and save must end in their failure toasts.
 */
package com.dranodor.kuaiche.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.ShareActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ShareTest extends MineTestBase {
    @Test
    public void showsMyInviteCodeThenSharesAndSavesIt() throws Exception {
        login("13800000001");
        ShareActivity a = start(ShareActivity.class, null);
        ImageView code = a.findViewById(R.id.iv_code);
        // The QR drawable is set only after the screen finishes its own loading, so the test polls
        // instead of reading it right after start.
        waitFor(() -> code.getDrawable() != null);
        Bitmap b = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // ZXing needs a luminance source, so the ARGB pixels are copied out of the bitmap and
        // binarized before decoding. A blank or partial image would make decode throw instead of
        // returning text.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        // The id in the link is 1, the store id of the user logged in as 13800000001; the other
        // tests check user_id 1 for the same login.
        assertEquals("http://share.example/h5/index.html#/?id=1", text);

        // Sharing is expected to insert its picture as row 1 of the external image table. The
        // stream registered on that Uri catches the bytes written there, which is how image.size()
        // > 0 shows the picture really was written.
        Uri shared = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        shadowOf(a.getContentResolver()).registerOutputStream(shared, image);
        click(a, R.id.iv_share);
        Intent chooser = nextStarted(a);
        assertEquals("分享", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(shared, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(image.size() > 0);

        click(a, R.id.iv_save);
        waitForToast("图片已保存至本地");
        String[] saved = new File(Environment.getExternalStorageDirectory(), "qrcode").list();
        // Exactly one file must exist in the qrcode folder, and its name must carry the qr_
        // prefix.
        assertTrue(saved.length == 1 && saved[0].startsWith("qr_"));
    }

    @Test
    public void refusesToShareOrSaveBeforeTheCodeHasLoaded() throws Exception {
        // The latch keeps the avatar request open, so the screen cannot finish the code picture
        // while both buttons are tapped.
        CountDownLatch avatar = new CountDownLatch(1);
        server.register("/slow/avatar.png", r -> {
            // The 20-second cap stops the server thread from waiting forever if the test fails
            // before it counts down.
            avatar.await(20, TimeUnit.SECONDS);
            return null;
        });
        login("13800000001").setAvatar(server.host + "/slow/avatar.png");
        ShareActivity a = start(ShareActivity.class, null);
        click(a, R.id.iv_share);
        waitForToast("分享失败，请稍后重试");
        click(a, R.id.iv_save);
        waitForToast("保存图片失败，请稍后重试");
        // Releasing the held request at the end lets the server thread finish instead of lingering
        // into later tests.
        avatar.countDown();
    }
}

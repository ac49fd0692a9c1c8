/*
 * Builds a QR code that encodes a share link carrying the current user's uid, with the user's
 * avatar or the app logo passed in as the centre image, and lets the user share or save it. If
 * there is an avatar URL, netPicToBmp downloads it on a worker thread. It sets this.bitmap and
 * sends message 5, or sends 4 on failure, and mHandler then builds the code on the main thread.
 * With no avatar, the logo version is built at once. qrCode stays null until one of these paths
 * finishes, and both share and save read it.
 */
package com.dranodor.kuaiche.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.util.ImageUtil;
import com.dranodor.kuaiche.util.QRCodeUtil;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShareActivity extends BaseActivity {

    @BindView(R.id.iv_bit)
    ImageView mIvBit;
    @BindView(R.id.ll_btn)
    LinearLayout mLlBtn;
    @BindView(R.id.aload_dianjia)
    MultipleStatusView mAloadDianjia;
    @BindView(R.id.iv_code)
    ImageView mIvCode;
    private Bitmap bitmap;
    private Bitmap qrCode;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        getContent();

    }

    private void getContent() {
        String icon = Constant.currUser.getAvatar();
        // A null avatar skips the network and builds the logo version directly on the main thread.
        if (icon != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    netPicToBmp(icon);
                }
            }).start();
        } else {
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
            String qrcontent = "http://share.example/h5/index.html#/?id=" + Constant.currUser.getUid();
            // The same call, with the same content, size and colours, also appears in both handler
            // cases; change all three together.
            qrCode = QRCodeUtil.createQRCodeBitmap(qrcontent, 750, 750, "UTF-8", "H", "1", Color.WHITE, Color.BLACK, logo, 0.2F, null);
            mIvCode.setImageBitmap(qrCode);
            mAloadDianjia.showContent();
        }
    }

    //使用HttpURLConnection对象将网络图片解析成Bitmap对象
    private void netPicToBmp(final String srcUrl) {

        try {
            URL url = new URL(srcUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream returns null when the data is not a decodable image, and that case
            // takes the logo path.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            if (bitmap == null) {
                //不是有效图片时使用默认logo
                mHandler.sendEmptyMessage(4);
                return;
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Matrix m = new Matrix();
            // Width and height are scaled separately to 200x200, so the aspect ratio is not kept:
            // a 400x300 avatar gets factors 0.5 and 0.667.
            m.postScale(200f / w, 200f / h);
            Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
            // The field is written before the message is sent, so case 5 reads the scaled image.
            this.bitmap = resizeBmp;
            mHandler.sendEmptyMessage(5);
            return;

        } catch (IOException e) {
            // MalformedURLException is an IOException, so a bad avatar URL also falls back to the
            // logo.
            mHandler.sendEmptyMessage(4);

        }
    }

    /**
     * Created on the main thread, so both cases can touch views. 5 means the scaled avatar is
     * ready in bitmap, and 4 means the logo fallback is used.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If building the code throws, the exception is only printed and showContent is not
            // reached.
            try {
                switch (msg.what) {
                    case 5:
                        String qrcontent = "http://share.example/h5/index.html#/?id=" + Constant.currUser.getUid();
                        qrCode = QRCodeUtil.createQRCodeBitmap(qrcontent, 750, 750, "UTF-8", "H", "1",
                                Color.WHITE, Color.BLACK, bitmap, 0.2F, null);
                        mIvCode.setImageBitmap(qrCode);
                        mAloadDianjia.showContent();
                        break;
                    case 4:
                        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                        String qrcontent1 = "http://share.example/h5/index.html#/?id=" + Constant.currUser.getUid();
                        qrCode = QRCodeUtil.createQRCodeBitmap(qrcontent1, 750, 750, "UTF-8", "H", "1", Color.WHITE, Color.BLACK, logo, 0.2F, null);
                        mIvCode.setImageBitmap(qrCode);
                        mAloadDianjia.showContent();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    };

    /**
     * Returns an ARGB_8888 copy of background at its own size, or null when background is null;
     * foreground is not read.
     */
    private Bitmap toConformBitmap(Bitmap background, Bitmap foreground) {
        if (background == null) {
            return null;
        }

        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        //create the new blank bitmap 创建一个新的和SRC长度宽度一样的位图
        Bitmap newbmp = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newbmp);
        //draw bg into
        cv.drawBitmap(background, 0, 0, null);//在 0，0坐标开始画入bg
        //save all clip
        cv.save();//保存
        //restore
        cv.restore();//恢复
        return newbmp;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending 4 or 5 messages are dropped so they cannot update views after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.iv_share, R.id.iv_save, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                shareImg(qrCode);
                break;
            case R.id.iv_save:
                saveImg(qrCode);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void saveImg(Bitmap image) {
        // A timestamped name gives each save a distinct file. A null image, meaning the code has
        // not loaded yet, goes to the failure toast.
        if (image != null && ImageUtil.saveImageToGallery(this, image, "qr_" + System.currentTimeMillis() + ".jpg")) {
            Toast.makeText(this, "图片已保存至本地", Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(this, "保存图片失败，请稍后重试", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private void shareImg(Bitmap image) {//分享图片
        // insertImage adds the bitmap to the media store and returns its uri string, which is
        // handed to the system chooser. It returns null when the code has not loaded yet or the
        // insert fails.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(),
                image, null, null);
        if (path == null) {
            Toast.makeText(this, "分享失败，请稍后重试", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        Uri imageUri = Uri.parse(path);
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);//设置分享行为
        share.setType("image/*");  //设置分享内容的类型
        share.putExtra(Intent.EXTRA_STREAM, imageUri);//添加分享内容
        // The chooser wrapper makes the user pick a target app for each share.
        share = Intent.createChooser(share, "分享");
        startActivity(share);
    }

    private void openShareDialog(String url) {
    }
}

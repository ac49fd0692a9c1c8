// Stand-in for the Tencent short-video kit's camera recorder screen: a plain, empty screen.
package com.tencent.qcloud.xiaoshipin.videorecord;

import android.app.Activity;

public class TCVideoRecordActivity extends Activity {
}

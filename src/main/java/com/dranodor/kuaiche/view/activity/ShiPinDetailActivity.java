/*
 * Package-private fields let code in the same package assign the two title bar sets, the list, the
 * status view and the VideoView directly.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.view.widget.MultipleStatusView;

/** Video detail screen; nothing opens it, and it holds only the views its binding fills. */
public class ShiPinDetailActivity extends BaseActivity {
    /**
     * Fields without modifiers are package-private and stay null until something assigns them.
     */
    ImageView ivPublicTitlebarLeft1;
    LinearLayout llPublicTitlebarLeft;
    TextView tvPublicTitlebarCenter;
    ImageView ivPublicTitlebarLeft12;
    LinearLayout llPublicTitlebarLeft2;
    TextView tvPublicTitlebarCenter2;
    RecyclerView swipeTarget;
    MultipleStatusView multipleStatusView;
    VideoView vodioView;
    LinearLayout llPublicTitlebar2;
    View titlebar1;
}

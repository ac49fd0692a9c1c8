/*
 * Connects the activity's fields and click handling to its layout. The constructor looks up each
 * view by id in the source view, casts it and stores it in the activity's field. Five clickable
 * views also get listeners that forward to the activity's single onClick. unbind clears every
 * field and detaches those listeners, and it may run only once.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.imbryk.viewPager.LoopViewPager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

import de.hdodenhof.circleimageview.CircleImageView;

public class XieZiLouDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used to detect a second call.
     */
    private XieZiLouDetailActivity target;

    /**
     * Clickable views are kept here so unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    private View viewAddCart;
    private View viewQuickBuy;
    private View viewShipin;
    private View viewTupian;
    private View viewBack;

    public XieZiLouDetailActivity_ViewBinding(XieZiLouDetailActivity target) {
        // Uses the window's decor view as the search root, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    public XieZiLouDetailActivity_ViewBinding(final XieZiLouDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and
        // its message names the field.
        target.viewpagerDefault = Utils.findRequiredViewAsType(source, R.id.viewpager_default, "field 'viewpagerDefault'", LoopViewPager.class);
        target.rlLoop = Utils.findRequiredViewAsType(source, R.id.rl_loop, "field 'rlLoop'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPaytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'tvPaytype'", TextView.class);
        target.tvZujin = Utils.findRequiredViewAsType(source, R.id.tv_zujin, "field 'tvZujin'", TextView.class);
        target.tvMianji = Utils.findRequiredViewAsType(source, R.id.tv_mianji, "field 'tvMianji'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
        target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv5'", TextView.class);
        target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv6'", TextView.class);
        target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'tv7'", TextView.class);
        target.tv8 = Utils.findRequiredViewAsType(source, R.id.tv_8, "field 'tv8'", TextView.class);
        target.tv9 = Utils.findRequiredViewAsType(source, R.id.tv_9, "field 'tv9'", TextView.class);
        target.tv10 = Utils.findRequiredViewAsType(source, R.id.tv_10, "field 'tv10'", TextView.class);
        target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.ivUser2 = Utils.findRequiredViewAsType(source, R.id.iv_user2, "field 'ivUser2'", CircleImageView.class);
        target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
        // The lookup and the cast are separate steps because the same view is needed both for the
        // field and for the click listener.
        view = Utils.findRequiredView(source, R.id.ll_addCart, "field 'llAddCart' and method 'onClick'");
        target.llAddCart = Utils.castView(view, R.id.ll_addCart, "field 'llAddCart'", LinearLayout.class);
        viewAddCart = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener calls the same onClick, which tells the sources apart by view id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_quickBuy, "field 'llQuickBuy' and method 'onClick'");
        target.llQuickBuy = Utils.castView(view, R.id.ll_quickBuy, "field 'llQuickBuy'", LinearLayout.class);
        viewQuickBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
        // The activity's onPause and onDestroy rely on this field being non-null until unbind
        // runs.
        target.playerCloudView = Utils.findRequiredViewAsType(source, R.id.player_cloud_view, "field 'playerCloudView'", TXCloudVideoView.class);
        view = Utils.findRequiredView(source, R.id.tv_shipin, "field 'tvShipin' and method 'onClick'");
        target.tvShipin = Utils.castView(view, R.id.tv_shipin, "field 'tvShipin'", TextView.class);
        viewShipin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tupian, "field 'tvTupian' and method 'onClick'");
        target.tvTupian = Utils.castView(view, R.id.tv_tupian, "field 'tvTupian'", TextView.class);
        viewTupian = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The activity calls onPause, onResume and onDestroy on this map view without a binding
        // check in onDestroy.
        target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    }

    @Override
    public void unbind() {
        XieZiLouDetailActivity target = this.target;
        // A second call throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated call fails at the check above.
        this.target = null;

        // Nulls each bound field; the activity's later null checks, such as the ones in onPause,
        // depend on this.
        target.viewpagerDefault = null;
        target.rlLoop = null;
        target.tvTitle = null;
        target.tvPaytype = null;
        target.tvZujin = null;
        target.tvMianji = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.tv5 = null;
        target.tv6 = null;
        target.tv7 = null;
        target.tv8 = null;
        target.tv9 = null;
        target.tv10 = null;
        target.ivUser = null;
        target.tvDesc = null;
        target.ivUser2 = null;
        target.tvUser = null;
        target.llAddCart = null;
        target.llQuickBuy = null;
        target.multipleStatusView = null;
        target.playerCloudView = null;
        target.tvShipin = null;
        target.tvTupian = null;
        target.llTop = null;
        target.frameLayout = null;
        target.ivBack = null;
        target.map = null;

        // Removing the listeners drops their references to target, and each saved view is then
        // released.
        viewAddCart.setOnClickListener(null);
        viewAddCart = null;
        viewQuickBuy.setOnClickListener(null);
        viewQuickBuy = null;
        viewShipin.setOnClickListener(null);
        viewShipin = null;
        viewTupian.setOnClickListener(null);
        viewTupian = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}

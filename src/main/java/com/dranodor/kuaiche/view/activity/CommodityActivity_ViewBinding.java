/*
 * Binds seventeen of CommodityActivity's views to its fields by id from a root view, and sends
 * clicks on nine action views to its onClick. Each required lookup throws if an id is missing or,
 * for typed lookups, if the view has the wrong type. unbind clears every field, detaches the
 * listener of each collected click view and empties the list; a second call throws because the
 * target is already null.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;
import com.imbryk.viewPager.LoopViewPager;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class CommodityActivity_ViewBinding implements Unbinder {
  private CommodityActivity target;

  /**
   * Holds each view that was given a click listener, in lookup order, so unbind can detach exactly
   * those and then clear the list.
   */
  private final List<View> clickViews = new ArrayList<>();

  public CommodityActivity_ViewBinding(CommodityActivity target) {
    // The activity's decor view is the root all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  public CommodityActivity_ViewBinding(final CommodityActivity target, View source) {
    this.target = target;

    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.indicatorDefault = Utils.findRequiredViewAsType(source, R.id.indicator_default, "field 'indicatorDefault'", CircleIndicator.class);
    target.viewpagerDefault = Utils.findRequiredViewAsType(source, R.id.viewpager_default, "field 'viewpagerDefault'", LoopViewPager.class);
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopChengjiao = Utils.findRequiredViewAsType(source, R.id.tv_shop_chengjiao, "field 'tvShopChengjiao'", TextView.class);
    target.tvShopGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_shop_goods_num, "field 'tvShopGoodsNum'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.marketPrice = Utils.findRequiredViewAsType(source, R.id.market_price, "field 'marketPrice'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.stock = Utils.findRequiredViewAsType(source, R.id.stock, "field 'stock'", TextView.class);
    target.ivShouCang = Utils.findRequiredViewAsType(source, R.id.iv_shouCang, "field 'ivShouCang'", ImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.youhuiRecycler = Utils.findRequiredViewAsType(source, R.id.youhui_recycler, "field 'youhuiRecycler'", RecyclerView.class);
    target.tvShoucang = Utils.findRequiredViewAsType(source, R.id.tv_shoucang, "field 'tvShoucang'", TextView.class);
    target.coudanRecycler = Utils.findRequiredViewAsType(source, R.id.coudan_recycler, "field 'coudanRecycler'", RecyclerView.class);
    // Each of the nine ids gets its own listener, and all of them pass the clicked view to the
    // same target.onClick.
    for (int id : new int[]{R.id.iv_back, R.id.ll_chuchuang, R.id.ll_shop, R.id.tv_quan, R.id.ll_cart, R.id.ll_addCart, R.id.ll_quickBuy, R.id.ll_shoucang, R.id.ll_kefu}) {
      View view = Utils.findRequiredView(source, id, "method 'onClick'");
      clickViews.add(view);
      // The debouncing listener ignores a click that comes before the previous click's handling
      // has finished, so a quick double tap does not fire twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    CommodityActivity target = this.target;
    // Copying target into a local and then nulling the field makes any later unbind call throw
    // instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleStatusView = null;
    target.indicatorDefault = null;
    target.viewpagerDefault = null;
    target.ivShopLogo = null;
    target.tvShopName = null;
    target.tvShopChengjiao = null;
    target.tvShopGoodsNum = null;
    target.webview = null;
    target.name = null;
    target.marketPrice = null;
    target.price = null;
    target.stock = null;
    target.ivShouCang = null;
    target.tvDes = null;
    target.youhuiRecycler = null;
    target.tvShoucang = null;
    target.coudanRecycler = null;

    // Each listener holds the activity, so removing it from its view drops that reference; the
    // list is emptied afterwards.
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews.clear();
  }
}

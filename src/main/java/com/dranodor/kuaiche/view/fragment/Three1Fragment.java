/*
 * Holds two views that ButterKnife binds, a status view and a frame, and adds no behaviour of its
 * own.
 */
package com.dranodor.kuaiche.view.fragment;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

public class Three1Fragment extends BaseFragment {
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.ll_fragment)
    FrameLayout llFragment;
}

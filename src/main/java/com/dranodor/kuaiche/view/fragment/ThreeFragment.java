/*
 * Chat tab. After the views are bound, it sets the shared title bar to show a center title and
 * only the second of three right-hand buttons. It then embeds the RongCloud
 * ConversationListFragment into R.id.container through the child fragment manager. Tapping the
 * visible right button, wired by the binding class, opens ContactActivity.
 */
package com.dranodor.kuaiche.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.ContactActivity;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

import io.rong.imkit.conversationlist.ConversationListFragment;

public class ThreeFragment extends BaseFragment  {

    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.iv_public_titlebar_right_2)
    ImageView ivPublicTitlebarRight2;
    View rootView;
    @BindView(R.id.iv_public_titlebar_right_1)
    ImageView ivPublicTitlebarRight1;
    @BindView(R.id.iv_public_titlebar_right_3)
    ImageView ivPublicTitlebarRight3;
    @BindView(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;
    @BindView(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root's own layout parameters are not resolved against any
        // container.
        rootView = inflater.inflate(R.layout.fragment_three, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Passes the placeholder view to BaseFragment's status-bar setup before the title bar is
        // configured.
        initStatusBar(statusBar);
        tvPublicTitlebarCenter.setText("聊天");
        // The right-hand group is made visible, then buttons 1 and 3 are hidden, so only button 2
        // remains, with its own icon.
        llPublicTitlebarRight.setVisibility(View.VISIBLE);
        ivPublicTitlebarRight1.setVisibility(View.GONE);
        ivPublicTitlebarRight3.setVisibility(View.GONE);
        ivPublicTitlebarRight2.setVisibility(View.VISIBLE);
        ivPublicTitlebarRight2.setImageResource(R.mipmap.jiahaoyou);

        initView();
        initData();
    }

    private void initView() {

        ConversationListFragment listFragment=new ConversationListFragment();
        // The child fragment manager ties the conversation list's lifecycle to this fragment.
        // replace swaps out any fragment already in the container instead of stacking another one.
        FragmentManager fragmentManager=getChildFragmentManager();
        FragmentTransaction ftx=fragmentManager.beginTransaction();
        ftx.replace(R.id.container,listFragment);
        ftx.commit();

    }

    private void initData() {
        
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Bound to button 2, the only right-hand button left visible.
     */
    @OnClick(R.id.iv_public_titlebar_right_2)
    public void onClick() {
        startActivity(new Intent(getContext(),ContactActivity.class));
    }
}

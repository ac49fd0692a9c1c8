/*
 * Shows one video, fetched by the id in the host activity's intent, on a vertical pager where each
 * page owns its own TXVodPlayer, and handles collect, follow, comment and download-to-share
 * actions for it. reloadLiveList fetches the detail. setData then builds MyPagerAdapter, whose
 * instantiateItem binds the page views and starts a player with autoplay off, recorded in a
 * PlayerInfo. The page transformer makes the page at offset 0 current by copying its cover, render
 * view and player into mIvCover, mTXCloudVideoView and mTXVodPlayer. onPlayEvent, the lifecycle
 * methods and the phone listener then act on those shared fields. collect, setGuanZhu and the
 * comment popup each call the server, then refresh the item through getItemDetail, which replaces
 * the list entry and rebuilds the pages.
 */
package com.tencent.qcloud.caoyin.play;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.tencent.qcloud.caoyin.play.list.TCVideoInfo;
import com.tencent.qcloud.ugckit.utils.DownloadUtil;
import com.tencent.qcloud.ugckit.utils.TCUtils;
import com.tencent.qcloud.xiaoshipin.videorecord.TCVideoRecordActivity;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXVideoInfoReader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.bean.PingLunData;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.LogUtils;
import com.dranodor.kuaiche.util.SharedPreferencesUtil;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.util.ZhihuCommentPopup;
import com.dranodor.kuaiche.view.activity.UserVideoInfoActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Registered as the vod listener of every page player, so onPlayEvent receives events from all of
 * them and must tell the current page's player apart from the others.
 */
public class MyVodPlayerFragment extends Fragment implements ITXVodPlayListener {
    private static final String TAG = "TCVodPlayerActivity";

    /**
     * Filled by reloadLiveList with at most one entry; getItemDetail later replaces entries in
     * place by position.
     */
    private List<TCVideoInfo>            mTCLiveInfoList;          // 视频信息列表
    private VerticalViewPager            mVerticalViewPager;         // 垂直滑动的ViewPager控件
    private MyPagerAdapter                mPagerAdapter;              // ViewPager 适配器
    /**
     * Set in onPageSelected; downloadVideo and transformPage both index by it.
     */
    private int                          mCurrentPosition;            // ViewPager 当前页
    private int                          mInitTCLiveInfoPosition;  // ViewPager 初始化页
    /**
     * These three start as the views of the fragment layout and are re-pointed by transformPage at
     * the cover, render view and player of the page that settled.
     */
    private ImageView                    mIvCover;                   // 封面图片
    private TXCloudVideoView             mTXCloudVideoView;          // 视频渲染 View
    private TXVodPlayer                  mTXVodPlayer;                // 播放器 SDK 对象
    private ImageButton                  mImgBtnFollowShot;           // 拍同款按钮
    private View rootView;
    /**
     * One dialog reused for every share, made non-cancelable so it stays up until a download
     * callback or a cache hit dismisses it.
     */
    private ProgressDialog mDownloadProgressDialog;
    private TXVideoInfoReader            mVideoInfoReader;
    private TextView                     mTvBack;
    /**
     * Created lazily by initPhoneListener; onDestroy unregisters it and clears the field.
     */
    private PhoneStateListener           mPhoneListener = null;
    /**
     * Registers on EventBus here and unregisters in onDestroyView; the request started by
     * reloadLiveList completes later, and the pager gets content only once setData runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_player, container, false);
        EventBus.getDefault().register(this);
        initViews();
        reloadLiveList();
        return rootView;
    }

    /**
     * The listener is created only once; transformPage hands it the player of each page that
     * settles. The listener is registered on every call.
     */
    private void initPhoneListener(){
        if (mPhoneListener == null) {
            mPhoneListener = new TXPhoneStateListener(mTXVodPlayer);
        }
        TelephonyManager tm = (TelephonyManager) getActivity().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // LISTEN_CALL_STATE routes call changes to onCallStateChanged; onDestroy removes the same
        // object with LISTEN_NONE.
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Being static, it holds no reference to the fragment, and the player is held only weakly, so
     * a player nothing else references can be collected and the callbacks then do nothing.
     */
    static class TXPhoneStateListener extends PhoneStateListener {
        WeakReference<TXVodPlayer> mPlayer;

        public TXPhoneStateListener(TXVodPlayer player){
            mPlayer = new WeakReference<TXVodPlayer>(player);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Null once the player has been collected, or when the listener was built before any
            // player was assigned; each branch checks for this.
            TXVodPlayer player = mPlayer.get();
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:         //空闲状态
                    if (player != null) {
                        player.setMute(false);
                    }
                    break;
                // Ringing and off-hook both mute; only the idle state unmutes, so sound comes back
                // once the call is over.
                case TelephonyManager.CALL_STATE_RINGING:     //综合各方面信息，系统认为当前为响铃或者未接
                case TelephonyManager.CALL_STATE_OFFHOOK:     //综合各方面信息，系统认为当前通话处于拨打或者通话状态或者多方通话等等非空闲状态
                    if (player != null) {
                        player.setMute(true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resumes the current render view and page player; videoStop does the reverse with the same
     * steps as onPause.
     */
    public void videoPlay() {
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onResume();
        }

        if (mTXVodPlayer != null) {
            mTXVodPlayer.resume();
        }
    }

    public void videoStop() {
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onPause();
        }
        if (mTXVodPlayer != null) {
            mTXVodPlayer.pause();
        }
    }

    /**
     * Starts a fresh empty list and asks the detail endpoint for the single video whose id is the
     * intent extra "id", which defaults to 0 when absent; coordinates saved under "lat" and "lng"
     * are sent as lat and lon.
     */
    private void  reloadLiveList (){
        mTCLiveInfoList = new ArrayList<>();
        SharedPreferencesUtil spf = SharedPreferencesUtil.getInstance();
        int id = getActivity().getIntent().getIntExtra("id",0);
        String lat = spf.getString("lat");
        String lng = spf.getString("lng");
        // The token header reads Constant.currUser, so a current user must be set before this
        // fragment's view is created.
        OkHttpUtils
                .get()
                .addHeader("token" , Constant.currUser.getToken())
                .url(HttpUrl.video_detail_info)
                .addParams("video_id",""+id)
                .addParams("lat",lat)
                .addParams("lon",lng)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request stops and drops the current player and never calls
                        // setData, so the pager stays without an adapter and shows no pages.
                        onLoadEnd();
                        onException();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "onResponse: "+response);
                        BaseData<TCVideoInfo> baseData = GsonUtils.fromJson(response , new TypeToken<BaseData<TCVideoInfo>>(){}.getType());
                        // The adapter is only built in setData, after this entry is added, so
                        // getCount never sees the list before the response arrives. A video the
                        // server no longer has leaves the list empty.
                        if (baseData.getCode() == 200 && baseData.getData() != null) mTCLiveInfoList.add(baseData.getData());
                        // Reached for every parsed response, so even an empty list gets an
                        // adapter, with getCount returning 0.
                        setData();
                    }

                    public void onLoadEnd() {
                        stopPlay(true);
                        mTXVodPlayer = null;
                    }

                    public void onException() {
                    }
                });
    }

    /**
     * Order matters: the adapter must exist before initPlayerSDK moves the pager to page 0, and
     * initPhoneListener captures whatever player mTXVodPlayer holds at that moment.
     */
    public void setData() {
        mPagerAdapter = new MyPagerAdapter();
        mVerticalViewPager.setAdapter(mPagerAdapter);
        mInitTCLiveInfoPosition = 0;
        initPlayerSDK();
        initPhoneListener();
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the fragment-level views and wires sharing and paging; the pager itself gets pages
     * only later, in setData.
     */
    private void initViews() {
        mTXCloudVideoView = rootView.findViewById(R.id.player_cloud_view);
        mIvCover = rootView.findViewById(R.id.player_iv_cover);

        mTvBack = rootView.findViewById(R.id.player_tv_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mTvBack.setVisibility(View.GONE);

        mImgBtnFollowShot = rootView.findViewById(R.id.imgBtn_follow_shot);
        // The follow-shot button shares the current video the same way the page's share icon does,
        // creating the info reader first if needed.
        mImgBtnFollowShot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoInfoReader == null) {
                    mVideoInfoReader = TXVideoInfoReader.getInstance();
                }
                downloadVideo();
            }
        });

        mDownloadProgressDialog = new ProgressDialog(getActivity());
        mDownloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDownloadProgressDialog.setCancelable(false);
        mDownloadProgressDialog.setCanceledOnTouchOutside(false);

        mVerticalViewPager = rootView.findViewById(R.id.vertical_view_pager);

        // Keeps two pages on each side alive, so up to five pages, each with its own player
        // prepared by instantiateItem, can exist at once.
        mVerticalViewPager.setOffscreenPageLimit(2);
        mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Rewinds and pauses whatever player mTXVodPlayer holds at this moment; the newly
                // selected page's player is resumed by the transformer once that page reaches
                // offset 0.
                mCurrentPosition = position;
                if (mTXVodPlayer != null) {
                    mTXVodPlayer.seek(0);
                    mTXVodPlayer.pause();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mVerticalViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // The transformer runs for every visible page on each scroll frame; only the page
                // exactly at offset 0, the settled one, is adopted as current.
                if (position != 0) {
                    return ;
                }

                ViewGroup viewGroup = (ViewGroup) page;
                // Re-points the shared fields at this page's own views so that onPlayEvent hides
                // the cover of the page actually on screen.
                mIvCover = viewGroup.findViewById(R.id.player_iv_cover);
                mTXCloudVideoView = viewGroup.findViewById(R.id.player_cloud_view);

                // Looks up the player by mCurrentPosition, not from the page view; when no entry
                // has that position, nothing is resumed and mTXVodPlayer keeps its previous
                // player.
                PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(mCurrentPosition);
                if (playerInfo != null) {
                    playerInfo.txVodPlayer.resume();
                    mTXVodPlayer = playerInfo.txVodPlayer;
                    if (mPhoneListener != null) ((TXPhoneStateListener) mPhoneListener).mPlayer = new WeakReference<TXVodPlayer>(mTXVodPlayer);
                }
            }
        });
    }


    /**
     * 下载视频
     */
    private void downloadVideo() {
        // Returns silently when the load produced no video; otherwise the video at the current
        // page is shared.
        if (mTCLiveInfoList.isEmpty()) return;
        TCVideoInfo videoInfo = mTCLiveInfoList.get(mCurrentPosition);
        // Statuses 0 and 2 are refused with a toast; any other value, such as 1 for normal in
        // PlayerInfo.reviewstatus, goes on to sharing.
        if (videoInfo.review_status == 0) {
            Toast.makeText(getActivity(), R.string.tc_ugc_video_list_adapter_video_state_in_audit, Toast.LENGTH_SHORT).show();
            return;
        } else if (videoInfo.review_status == 2) {
            Toast.makeText(getActivity(), R.string.tc_ugc_video_list_adapter_video_state_pornographic, Toast.LENGTH_SHORT).show();
            return;
        }

        mDownloadProgressDialog.show();

        // The file name is derived from the URL, so the same URL always maps to the same file
        // under TXUGC on external storage, and finding that file skips the download.
        File cache_video_dir = new File(Environment.getExternalStorageDirectory(), "TXUGC");
        File cache_video_file = new File(cache_video_dir, DownloadUtil.getNameFromUrl(videoInfo.getVideo_url()));
        if (cache_video_file.exists()) {
            mDownloadProgressDialog.dismiss();
            if (mVideoInfoReader == null) {
                mVideoInfoReader = TXVideoInfoReader.getInstance();
            }
            mVideoInfoReader.getVideoFileInfo(cache_video_file.getAbsolutePath());
            Intent share_intent = new Intent(Intent.ACTION_SEND).setType("video/*");
            // The authority is the package name plus ".fileprovider"; FileProvider turns the file
            // into a content URI that the receiving app can read.
            share_intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", cache_video_file));
            startActivity(Intent.createChooser(share_intent, "分享"));
        } else {
            // Shows the base message first; onDownloading then appends the percentage, for example
            // the base text followed by 42%.
            mDownloadProgressDialog.setMessage(getResources().getString(R.string.tc_vod_player_activity_download_video_is_downloading));
            // Every download callback goes through runOnUiThread before it touches the dialog or
            // starts an activity. Those that arrive after the fragment has left its activity are
            // dropped.
            DownloadUtil.get(getContext()).download(videoInfo.getVideo_url(), "TXUGC", new DownloadUtil.DownloadListener() {
                @Override
                public void onDownloadSuccess(final String path) {
                    if (MyVodPlayerFragment.this.getActivity() == null) return;
                    MyVodPlayerFragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDownloadProgressDialog.dismiss();

                            File videoFile = new File(path);

                            Uri videoUri = FileProvider.getUriForFile(getContext(),
                                    getContext().getPackageName()+".fileprovider",
                                    videoFile);

                            Intent share_intent = new Intent();
                            share_intent.setAction(Intent.ACTION_SEND);
                            share_intent.setType("video/*");//此处可发送多种文件
                            share_intent.putExtra(Intent.EXTRA_STREAM, videoUri);
                            Intent chooser = Intent.createChooser(share_intent, "分享");
                            startActivity(chooser);
                        }
                    });
                }

                @Override
                public void onDownloading(final int progress) {
                    if (MyVodPlayerFragment.this.getActivity() == null) return;
                    MyVodPlayerFragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each progress call rebuilds the message from the base string, so
                            // successive percentages replace each other instead of piling up.
                            mDownloadProgressDialog.setMessage(getResources().getString(R.string.tc_vod_player_activity_download_video_is_downloading) + progress + "%");
                        }
                    });
                }

                @Override
                public void onDownloadFailed() {
                    if (MyVodPlayerFragment.this.getActivity() == null) return;
                    MyVodPlayerFragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDownloadProgressDialog.dismiss();
                            Toast.makeText(MyVodPlayerFragment.this.getActivity(), MyVodPlayerFragment.this.getResources().getString(R.string.tc_vod_player_activity_download_video_download_failed), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }


    private void startRecordActivity(String videoPath, int videoResolution, int videoDuration) {

        Intent intent = new Intent(getActivity(), TCVideoRecordActivity.class);

        startActivity(intent);
    }

    /**
     * Only moves the pager; the player for that page is created by the adapter, not here.
     */
    private void initPlayerSDK() {
        mVerticalViewPager.setCurrentItem(mInitTCLiveInfoPosition);
    }

    /**
     * Resumes mTXVodPlayer, the current page's player, whichever player actually reported the end.
     */
    private void restartPlay() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.resume();
        }
    }


    /**
     * Playback is not resumed here; the player stays paused until transformPage or videoPlay
     * resumes it.
     */
    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Pauses only the current page's player and render view.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onPause();
        }
        if (mTXVodPlayer != null) {
            mTXVodPlayer.pause();
        }
    }


    /**
     * Releases the current render view, stops the current player with its last frame cleared, and
     * removes the phone listener so it gets no more call events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onDestroy();
            mTXCloudVideoView = null;
        }
        stopPlay(true);
        mTXVodPlayer = null;
        if (mPhoneListener != null) {
            TelephonyManager tm = (TelephonyManager) getActivity().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
            mPhoneListener = null;
        }
    }

    /**
     * clearLastFrame is handed to the SDK unchanged; every call in this class passes true.
     */
    protected void stopPlay(boolean clearLastFrame) {
        if (null != mTXVodPlayer) {
            mTXVodPlayer.stopPlay(clearLastFrame);
        }
    }

    /**
     * Events arrive from every page's player, so each branch either looks up the sender's
     * PlayerInfo or compares the sender with mTXVodPlayer before touching the shared cover.
     */
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
            int width = param.getInt(TXLiveConstants.EVT_PARAM1);
            int height = param.getInt(TXLiveConstants.EVT_PARAM2);
            // A landscape frame such as 1280 by 720 gets a 270 rotation; a square or portrait
            // frame such as 720 by 1280 is rendered portrait.
            if (width > height) {
                player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_270);
            } else {
                player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            }

        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            restartPlay();
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME){
            // isBegin is set on the first key frame; mIvCover is hidden only when the sender is
            // the current player, because mIvCover belongs to the current page.
            PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(player);
            if (playerInfo != null) {
                playerInfo.isBegin = true;
            }
            if (mTXVodPlayer == player) {
                mIvCover.setVisibility(View.GONE);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
            // Players are created with autoplay off, so a prepared player stays paused unless it
            // is the current one, which is resumed here.
            if (mTXVodPlayer == player) {
                mTXVodPlayer.resume();
            }
        } else if(event==TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(player);
            // A begin event hides the cover only after the first key frame from that same player
            // has been seen.
            if (playerInfo != null && playerInfo.isBegin) {
                mIvCover.setVisibility(View.GONE);
            }
        } else if (event < 0) {
            Toast.makeText(getActivity(), "event:" + event, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {

    }

    /**
     * Keeps one PlayerInfo per live page in playerInfoList: entries are added in instantiateItem
     * and removed in destroyItem, keyed by pager position.
     */
    class MyPagerAdapter extends PagerAdapter {

        ArrayList<PlayerInfo> playerInfoList = new ArrayList<>();

        /**
         * Builds a separate player for each page, with a cache under txcache on external storage
         * holding up to five items and autoplay off, so startPlay only prepares it until
         * onPlayEvent resumes the current one.
         */
        protected PlayerInfo instantiatePlayerInfo(int position){
            PlayerInfo info = new PlayerInfo();
            TXVodPlayer player = new TXVodPlayer(getActivity());
            player.setVodListener(MyVodPlayerFragment.this);
            TXVodPlayConfig config = new TXVodPlayConfig();
            config.setCacheFolderPath(Environment.getExternalStorageDirectory().getPath() + "/txcache");
            config.setMaxCacheItems(5);
            player.setConfig(config);
            player.setAutoPlay(false);
            // position must be within mTCLiveInfoList; the pager asks only for positions below
            // getCount.
            TCVideoInfo liveInfo = mTCLiveInfoList.get(position);
            String videoUrl = liveInfo.getVideo_url();                // 视频数据
            info.playURL = videoUrl;
            info.txVodPlayer = player;
            info.reviewstatus = liveInfo.review_status;
            info.pos = position;
            playerInfoList.add(info);
            return info;
        }

        protected void destroyPlayerInfo(int position) {
            // Loops until no entry has this position, so duplicate entries for one position are
            // all stopped and removed, not only the first match.
            while (true) {
                PlayerInfo info = findPlayerInfo(position);
                if (info == null) {
                    break;
                } else {
                    info.txVodPlayer.stopPlay(true);
                    playerInfoList.remove(info);
                }
            }
        }

        /**
         * Linear scan that returns the first entry with the position, or null when none has it.
         */
        public PlayerInfo findPlayerInfo(int position) {
            for (int i = 0; i < playerInfoList.size(); i++) {
                PlayerInfo info = playerInfoList.get(i);
                if (info.pos == position) {
                    return info;
                }
            }
            return null;
        }

        /**
         * Matches on identity of the player object, mapping an SDK callback back to its page.
         */
        public PlayerInfo findPlayerInfo(TXVodPlayer player){
            for (int i = 0; i < playerInfoList.size(); i++) {
                PlayerInfo info = playerInfoList.get(i);
                if (info.txVodPlayer == player) {
                    return info;
                }
            }
            return null;
        }

        /**
         * Stops every page player with its last frame cleared, then empties the list.
         */
        public void onDestroy() {
            for (int i = 0; i < playerInfoList.size(); i++) {
                PlayerInfo info = playerInfoList.get(i);
                info.txVodPlayer.stopPlay(true);
            }
            playerInfoList.clear();
        }

        /**
         * The page count follows the list, so it is 0 when the load returned no video.
         */
        @Override
        public int getCount() {
            return mTCLiveInfoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every item as gone makes notifyDataSetChanged destroy and re-create all
            // pages, which is how fresh data from getItemDetail reaches the screen; each rebuilt
            // page also gets a new player that starts from the beginning.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            TCVideoInfo tcLiveInfo = mTCLiveInfoList.get(position);
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_player_content, null);
            // The page view's id is set to its pager position.
            view.setId(position);

            ImageView iv_changpian = (ImageView) view.findViewById(R.id.iv_changpian);
            TextView tv_shoucang = (TextView) view.findViewById(R.id.tv_shoucang);
            TextView tv_fenxiang = (TextView) view.findViewById(R.id.tv_fenxiang);
            TextView tv_pinglun = (TextView) view.findViewById(R.id.tv_pinglun);

            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            //地址
            TextView tvLocation = view.findViewById(R.id.tv_location);
            //商品
            LinearLayout llGoods = view.findViewById(R.id.ll_goods);
            // The goods row keeps the visibility set in its layout when the goods name is empty,
            // and is shown only when the name has text.
            if (!TextUtils.isEmpty(tcLiveInfo.getGoods_name())) {
                llGoods.setVisibility(View.VISIBLE);
                TextView tvGoodsName = view.findViewById(R.id.tv_goods_name);
                tvGoodsName.setText(tcLiveInfo.getGoods_name());
            }
            tvLocation.setText(tcLiveInfo.getAddress());
            tv_time.setText(tcLiveInfo.getCreate_at());


            tv_shoucang.setText(tcLiveInfo.getFabulous() + "");
            tv_fenxiang.setText(tcLiveInfo.getForward() + "");
            tv_pinglun.setText(tcLiveInfo.getComment() + "");

            Glide.with(getActivity())
                    .asGif()
                    .load(R.mipmap.changpian)
                    .error(R.mipmap.logo)
                    .into(iv_changpian);


            ImageView iv_shouchang = (ImageView) view.findViewById(R.id.shouchang);
            ImageView iv_jiahao = (ImageView) view.findViewById(R.id.jiahao);
            // The follow button shows only when is_follow is 1.
            if (tcLiveInfo.getIs_follow() == 1) {
                iv_jiahao.setVisibility(View.VISIBLE);
            } else {
                iv_jiahao.setVisibility(View.GONE);
            }
            // Clicking follows the video's author by user id; position lets the reply refresh this
            // page.
            iv_jiahao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setGuanZhu(tcLiveInfo.getUser_id() + "", iv_jiahao , position);
                }
            });


            ImageView iv_pl = (ImageView) view.findViewById(R.id.iv_pingjia);
            iv_pl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPingLunList(tcLiveInfo.getId(), position);
                }
            });

            ImageView iv_fx = (ImageView) view.findViewById(R.id.iv_fenxiang);
            iv_fx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadVideo();
                }
            });

            final ImageView cover = (ImageView) view.findViewById(R.id.player_iv_cover);
            // The cover is filled from the video image and stays up until onPlayEvent hides it
            // once playback has really begun.
            TCUtils.blurBgPic(getActivity(), cover, tcLiveInfo.getImage(), R.drawable.bg);

            final CircleImageView avatar = (CircleImageView) view.findViewById(R.id.player_civ_avatar);

            Glide.with(MyVodPlayerFragment.this)
                    .load(tcLiveInfo.getImg())
                    .error(R.mipmap.logo)
                    .into(avatar);

            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), UserVideoInfoActivity.class)
                            .putExtra("uid", tcLiveInfo.getUser_id()));
                }
            });

            // The literal text "null" counts as missing; the fallback shows the user id through
            // getLimitString with a limit of 10.
            if (!TextUtils.isEmpty(tcLiveInfo.getNickname()) && !"null".equals(tcLiveInfo.getNickname())) {
                tv_name.setText("@" + tcLiveInfo.getNickname());
            } else {
                tv_name.setText("@" + TCUtils.getLimitString(tcLiveInfo.getUser_id() + "", 10));
            }

            TextView desc = (TextView) view.findViewById(R.id.tv_content);
            // For is_advertisement 2 the two characters appended to the description get a green
            // text span and a grey background span; a description "Hi" gives a string of length 4
            // with both spans over indexes 2 to 4.
            if (tcLiveInfo.getIs_advertisement() == 2) {
                String s = tcLiveInfo.getVideo_desc() + "广告";
                SpannableString ss = new SpannableString(s);
               ss.setSpan(new ForegroundColorSpan(Color.parseColor("#00ff00")), ss.length() -2 , ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
               ss.setSpan(new BackgroundColorSpan(Color.parseColor("#999999")), ss.length() -2 , ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                desc.setText(ss);
            } else {
                desc.setText(tcLiveInfo.getVideo_desc());
            }

            final TextView reviewStatusTxt = (TextView) view.findViewById(R.id.tx_video_review_status);
            // The selected state mirrors is_click == 2, so after a refresh the icon shows the
            // server state rather than the local toggle made in collect.
            iv_shouchang.setSelected(tcLiveInfo.getIs_click() == 2);
            iv_shouchang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    collect(tcLiveInfo.getId()+"" ,iv_shouchang , position);
                }
            });
            // For statuses 0, 1 and 2 the label ends hidden; any other status leaves it as the
            // layout has it.
            if (tcLiveInfo.review_status == 0) {
                reviewStatusTxt.setVisibility(View.VISIBLE);
                reviewStatusTxt.setText(R.string.video_not_review);
                reviewStatusTxt.setVisibility(View.GONE);
            } else if (tcLiveInfo.review_status == 2) {
                reviewStatusTxt.setVisibility(View.VISIBLE);
                reviewStatusTxt.setText(R.string.video_porn);
                reviewStatusTxt.setVisibility(View.GONE);
            } else if (tcLiveInfo.review_status == 1){
                reviewStatusTxt.setVisibility(View.GONE);
            }

            TXCloudVideoView cloudView = (TXCloudVideoView) view.findViewById(R.id.player_cloud_view);
            // Each page creates its player here, binds it to the page's render view, fills the
            // screen in portrait, and calls startPlay for statuses 0, 1 and 2; any other status
            // gets a player that is never started.
            PlayerInfo info = instantiatePlayerInfo(position);
            info.playerView = cloudView;
            info.txVodPlayer.setPlayerView(cloudView);
            info.txVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            info.txVodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            if (info.reviewstatus == 1) {
                info.txVodPlayer.startPlay(info.playURL);
            } else if (info.reviewstatus == 0) {
                info.txVodPlayer.startPlay(info.playURL);
            } else if (info.reviewstatus == 2) {
                info.txVodPlayer.startPlay(info.playURL);
            }

            // The view is added to the container before being returned as this page's key.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Stops and forgets every player recorded for this position before the view leaves the
            // container.
            destroyPlayerInfo(position);
            container.removeView((View) object);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches the first page of up to 10 comments and opens them in a popup; the list is read from
     * the data array nested inside the response's data object.
     */
    private void getPingLunList(final int video_id, final int position) {
        OkHttpUtils.get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.vodioPlList)
                .addParams("video_id", video_id + "")
                .addParams("page", "1")
                .addParams("pagesize", "10")

                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoadEnd();

                        ToastUtils.showToast(getContext(), "获取评论列表失败", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        LogUtils.i(response);
                        onLoadEnd();
                        try {
                            JSONObject object = new JSONObject(response);
                            int code = object.getInt("code");

                            if (code == 200) {

                                Type listType = new TypeToken<ArrayList<PingLunData>>() {
                                }.getType();
                                // The response is parsed again here; a missing data object or
                                // array throws JSONException, which the catch below handles.
                                ArrayList<PingLunData> dataList = GsonUtils.fromJson(new JSONObject(response).getJSONObject("data").getJSONArray("data").toString(), listType);

                                final ZhihuCommentPopup zhihuCommentPopup = new ZhihuCommentPopup(getContext(), dataList, video_id + "");
                                new XPopup.Builder(getContext())
                                        .setPopupCallback(new XPopupCallback() {

                                            @Override
                                            public void onShow() {

                                            }

                                            @Override
                                            public void onDismiss() {

                                                // When the popup reports isPL on dismissal, the item
                                                // is fetched again and its page is rebuilt.
                                                if (zhihuCommentPopup.isPL()) {
                                                    getItemDetail(video_id + "", position);
                                                }
                                            }
                                        }).asCustom(zhihuCommentPopup)
                                        .show();
                            } else {
                                onException();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            onException();
                        }
                    }

                    public void onException() {
                    }

                    public void onLoadEnd() {
                    }
                });
    }



    /**
     * Toggles the icon's selected state only on code 200, then refreshes the item for any
     * parseable reply, so the page is redrawn from server data.
     */
    private void collect(final String vid, final ImageView iv, final int position) {
        OkHttpUtils.get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.collectVideo)
                .addParams("video_id", vid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoadEnd();

                        ToastUtils.showToast(getContext(), "操作失败", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e(response);
                        onLoadEnd();
                        try {
                            JSONObject object = new JSONObject(response);
                            int code = object.getInt("code");

                            if (code == 200) {
                                if (iv.isSelected()) {
                                    iv.setSelected(false);
                                } else {
                                    iv.setSelected(true);
                                }
                            }
                            getItemDetail(vid, position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onException();
                        }
                    }
                    public void onException() {
                    }
                    public void onLoadEnd() {
                    }
                });
    }

    /**
     * POSTs a follow for user_id; the button is hidden on any reply before it is parsed, and the
     * server's msg is shown as a toast.
     */
    private void setGuanZhu(final String user_id, final View iv, final int position) {
        OkHttpUtils
                .post()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.guanzhuAdd)
                .addParams("user_id", user_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoadEnd();

                        ToastUtils.showToast(getContext(), "操作失败", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        iv.setVisibility(View.GONE);

                        onLoadEnd();
                        try {
                            JSONObject object = new JSONObject(response);
                            // getString throws when msg is missing, which skips the refresh below.
                            ToastUtils.showToast(getContext(), object.getString("msg"), Toast.LENGTH_SHORT);
                            // the detail request needs the video id, not the followed user's id
                            getItemDetail(mTCLiveInfoList.get(position).getId() + "", position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onException();
                        }
                    }

                    public void onException() {
                    }

                    public void onLoadEnd() {
                    }
                });
    }


    /**
     * 获取单个视频信息
     */
    private void getItemDetail(String vid, final int position) {
        // Fetches one video by id with the saved coordinates, as reloadLiveList does, and writes
        // the result back at position.
        SharedPreferencesUtil spf = SharedPreferencesUtil.getInstance();
        String lat = spf.getString("lat");
        String lng = spf.getString("lng");
        OkHttpUtils
                .get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.video_detail_info)
                .addParams("video_id", vid + "")
                .addParams("lat", lat)
                .addParams("lon", lng)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoadEnd();

                        onException();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("StringCallback==" + response);
                        BaseData<TCVideoInfo> baseData = GsonUtils.fromJson(response, new TypeToken<BaseData<TCVideoInfo>>() {
                        }.getType());
                        // Non-200 or empty replies leave the list untouched; on success, set
                        // replaces the entry and notifyDataSetChanged rebuilds the pages through
                        // getItemPosition.
                        if (baseData.getCode() != 200 || baseData.getData() == null) return;
                        mTCLiveInfoList.set(position, baseData.getData());
                        mPagerAdapter.notifyDataSetChanged();
                    }

                    public void onException() {
                    }

                    // A failed refresh leaves the page and its player as they are.
                    public void onLoadEnd() {
                    }
                });
    }

    /**
     * Ties a page position to its player, render view, URL and review status; the adapter finds
     * entries by position or by player.
     */
    class PlayerInfo {
        public TXVodPlayer  txVodPlayer;         // 播放器实例
        public String       playURL;            // 播放地址
        public View         playerView;          // 渲染View
        public int          pos;                // 播放器的位置信息
        public boolean      isBegin;            // 是否收到播放开始消息，防止开始之前的加载消息传入导致封面消失
        public int reviewstatus;     // 0 审核中 1 正常 2 敏感视频
    }
}

/*
 * Shows a vertically paged feed of short videos, fetched from the server one page at a time for a
 * given location, and plays the video of whichever page has settled on screen. Each page the inner
 * pager adapter builds gets its own TXVodPlayer, loaded without autoplay. The page transformer
 * makes the settled page's player the shared current player, resumes it, and points the seek bar,
 * cover view and call-state listener at it. Scroll-state tracking loads the next server page when
 * the user pulls past the last item, and reloads from page 1 when the user pulls at the first.
 * Follow, collect and comment actions call the server and then refetch that one item, which
 * replaces its list entry and rebuilds the current page. Nothing is fetched until setData with a
 * location is called or the refresh event arrives.
 */
package com.tencent.qcloud.caoyin.play;

import android.app.ProgressDialog;
import android.app.Service;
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
import android.widget.SeekBar;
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
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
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
import com.dranodor.kuaiche.KCApplication;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.bean.PingLunData;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.LogUtils;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.util.ZhihuCommentPopup;
import com.dranodor.kuaiche.view.activity.BaseActivity;
import com.dranodor.kuaiche.view.activity.UserVideoInfoActivity;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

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
import org.simple.eventbus.Subscriber;

/**
 * Every page's player reports to this one listener, so onPlayEvent tells players apart by
 * comparing the reporting player with mTXVodPlayer or by looking it up in the adapter.
 */
public class TCVodPlayerFragment extends Fragment implements ITXVodPlayListener {
    private static final String TAG = "TCVodPlayerActivity";
    private VerticalViewPager mVerticalViewPager;
    private MyPagerAdapter mPagerAdapter;
    /**
     * Index of the page last reported by the pager callbacks. transformPage, getItemPosition and
     * downloadVideo read it, so it must point into mTCLiveInfoList.
     */
    private int mCurrentPosition;

    private PhoneStateListener mPhoneListener = null;

    private TXCloudVideoView mTXCloudVideoView;
    private ImageView mIvCover;
    /**
     * Player of the settled page. It is null after every list load until transformPage assigns the
     * settled page's player again.
     */
    private TXVodPlayer mTXVodPlayer;

    /**
     * Backs the pager. A page-1 load replaces it, later pages are appended to it, and
     * getItemDetail replaces single entries in place.
     */
    private List<TCVideoInfo> mTCLiveInfoList = new ArrayList<>();
    /**
     * Only ever set to 0 here, so each fresh list opens at its first video.
     */
    private int mInitTCLiveInfoPosition;
    private TextView mTvBack;
    private ImageButton mImgBtnFollowShot;

    private TXVideoInfoReader mVideoInfoReader;
    private ProgressDialog mDownloadProgressDialog;
    private String lng;
    private String lat;
    private String city;
    /**
     * One-based server page number. It rises on a pull past the end, steps back when that load
     * fails, and resets to 1 on a pull at the top, on the refresh event and in setData.
     */
    private int currentPage = 1;
    private MultipleStatusView multipleStatusView;
    /**
     * False only between the start of a drag and the next settle or idle state. An idle state
     * reached while it is false means the drag ended without the page moving.
     */
    private boolean misScrolled;
    private BaseActivity baseActivity;
    private View rootView;

    /**
     * Entry point for the host: it stores the location that both the list request and the detail
     * request send, then reloads from page 1, which also builds a fresh adapter.
     */
    public void setData(String lng, String lat, String city) {
        this.lng = lng;
        this.lat = lat;
        this.city = city;
        currentPage = 1;
        reloadLiveList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_player, container, false);
        EventBus.getDefault().register(this);
        baseActivity = (BaseActivity) getActivity();
        initViews();
        return rootView;
    }

    private void initPhoneListener() {
        // Created once and reused on later reloads; transformPage hands it each settled page's
        // player. Calling listen again with the same listener just re-registers it.
        if (mPhoneListener == null) {
            mPhoneListener = new TXPhoneStateListener(mTXVodPlayer);
        }
        TelephonyManager tm = (TelephonyManager) getActivity().getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Static, so it holds no reference to the fragment. The weak reference keeps the
     * system-registered listener from holding a player alive. mPlayer is not private because
     * transformPage swaps it for each settled page.
     */
    static class TXPhoneStateListener extends PhoneStateListener {
        WeakReference<TXVodPlayer> mPlayer;

        public TXPhoneStateListener(TXVodPlayer player) {
            mPlayer = new WeakReference<>(player);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            // The reference may be empty, for example before the first page settles, so every case
            // checks for null. Ringing and off-hook both mute, and idle unmutes whichever player
            // is current.
            TXVodPlayer player = mPlayer.get();

            switch (state) {
                //电话等待接听
                case TelephonyManager.CALL_STATE_RINGING:
                    if (player != null)  player.setMute(true);
                    break;
                //电话接听
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (player != null) player.setMute(true);
                    break;
                // 电话挂机
                case TelephonyManager.CALL_STATE_IDLE:
                    if (player != null) player.setMute(false);
                    break;
            }
        }
    }

    /**
     * videoPlay and videoStop let the host resume or pause the current video, for example when
     * this fragment is shown or hidden. Both do nothing before the first page has settled.
     */
    public void videoPlay(){
        if (mTXCloudVideoView != null) mTXCloudVideoView.onResume();
        if (mTXVodPlayer != null) mTXVodPlayer.resume();
    }

    public void videoStop(){
        if (mTXCloudVideoView != null) mTXCloudVideoView.onPause();
        if (mTXVodPlayer != null) mTXVodPlayer.pause();
    }


    /**
     * Reports a view of one video by sending its id as video_id to the list endpoint. The response
     * is only checked for code 200, and both hooks are empty, so a failure has no visible effect.
     */
    private void add_browse(String id) {

        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.vodioList)
                .addParams("video_id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoadEnd();
                        onException();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                //浏览成功
                            } else {
                                onException();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onException();
                        }
                    }

                    protected void onException() {
                    }

                    protected void onLoadEnd() {
                    }
                });

    }

    /**
     * Fetches page currentPage of the feed for the stored city and coordinates. Page 1 replaces
     * the whole feed, and a later page is appended to it.
     */
    private void reloadLiveList() {
        // The waiting dialog is shown only for page 1. It is dismissed in setData(), in the
        // later-page branch of the response, or in onException when the load fails.
        if (currentPage == 1) {
            baseActivity.showWaiting();
        }
        // The longitude is sent under the key lon, and the page number is sent as a decimal
        // string.
        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken()).
                url(HttpUrl.vodioList)
                .addParams("city", city)
                .addParams("lat", lat)
                .addParams("lon", lng)
                .addParams("page", currentPage + "")
                .build().execute(new StringCallback() {

            // Runs on every response and every error, so any load, even one for a later page,
            // stops the current video and forgets its player until transformPage runs again.
            protected void onLoadEnd() {
                stopPlay(true);
                mTXVodPlayer = null;
            }

            protected void onException() {
                baseActivity.dismissWaiting();
                // A failed later page is stepped back, so the next pull past the end asks for it
                // again.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                onLoadEnd();
                onException();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                // The current player is stopped before parsing, so a response that fails to parse
                // still leaves playback stopped.
                onLoadEnd();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 200) {
                        Type type = new TypeToken<ArrayList<TCVideoInfo>>() {
                        }.getType();
                        // The data array is read again from the raw response and mapped to
                        // TCVideoInfo elements through the type token.
                        ArrayList<TCVideoInfo> dataList = GsonUtils.fromJson(new JSONObject(response).getJSONArray("data").toString(), type);
                        // For page 1, setData() installs a new adapter. For later pages,
                        // notifyDataSetChanged makes getItemPosition rebuild the page at
                        // mCurrentPosition, which gives it a new player.
                        if (currentPage == 1) {
                            mTCLiveInfoList = new ArrayList<>();
                            mTCLiveInfoList.addAll(dataList);
                            setData();
                        } else {
                            baseActivity.dismissWaiting();
                            mTCLiveInfoList.addAll(dataList);
                            mPagerAdapter.notifyDataSetChanged();
                        }

                    } else {
                        // Any code other than 200 is handled like a network failure: the waiting
                        // dialog is dismissed and a later page number is stepped back.
                        onException();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onException();
                }

            }
        });
    }


    /**
     * Installing a fresh adapter makes the pager remove the old pages through the old adapter's
     * destroyItem, which stops their players. It then jumps to the first item and registers the
     * call-state listener.
     */
    public void setData() {
        mPagerAdapter = new MyPagerAdapter();
        mVerticalViewPager.setAdapter(mPagerAdapter);
        mInitTCLiveInfoPosition = 0;
        initPlayerSDK();
        // On the first load mTXVodPlayer was just cleared by onLoadEnd, so the listener starts
        // with an empty reference until a page settles.
        initPhoneListener();
        baseActivity.dismissWaiting();

    }

    /**
     * Binds the page-independent views and installs the scroll and page-transform logic that
     * drives playback and paging.
     */
    private void initViews() {
        mTCLiveInfoList = new ArrayList<>();

        multipleStatusView = rootView.findViewById(R.id.multipleStatusView);
        mTvBack = rootView.findViewById(R.id.player_tv_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mTvBack.setVisibility(View.GONE);
        mImgBtnFollowShot = rootView.findViewById(R.id.imgBtn_follow_shot);
        mImgBtnFollowShot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reader is obtained here because downloadVideo uses it on the path where the
                // file already exists.
                if (mVideoInfoReader == null) {
                    mVideoInfoReader = TXVideoInfoReader.getInstance();
                }
                downloadVideo();
            }
        });

        // One dialog is reused for every download. It cannot be cancelled, so it stays up until
        // success, failure or the already-downloaded path dismisses it.
        mDownloadProgressDialog = new ProgressDialog(getActivity());
        mDownloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDownloadProgressDialog.setCancelable(false);
        mDownloadProgressDialog.setCanceledOnTouchOutside(false);

        mVerticalViewPager = (VerticalViewPager) rootView.findViewById(R.id.vertical_view_pager);
        // Up to two pages on each side of the settled page stay instantiated. Each has its own
        // player that has already been given its URL, so neighbouring videos are loading before
        // they are shown.
        mVerticalViewPager.setOffscreenPageLimit(2);

        mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag this reports the upper of the two visible pages, so
                // mCurrentPosition can lag behind the page the user is moving to.
                mCurrentPosition = position;

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                // At this point mTXVodPlayer still belongs to the page being left, so it is
                // rewound and paused before transformPage switches to the new page's player.
                add_browse(mTCLiveInfoList.get(position).getId() + "");
                if (mTXVodPlayer != null) {
                    mTXVodPlayer.seek(0);
                    mTXVodPlayer.pause();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Example: with 10 items, the user drags up on item 9; no next page
                        // exists, so nothing settles and the idle state arrives with misScrolled
                        // false, which requests the next server page.
                        if ((mVerticalViewPager.getCurrentItem() == mVerticalViewPager.getAdapter().getCount() - 1) && !misScrolled) {
                            currentPage++;
                            reloadLiveList();
                        }

                        // The same no-settle pull on item 0 reloads the feed from page 1.
                        if (mVerticalViewPager.getCurrentItem() == 0 && !misScrolled) {
                            currentPage = 1;
                            reloadLiveList();
                        }
                        // Set back to true so that later idle callbacks without a fresh drag do
                        // not trigger another load.
                        misScrolled = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        misScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        misScrolled = true;
                        break;
                }

            }
        });
        mVerticalViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // A position of exactly 0 means the page sits fully in place, so the rest runs
                // only for the settled page, possibly several times for the same page.
                if (position != 0) {
                    return;
                }
                ViewGroup playerViewContent = (ViewGroup) page;
                mIvCover = playerViewContent.findViewById(R.id.player_iv_cover);
                mTXCloudVideoView = (TXCloudVideoView) playerViewContent.findViewById(R.id.player_cloud_view);
                seekBar = (SeekBar) playerViewContent.findViewById(R.id.seekBar_audio);
                // A new listener is attached each time. It reads mTXVodPlayer when the drag ends,
                // which is the player of the page settled at that time.
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int process, boolean b) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Maps the 0–100 progress to a time. Example: with a duration of 60 and
                        // progress 25, onePercent is 0.6 and the seek target is 15.
                        float onePercent = mTXVodPlayer.getDuration() / 100f;
                        mTXVodPlayer.seek(seekBar.getProgress() * onePercent);
                    }
                });
                // If the pager has not built a PlayerInfo for this index, the current player and
                // the phone listener stay as they were.
                PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(mCurrentPosition);
                if (playerInfo != null) {
                    playerInfo.txVodPlayer.resume();
                    mTXVodPlayer = playerInfo.txVodPlayer;
                    if (mPhoneListener != null) ((TXPhoneStateListener) mPhoneListener).mPlayer = new WeakReference<>(mTXVodPlayer);
                }

            }
        });

    }

    /**
     * Seek bar of the settled page. It is rebound in transformPage and updated from progress
     * events in onPlayEvent.
     */
    private SeekBar seekBar;

    /**
     * Works on the item at mCurrentPosition. A file already in the TXUGC folder is not fetched
     * again. Both a file found there and a new download end in a share chooser.
     */
    private void downloadVideo() {
        // An empty feed has nothing to download, and get() would throw.
        if (mTCLiveInfoList.isEmpty()) return;
        final TCVideoInfo playInfo = mTCLiveInfoList.get(mCurrentPosition);
        // Review status 0 and status 2 are refused with a toast; any other status may be
        // downloaded.
        if (playInfo.review_status == 0) {
            Toast.makeText(getActivity(), R.string.tc_ugc_video_list_adapter_video_state_in_audit, Toast.LENGTH_SHORT).show();
            return;
        } else if (playInfo.review_status == 2) {
            Toast.makeText(getActivity(), R.string.tc_ugc_video_list_adapter_video_state_pornographic, Toast.LENGTH_SHORT).show();
            return;
        }
        mDownloadProgressDialog.show();

        // The same folder name is passed to DownloadUtil below, so a later tap on the same video
        // finds the saved file and skips the download.
        final File tXUGCDir = new File(Environment.getExternalStorageDirectory(), "TXUGC");
        File videoFile = new File(tXUGCDir, DownloadUtil.getNameFromUrl(playInfo.getVideo_url()));
        if (videoFile.exists()) {
            mDownloadProgressDialog.dismiss();
            // mVideoInfoReader is set by the follow-shot click handler before this method runs;
            // the returned info is not used.
            mVideoInfoReader.getVideoFileInfo(videoFile.getAbsolutePath());
            Intent intent = new Intent(Intent.ACTION_SEND).setType("video/*");
            // The authority is the package name plus .fileprovider, and FileProvider needs a
            // matching provider declared for the app to build the content URI.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", videoFile));
            startActivity(Intent.createChooser(intent, "分享"));
        } else {
            mDownloadProgressDialog.setMessage(getResources().getString(R.string.tc_vod_player_activity_download_video_is_downloading));
            // Download callbacks are posted back to the UI thread before touching the dialog.
            // Those that arrive after the fragment has left its activity are dropped.
            DownloadUtil.get(getContext()).download(playInfo.getVideo_url(), "TXUGC", new DownloadUtil.DownloadListener() {
                @Override
                public void onDownloadSuccess(final String path) {
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDownloadProgressDialog.dismiss();
                            // The path comes from DownloadUtil, and the file is shared through the
                            // same authority as the already-downloaded case.
                            Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", new File(path));

                            Intent intent=new Intent();

                            intent.setAction(Intent.ACTION_SEND);

                            intent.setType("video/*");

                            intent.putExtra(Intent.EXTRA_STREAM, uri);

                            Intent chooser = Intent.createChooser(intent, "分享");

                            startActivity(chooser);
                        }
                    });
                }

                @Override
                public void onDownloading(final int progress) {
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The percentage is appended to the base message. For example,
                            // progress 42 shows the downloading text followed by 42%.
                            mDownloadProgressDialog.setMessage(getResources().getString(R.string.tc_vod_player_activity_download_video_is_downloading) + progress + "%");
                        }
                    });
                }

                @Override
                public void onDownloadFailed() {
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDownloadProgressDialog.dismiss();
                            Toast.makeText(getActivity(), getResources().getString(R.string.tc_vod_player_activity_download_video_download_failed), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    private void startRecordActivity(String coverPath, int width, int height) {

        Intent intent = new Intent(getActivity(), TCVideoRecordActivity.class);
        startActivity(intent);
    }

    /**
     * Moves the pager to the starting item, which is always the first one.
     */
    private void initPlayerSDK() {
        mVerticalViewPager.setCurrentItem(mInitTCLiveInfoPosition);
    }

    /**
     * Resumes the current player. It is called when any player reports the end of playback, and
     * the player that ended is not necessarily the current one.
     */
    private void restartPlay() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.resume();
        }
    }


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

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onDestroy();
            mTXCloudVideoView = null;
        }
        stopPlay(true);
        mTXVodPlayer = null;
        if (mPagerAdapter != null) mPagerAdapter.onDestroy();
        if (mPhoneListener != null) {
            TelephonyManager tm = (TelephonyManager) getActivity().getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
            mPhoneListener = null;
        }
    }

    /**
     * Does nothing when no page has settled since the last load.
     */
    protected void stopPlay(boolean clearLastFrame) {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.stopPlay(clearLastFrame);
        }
    }


    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
            int width = param.getInt(TXLiveConstants.EVT_PARAM1);
            int height = param.getInt(TXLiveConstants.EVT_PARAM2);
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            restartPlay();
        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            // The flag is recorded for the reporting player even when it is off screen, so a
            // PLAY_BEGIN after the page settles can hide the cover at once.
            PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(player);
            if (playerInfo != null) {
                playerInfo.isBegin = true;
            }
            if (mTXVodPlayer == player) {
                mIvCover.setVisibility(View.GONE);
                // The seek bar is shown only when getDuration reports more than 15; shorter videos
                // never make it visible here.
                boolean longVideo = mTXVodPlayer.getDuration() > 15;
                Log.e(TAG, longVideo + "onPlayEvent: " + mTXVodPlayer.getDuration());
                if (mTXVodPlayer.getDuration() > 15) {
                    Log.e(TAG, "onPlayEvent:2 " + mTXVodPlayer.getDuration());
                    seekBar.setVisibility(View.VISIBLE);
                }
            }
        } else if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
            // Autoplay is off, so a prepared player starts only if it belongs to the settled page;
            // neighbours stay ready and paused.
            if (mTXVodPlayer == player) {
                mTXVodPlayer.resume();
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            // The shared cover is hidden only if the reporting player has already received its
            // first frame.
            PlayerInfo playerInfo = mPagerAdapter.findPlayerInfo(player);
            if (playerInfo != null && playerInfo.isBegin) {
                mIvCover.setVisibility(View.GONE);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            if (player.isPlaying()) {
                // The values are read as ints in milliseconds and converted to percent. Example:
                // 15000 of 60000 gives 0.25, so the bar is set to 25.
                float duration = param.getInt("EVT_PLAY_DURATION_MS");
                float progress = param.getInt("EVT_PLAY_PROGRESS_MS");
                if (duration > 0) {
                    seekBar.setProgress((int) ((progress / duration) * 100));
                }
            }

        } else if (event < 0) {
            Toast.makeText(getActivity(), "event:" + event, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs when an event tagged sx_sp is posted and reloads page 1 with the location already
     * stored, which may not have been set yet.
     */
    @Subscriber(tag = "sx_sp")
    private void onRefulsh(String str) {
        currentPage = 1;
        reloadLiveList();
    }


    /**
     * Builds one page view and one player per feed item and keeps the players in a list so events
     * and destroyItem can find them.
     */
    class MyPagerAdapter extends PagerAdapter {
        /**
         * One entry for each instantiated page; pos ties an entry to its index in mTCLiveInfoList.
         */
        ArrayList<PlayerInfo> playerInfoList = new ArrayList<>();

        public ArrayList<PlayerInfo> getPlayerInfoList() {
            return playerInfoList;
        }

        /**
         * Creates a paused player for the item at pos, sharing one disk cache folder that holds up
         * to five items, and records it in playerInfoList.
         */
        protected PlayerInfo instantiatePlayerInfo(int pos) {
            PlayerInfo playerInfo = new PlayerInfo();
            TXVodPlayer player = new TXVodPlayer(getActivity());
            player.setVodListener(TCVodPlayerFragment.this);
            TXVodPlayConfig config = new TXVodPlayConfig();
            config.setCacheFolderPath(Environment.getExternalStorageDirectory().getPath() + "/txcache");
            config.setMaxCacheItems(5);
            player.setConfig(config);
            player.setAutoPlay(false);

            final TCVideoInfo tcVideoInfo = mTCLiveInfoList.get(pos);

            playerInfo.playURL = tcVideoInfo.getVideo_url();
            playerInfo.txVodPlayer = player;
            playerInfo.reviewstatus = tcVideoInfo.review_status;
            playerInfo.pos = pos;
            playerInfoList.add(playerInfo);
            return playerInfo;
        }

        /**
         * Stops and removes every entry at this position, not just the first, so no stopped page
         * leaves a player behind in the list.
         */
        protected void destroyPlayerInfo(int pos) {
            for (; ; ) {
                PlayerInfo playerInfo = findPlayerInfo(pos);
                if (playerInfo == null) {
                    break;
                }

                playerInfo.txVodPlayer.stopPlay(true);
                playerInfoList.remove(playerInfo);
            }
        }

        /**
         * Returns the first entry whose pos matches, or null when that page is not instantiated.
         */
        public PlayerInfo findPlayerInfo(int pos) {
            for (int i = 0; i < playerInfoList.size(); ++i) {
                PlayerInfo playerInfo = playerInfoList.get(i);
                if (playerInfo.pos == pos) {
                    return playerInfo;
                }
            }

            return null;
        }

        /**
         * Matches by reference, which is how events from a player are traced back to its page.
         */
        public PlayerInfo findPlayerInfo(TXVodPlayer player) {
            for (int i = 0; i < playerInfoList.size(); ++i) {
                PlayerInfo playerInfo = playerInfoList.get(i);
                if (playerInfo.txVodPlayer == player) {
                    return playerInfo;
                }
            }

            return null;
        }

        /**
         * Stops all held players and empties the list; it is called from the fragment's onDestroy.
         */
        public void onDestroy() {
            for (PlayerInfo playerInfo : playerInfoList) {
                playerInfo.txVodPlayer.stopPlay(true);
            }
            playerInfoList.clear();
        }

        @Override
        public int getCount() {
            return mTCLiveInfoList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            View contentView = (View) object;
            if (mCurrentPosition == (int) contentView.getTag()) {
                return POSITION_NONE;
            } else {
                return POSITION_UNCHANGED;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final TCVideoInfo tcLiveInfo = mTCLiveInfoList.get(position);
            View playerViewContent = LayoutInflater.from(container.getContext()).inflate(R.layout.view_player_content, null);
            // The index stored here is what getItemPosition compares against mCurrentPosition.
            playerViewContent.setTag(position);
            ImageView iv_changpian = playerViewContent.findViewById(R.id.iv_changpian);
            TextView shoucang = playerViewContent.findViewById(R.id.tv_shoucang);//收藏
            TextView fengxiang = playerViewContent.findViewById(R.id.tv_fenxiang);//分享
            TextView pinglun = playerViewContent.findViewById(R.id.tv_pinglun);//评论
            TextView tv_name = playerViewContent.findViewById(R.id.tv_name);
            TextView tv_time = playerViewContent.findViewById(R.id.tv_time);
            LinearLayout goods = playerViewContent.findViewById(R.id.ll_goods);
            // The goods row is shown only when a goods name exists; otherwise it keeps its layout
            // default.
            if (!TextUtils.isEmpty(tcLiveInfo.getGoods_name())) {
                goods.setVisibility(View.VISIBLE);
                TextView tv_goods_name = playerViewContent.findViewById(R.id.tv_goods_name);
                tv_goods_name.setText(tcLiveInfo.getGoods_name());
            }
            TextView tv_location = playerViewContent.findViewById(R.id.tv_location);
            tv_location.setText(tcLiveInfo.getAddress());
            tv_time.setText(tcLiveInfo.getCreate_at());
            shoucang.setText(tcLiveInfo.getFabulous() + "");
            fengxiang.setText(tcLiveInfo.getForward() + "");
            pinglun.setText(tcLiveInfo.getComment() + "");
            Glide.with(TCVodPlayerFragment.this.getActivity()).asGif().load(R.mipmap.changpian).error(R.mipmap.logo).into(iv_changpian);
            ImageView shouchang = playerViewContent.findViewById(R.id.shouchang);
            final ImageView jiahao = playerViewContent.findViewById(R.id.jiahao);
            // The follow icon is shown only when is_follow is 1; following hides it and refreshes
            // this item.
            if (tcLiveInfo.getIs_follow() == 1)
                jiahao.setVisibility(View.VISIBLE);
            else jiahao.setVisibility(View.GONE);
            jiahao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setGuanZhu(tcLiveInfo.getUser_id() + "", jiahao, position, tcLiveInfo.getId());
                }
            });
            ImageView iv_pingjia = playerViewContent.findViewById(R.id.iv_pingjia);//评论
            iv_pingjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPingLunList(tcLiveInfo.getId(), position);
                }
            });
            ImageView iv_fenxiang = playerViewContent.findViewById(R.id.iv_fenxiang);//分享
            iv_fenxiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the video URL to a chat session through the SDK's SendMessageToWX
                    // request, with the nickname as the title and a prefixed description.
                    final WXVideoObject video = new WXVideoObject();
                    video.videoUrl = tcLiveInfo.getVideo_url();
                    final WXMediaMessage msg = new WXMediaMessage(video);
                    msg.title = tcLiveInfo.getNickname();
                    msg.description = "星河：" + tcLiveInfo.getVideo_desc();
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    KCApplication.mWxApi.sendReq(req);

                }
            });

            final ImageView coverPic = playerViewContent.findViewById(R.id.player_iv_cover);
            // The blurred cover image stays visible until onPlayEvent hides it after the first
            // frame of the current player.
            TCUtils.blurBgPic(TCVodPlayerFragment.this.getActivity(), coverPic, tcLiveInfo.getImage(), R.drawable.bg);
            final CircleImageView avatar = playerViewContent.findViewById(R.id.player_civ_avatar);
            Glide.with(TCVodPlayerFragment.this).load(tcLiveInfo.getImg()).error(R.mipmap.logo).into(avatar);
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), UserVideoInfoActivity.class).putExtra("uid", tcLiveInfo.getUser_id()));
                }
            });
            // An empty nickname, or the literal text null, falls back to the user id cut by
            // getLimitString to 10.
            if (TextUtils.isEmpty(tcLiveInfo.getNickname()) || "null".equals(tcLiveInfo.getNickname())) {
                tv_name.setText("@" + TCUtils.getLimitString(tcLiveInfo.getUser_id() + "", 10));
            } else {
                tv_name.setText("@" + tcLiveInfo.getNickname());
            }
            TextView content = playerViewContent.findViewById(R.id.tv_content);
            // Adverts get a two-character suffix, and only those two characters are coloured green
            // on grey. Example: a description of 3 characters gives 5 characters, with spans
            // covering indexes 3 to 5.
            if (tcLiveInfo.getIs_advertisement() == 2) {

                String str = tcLiveInfo.getVideo_desc() + "广告";
                SpannableString spannableString = new SpannableString(str);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00ff00")), spannableString.length() - 2, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置前景色
                spannableString.setSpan(new BackgroundColorSpan(Color.parseColor("#999999")), spannableString.length() - 2, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置背景色
                content.setText(spannableString);
            } else {
                content.setText(tcLiveInfo.getVideo_desc());
            }

            final TextView reviewStatus = playerViewContent.findViewById(R.id.tx_video_review_status);

            // is_click equal to 2 shows the collect icon as selected; collect() flips it after a
            // successful call.
            shouchang.setSelected(tcLiveInfo.getIs_click() == 2);
            shouchang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collect(tcLiveInfo.getId() + "", shouchang, position);
                }
            });

            if (tcLiveInfo.review_status == 0) {
                reviewStatus.setVisibility(View.VISIBLE);
                reviewStatus.setText(R.string.video_not_review);
                reviewStatus.setVisibility(View.GONE);
            } else if (tcLiveInfo.review_status == 2) {
                reviewStatus.setVisibility(View.VISIBLE);
                reviewStatus.setText(R.string.video_porn);
                reviewStatus.setVisibility(View.GONE);
            } else if (tcLiveInfo.review_status == 1) {
                reviewStatus.setVisibility(View.GONE);
            }

            TXCloudVideoView videoView = playerViewContent.findViewById(R.id.player_cloud_view);
            // 取出一个用于与用户交互的playerInfo，代表一个独立的播放单元
            final PlayerInfo playerInfo = instantiatePlayerInfo(position);
            playerInfo.playerView = videoView;

            //创建player内部的视频渲染view
            playerInfo.txVodPlayer.setPlayerView(videoView);
            //指定播放器渲染模式
            playerInfo.txVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            playerInfo.txVodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);

            // Statuses 0, 1 and 2 all start loading the URL; any other status leaves the player
            // unstarted.
            if (playerInfo.reviewstatus == 1) {
                playerInfo.txVodPlayer.startPlay(playerInfo.playURL);
            } else if (playerInfo.reviewstatus == 0) {
                playerInfo.txVodPlayer.startPlay(playerInfo.playURL);
            } else if (playerInfo.reviewstatus == 2) {
                playerInfo.txVodPlayer.startPlay(playerInfo.playURL);
            }

            // A tap toggles this page's own player, not mTXVodPlayer, so it acts on the page that
            // was tapped.
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("onClick: ", playerInfo.txVodPlayer.isPlaying() + "");
                    if (playerInfo.txVodPlayer.isPlaying()) {

                        playerInfo.txVodPlayer.pause();
                    } else {
                        playerInfo.txVodPlayer.resume();
                    }
                }
            });

            container.addView(playerViewContent);
            return playerViewContent;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            destroyPlayerInfo(position);
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the page view itself.
            return view == object;
        }
    }

    /**
     * Loads the first 10 comments for the video and shows them in a popup. When the popup closes
     * and reports isPL(), the item is refetched so its counters update.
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
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        onLoadEnd();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                Type type = new TypeToken<ArrayList<PingLunData>>() {
                                }.getType();
                                // Unlike the feed, the comment array is nested one level deeper,
                                // under data.data.
                                ArrayList<PingLunData> commentList = GsonUtils.fromJson(new JSONObject(response).getJSONObject("data").getJSONArray("data").toString(), type);
                                final ZhihuCommentPopup zhihuCommentPopup = new ZhihuCommentPopup(getContext(), commentList, video_id + "");
                                new XPopup.Builder(getContext())
                                        .setPopupCallback(new XPopupCallback() {
                                            @Override
                                            public void onShow() {

                                            }

                                            @Override
                                            public void onDismiss() {
                                                if (zhihuCommentPopup.isPL()) {
                                                    getItemDetail(video_id + "", position);
                                                }
                                            }
                                        })
                                        .asCustom(zhihuCommentPopup)
                                        .show();

                            } else {
                                onException();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onException();
                        }
                    }

                    protected void onLoadEnd() {
                    }

                    protected void onException() {
                    }
                });
    }




    /**
     * Toggles collection of a video. A response with code 200 flips the icon's selected state, and
     * any response that parses refetches the item.
     */
    private void collect(String vid, final ImageView view, final int position) {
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
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                if (view.isSelected()) {
                                    view.setSelected(false);
                                } else {
                                    view.setSelected(true);
                                }
                            }
                            // This runs even when the code is not 200, so the refreshed item
                            // decides what the page finally shows.
                            getItemDetail(vid, position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onException();
                        }
                    }

                    protected void onLoadEnd() {
                    }

                    protected void onException() {
                    }
                });
    }

    /**
     * Posts a follow for the video's author, then refetches the video so its follow flag is
     * current.
     */
    private void setGuanZhu(String user_id, final View view, final int position, final int vid) {
        OkHttpUtils.post()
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
                        // The icon is hidden as soon as any response arrives, before its code or
                        // message is read.
                        view.setVisibility(View.GONE);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            ToastUtils.showToast(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT);
                            getItemDetail(vid + "", position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onException();
                        }
                    }

                    protected void onLoadEnd() {
                    }

                    protected void onException() {
                    }
                });
    }

    //刷新单个视频的信息
    private void getItemDetail(String id, final int position) {
        // Fetches one video's details for the stored location and replaces the list entry at
        // position with them.
        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken()).
                url(HttpUrl.video_detail_info)
                .addParams("video_id", "" + id)
                .addParams("lat", lat)
                .addParams("lon", lng)
                .build().execute(new StringCallback() {

            // Used only on error here. A failed refresh leaves the page and its player as they are.
            protected void onLoadEnd() {
            }

            protected void onException() {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                onLoadEnd();
                onException();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("StringCallback==" + response);
                // The whole response is parsed into the wrapper type, and data holds a single
                // TCVideoInfo.
                BaseData<TCVideoInfo> data = GsonUtils.fromJson(response, new TypeToken<BaseData<TCVideoInfo>>() {
                }.getType());
                // A non-200 code or missing data leaves the list and the page as they were.
                if (data.getCode() != 200 || data.getData() == null) return;
                mTCLiveInfoList.set(position, data.getData());
                // Through getItemPosition this rebuilds only the page at mCurrentPosition, so an
                // item refreshed at another index shows its new data only when its page is built
                // again.
                mPagerAdapter.notifyDataSetChanged();
            }
        });
    }
}

/*
 * Builds the home screen of a lending app: a looping image banner, a flipping notice strip, a
 * floating promo image, the newest open bid and shortcut buttons. onActivityCreated starts four
 * independent HTTP requests, and each callback fills its own views when its response arrives, in
 * no fixed order. The banner pages and the autoScrollHandler share currentIndex and bannerViews,
 * with one padding page at each end so paging wraps around. Pull-to-refresh reloads the same data
 * after clearing the lists that the loaders append to. Auto-scroll is restarted in onResume,
 * stopped in onStop and paused while the user drags or pulls.
 */
package com.evromex.jsp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evromex.jsp.R;
import com.evromex.jsp.adapter.DraweePagerAdapter;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.evromex.jsp.util.ScreenUtil;
import com.evromex.jsp.util.UrlRouter;
import com.evromex.jsp.model.BidBean;
import com.evromex.jsp.model.BidPo;
import com.evromex.jsp.model.IndexBanner;
import com.evromex.jsp.model.InviteFriend;
import com.evromex.jsp.model.Notice;
import com.evromex.jsp.model.SmallPic;
import com.evromex.jsp.ui.activity.InfoDisclosureActivity;
import com.evromex.jsp.ui.activity.InvestBidDetailActivity;
import com.evromex.jsp.ui.activity.LoginActivity;
import com.evromex.jsp.ui.activity.NewbieGuideActivity;
import com.evromex.jsp.ui.activity.NewsDetailActivity;
import com.evromex.jsp.ui.activity.PlatformMsgActivity;
import com.evromex.jsp.ui.activity.SafeProtectActivity;
import com.evromex.jsp.ui.view.FixedScroller;
import com.evromex.jsp.ui.view.JspPullToRefresh;
import com.evromex.jsp.ui.view.JspScrollView;
import com.evromex.jsp.ui.view.MoveView;
import com.evromex.jsp.ui.view.NoticeView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment whose views are bound in onCreateView and whose data is loaded only after
 * onActivityCreated.
 */
public class IndexFragment extends BaseFragment {


    private JspPullToRefresh refreshLayout;
    private ScreenUtil displayUtil;
    private ViewPager bannerPager;
    private LinearLayout bannerDots;
    private DraweePagerAdapter bannerAdapter;
    private TextView investHorizon;
    private TextView investStartLine;
    private TextView investProgress;
    private TextView bidName;
    private TextView investButton;
    /**
     * Last bid received from loadBidList; it stays null until a non-empty list arrives and is what
     * openInvestDetail hands on.
     */
    private BidPo bidPo;
    private TextView aprLeft;
    private TextView aprRight;
    private TextView bidDesc;
    private ImageView newbieIcon;
    private ImageView refreshHeader;
    private JspScrollView scrollView;
    private NoticeView noticeView;
    private TextView moreNoticeView;
    private TextView infoDisclosureView;
    private TextView safeProtectView;
    private TextView guidelineView;
    private TextView inviteFriendView;
    private TextView addLabel;
    private TextView addAprLeft;
    private TextView addAprRight;
    private MoveView moveView;
    private ImageView iconView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created first because initListeners uses it to size the banner and loadBanners uses it
        // for dot margins.
        displayUtil = new ScreenUtil(getActivity());
        View v = inflater.inflate(R.layout.fragment_index, container, false);
        // Views must be bound before initListeners, which dereferences refreshLayout, bannerPager
        // and the buttons.
        bindViews(v);
        initListeners();
        applyTitleStyle(null, null, true, Color.TRANSPARENT);
        return v;
    }

    /**
     * Banner data in page order, including the two padding copies, kept index-for-index with
     * bannerViews.
     */
    private List<IndexBanner.ImgInfoBean> bannerList = new ArrayList<>();
    /**
     * One image view per entry of bannerList; its size drives the padding jumps and the
     * auto-scroll arithmetic.
     */
    private List<SimpleDraweeView> bannerViews = new ArrayList<>();
    /**
     * Titles fed to noticeView; loadNotices appends to it, so refresh clears it before reloading.
     */
    private List<String> noticeTitles = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The four loaders are independent, so a failure in one leaves the others' sections
        // populated.
        loadBanners();
        loadNotices();
        loadBidList();
        loadLogo();
    }

    private void loadLogo() {
        // The callback ignores failures and non-200 responses, so moveView keeps whatever
        // visibility the layout gave it.
        HttpUtil.postWithCommonParams("https://www.lending-platform.example/app/getlogourl.htm", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    String resultString = new String(responseBody);
                    if (TextUtils.isEmpty(resultString)) return;
                    final SmallPic bean = JsonUtil.fromJson(resultString, SmallPic.class);
                    if (bean == null) return;
                    List<SmallPic.ImgInfoBean> imgInfoBeanList = bean.getImgInfo();
                    // Only the first image entry is used; an empty or missing list leaves moveView
                    // untouched.
                    if (imgInfoBeanList == null || imgInfoBeanList.size() <= 0) return;
                    SmallPic.ImgInfoBean infoBean = imgInfoBeanList.get(0);
                    if (infoBean == null) return;
                    String onOff = infoBean.getOnoff();
                    // The switch is the exact string "1"; any other value, including null, hides
                    // the floating view.
                    if (TextUtils.equals(onOff, "1")) {
                        moveView.setVisibility(View.VISIBLE);
                        final String imgUrl = infoBean.getImgUrl();
                        final String linkUrl = infoBean.getLinkUrl();
                        final String name = infoBean.getName();
                        final String shareName = infoBean.getShareName();
                        final String shareImgUrl = infoBean.getShareImgUrl();
                        final String appPromotionUrl = infoBean.getAppPromotionUrl();
                        moveView.setImageURI(imgUrl);
                        // The link fields are captured as finals so the callback opens the values
                        // from this response even if a later refresh replaces the image.
                        moveView.setCallBack(new MoveView.ClickCallback() {
                            @Override
                            public void onClick() {
                                // The final false argument is the flag that the invite-friend link
                                // passes as true.
                                UrlRouter.openLink(getContext(), linkUrl, name, shareName, shareImgUrl, appPromotionUrl, false);
                            }
                        });
                    } else {
                        moveView.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

    private void loadNotices() {
        // Each title becomes one flipping line; failures leave the strip as it was.
        HttpUtil.postWithCommonParams("https://www.lending-platform.example/app/getCarouselNewsList.htm", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    String resultString = new String(responseBody);
                    if (TextUtils.isEmpty(resultString)) return;
                    Notice notice = JsonUtil.fromJson(resultString, Notice.class);
                    if (notice == null) return;
                    final List<Notice.NewsListBean> newsList = notice.getNewsList();
                    if (newsList != null && newsList.size() > 0) {
                        // Built alongside noticeTitles so both lists hold the same entries in the
                        // same order, letting the click position index straight into it.
                        final List<Notice.NewsListBean> shownNews = new ArrayList<>();
                        for (Notice.NewsListBean bean : newsList) {
                            String title = bean.getTitle();
                            // Entries with empty titles are dropped from both lists together,
                            // keeping the indexes aligned.
                            if (!TextUtils.isEmpty(title)) {
                                noticeTitles.add(title);
                                shownNews.add(bean);
                            }
                        }
                        noticeView.setNotices(noticeTitles);
                        noticeView.setOnNoticeClickListener(new NoticeView.OnNoticeClickListener() {
                            @Override
                            public void onNoticeClick(int position,String title) {
                                // position indexes the shown (non-empty title) notices.
                                Notice.NewsListBean bean = shownNews.get(position);
                                if (bean != null) {
                                    String newsTitle = bean.getTitle();
                                    String content = bean.getContent();
                                    String updateTime = bean.getUpdateTime();
                                    Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                                    intent.putExtra("title", newsTitle);
                                    intent.putExtra("content", content);
                                    intent.putExtra("time", updateTime);
                                    startActivity(intent);
                                }
                            }
                        });
                        // With a single title there is nothing to flip to, so flipping starts only
                        // from two titles upward.
                        if (noticeTitles != null && noticeTitles.size() > 1) {
                            noticeView.startFlipping();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private void loadBanners() {
        // Sent with empty parameters through postWithParams, unlike the other loaders that use
        // postWithCommonParams.
        RequestParams params = new RequestParams();
        HttpUtil.postWithParams("https://www.lending-platform.example/app/getIndexImg.htm", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    String resultString = new String(responseBody);
                    if (!TextUtils.isEmpty(resultString)) {
                        final IndexBanner bean = JsonUtil.fromJson(resultString, IndexBanner.class);
                        if (bean != null) {
                            final List<IndexBanner.ImgInfoBean> imgInfo = bean.getImgInfo();
                            if (imgInfo != null && imgInfo.size() > 0) {
                                bannerList.addAll(imgInfo);
                                // Pad both ends so the pager can wrap around seamlessly
                                if (imgInfo.size() > 1) {
                                    IndexBanner.ImgInfoBean first = imgInfo.get(0);
                                    IndexBanner.ImgInfoBean last = imgInfo.get(imgInfo.size() - 1);
                                    // For banners A, B, C the list becomes C, A, B, C, A: five
                                    // pages whose outer two are copies of the real ends.
                                    bannerList.add(0, last);
                                    bannerList.add(first);
                                }
                            }
                        }
                    }
                    // This block runs on any 200 response, even if parsing failed, and does
                    // nothing when no banner was added.
                    if (bannerList.size() > 0) {
                        Context context = getContext();
                        // A null context means the fragment is no longer attached, so no views are
                        // built.
                        if (context == null) return;
                        // One real banner gives one dot with no padding; otherwise the two padding
                        // pages are excluded, so five pages give three dots.
                        int dotSize = bannerList.size() == 1 ? 1 : bannerList.size() - 2;//点的数量
                        for (int i = 0; i < dotSize; i++) {
                            ImageView dot = new ImageView(context);
                            // The first dot starts selected because the pager is opened on page 1,
                            // the first real banner.
                            if (i == 0) {
                                dot.setImageResource(R.drawable.shape_dot_selected);
                            } else {
                                dot.setImageResource(R.drawable.dot);
                            }
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Six dp on each side, converted to pixels for the current screen
                            // density.
                            int margin = displayUtil.dpToPx(6.0);
                            params.setMargins(margin, 0, margin, 0);
                            dot.setLayoutParams(params);
                            bannerDots.addView(dot);
                        }
                        for (int i = 0, count = bannerList.size(); i < count; i++) {
                            SimpleDraweeView pager = new SimpleDraweeView(getContext());
                            pager.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            pager.setImageURI(bannerList.get(i).getImgUrl());
                            // Copied to a final so each click handler remembers its own page;
                            // padding pages share data with their real counterparts, so they open
                            // the same link.
                            final int position = i;
                            pager.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (bannerList != null && bannerList.size() > 0) {
                                        IndexBanner.ImgInfoBean bean = bannerList.get(position);
                                        if (bean != null) {
                                            String url = bean.getLinkUrl();
                                            String title = bean.getName();
                                            String shareName = bean.getSharedName();
                                            String shareImg = bean.getSharedImgUrl();
                                            String appPromotionUrl = bean.getAppPromotionUrl();
                                            UrlRouter.openLink(getContext(), url, title, shareName, shareImg, appPromotionUrl, false);
                                        }
                                    }
                                }
                            });
                            bannerViews.add(pager);
                        }
                        // Called only after bannerViews is complete, because the adapter is built
                        // from that list.
                        setupBannerPager();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

    private void loadInviteFriend() {
        // Fetched on each tap rather than at startup; the first image entry's link is opened
        // straight from the response.
        HttpUtil.postWithCommonParams("https://www.lending-platform.example/app/getInviteFriend.htm", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    String resultString = new String(responseBody);
                    if (TextUtils.isEmpty(resultString)) return;
                    InviteFriend bean = JsonUtil.fromJson(resultString, InviteFriend.class);
                    if (bean ==null) return;
                    List<InviteFriend.ImgInfoBean> imgInfoBeanList = bean.getImgInfo();
                    if (imgInfoBeanList==null || imgInfoBeanList.size()<=0) return;
                    InviteFriend.ImgInfoBean infoBean =  imgInfoBeanList.get(0);
                    if (infoBean == null) return;
                    String linkUrl = infoBean.getLinkUrl();
                    String name = infoBean.getName();
                    String shareName = infoBean.getShareName();
                    String shareImgUrl = infoBean.getShareImgUrl();
                    String appPromotionUrl = infoBean.getAppPromotionUrl();
                    // The last argument is true here, unlike the banner and floating-image links,
                    // which pass false.
                    UrlRouter.openLink(getContext(), linkUrl, name, shareName, shareImgUrl, appPromotionUrl, true);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Page most recently reported by onPageSelected; read by the padding jump and by the
     * auto-scroll step.
     */
    private int currentIndex = 0;

    @SuppressLint("ClickableViewAccessibility")
    private void setupBannerPager() {
        // Replace the pager's internal scroller to slow down page transitions
        try {
            // Reflection on the support ViewPager's private mScroller field; if it fails, the
            // stack trace is printed and the pager keeps its default scroller.
            Class<?> pagerClass = Class.forName("android.support.v4.view.ViewPager");
            Field declaredField = pagerClass.getDeclaredField("mScroller");
            FixedScroller scroller = new FixedScroller(getActivity(), new LinearOutSlowInInterpolator());
            // Each animated page change then takes 800 ms with a decelerating curve.
            scroller.setDuration(800);
            declaredField.setAccessible(true);
            declaredField.set(bannerPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new adapter is made on each call, so after refresh the pager shows the rebuilt views.
        bannerAdapter = new DraweePagerAdapter(bannerViews);
        bannerPager.setAdapter(bannerAdapter);
        // Clearing pending messages first keeps only one auto-scroll chain alive, with the first
        // step 4000 ms later.
        autoScrollHandler.removeMessages(MSG_AUTO_SCROLL);
        autoScrollHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, SCROLL_DUR);
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                if (bannerViews.size() > 1) {
                    int count = bannerDots.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View view = bannerDots.getChildAt(i);
                        if (view instanceof ImageView) {
                            // Page 1 maps to dot 0 and page 3 to dot 2 with three dots; page 4,
                            // the front copy, gives 3 % 3 = 0. Page 0 gives -1 in Java, so no dot
                            // is selected until the jump reselects a real page.
                            if (i == (position - 1) % count) {
                                ((ImageView) view).setImageResource(R.drawable.shape_dot_selected);
                            } else {
                                ((ImageView) view).setImageResource(R.drawable.dot);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag stops auto-scroll; the touch listener schedules it again when the finger
                // lifts.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    autoScrollHandler.removeMessages(MSG_AUTO_SCROLL);
                }
                // Jump from a padding page to its real counterpart
                if (currentIndex == 0) {
                    // With five pages, landing on page 0, the copy of C, moves without animation
                    // to page 3, the real C, so the user never sees the copy.
                    bannerPager.setCurrentItem(bannerViews.size() - 2, false);
                } else if (currentIndex == bannerViews.size() - 1) {
                    // Landing on the last page, the copy of A, moves to page 1, the real A.
                    bannerPager.setCurrentItem(1, false);
                }
                // Pull-to-refresh is allowed only while the pager is idle, so a horizontal swipe
                // is not taken as a vertical pull.
                refreshLayout.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);

            }
        });
        // Starts on the first real banner instead of the padding copy at index 0.
        bannerPager.setCurrentItem(1, false);
        // The listener restarts the 4000 ms delay on finger lift, so a swipe is followed by a full
        // pause before the next automatic step.
        bannerPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        autoScrollHandler.removeMessages(MSG_AUTO_SCROLL);
                        autoScrollHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, SCROLL_DUR);
                        break;
                    default:
                        break;
                }
                // Returning false lets the ViewPager handle the touch too, so swiping keeps
                // working.
                return false;
            }
        });
    }

    /**
     * Drives the banner: each MSG_AUTO_SCROLL advances one page and posts the next message 4000 ms
     * later.
     */
    @SuppressLint("HandlerLeak")
    private Handler autoScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_AUTO_SCROLL:
                    int size = bannerViews.size();
                    // Without banners it returns without posting again, so the chain stops until
                    // onResume or setupBannerPager restarts it.
                    if (size == 0) return;
                    // On a padding page it first targets the matching real page, the same mapping
                    // used by the scroll-state listener.
                    if (currentIndex == 0) {
                        currentPosition = size - 2;
                    } else if (currentIndex == size - 1) {
                        currentPosition = 1;
                    } else {
                        // With five pages, index 3 gives 4, the front copy; the animated move to 4
                        // is then followed by the jump to page 1.
                        currentPosition = (currentIndex + 1) % size;
                    }
                    bannerPager.setCurrentItem(currentPosition, true);
                    // Posting from inside the handler keeps the loop going until a removeMessages
                    // call breaks it.
                    sendEmptyMessageDelayed(MSG_AUTO_SCROLL, SCROLL_DUR);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Target page of the latest auto-scroll step; only the handler reads and writes it.
     */
    private int currentPosition = 0;
    private static final int MSG_AUTO_SCROLL = 0x01;
    /**
     * Delay in milliseconds between automatic banner steps and before the first one.
     */
    private static final int SCROLL_DUR = 4000;

    private void initListeners() {
        refreshLayout.setRefresh(new JspPullToRefresh.RefreshListener() {
            @Override
            public void onRefresh() {
                // The bid card is reloaded on every pull; its onFinish is what ends the refresh
                // animation.
                loadBidList();
                // A non-null adapter means the banner was built once; until then only the bid list
                // is reloaded, since the startup loaders are still pending or returned no banners.
                if (bannerAdapter != null) {
                    // Reset to the first real page so the rebuilt pager and the auto-scroll step
                    // start from a known index.
                    currentIndex = 1;
                    // Both banner lists are cleared because loadBanners appends to them and adds
                    // padding copies.
                    bannerList.clear();
                    bannerViews.clear();
                    bannerDots.removeAllViews();
                    // Tells the adapter its list is now empty before new views arrive.
                    bannerAdapter.notifyDataSetChanged();
                    loadBanners();
                    // Cleared because loadNotices appends titles rather than replacing them.
                    noticeTitles.clear();
                    loadNotices();
                    loadLogo();
                }
            }

            @Override
            public View getContentView() {
                // The scroll view whose position the refresh layout checks before it starts a
                // pull.
                return scrollView;
            }
        });
        refreshLayout.setHeader(refreshHeader);
        refreshLayout.setRefreshStartAndEnd(new JspPullToRefresh.StartEndListener() {
            @Override
            public void onStart() {
                // Auto-scroll stops while refreshing; setupBannerPager schedules it again after
                // the banners reload, and onResume also restarts it.
                autoScrollHandler.removeMessages(MSG_AUTO_SCROLL);
            }

            @Override
            public void onEnd() {

            }
        });
        investButton.setOnClickListener(clickListener);
        moreNoticeView.setOnClickListener(clickListener);
        infoDisclosureView.setOnClickListener(clickListener);
        safeProtectView.setOnClickListener(clickListener);
        guidelineView.setOnClickListener(clickListener);
        inviteFriendView.setOnClickListener(clickListener);
        int width = displayUtil.getScreenWidth();
        // The banner is as wide as the screen and 0.56 of that tall; a 1080 px screen gives (int)
        // 604.8 = 604 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, (int)(width * 0.56));
        bannerPager.setLayoutParams(layoutParams);
    }

    /**
     * One listener shared by the six shortcut views and dispatched on view id; ids not listed do
     * nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_index_invest:
                    MobclickAgent.onEvent(getActivity(), "index_invest");
                    // Invest opens the bid detail only for a logged-in user; otherwise the login
                    // screen opens.
                    if (isLoggedIn()) {
                        openInvestDetail();
                    } else {
                        openLogin();
                    }
                    break;
                case R.id.more_notice:
                    startActivity(new Intent(getContext(), PlatformMsgActivity.class));
                    break;
                case R.id.information_disclosure:
                    startActivity(new Intent(getContext(), InfoDisclosureActivity.class));
                    break;
                case R.id.safe_protect:
                    MobclickAgent.onEvent(getActivity(), "safe_protect");
                    startActivity(new Intent(getContext(), SafeProtectActivity.class));
                    break;
                case R.id.guideline:
                    MobclickAgent.onEvent(getActivity(), "know_us");
                    startActivity(new Intent(getContext(), NewbieGuideActivity.class));
                    break;
                case R.id.invite_friend:
                    // Invite-friend opens no screen directly; it waits for its request to return a
                    // link.
                    loadInviteFriend();
                    break;
            }
        }
    };

    private void loadBidList() {
        RequestParams params = new RequestParams();
        // Page 1 with page size 1 and status 1, so at most one bid comes back for the card.
        params.put("pageNumber", 1);
        params.put("pageSize", 1);
        params.put("status", 1);
        HttpUtil.postWithParams("https://www.lending-platform.example/app/appProjectList.htm", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    String resultString = new String(responseBody);
                    // A length check here, where the other loaders use TextUtils.isEmpty; both
                    // stop on an empty body.
                    if (resultString.length() > 0) {
                        BidBean bidBean = JsonUtil.parseBidBean(resultString);
                        if (bidBean != null) {
                            List<BidPo> list = bidBean.getList();
                            if (list != null && list.size() > 0) {
                                bidPo = list.get(0);
                                bindBid(bidPo);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request shows a network-error toast, unlike the other loaders, which
                // stay silent.
                showToast("网络连接异常");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the pull-to-refresh animation always ends once
                // this request completes.
                refreshLayout.refreshComplete();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void bindBid(BidPo poBean) {
        if (poBean != null) {
            String displayState = poBean.getDisplayState();
            // Bids marked "novice" get the newbie text and icon; any other value, including null,
            // gets the general text and hides the icon.
            if (TextUtils.equals(displayState, "novice")) {
                bidDesc.setText("限首投，限投一万");
                newbieIcon.setVisibility(View.VISIBLE);
            } else {
                bidDesc.setText("利率高，收益稳");
                newbieIcon.setVisibility(View.GONE);
            }
            String loanName = poBean.getLoanName();
            bidName.setText(loanName);
            String progress = poBean.getInvestProgress();
            // The doubled percent sign prints a literal %, so "45" becomes "45%".
            investProgress.setText(String.format("%s%%", progress));
            bindRates(aprLeft, addLabel, addAprLeft, addAprRight, poBean);
            investHorizon.setText(poBean.getTimeLimit());
            // The minimum amount is shown with the yuan suffix appended.
            investStartLine.setText(String.format("%s元", poBean.getLeastInvestAmount()));
            bindProductIcon(iconView,poBean);
        }
    }

    private void bindProductIcon(ImageView iconView, BidPo poBean) {
        String productModel = poBean.getProductModel();
        // Four product models map to icons; the matching branches set only the image and leave
        // visibility as it is.
        if (TextUtils.equals(productModel,"GUARD")) {
            iconView.setImageResource(R.drawable.ico_car);
        } else if (TextUtils.equals(productModel,"LEASE")) {
            iconView.setImageResource(R.drawable.ico_house);
        } else if (TextUtils.equals(productModel,"ASSET")) {
            iconView.setImageResource(R.drawable.ico_asset);
        } else if (TextUtils.equals(productModel,"ENTERPRISE")) {
            iconView.setImageResource(R.drawable.ico_enterprise);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    /**
     * tvApl and tvAdd receive aprLeft and addLabel from bindBid, so the main rate field is written
     * twice below.
     */
    private void bindRates(TextView tvApl, TextView tvAdd, TextView addAprLeft, TextView addAprRight, BidPo poBean) {
        String interestRate = poBean.getInterestRate();
        String minRate = poBean.getInterestMinRate();
        String maxRate = poBean.getInterestMaxRate();
        // Without a base rate nothing is changed, leaving the card's previous rate on screen.
        if (interestRate == null) return;
        try {
            // The font is loaded from assets on every bind; if loading throws, the fields keep
            // their current typeface.
            Typeface font = Typeface.createFromAsset( getActivity().getAssets(), "DINPro-Regular.otf" );
            aprLeft.setTypeface(font);
            aprRight.setTypeface(font);
            addAprLeft.setTypeface(font);
            addAprRight.setTypeface(font);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The percent sign is stripped here because aprRight shows it separately.
        aprLeft.setText(interestRate.replace("%",""));
        aprRight.setText("%");
        // Missing range values hide the add-on fields and show the trimmed base rate only.
        if (minRate == null || maxRate == null) {
            tvAdd.setVisibility(View.GONE);
            addAprLeft.setVisibility(View.GONE);
            addAprRight.setVisibility(View.GONE);
            tvApl.setText(interestRate.trim().replace("%",""));
            return;
        }
        // A zero minimum shows the base rate, whatever the maximum.
        if (TextUtils.equals(minRate,"0.00")) {
            tvAdd.setVisibility(View.GONE);
            addAprLeft.setVisibility(View.GONE);
            addAprRight.setVisibility(View.GONE);
            tvApl.setText(interestRate.trim().replace("%",""));
        } else if (!TextUtils.equals(minRate,"0.00")&&TextUtils.equals(maxRate,"0.00")) {
            tvAdd.setVisibility(View.GONE);
            addAprLeft.setVisibility(View.GONE);
            addAprRight.setVisibility(View.GONE);
            tvApl.setText(minRate);
        } else if (!TextUtils.equals(minRate,"0.00")&&!TextUtils.equals(maxRate,"0.00")) {
            tvAdd.setVisibility(View.VISIBLE);
            addAprLeft.setVisibility(View.VISIBLE);
            addAprRight.setVisibility(View.VISIBLE);
            tvApl.setText(minRate);
            addAprLeft.setText(maxRate);
        }
    }


    private void openInvestDetail() {
        Intent intent = new Intent(getContext(), InvestBidDetailActivity.class);
        // bidPo is whatever loadBidList stored last, or null if no bid has loaded yet.
        intent.putExtra("bidPo", bidPo);
        startActivity(intent);
    }

    private void openLogin() {
        Intent i = new Intent(getContext(), LoginActivity.class);
        // Uses the BaseFragment helper rather than startActivity, so the login screen enters from
        // the bottom.
        startActivityFromBottom(i);
    }

    private void bindViews(View v) {
        // Each lookup goes through BaseFragment.findView on the inflated root; the ids must exist
        // in fragment_index.
        refreshLayout = findView(v, R.id.ptr_index);
        bannerPager = findView(v, R.id.vp_index_banner);
        bannerDots = findView(v, R.id.ll_index_banner_dots);
        investHorizon = findView(v, R.id.tv_index_investment_horizon);
        investStartLine = findView(v, R.id.tv_index_investment_start_line);
        investButton = findView(v, R.id.tv_index_invest);
        aprLeft = findView(v, R.id.tv_index_apr_left);
        aprRight = findView(v, R.id.tv_index_apr_right);
        investProgress = findView(v, R.id.tv_index_investment_progress);
        bidName = findView(v, R.id.tv_invest_bid_name);
        bidDesc = findView(v, R.id.tv_bid_desc);
        newbieIcon = findView(v, R.id.iv_newbie);
        refreshHeader = findView(v, R.id.iv_ptr_header);
        scrollView = findView(v, R.id.sv_index);
        noticeView = findView(v, R.id.notice);
        moreNoticeView = findView(v, R.id.more_notice);
        infoDisclosureView = findView(v, R.id.information_disclosure);
        safeProtectView = findView(v, R.id.safe_protect);
        guidelineView = findView(v, R.id.guideline);
        inviteFriendView = findView(v, R.id.invite_friend);
        addLabel = findView(v, R.id.tv_index_add);
        addAprLeft = findView(v, R.id.tv_index_add_apr_left);
        addAprRight = findView(v, R.id.tv_index_add_apr_right);
        moveView = findView(v, R.id.move_view);
        iconView = findView(v, R.id.ico);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first avoids a second chain when a message is already pending, and 4000 ms
        // later the handler picks up from currentIndex.
        autoScrollHandler.removeMessages(MSG_AUTO_SCROLL);
        autoScrollHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, SCROLL_DUR);
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping here keeps the handler from paging the banner while the fragment is not
        // visible.
        autoScrollHandler.removeMessages(MSG_AUTO_SCROLL);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page-tracking session opened in onResume, under the same class-name key.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}

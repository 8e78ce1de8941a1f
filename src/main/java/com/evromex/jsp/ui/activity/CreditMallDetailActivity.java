/*
 * Shows one credit-mall item and lets the user exchange credit points for it. onCreate reads the
 * item id and the user's credit from the launching intent. Every onResume posts the id to the
 * detail endpoint, and a good response fills imageUrls and hands the commodity to bindCommodity,
 * which fills the texts, the image pager and its dot row, and the two web views. The sub and plus
 * buttons keep selectedAmount within 0..stock and switch the exchange button on or off by
 * comparing myCredit with needIntegral times the amount. Exchange asks for confirmation, posts id
 * and number, and on code 1 opens ExchangeSuccessActivity.
 */
package com.evromex.jsp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evromex.jsp.R;
import com.evromex.jsp.adapter.DraweePagerAdapter;
import com.evromex.jsp.util.ScreenUtil;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.evromex.jsp.model.CreditMallDetail;
import com.evromex.jsp.ui.view.NoScrollWebView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditMallDetailActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.dots)
    LinearLayout mDots;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.credit)
    TextView mCredit;
    @BindView(R.id.left_amount)
    TextView mLeftAmount;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.sub)
    TextView mSub;
    @BindView(R.id.select_amount)
    TextView mSelectAmount;
    @BindView(R.id.plus)
    TextView mPlus;
    @BindView(R.id.wv_product_detail)
    NoScrollWebView mProductDetail;
    @BindView(R.id.wv_explain)
    NoScrollWebView mExplain;
    @BindView(R.id.exchange)
    TextView mExchange;

    /**
     * Used only to turn the dot margin from dp into pixels.
     */
    private ScreenUtil screen;

    /**
     * Taken from the "id" extra, 0 when absent, and sent unchanged to both the detail and the
     * exchange endpoint.
     */
    private int commodityId;
    private String commodityName;
    /**
     * Balance passed in by the caller. After a successful exchange it is reduced here and never
     * read back from the server.
     */
    private int myCredit;
    /**
     * Points for one unit, taken from the detail response; an order costs needIntegral *
     * selectedAmount.
     */
    private int needIntegral;
    /**
     * Starts at 1, is forced to 0 when the response reports no stock, and is kept within 0..stock
     * by the sub and plus branches of onClick.
     */
    private int selectedAmount = 1;
    private int stock;//库存
    /**
     * Only passed on to the success screen as its "type" extra.
     */
    private int commodityType;

    /**
     * Image addresses from the latest detail response; bindCommodity builds one pager page and one
     * dot per entry.
     */
    private List<String> imageUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_mall_detail);
        ButterKnife.bind(this);

        screen = new ScreenUtil(this);

        Intent intent = getIntent();
        commodityId = intent.getIntExtra("id", 0);
        myCredit = intent.getIntExtra("myCredit", 0);

        setupToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not only in onCreate, refreshes stock after the user comes
        // back from the success screen; myCredit keeps its locally reduced value through the
        // reload.
        loadDetail(commodityId);
    }

    /**
     * Posts the id to the detail endpoint. Only a 200 with a non-empty body that parses into a
     * non-null object with non-null data reaches bindCommodity; any other outcome, including
     * onFailure, leaves the screen as it was.
     */
    private void loadDetail(int id) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        HttpUtil.postWithParams("https://www.creditmall.example/app/integral/commodity/queryDetail.htm", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (i == 200) {
                    // Decodes the body with the platform default charset.
                    String json = new String(bytes);
                    if (!TextUtils.isEmpty(json)) {
                        CreditMallDetail creditMallDetail = JsonUtil.fromJson(json, CreditMallDetail.class);
                        if (creditMallDetail != null) {
                            CreditMallDetail.DataBean data = creditMallDetail.getData();
                            if (data != null) {

                                List<CreditMallDetail.DataBean.CommoLabelUploadsBean> commoLabelUploads =
                                        data.getCommoLabelUploads();

                                // Cleared before refilling, so repeated resumes do not pile up
                                // duplicate images.
                                imageUrls.clear();

                                // An item without label images may come without the list.
                                if (commoLabelUploads != null) {
                                    for (CreditMallDetail.DataBean.CommoLabelUploadsBean bean : commoLabelUploads) {
                                        imageUrls.add(bean.getRequestPath());
                                    }
                                }

                                CreditMallDetail.DataBean.IntegralCommodityBean integralCommodity =
                                        data.getIntegralCommodity();

                                // bindCommodity reads imageUrls, so the list has to be filled
                                // before this call.
                                bindCommodity(integralCommodity);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * Copies the commodity's fields into the activity state that onClick and the dialog use, then
     * renders the texts, the exchange button state, the image pager, the dots and both HTML
     * bodies.
     */
    private void bindCommodity(CreditMallDetail.DataBean.IntegralCommodityBean commodity) {
        commodityName = commodity.getCommoName();
        needIntegral = commodity.getCommoNeedIntegral();
        int price = commodity.getCommoPrice();
        stock = commodity.getCommoQuantity();
        String appCommoDetail = commodity.getAppCommoDetail();
        String commoInstructions = commodity.getCommoInstructions();
        commodityType = commodity.getCommoType();

        mName.setText(commodityName);
        mLeftAmount.setText(String.format(Locale.getDefault(), "剩余数量: %d", stock));
        // With no stock the amount drops to 0, so plus fails (0 < 0 is false), sub does nothing
        // and the exchange guard fails as well.
        if (stock == 0) {
            selectedAmount = 0;
            mSelectAmount.setText(String.valueOf(selectedAmount));
        }
        mCredit.setText(String.format(Locale.getDefault(), "%d积分", needIntegral));
        // This checks the cost of a single unit, not of selectedAmount. Example: myCredit 150 and
        // needIntegral 200 give 150 < 200, so the button is greyed and not clickable.
        if (myCredit < needIntegral || stock == 0) {
            mExchange.setBackgroundColor(Color.parseColor("#FCD78A"));
            mExchange.setClickable(false);
        } else {
            mExchange.setBackgroundResource(R.drawable.selector_yellow);
            mExchange.setClickable(true);
        }
        mPrice.setText(String.format(Locale.getDefault(), "原价: ￥%d", price));
        // setFlags replaces every other paint flag with strike-through alone.
        mPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        List<SimpleDraweeView> draweeViews = new ArrayList<>();

        // Views are created in list order, so pager page i shows imageUrls[i].
        for (String item : imageUrls) {
            SimpleDraweeView view = new SimpleDraweeView(this);
            view.setImageURI(Uri.parse(item));
            draweeViews.add(view);
        }

        DraweePagerAdapter adapter = new DraweePagerAdapter(draweeViews);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // With one image or none there is nothing to switch, so the dots are left alone.
                // position is the page at the left edge of the current scroll, and its dot is the
                // one highlighted.
                if (imageUrls.size() > 1) {
                    int childCount = mDots.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View child = mDots.getChildAt(i);
                        // Only ImageView children are recoloured; the dot row is filled with
                        // ImageViews below.
                        if (child instanceof ImageView) {
                            if (i == position) {
                                ((ImageView) child).setImageResource(R.drawable.shape_dot_selected);
                            } else {
                                ((ImageView) child).setImageResource(R.drawable.dot);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //初始化轮播图指示符
        mDots.removeAllViews();
        // The row is rebuilt after removeAllViews, so each response yields exactly
        // imageUrls.size() dots, with the first highlighted to match page 0.
        int size = imageUrls.size();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(this);
            if (i == 0) {
                imageView.setImageResource(R.drawable.shape_dot_selected);
            } else {
                imageView.setImageResource(R.drawable.dot);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // 6dp on each side puts 12dp between neighbouring dots.
            int margin = screen.dpToPx(6.0);
            lp.setMargins(margin, 0, margin, 0);
            imageView.setLayoutParams(lp);
            mDots.addView(imageView);
        }

        //商品详情
        mProductDetail.loadData(wrapHtml(appCommoDetail), "text/html; charset=UTF-8", null);
        //使用说明
        mExplain.loadData(wrapHtml(commoInstructions), "text/html; charset=UTF-8", null);
    }

    /**
     * Turns an HTML fragment from the response into a full page. The viewport meta tag fits the
     * page to the device width and turns off zoom, and the style caps every img at the view width
     * while keeping its aspect ratio. content is appended as is, with no escaping, so it is read
     * as markup.
     */
    private String wrapHtml(String content) {
        StringBuilder builder = new StringBuilder();
        builder.append("<html><head>");
        builder.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, " +
                "user-scalable=no\">");
        builder.append(" <style>img{max-width: 100%; width:auto; height:auto;}</style>");
        builder.append("</head><body>");
        builder.append(content);
        builder.append("</body></html>");
        return builder.toString();
    }

    private void setupToolbar() {
        initBackButton();
        setTitleText("商品详情");
        setupHeader(true, -1);
    }

    /**
     * Every branch reads the state that bindCommodity set, so these clicks act on the most
     * recently loaded item.
     */
    @OnClick({R.id.sub, R.id.plus, R.id.exchange})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sub:
                // Lowering the amount only lowers the cost, so this branch can enable the button
                // but never disables it. Example: myCredit 500, needIntegral 200, amount 3 to 2
                // gives 400 <= 500, so the button is enabled again.
                if (selectedAmount > 0) {
                    selectedAmount--;
                    mSelectAmount.setText(String.valueOf(selectedAmount));
                    if (stock > 0 && selectedAmount > 0) {
                        if (myCredit >= (needIntegral * selectedAmount)) {
                            mExchange.setBackgroundResource(R.drawable.selector_yellow);
                            mExchange.setClickable(true);
                        }
                    }
                }
                break;
            case R.id.plus:
                // The upper bound is stock. Example: myCredit 500, needIntegral 200, amount 2 to 3
                // gives 600 > 500, so the button is disabled and a toast is shown.
                if (selectedAmount < stock) {
                    selectedAmount++;
                    mSelectAmount.setText(String.valueOf(selectedAmount));
                    if (myCredit < (needIntegral * selectedAmount)) {
                        mExchange.setBackgroundColor(Color.parseColor("#FCD78A"));
                        mExchange.setClickable(false);
                        showToast("积分不足");
                    }
                }
                break;
            case R.id.exchange:
                // Checks affordability, stock and amount again, so the dialog does not rely on the
                // button's clickable state alone.
                if (myCredit >= (needIntegral * selectedAmount) && stock > 0 && selectedAmount > 0) {
                    showExchangeDialog();
                }
                break;
        }
    }

    //显示兑换的提示Dialog
    private void showExchangeDialog() {
        // The message shows the total points, the amount and the name. Only the positive button
        // starts the exchange; the negative button has no listener and only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(String.format(Locale.getDefault(), "您确定要用%d积分兑换%d份%s吗？", needIntegral * selectedAmount,
                        selectedAmount, commodityName))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exchangeCommodity();
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    //积分兑换
    private void exchangeCommodity() {
        // Sends the id and the chosen amount. The result is judged by the body's code field, not
        // by the HTTP status alone.
        RequestParams params = new RequestParams();
        params.put("id", commodityId);
        params.put("number", selectedAmount);

        HttpUtil.postWithParams("https://www.creditmall.example/app/integral/commodity/doExchange.htm", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Paired with hideLoading in onFinish, which runs after both success and failure.
                showLoading();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (i == 200) {
                    String json = new String(bytes);
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            JSONObject object = new JSONObject(json);
                            // getInt and getString throw JSONException when a key is missing; that
                            // is caught below and nothing is shown to the user.
                            int code = object.getInt("code");
                            String msg = object.getString("msg");
                            if (code == 1) {
                                // Example: 500 - 200 * 2 = 100. On the next resume, bindCommodity
                                // compares 100 with 200 and greys the button.
                                myCredit = myCredit - needIntegral * selectedAmount;

                                Intent intent = new Intent(CreditMallDetailActivity.this,
                                        ExchangeSuccessActivity.class);
                                intent.putExtra("name", commodityName);
                                intent.putExtra("amount", selectedAmount);
                                intent.putExtra("type", commodityType);
                                startActivity(intent);
                            } else {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }

            @Override
            public void onFinish() {
                // Runs after onSuccess or onFailure, so the loading view is always closed.
                super.onFinish();
                hideLoading();
            }
        });
    }

}

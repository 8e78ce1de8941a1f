/*
 * Downloads a contract PDF from the server path in the intent extra "url" into the cache folder
 * and shows it in a PDF view bound by ButterKnife, with a loading indicator shown while the
 * request runs.
 */
package com.evromex.jsp.ui.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.evromex.jsp.R;
import com.evromex.jsp.util.HttpUtil;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class InvestContractActivity extends BaseActivity {


    @BindView(R.id.pdfView)
    PDFView mPDFView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_contract);
        // Binding must happen before loadContract, because the success callback writes to
        // mPDFView.
        ButterKnife.bind(this);
        initPage();
        loadContract();
    }

    private void loadContract() {
        String url = getIntent().getStringExtra("url");

        // The contract is downloaded into the app's own cache folder, which other apps cannot read.
        String dir =  getCacheDir().getPath() +File.separator;
        RequestParams requestParams = new RequestParams(HttpUtil.serverUrl(url));
        requestParams.setSaveFilePath(dir);
        // onStarted shows the loading indicator, and onFinished hides it after success, error or
        // cancel. Error and cancel leave the PDF view empty.
        x.http().get(requestParams, new Callback.ProgressCallback<File>() {
            @Override
            public void onFinished() {
                hideLoading();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onSuccess(File file) {
                // Vertical swiping with double-tap zoom, starting on the first page, with no
                // password, no scroll handle and no annotation rendering.
                mPDFView.fromFile(file)
                        .enableSwipe(true)
                        .swipeHorizontal(false)
                        .enableDoubletap(true)
                        .defaultPage(0)
                        .enableAnnotationRendering(false)
                        .password(null)
                        .scrollHandle(null)
                        .load();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onStarted() {
                showLoading();
            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onLoading(long l, long l1, boolean b) {

            }
        });

    }

    private void initPage() {
        initBackButton();

        setTitleText("合同");

        setupHeader(true, -1);
    }

}

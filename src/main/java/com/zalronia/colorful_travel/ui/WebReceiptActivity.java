/*
 * Shows a receipt PDF downloaded from the URL in the "receipt" extra. initView binds the header
 * and the remote_pdf_root container. initData sets the title and back action and builds a
 * RemotePDFViewPager for that URL, with this activity as its download listener. On onSuccess the
 * activity wraps the file in a PDFPagerAdapter, gives it to the pager and puts the pager into the
 * container. onDestroy sets destroyed and closes the adapter, so a late onSuccess does nothing.
 */
package com.zalronia.colorful_travel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;
import com.zalronia.lib_common.base.BaseActivity;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.BasePDFPagerAdapter;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

/**
 * Passed to RemotePDFViewPager as its listener, which delivers onSuccess, onProgressUpdate and
 * onFailure.
 */
public class WebReceiptActivity extends BaseActivity implements DownloadFile.Listener{

        private ImageView imgHeaderLeft;
        private TextView tvHeaderTitle;
        private PDFViewPager pdfViewPager;
        private String TEST_URL;

        /**
         * The two flags bring an existing instance of this activity to the front and clear the
         * activities above it, instead of stacking a new one.
         */
        public static void start(Context context, String receipt) {
            Intent intent = new Intent(context, WebReceiptActivity.class);
            intent.putExtra("receipt", receipt);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);//如果存在直接跳转
            context.startActivity(intent);
        }

        private RemotePDFViewPager remotePdfViewPager;

        protected void initRemotePdf() {
            // TEST_URL must be set before this runs; initData sets it before calling this method.
            remotePdfViewPager = new RemotePDFViewPager(this, TEST_URL, this);
            remotePdfViewPager.setId(R.id.pdfViewPager);
        }

        private LinearLayout remotePdfRoot;

        public void showRemotePdf() {
            // Clears the container before adding the pager at full width and content height, so a
            // second call does not stack pagers.
            remotePdfRoot.removeAllViewsInLayout();
            remotePdfRoot.addView(remotePdfViewPager, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.activity_recipt;
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
            // getStringExtra returns null if the caller passed no "receipt"; start always passes
            // it.
            TEST_URL = getIntent().getStringExtra("receipt");
            tvHeaderTitle.setText("查看发票");
            imgHeaderLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            initRemotePdf();
        }


        @Override
        protected boolean isStatusBarCustomized() {
            return false;
        }

        @Override
        protected void initView() {
            tvHeaderTitle = (TextView) findViewById(R.id.tvHeaderTitle);
            imgHeaderLeft = (ImageView) findViewById(R.id.imgHeaderLeft);
            pdfViewPager = (PDFViewPager) findViewById(R.id.pdfViewPager);
            remotePdfRoot = (LinearLayout) findViewById(R.id.remote_pdf_root);
        }


        private BasePDFPagerAdapter adapter;
        /**
         * Set after super.onDestroy so onSuccess knows the activity is gone.
         */
        private boolean destroyed;

        // 远程PDF下载完成
        @Override
        public void onSuccess(String url, String destinationPath) {
            if (destroyed) {
                return;
            }
            // Opens the downloaded file by the name taken from the URL, not by destinationPath.
            adapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url));
            remotePdfViewPager.setAdapter(adapter);
            showRemotePdf();
        }

        // 下载进度
        @Override
        public void onProgressUpdate(int loaded, int total) {
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            destroyed = true;
            // The adapter stays null until a download has succeeded.
            if (adapter != null) {
                adapter.close();
            }
        }

        @Override
        public void onFailure(Exception ex) {
            // A failure is only printed, and the screen stays without a PDF.
            ex.printStackTrace();
        }
    }

/*
 * Shows one message, parsed with Gson from a JSON string in the "data" extra, as its title,
 * creation time and text. Without that extra the activity finishes at once, and the back image
 * also closes it.
 */
package com.zalronia.colorful_travel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MMessage;
import com.zalronia.colorful_travel.utils.DateUtils;
import com.zalronia.lib_common.base.BaseActivity;

@Route(path = "/passenger/business/message_detail")
public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImage;

    private TextView titleText;

    private TextView messageTypeText;

    private TextView messageTimeText;

    private TextView messageContentText;

    @Override
    public void onClick(View view) {
        if (view == backImage) {
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent().hasExtra("data")) {
            String data = getIntent().getStringExtra("data");
            // Gson returns null for an empty or null string, which the check below handles;
            // malformed JSON throws a JsonSyntaxException instead.
            MMessage message = new Gson().fromJson(data, MMessage.class);
            if (message != null) {
                messageTypeText.setText(message.getTitle());
                // The creation time is shown after DateUtils.stripFractionalSeconds.
                messageTimeText.setText(DateUtils.stripFractionalSeconds(message.getCreateTime()));
                messageContentText.setText(message.getMessage());
            }
        } else {
            // Without the extra there is nothing to show, so the screen closes.
            finish();
        }
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initView() {
        backImage = (ImageView) findViewById(R.id.imgBack);
        titleText = (TextView) findViewById(R.id.txtTitle);
        messageTypeText = (TextView) findViewById(R.id.txtMessageType);
        messageTimeText = (TextView) findViewById(R.id.txtMessageTime);
        messageContentText = (TextView) findViewById(R.id.txtMessageContent);
        backImage.setOnClickListener(this);
        // The heading is always the fixed message_detail string, whatever the message's title is.
        titleText.setText(getString(R.string.message_detail));
    }
}

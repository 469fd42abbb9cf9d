/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), written for this build on the in-memory IM
 * SDK stand-in: only the parts the app calls, small and working.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat input: a voice switch (hold to record), the text box with its send button, a picture
 * button and "+" which opens the panel of actions ("图片" and the app's own).
 */
public class InputLayout extends LinearLayout {
    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    private final ImageView audioSwitch;
    private final EditText inputText;
    private final Button voiceButton;
    private final ImageView inputImage;
    private final ImageView inputMore;
    private final Button sendButton;
    private final LinearLayout morePanel;
    private final List<InputMoreActionUnit> customActions = new ArrayList<>();
    private MessageHandler messageHandler;
    private boolean sendFileDisabled;
    private boolean videoRecordDisabled;
    private MediaRecorder recorder;
    private String recordPath;
    private long recordStart;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F6F6F6"));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(8), dp(6), dp(8), dp(6));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        audioSwitch = icon(context, android.R.drawable.ic_btn_speak_now);
        row.addView(audioSwitch, new LayoutParams(dp(32), dp(32)));
        inputText = new EditText(context);
        inputText.setMaxLines(4);
        row.addView(inputText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        voiceButton = new Button(context);
        voiceButton.setText("按住说话");
        voiceButton.setVisibility(GONE);
        row.addView(voiceButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        inputImage = icon(context, android.R.drawable.ic_menu_gallery);
        row.addView(inputImage, new LayoutParams(dp(32), dp(32)));
        inputMore = icon(context, android.R.drawable.ic_input_add);
        row.addView(inputMore, new LayoutParams(dp(32), dp(32)));
        sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setVisibility(GONE);
        row.addView(sendButton);

        morePanel = new LinearLayout(context);
        morePanel.setPadding(dp(12), dp(12), dp(12), dp(12));
        morePanel.setVisibility(GONE);
        addView(morePanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasText = s.toString().trim().length() > 0;
                sendButton.setVisibility(hasText ? VISIBLE : GONE);
                inputMore.setVisibility(hasText ? GONE : VISIBLE);
            }
        });
        sendButton.setOnClickListener(v -> {
            String text = inputText.getText().toString();
            if (TextUtils.isEmpty(text.trim())) {
                return;
            }
            send(MessageInfoUtil.buildTextMessage(text));
            inputText.setText("");
        });
        inputMore.setOnClickListener(v -> {
            if (morePanel.getVisibility() == VISIBLE) {
                morePanel.setVisibility(GONE);
            } else {
                buildMorePanel();
                morePanel.setVisibility(VISIBLE);
            }
        });
        inputImage.setOnClickListener(v -> pickImage());
        audioSwitch.setOnClickListener(v -> {
            boolean voice = voiceButton.getVisibility() != VISIBLE;
            voiceButton.setVisibility(voice ? VISIBLE : GONE);
            inputText.setVisibility(voice ? GONE : VISIBLE);
        });
        voiceButton.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startRecord();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                stopRecord(event.getAction() == MotionEvent.ACTION_UP);
            }
            return true;
        });
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private static ImageView icon(Context context, int res) {
        ImageView i = new ImageView(context);
        i.setImageResource(res);
        return i;
    }

    public void setMessageHandler(MessageHandler handler) {
        messageHandler = handler;
    }

    private void send(MessageInfo info) {
        if (messageHandler != null && info != null) {
            messageHandler.sendMessage(info);
        }
    }

    private void buildMorePanel() {
        morePanel.removeAllViews();
        InputMoreActionUnit photo = new InputMoreActionUnit();
        photo.setIconResId(android.R.drawable.ic_menu_gallery);
        photo.setOnClickListener(v -> pickImage());
        addUnitView(photo, "图片");
        for (InputMoreActionUnit unit : customActions) {
            addUnitView(unit, unit.getTitleId() == 0 ? "" : getResources().getString(unit.getTitleId()));
        }
    }

    private void addUnitView(final InputMoreActionUnit unit, String title) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(getContext());
        if (unit.getIconResId() != 0) {
            icon.setImageResource(unit.getIconResId());
        }
        cell.addView(icon, new LayoutParams(dp(48), dp(48)));
        TextView text = new TextView(getContext());
        text.setText(title);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        cell.addView(text);
        cell.setOnClickListener(v -> {
            morePanel.setVisibility(GONE);
            if (unit.getOnClickListener() != null) {
                unit.getOnClickListener().onClick(v);
            }
        });
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        morePanel.addView(cell, lp);
    }

    /** Adds a button to the "+" panel. */
    public void addAction(InputMoreActionUnit action) {
        customActions.add(action);
    }

    public LinearLayout getMorePanel() {
        return morePanel;
    }

    public void disableSendFileAction(boolean disable) {
        // In this stub the flag is only stored and never read, because the "+" panel built in
        // buildMorePanel never offers a file action; TUIKit's own InputLayout uses this flag to
        // leave its file-sending action out of that panel.
        sendFileDisabled = disable;
    }

    public void disableVideoRecordAction(boolean disable) {
        // This flag is likewise only stored and has no effect here, since the panel has no
        // video-recording action; in TUIKit's InputLayout it removes the video action from the "+"
        // panel.
        videoRecordDisabled = disable;
    }

    public void disableAudioInput(boolean disable) {
        audioSwitch.setVisibility(disable ? GONE : VISIBLE);
        if (disable) {
            voiceButton.setVisibility(GONE);
            inputText.setVisibility(VISIBLE);
        }
    }

    public EditText getInputText() {
        return inputText;
    }

    /** The picture button. */
    public ImageView getInputImage() {
        return inputImage;
    }

    /** The "+" button. */
    public ImageView getInputMore() {
        return inputMore;
    }

    public Button getSendButton() {
        return sendButton;
    }

    private void pickImage() {
        Context c = getContext();
        if (!(c instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) c;
        PickImageFragment f = new PickImageFragment();
        f.layout = this;
        activity.getSupportFragmentManager().beginTransaction().add(f, "tuikit_pick_image").commitNowAllowingStateLoss();
        f.pick();
    }

    void onImagePicked(Uri uri) {
        if (uri != null) {
            send(MessageInfoUtil.buildImageMessage(uri, true));
        }
    }

    private void startRecord() {
        try {
            File dir = new File(getContext().getCacheDir(), "record");
            dir.mkdirs();
            recordPath = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordPath);
            recorder.prepare();
            recorder.start();
            recordStart = SystemClock.elapsedRealtime();
            voiceButton.setText("松开发送");
        } catch (Exception e) {
            recorder = null;
            ToastUtil.toastShortMessage("录音失败");
        }
    }

    private void stopRecord(boolean send) {
        voiceButton.setText("按住说话");
        if (recorder == null) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - recordStart;
        try {
            recorder.stop();
        } catch (Exception ignored) {
            send = false;
        }
        recorder.release();
        recorder = null;
        if (!send) {
            return;
        }
        if (duration < 1000) {
            ToastUtil.toastShortMessage("说话时间太短");
            return;
        }
        send(MessageInfoUtil.buildAudioMessage(recordPath, (int) duration));
    }

    /** Asks the system for a picture and hands it to the input. */
    public static class PickImageFragment extends Fragment {
        private static final int REQUEST = 1011;
        InputLayout layout;

        void pick() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST && resultCode == Activity.RESULT_OK && data != null && layout != null) {
                layout.onImagePicked(data.getData());
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (layout == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}

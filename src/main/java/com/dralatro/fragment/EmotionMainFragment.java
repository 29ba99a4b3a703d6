package com.dralatro.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.dralatro.model.ImageModel;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.chat.ChatActivity;
import com.dralatro.smartwatch.databinding.FragmentComplateEmotionBinding;
import com.dralatro.smartwatch.databinding.FragmentMainEmotionBinding;
import com.dralatro.util.EmotionUtils;
import com.dralatro.util.MyToast;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.emotionkeyboardview.EmotionKeyboardListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The input area of the chat: the bar (voice/text switch, input box, emoji and more buttons) with
 * the emoji panel and the more panel (album, short video, video call) below it. The host reacts to
 * the bar through EmotionKeyboardListener and calls back showInputMethod, showEmotionKeyboard,
 * showRecordLayout or hideAllKeyboard, so at most one of keyboard and panels is open. A tapped emoji
 * is sent at once as a message whose text is its name.
 */
@RuntimePermissions
public class EmotionMainFragment extends BaseFragment {
    /**
     * Both are written by ChatActivity, which measures the soft keyboard; the panels take its height.
     */
    private static final String SHARE_PREFERENCE_NAME = "EmotionKeyboard";
    private static final String SHARE_PREFERENCE_SOFT_INPUT_HEIGHT = "soft_input_height";
    private static final int EMOTION_PAGE_SIZE = 21;  // 3 行 7 列
    private static final int EMOTION_COLUMNS = 7;

    private FragmentMainEmotionBinding binding;
    private View btnEmotion, btnMoreLayout, btnTalk, btnWord, layoutRecord, layoutWord;
    private ImageView btnMore;
    private EditText etInput;
    private TextView tvRecord;

    private View contentView;
    private EmotionKeyboardListener listener;
    private ChatActivity chatActivity;
    private boolean emotionKeyboardHide;

    public void bindToContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setOnEmotionKeyboardListener(EmotionKeyboardListener listener) {
        this.listener = listener;
    }

    public void setChatActivity(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    /**
     * Hides the emoji button; may be called before the view exists.
     */
    public void setEmotionKeyboardHide() {
        emotionKeyboardHide = true;
        if (btnEmotion != null) {
            btnEmotion.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMainEmotionBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        btnEmotion = root.findViewById(R.id.btn_emotion);
        btnMore = root.findViewById(R.id.btn_more);
        btnMoreLayout = root.findViewById(R.id.btn_more_layout);
        btnTalk = root.findViewById(R.id.btn_talk);
        btnWord = root.findViewById(R.id.btn_word);
        etInput = root.findViewById(R.id.et_input);
        layoutRecord = root.findViewById(R.id.layout_record);
        layoutWord = root.findViewById(R.id.layout_word);
        tvRecord = root.findViewById(R.id.tv_record);

        // The "show_emotion" setting arrives under this key; false hides the emoji button.
        if (emotionKeyboardHide || (args != null && !args.getBoolean("hide bar's editText and btn", true))) {
            btnEmotion.setVisibility(View.GONE);
        }
        binding.llEmotionLayout.setVisibility(View.GONE);
        binding.moreLayout.setVisibility(View.GONE);
        layoutRecord.setVisibility(View.GONE);
        btnWord.setVisibility(View.GONE);
        talkViewInit();
        initEmotionPanel(inflater);
        initListener();
        return root;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        btnTalk.setOnClickListener(v -> EmotionMainFragmentPermissionsDispatcher.getRecordPermissionWithPermissionCheck(this));
        btnWord.setOnClickListener(v -> listener.onShowInputMethod());
        btnEmotion.setOnClickListener(v -> {
            if (binding.llEmotionLayout.getVisibility() == View.VISIBLE) {
                listener.onShowInputMethod();
            } else {
                listener.onShowEmotionKeyboard();
            }
        });
        // With text typed the more button sends it; otherwise it opens or closes the more panel.
        btnMoreLayout.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(etInput.getText().toString().trim())) {
                sendInputText();
            } else if (binding.moreLayout.getVisibility() == View.VISIBLE) {
                binding.moreLayout.setVisibility(View.GONE);
            } else {
                lockContentHeight();
                hideSoftInput();
                binding.llEmotionLayout.setVisibility(View.GONE);
                showPanel(binding.moreLayout);
                unlockContentHeightDelayed();
                listener.onListViewSmooth();
            }
        });
        etInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        etInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendInputText();
                return true;
            }
            return false;
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Selected shows the send state of the more button.
                btnMore.setSelected(s.toString().trim().length() > 0);
            }
        });
        etInput.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && (binding.llEmotionLayout.getVisibility() == View.VISIBLE
                    || binding.moreLayout.getVisibility() == View.VISIBLE)) {
                listener.onShowInputMethod();
            }
            return false;
        });
        // The whole hold-to-talk row, under the button, still counts as inside when releasing.
        tvRecord.setOnTouchListener((v, event) -> {
            listener.onTouchRecordEvent(v, event, layoutRecord);
            return true;
        });
        binding.chatImg.setOnClickListener(v -> chatActivity.sendImageOnClick());
        binding.chatMiniVideo.setOnClickListener(v -> chatActivity.takeMiniVideo());
        binding.chatVideo.setOnClickListener(v -> chatActivity.requireVideoCall());
    }

    private void sendInputText() {
        String content = etInput.getText().toString().trim();
        if (content.isEmpty()) {
            return;
        }
        etInput.setText("");
        listener.onSendTextMsg(content);
    }

    /**
     * The emoji set follows the watch: XiaoXun, W7 and later, or the older ones (the same choice
     * ChatMsgViewAdapter makes to draw a received emoji).
     */
    private int getEmotionMapType() {
        String deviceType = args != null ? args.getString("deviceType") : null;
        if (TextUtils.isEmpty(deviceType)) {
            return 1;
        }
        if (StringUtil.isXiaoXun(deviceType)) {
            return 3;
        } else if (StringUtil.isW7OrMore(deviceType)) {
            return 2;
        }
        return 1;
    }

    /**
     * One tab (the watch's emoji set) whose page holds grids of 21 emoji with page dots.
     */
    private void initEmotionPanel(LayoutInflater inflater) {
        final List<String> names = new ArrayList<>();
        final List<Integer> images = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : EmotionUtils.getEmojiMap(getEmotionMapType()).entrySet()) {
            names.add(entry.getKey());
            images.add(entry.getValue());
        }
        final Context context = requireContext();
        final int itemSize = getResources().getDisplayMetrics().widthPixels / EMOTION_COLUMNS;

        FragmentComplateEmotionBinding complate = FragmentComplateEmotionBinding.inflate(inflater);
        complate.vpComplateEmotionLayout.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return (names.size() + EMOTION_PAGE_SIZE - 1) / EMOTION_PAGE_SIZE;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int page) {
                final int first = page * EMOTION_PAGE_SIZE;
                final int count = Math.min(EMOTION_PAGE_SIZE, names.size() - first);
                GridView grid = new GridView(context);
                grid.setNumColumns(EMOTION_COLUMNS);
                grid.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return count;
                    }

                    @Override
                    public Object getItem(int position) {
                        return names.get(first + position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return first + position;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        ImageView image = convertView != null ? (ImageView) convertView : new ImageView(context);
                        image.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
                        image.setPadding(itemSize / 6, itemSize / 6, itemSize / 6, itemSize / 6);
                        image.setImageResource(images.get(first + position));
                        return image;
                    }
                });
                grid.setOnItemClickListener((parent, view, position, id) -> listener.onSendTextMsg(names.get(first + position)));
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        complate.llPointGroup.setViewPager(complate.vpComplateEmotionLayout);

        final View complateView = complate.getRoot();
        binding.vpEmotionviewLayout.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(complateView);
                return complateView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });

        final ImageModel tab = new ImageModel();
        tab.flag = "经典表情";
        tab.icon = images.isEmpty() ? null : context.getDrawable(images.get(0));
        tab.isSelected = true;
        binding.recyclerviewHorizontal.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        binding.recyclerviewHorizontal.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(context);
                image.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize * 2 / 3));
                image.setPadding(itemSize / 5, itemSize / 10, itemSize / 5, itemSize / 10);
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ImageView image = (ImageView) holder.itemView;
                image.setImageDrawable(tab.icon);
                image.setContentDescription(tab.flag);
                image.setSelected(tab.isSelected);
                image.setOnClickListener(v -> binding.vpEmotionviewLayout.setCurrentItem(position, false));
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });
    }

    /**
     * Text mode with the soft keyboard up and both panels closed.
     */
    public void showInputMethod() {
        if (binding == null) {
            return;
        }
        lockContentHeight();
        binding.llEmotionLayout.setVisibility(View.GONE);
        binding.moreLayout.setVisibility(View.GONE);
        showWordLayout();
        etInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etInput, 0);
        unlockContentHeightDelayed();
    }

    public void showEmotionKeyboard() {
        if (binding == null) {
            return;
        }
        lockContentHeight();
        hideSoftInput();
        binding.moreLayout.setVisibility(View.GONE);
        showWordLayout();
        showPanel(binding.llEmotionLayout);
        unlockContentHeightDelayed();
    }

    /**
     * Voice mode: the hold-to-talk button replaces the input box.
     */
    public void showRecordLayout() {
        if (binding == null) {
            return;
        }
        hideSoftInput();
        binding.llEmotionLayout.setVisibility(View.GONE);
        binding.moreLayout.setVisibility(View.GONE);
        layoutWord.setVisibility(View.GONE);
        btnTalk.setVisibility(View.GONE);
        layoutRecord.setVisibility(View.VISIBLE);
        btnWord.setVisibility(View.VISIBLE);
    }

    public void hideAllKeyboard() {
        if (binding == null) {
            return;
        }
        hideSoftInput();
        binding.llEmotionLayout.setVisibility(View.GONE);
        binding.moreLayout.setVisibility(View.GONE);
        if (listener != null) {
            listener.onHideInputMethod();
        }
    }

    /**
     * Back first closes an open panel; true means the press was used for that.
     */
    public boolean isInterceptBackPress() {
        if (binding != null && (binding.llEmotionLayout.getVisibility() == View.VISIBLE
                || binding.moreLayout.getVisibility() == View.VISIBLE)) {
            binding.llEmotionLayout.setVisibility(View.GONE);
            binding.moreLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    // The hold-to-talk button: idle, finger inside (release sends), finger outside (release cancels).
    public void talkViewInit() {
        tvRecord.setText("按住 说话");
        tvRecord.setSelected(false);
    }

    public void talkViewFreeFinish() {
        tvRecord.setText("松开 发送");
        tvRecord.setSelected(true);
    }

    public void talkViewFreeCancel() {
        tvRecord.setText("松开 取消");
        tvRecord.setSelected(true);
    }

    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void getRecordPermission() {
        listener.onShowRecordLayout();
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void getRecordPermissionFail() {
        MyToast.showShortToast(requireContext(), R.string.record_audio_fail_check_perssion, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EmotionMainFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void showWordLayout() {
        layoutRecord.setVisibility(View.GONE);
        btnWord.setVisibility(View.GONE);
        layoutWord.setVisibility(View.VISIBLE);
        btnTalk.setVisibility(View.VISIBLE);
    }

    /**
     * A panel is as high as the soft keyboard last measured, so switching between them does not
     * move the message list; before any measurement it keeps its layout height.
     */
    private void showPanel(View panel) {
        int height = requireContext().getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE)
                .getInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, 0);
        if (height > 0) {
            panel.getLayoutParams().height = height;
        }
        panel.setVisibility(View.VISIBLE);
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
    }

    /**
     * Holds the message list at its present height while keyboard and panel swap, so it does
     * not jump; unlockContentHeightDelayed gives it back its weight once the swap has settled.
     */
    private void lockContentHeight() {
        if (contentView != null && contentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            params.height = contentView.getHeight();
            params.weight = 0f;
            contentView.setLayoutParams(params);
        }
    }

    private void unlockContentHeightDelayed() {
        if (etInput != null) {
            etInput.postDelayed(() -> {
                if (contentView != null && contentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) contentView.getLayoutParams()).weight = 1f;
                    contentView.requestLayout();
                }
            }, 200);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}

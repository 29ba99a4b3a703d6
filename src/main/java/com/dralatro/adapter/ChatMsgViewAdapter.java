/*
 * Binds a list of chat message models to ListView rows. Each message is drawn as a left bubble
 * when its sender differs from the given user ID and as a right bubble otherwise, with separate
 * rendering for text, audio, image and video content. Taps and long presses on a row do one of
 * four things: drive voice playback through VoiceUtil and AudioManager focus, open viewer
 * activities, show a delete/select popup, or toggle entries in a position-based selection set.
 * Deletion goes through the push service for messages the server knows about. It then removes the
 * database row and any local file on a worker thread and posts back to a Handler, which removes
 * the model from the list and reports the new last message. The playing voice ID, select mode and
 * selected positions are shared state that getView reads on every redraw, so each change is
 * followed by notifyDataSetChanged.
 */
package com.dralatro.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.event.ConversationUpdateEvent;
import com.dralatro.model.AllMessageModel;
import com.dralatro.model.ShowListImageModel;
import com.dralatro.net.util.XHttpApi;
import com.dralatro.net.util.XImageLoader;
import com.dralatro.rbmanager.util.GlideRoundTransform;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.chat.ChatSceneListener;
import com.dralatro.smartwatch.chat.MyMediaButtonReceiver;
import com.dralatro.smartwatch.chat.PlayVideoActivity;
import com.dralatro.smartwatch.chat.ShowListImageActivity;
import com.dralatro.smartwatch.cloudgallery.net.CloudGalleryNetUtils;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.smartwatch.setting.PrivacyClauseActivity;
import com.dralatro.smartwatch.xiaoxunfunction.XunPayWebActivity;
import com.dralatro.util.ClickEffect;
import com.dralatro.util.EmotionUtils;
import com.dralatro.util.FileUtil;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.MyToast;
import com.dralatro.util.NetworkUtil;
import com.dralatro.util.SPUtil;
import com.dralatro.util.SpanStringUtils;
import com.dralatro.util.StringUtil;
import com.dralatro.util.VoiceUtil;
import com.dralatro.widget.CenterPopupWindow;
import com.dralatro.widget.RefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.sample.download.DownloadViewHolder;
import org.xutils.x;

/**
 * Rows come from the single item_chat layout, which holds both a left and a right bubble. getView
 * hides everything, then reveals the side and the sub-views that fit the current model.
 */
public class ChatMsgViewAdapter extends BaseAdapter {
    private static final String TAG = ChatMsgViewAdapter.class.getSimpleName();
    /**
     * Backing list read by getCount, getItem and getView. setData swaps in the caller's list by
     * reference, and deletions remove from whichever list is current.
     */
    private List<AllMessageModel> messageModels = new ArrayList<AllMessageModel>();
    /**
     * ID of the audio message now playing, or -1 when none. getView compares it with each model's
     * getId to choose the animated or the static horn icon.
     */
    private int msgVoiceId = -1;
    /**
     * When mIsHisMessage is true, send spinners, resend buttons and unread dots are never shown,
     * whatever the message status.
     */
    private boolean mIsHisMessage = false;
    /**
     * Controls whether each row shows the sender's remark name from
     * SWApplication.getRemarkWithContactsId.
     */
    private boolean showRemark = false;
    private LayoutInflater mInflater;
    /**
     * Options for xUtils binding of picture messages: a corner radius of 10, a transparent
     * placeholder while loading and a failure image on error.
     */
    private org.xutils.image.ImageOptions imageOptions = new ImageOptions.Builder()
            .setRadius(10)
            .setLoadingDrawableId(R.drawable.image_default_transparent)
            .setFailureDrawableId(R.drawable.image_load_fail)
            .build();
    /**
     * Kept only so updateItemState can reset the transcript mode before each refresh.
     */
    private ListView listView;
    /**
     * The signed-in user's ID. A message whose sendId equals it is drawn on the right; any other
     * sender is drawn on the left.
     */
    private String userId;
    /**
     * Told each time select mode is entered or left. It is called without a null check, so it must
     * be set before enterSelectMode or exitSelectMode runs.
     */
    public interface OnSelectModeChangeListener{
        void onSelectModeChange(boolean isSelectModeEnter);
    }
    private OnSelectModeChangeListener onSelectModeChangeListener;
    /**
     * Glide options for video thumbnails, using the same placeholder and failure images as
     * imageOptions.
     */
    private RequestOptions options = new RequestOptions()
            .error(R.drawable.image_load_fail)
            .placeholder(R.drawable.image_default_transparent);
    /**
     * While true, taps on bubbles toggle selection instead of playing or opening content, and long
     * presses are consumed without a popup.
     */
    private boolean isSelectMode = false;
    /**
     * Selected row positions, stored as decimal strings. contains and remove therefore match by
     * string value: remove("3") drops the entry "3", not the element at index 3.
     */
    private List<String >selectPos= new ArrayList<>();

    /**
     * Needs the application for audio focus and for device and user data. The RefreshListView is
     * kept for transcript-mode changes. The focus listener is built here so playVoice and
     * abandonAudioFoucs share one instance.
     */
    public ChatMsgViewAdapter(SWApplication swApplication,Context context, RefreshListView listView, String userId, boolean isHisMessage, boolean showRemark, ChatSceneListener listener) {
        mSWApplication = swApplication;
        mContext = context;
        mChatSceneListener = listener;
        this.userId = userId;
        mInflater = LayoutInflater.from(context);
        mIsHisMessage = isHisMessage;
        this.showRemark = showRemark;
        this.listView = listView;
        // The AudioManager and the media-button component are created once and reused for every
        // request and release of audio focus.
        am = (AudioManager) mSWApplication.getSystemService(Context.AUDIO_SERVICE);
        mbCN = new ComponentName(mSWApplication.getPackageName(), MyMediaButtonReceiver.class.getName());
        // Losing focus, whether transient or permanent, stops the voice, gives focus back, clears
        // the playing ID and refreshes rows through the handler. Regaining focus does nothing, so
        // playback is not resumed.
        afChangeListener = (int focusChange)->{
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    VoiceUtil.stopVoice();
                    abandonAudioFoucs();
                    setMsgVoiceId(-1);
                    // Sent with no obj, so the handler removes no model, the last-message check
                    // stays false, and the message only redraws the rows.
                    mHandler.sendEmptyMessage(MSGID_NOTIFY_CHANGED_POS);
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {

                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    VoiceUtil.stopVoice();
                    abandonAudioFoucs();
                    setMsgVoiceId(-1);
                    mHandler.sendEmptyMessage(MSGID_NOTIFY_CHANGED_POS);
                }
        };
    }
    public void setOnSelectModeChangeListener(OnSelectModeChangeListener onSelectModeChangeListener) {
        this.onSelectModeChangeListener = onSelectModeChangeListener;
    }

    private SWApplication mSWApplication;
    private Context mContext;
    /**
     * Redraws every row. With isSendUpdateConversationEvent true it also posts a MODIFY_MSG
     * ConversationUpdateEvent for the user's current conversation on the default EventBus.
     */
    private void updateItemState(boolean isSendUpdateConversationEvent){

        // TRANSCRIPT_MODE_NORMAL lets the list scroll to the new bottom only when its last item is
        // already visible, so a redraw does not pull the user away from older messages they are
        // reading.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        notifyDataSetChanged();
        if(isSendUpdateConversationEvent) {
            EventBus.getDefault().post(new ConversationUpdateEvent(ConversationUpdateEvent.Type.MODIFY_MSG, mSWApplication.getUserModel().current));
        }
    }
    private AudioManager am;
    private AudioManager.OnAudioFocusChangeListener afChangeListener;
    private ComponentName mbCN;
    /**
     * Releases the audio focus held by afChangeListener and unregisters the media button receiver.
     * It does nothing if any of the three is null. Called whenever playback stops or is toggled
     * off.
     */
    public void abandonAudioFoucs() {
        if (am != null && afChangeListener != null && mbCN != null) {
            am.abandonAudioFocus(afChangeListener);
            am.unregisterMediaButtonEventReceiver(mbCN);
        }

    }

    /**
     * Long-press handler bound to each bubble's content view. It carries the model, its row
     * position and the local file to delete along with it (null for text).
     */
    private class MsgLongClickListener implements View.OnLongClickListener{
        private AllMessageModel model;
        private int position;
        private String filePath;
        public MsgLongClickListener(AllMessageModel allMessageModel, int position, String filePath){
            this.model = allMessageModel;
            this.position = position;
            this.filePath = filePath;
        }
        @Override
        public boolean onLongClick(View v) {
            // Returning true in select mode consumes the press, so no popup appears and no click
            // follows.
            if(isSelectMode){
                return true;
            }
            // The side is worked out here the same way getView does it, to choose the popup layout
            // and its anchor.
            boolean isLeft = !userId.equals(model.getSendId());
            showPopupDeleteView(v,isLeft,position,filePath);
            return true;
        }
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes show up on the next
     * notifyDataSetChanged.
     */
    public List<AllMessageModel> getData() {
        return messageModels;
    }

    /**
     * Replaces the list reference only. The caller must call notifyDataSetChanged for the rows to
     * update.
     */
    public void setData(List<AllMessageModel> coll) {
        this.messageModels = coll;
    }

    /**
     * Pass -1 to mark that no voice is playing; getView reads the value on the next redraw.
     */
    public void setMsgVoiceId(int msgVoiceId) {
        this.msgVoiceId = msgVoiceId;
    }
    public int getMsgId() {
        return this.msgVoiceId;
    }
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return messageModels.size();
    }

    @Override
    public Object getItem(int position) {
        return messageModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The list position doubles as the ID, so IDs shift when rows are deleted.
        return position;
    }

    /**
     * Receives resend requests and the new last message after deletions. Both uses check for null.
     */
    private ChatSceneListener mChatSceneListener;
    private TwoBtnDialog mTwoBtnDialog;
    /**
     * Shows a popup with delete and select actions above the long-pressed view, using a mirrored
     * layout for the user's own messages.
     */
    private void showPopupDeleteView(View view, boolean isLeft, int position, String filePath) {
        View delete_view = null;
        if(!isLeft) {
            delete_view = LayoutInflater.from(mContext).
                    inflate(R.layout.long_click_delete_chat_msg_right_view, null, false);
        }else {
            delete_view = LayoutInflater.from(mContext).
                    inflate(R.layout.long_click_delete_chat_msg_view, null, false);
        }


        CenterPopupWindow popupWindow = new CenterPopupWindow(delete_view, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A background drawable, here fully transparent, is set alongside setOutsideTouchable so
        // that touches outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        // measure(0, 0) passes UNSPECIFIED specs, so w and h are the popup's natural size before
        // it is shown. They are needed to place it above the bubble.
        delete_view.measure(0, 0);
        int w = delete_view.getMeasuredWidth();
        int h = delete_view.getMeasuredHeight();

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if(isLeft) {
            // Other users' bubbles get the popup at a fixed x of 20 pixels from the screen's left
            // edge and h pixels above the bubble's top. For example, a bubble top at y=600 with
            // h=120 puts the popup at y=480.
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 20, location[1] - h);
        }else{
            // The user's own bubbles get the popup ending at the bubble's right edge, also h
            // pixels above its top.
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() - w, location[1] - h);
        }

        View deleteTextView = delete_view.findViewById(R.id.delete);
        // Delete removes this one message, passing the file path captured when the bubble was
        // bound.
        deleteTextView.setOnClickListener(v -> {
            deleteMessage(position, filePath);
            popupWindow.dismiss();
        });
        View selectedTextView = delete_view.findViewById(R.id.selected);
        // enterSelectMode toggles, but from this popup it always enters, because long presses
        // never reach the popup while select mode is on.
        selectedTextView.setOnClickListener(v -> {
            enterSelectMode();
            popupWindow.dismiss();
        });
    }
    /**
     * Flips select mode and clears any earlier selection in either direction. Leaving the mode
     * redraws with a conversation update event; entering it redraws without one.
     */
    private void enterSelectMode(){
        if(isSelectMode){
            isSelectMode = false;
            selectPos.clear();
        }else{
            isSelectMode = true;
            selectPos.clear();
        }
        onSelectModeChangeListener.onSelectModeChange(isSelectMode);
        updateItemState(isSelectMode?false:true);
    }
    /**
     * Leaves select mode unconditionally, dropping the selection and notifying the listener.
     * Unlike the toggle, it posts no conversation update event.
     */
    public void exitSelectMode(){
        isSelectMode = false;
        selectPos.clear();
        updateItemState(false);
        onSelectModeChangeListener.onSelectModeChange(false);
    }
    public boolean getIsSelectMode(){
        return isSelectMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is stored under a resource ID used as a tag key. A recycled view without that
        // tag is inflated afresh rather than reused.
        if (convertView == null || convertView.getTag(R.drawable.ic_launcher) == null) {
            convertView = mInflater.inflate(R.layout.item_chat, parent, false);
            holder = buildHolder(convertView);
            convertView.setTag(R.drawable.ic_launcher, holder);
        } else {
            holder = (ViewHolder)convertView.getTag(R.drawable.ic_launcher);
        }
        AllMessageModel model = messageModels.get(position);
        String sendId = model.getSendId();
        String msgId = model.getLocalMsgId();
        boolean isLeft = !userId.equals(sendId);
        // Status, read flag and voice length come from the model's attr JSON. When a key is
        // absent, optInt and optBoolean fall back to 1, false and 0.
        JSONObject obj = model.getJsonObjectWithAttr();
        boolean isRead = false;
        int length = 0;
        // chatMsgStatus: 0 = sending, 2 = send failed
        int chatMsgStatus = 1;
        // If obj is null, these calls throw, the exception is caught, and the defaults above stay.
        try {
            isRead = obj.optBoolean("isRead");
            length = obj.optInt("length");
            chatMsgStatus = obj.optInt("chatMsgStatus", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //if the message is from myself, set isRead to be true.
        if (!isLeft) {
            isRead = true;
        }

        // Reset every sub-view of both bubbles, since a recycled row may still show the previous
        // message's state.
        holder.leftView.setVisibility(View.GONE);
        holder.leftUserName.setText("");
        holder.leftText.setText("");
        holder.leftText.setVisibility(View.GONE);
        holder.leftTextButtonLayout.setVisibility(View.GONE);
        holder.xxPayMsgBtnLayout.setVisibility(View.GONE);
        holder.leftVoiceLayout.setVisibility(View.GONE);
        holder.leftImageLayout.setVisibility(View.GONE);
        holder.leftSendFail.setVisibility(View.INVISIBLE);
        holder.leftProgress.setVisibility(View.INVISIBLE);
        holder.leftUnReadView.setVisibility(View.INVISIBLE);
        holder.leftVoiceLength.setVisibility(View.GONE);

        holder.rightView.setVisibility(View.GONE);
        holder.rightUserName.setText("");
        holder.rightText.setText("");
        holder.rightText.setVisibility(View.GONE);
        holder.rightVoiceLayout.setVisibility(View.GONE);
        holder.rightVoiceHorn.setVisibility(View.GONE);
        holder.rightImageLayout.setVisibility(View.GONE);
        holder.rightSendFail.setVisibility(View.INVISIBLE);
        holder.rightProgress.setVisibility(View.INVISIBLE);
        holder.rightUnReadView.setVisibility(View.INVISIBLE);
        holder.rightVoiceLength.setVisibility(View.GONE);

        // A time header shows on the first row and wherever the gap to the previous message's
        // getTimeSecond exceeds 180. For example, 1000 then 1200 differ by 200 and get a header;
        // 1000 then 1100 do not.
        if (position != 0) {
            if (Math.abs(model.getTimeSecond() - messageModels.get(position - 1).getTimeSecond()) > 180) {
                holder.timeTip.setVisibility(View.VISIBLE);
                holder.timeTip.setText(MyTimeUtils.getChatTime(model.getTimeSecond()));
            } else {
                holder.timeTip.setVisibility(View.GONE);
                holder.timeTip.setText("");
            }
        } else {
            holder.timeTip.setVisibility(View.VISIBLE);
            holder.timeTip.setText(MyTimeUtils.getChatTime(model.getTimeSecond()));
        }
        String type = model.getContentType();
        // Text messages take one of four forms: a single emotion code, a /common_ preset with an
        // icon, a JSON payment card mentioning xunpay, or plain text that may be JSON with a text
        // field.
        if ("text".equals(type)) {
            final View item;
            final TextView text;
            final ImageButton sendFail;
            final ProgressBar loading;
            if (isLeft) {
                item = holder.leftView;
                text = holder.leftText;
                sendFail = holder.leftSendFail;
                loading = holder.leftProgress;
            } else {
                item = holder.rightView;
                text = holder.rightText;
                sendFail = holder.rightSendFail;
                loading = holder.rightProgress;
            }
            // Clears any icon left over from a /common_ message drawn earlier in this recycled
            // view.
            text.setCompoundDrawables(null, null, null, null);
            item.setVisibility(View.VISIBLE);
            int emotionId = -1;
            String content = model.getContent();
            // Emotion codes are looked up in the image set that matches the watch's device type. A
            // result of -1 means no match, and the text falls through to the other forms.
            if (StringUtil.isEmotionMsg(content)) {
                if (StringUtil.isXiaoXun(mSWApplication.getDeviceModel().deviceType)) {
                    emotionId = EmotionUtils.getImgByName(EmotionUtils.EMOTION_TYPE_RABBIT, content);
                } else if (StringUtil.isW7OrMore(mSWApplication.getDeviceModel().deviceType)) {
                    emotionId = EmotionUtils.getImgByName(EmotionUtils.EMOTION_TYPE_W7, content);
                } else {
                    emotionId = EmotionUtils.getImgByName(EmotionUtils.EMOTION_TYPE_NORMAL, content);
                }
            }
            if (emotionId != -1) {
                // The emotion is scaled to a square of the track_time_height dimension minus the
                // top and bottom text padding, so it fits within the bubble's line.
                int size = (int) (mContext.getResources().getDimension(R.dimen.track_time_height) - 2 * mContext.getResources().getDimension(R.dimen.padding_chat_text_top));
                Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mContext.getResources(), emotionId), size, size, true);
                ImageSpan imageSpan = new ImageSpan(mContext, bitmap);
                // The placeholder text is covered entirely by the ImageSpan, so only the emotion
                // image is drawn.
                SpannableString spannableString = new SpannableString("face");
                spannableString.setSpan(imageSpan, 0, spannableString.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                text.setText(spannableString);
            } else if (content.startsWith("/common_")) {
                // The part before the first & names a preset icon, and the text after it is shown
                // beside the icon. For example, /common_x&hi shows the icon with hi, and
                // /common_x& shows only the icon. With no &, indexOf gives -1, so substring(0)
                // shows the whole content.
                String[] message = content.split("&");
                int resourceId = EmotionUtils.getNormalIconByName(message[0]);
                // An unknown preset name falls back to showing the raw content with no icon.
                if (resourceId == -1) {
                    text.setText(model.getContent());
                } else {
                    MyLog.i(TAG, "---------------- common data -- code = " + message[0]);
                    Drawable drawable = mContext.getResources().getDrawable(EmotionUtils.getNormalIconByName(message[0]));
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    text.setCompoundDrawables(drawable, null, null, null);
                    if (!content.endsWith("&")) {
                        text.setText(content.substring(content.indexOf("&") + 1));
                    } else {
                        text.setText("");
                    }
                }

            } else if (content.startsWith("{") && content.contains("xunpay")) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String urlString = jsonObject.optString("iconUrl");
                    String pay = jsonObject.optString("buttonText");
                    String goodsName = jsonObject.optString("goodsName");
                    String contentText = jsonObject.optString("title") + jsonObject.optString("text");
                    holder.xxPayMsgBtnLayout.setVisibility(View.VISIBLE);
                    ImageView watChImageView = holder.xxPayMsgBtnLayout.findViewById(R.id.watch_img);
                    TextView payInfoTextView = holder.xxPayMsgBtnLayout.findViewById(R.id.pay_info);
                    TextView payBtnImageView = holder.xxPayMsgBtnLayout.findViewById(R.id.pay_btn);
                    // A URL containing .gif is loaded as an animated GIF, and anything else as a
                    // still image. Both get rounded corners of 16.
                    boolean isGif = urlString.contains(".gif");
                    if (isGif) {
                        Glide.with(watChImageView).asGif()
                                .load(urlString)
                                .transform(new GlideRoundTransform(16.0f))
                                .into(watChImageView);
                    } else {
                        Glide.with(watChImageView)
                                .load(urlString)
                                .transform(new GlideRoundTransform(16.0f))
                                .into(watChImageView);
                    }
                    payInfoTextView.setText(goodsName);
                    // buttonText is shown as a price, prefixed with the ￥ sign.
                    payBtnImageView.setText("￥" + pay);
                    text.setText(contentText);
                    // The pay button hands the whole parsed card JSON to XunPayWebActivity under
                    // the param extra.
                    payBtnImageView.setOnClickListener(v -> {
                        Intent intent = new Intent(mContext, XunPayWebActivity.class);
                        intent.putExtra("param", jsonObject.toString());
                        mContext.startActivity(intent);
                    });
                    ClickEffect.setClickAlpha(payBtnImageView);
                } catch (JSONException e) {
                    e.printStackTrace();
                    holder.xxPayMsgBtnLayout.setVisibility(View.GONE);
                    text.setText(content);
                }
            } else {
                holder.xxPayMsgBtnLayout.setVisibility(View.GONE);
                // Content that looks like JSON with a text key is reduced to that field. On a
                // parse error, content keeps its raw value, which the line below shows.
                if (content.contains("\"text\":")) {
                    try {
                        content = new JSONObject(content).optString("text");
                        text.setText(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                text.setText(content);

                // Only incoming messages can carry the cloud gallery notices. Outgoing text always
                // hides the confirm button and the pay card.
                if (isLeft) {
                    // Content with this fixed phrase is replaced by the cloud_warm_tip string with
                    // two tappable links. They open the cloud gallery privacy and agreement pages,
                    // whose URLs are read from SPUtil under cloud_privacy and cloud_policy.
                    if (content.contains("手表具备云相册服务功能")) {
                        SpannableString spannableString = SpanStringUtils.getLinkSpan(mContext.getString(R.string.cloud_warm_tip), ()->{
                            Intent intent = new Intent(mContext, PrivacyClauseActivity.class);
                            intent.putExtra("type",3);
                            intent.putExtra("title","云相册隐私政策");
                            intent.putExtra("url", SPUtil.getString(mContext,"cloud_privacy"));
                            mContext.startActivity(intent);
                        }, ()->{
                            Intent intent = new Intent(mContext, PrivacyClauseActivity.class);
                            intent.putExtra("type",3);
                            intent.putExtra("title","云相册用户协议");
                            intent.putExtra("url", SPUtil.getString(mContext,"cloud_policy"));
                            mContext.startActivity(intent);
                        });
                        text.setText(spannableString);
                        holder.leftTextButtonLayout.setVisibility(View.VISIBLE);
                        // The confirm button opens the cloud gallery for the current device and
                        // user. The cast requires mContext to be an Activity.
                        View view = holder.leftTextButtonLayout.findViewById(R.id.chat_msg_btn_confirm);
                        view.setOnClickListener(v -> CloudGalleryNetUtils.openCloudGalleryActivity((Activity) mContext,
                                mSWApplication.getDeviceModel().deviceId, mSWApplication.getDeviceModel().deviceType,
                                mSWApplication.getUserModel().userId, true, true));
                        // LinkMovementMethod is what makes the link spans respond to taps, and the
                        // transparent highlight hides the selection colour on press.
                        text.setHighlightColor(Color.TRANSPARENT);
                        text.setMovementMethod(LinkMovementMethod.getInstance());
                    } else if (content.contains("已开通云相册")) {
                        text.setText(mSWApplication.getDeviceModel().nickname + content);
                        holder.leftTextButtonLayout.setVisibility(View.VISIBLE);
                        View view = holder.leftTextButtonLayout.findViewById(R.id.chat_msg_btn_confirm);
                        view.setOnClickListener(v -> CloudGalleryNetUtils.openCloudGalleryActivity((Activity) mContext,
                                mSWApplication.getDeviceModel().deviceId, mSWApplication.getDeviceModel().deviceType,
                                mSWApplication.getUserModel().userId, true, true));
                    } else {
                        holder.leftTextButtonLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.leftTextButtonLayout.setVisibility(View.GONE);
                    holder.xxPayMsgBtnLayout.setVisibility(View.GONE);
                }
            }
            text.setVisibility(View.VISIBLE);
            // Send state applies only to the user's own messages, and only when mIsHisMessage is
            // false. Status 0 shows a spinner, 2 shows the resend button, and any other value
            // shows neither.
            if (chatMsgStatus == 0 && !isLeft && !mIsHisMessage) {
                loading.setVisibility(View.VISIBLE);
            } else if (chatMsgStatus == 2 && !isLeft && !mIsHisMessage) {
                sendFail.setVisibility(View.VISIBLE);
                // The model rides on the button's tag, so the click reads the model bound at this
                // draw.
                sendFail.setTag(R.drawable.head_default_yellow, model);
                sendFail.setOnClickListener(v -> {
                    AllMessageModel ms = (AllMessageModel) v.getTag(R.drawable.head_default_yellow);
                    if (ms != null) {
                        // Text resend checks connectivity first and shows a toast when offline.
                        // showResendDialog itself only forwards to the ChatSceneListener.
                        if (NetworkUtil.isNetworkConnect(mContext)) {
                            showResendDialog(position, ms);
                        } else {
                            MyToast.showShortToast(mContext, mContext.getString(R.string.no_network_please_check), null);
                        }
                    }
                });
            }
            // In select mode a tap toggles this position in selectPos and redraws; outside select
            // mode the tap does nothing.
            text.setOnClickListener(v -> {
                if(isSelectMode) {
                    if(!selectPos.contains(String.valueOf(position))) {
                        selectPos.add(String.valueOf(position));
                    }else{
                        selectPos.remove(String.valueOf(position));
                    }
                    updateItemState(false);
                }
            });
            // Text has no local file, so deleting it passes a null path.
            text.setOnLongClickListener(new MsgLongClickListener(model, position,null));
        } else if ("audio".equals(type)) {
            final View item;
            final RelativeLayout voiceLayout;
            final ImageView horn;
            final TextView time;
            final ImageButton sendFail;
            final ProgressBar loading;
            final ImageView unRead;
            if (isLeft) {
                item = holder.leftView;
                voiceLayout = holder.leftVoiceLayout;
                horn = holder.leftVoiceHorn;
                time = holder.leftVoiceLength;
                sendFail = holder.leftSendFail;
                loading = holder.leftProgress;
                unRead = holder.leftUnReadView;
            } else {
                item = holder.rightView;
                voiceLayout = holder.rightVoiceLayout;
                holder.rightVoiceHorn.setVisibility(View.VISIBLE);
                horn = holder.rightVoiceHorn;
                time = holder.rightVoiceLength;
                sendFail = holder.rightSendFail;
                loading = holder.rightProgress;
                unRead = holder.rightUnReadView;
            }
            // A message with an empty local ID, or one containing +, calls downloadVoiceAndPlay
            // with isPlay false. That fetches the file if it is not already on disk and plays
            // nothing.
            if (StringUtil.isEmpty(msgId) || msgId.contains("+")) {
                downloadVoiceAndPlay(model, isRead, false);
            }
            item.setVisibility(View.VISIBLE);
            voiceLayout.setVisibility(View.VISIBLE);
            time.setVisibility(View.VISIBLE);
            // The length from attr is shown followed by the audio_time_unit string; a missing
            // length shows 0.
            time.setText(length + mContext.getString(R.string.audio_time_unit));
            // The width grows with length, clamped as in getVoiceGapWith. It is applied only when
            // the layout params are FrameLayout params, and setLayoutParams makes the change take
            // effect.
            int width = getVoiceGapWith(length);
            if (voiceLayout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) voiceLayout.getLayoutParams()).width = width;
                voiceLayout.setLayoutParams(voiceLayout.getLayoutParams());
            }
            // Only the row whose model ID matches msgVoiceId gets the animated drawable, started
            // here. Every other row gets a still frame, so a redraw after msgVoiceId changes swaps
            // the old animation back to a still icon.
            if (msgVoiceId != -1 && msgVoiceId == model.getId()) {
                if (isLeft) {
                    horn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.voice_playing_left));
                    Animatable anim = (Animatable) horn.getDrawable();
                    anim.start();
                } else {
                    horn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.voice_playing_right));
                    Animatable anim = (Animatable) horn.getDrawable();
                    anim.start();
                }
            } else {
                if (isLeft) {
                    horn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.chatto_voice_playing_l3));
                } else {
                    horn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.chatto_voice_playing_r3));
                }
            }

            // Own messages were already forced to read above, so only unheard incoming voices show
            // the dot, and never when mIsHisMessage is true.
            if (isRead || mIsHisMessage) {
                unRead.setVisibility(View.INVISIBLE);
            } else {
                unRead.setVisibility(View.VISIBLE);
            }
            if (chatMsgStatus == 0 && !isLeft && !mIsHisMessage) {
                loading.setVisibility(View.VISIBLE);
            } else if (chatMsgStatus == 2 && !isLeft && !mIsHisMessage) {
                sendFail.setVisibility(View.VISIBLE);
                sendFail.setTag(R.drawable.head_default_yellow, model);
                // Unlike text, audio resend goes straight to the listener without a network check.
                sendFail.setOnClickListener(v -> {
                    AllMessageModel ms = (AllMessageModel) v.getTag(R.drawable.head_default_yellow);
                    if (ms != null) {
                            showResendDialog(position, ms);
                    }
                });
            }
            // The model and the read flag travel on tags keyed by drawable IDs, and the click
            // reads them back from the view.
            voiceLayout.setTag(R.drawable.head_default_yellow, model);
            voiceLayout.setTag(R.drawable.head_default_user, isRead);
            // Outside select mode a tap first stops any voice. If another voice was playing, it is
            // cleared and the tapped one starts; if the tapped voice itself was playing, the tap
            // only stops it. For example, with msgVoiceId 7, a tap on message 7 returns after
            // stopping, while a tap on message 9 stops 7 and then plays 9.
            voiceLayout.setOnClickListener((View v)->{
                    if(isSelectMode) {
                        if(!selectPos.contains(String.valueOf(position))) {
                            selectPos.add(String.valueOf(position));
                        }else{
                            selectPos.remove(String.valueOf(position));
                        }
                        updateItemState(false);
                    }else {
                        AllMessageModel ms = (AllMessageModel) v.getTag(R.drawable.head_default_yellow);
                        boolean read = (boolean) v.getTag(R.drawable.head_default_user);
                        int msgId1 = ms.getId();
                        VoiceUtil.stopVoice();
                        if (msgVoiceId != -1) {
                            int lastVoiceId = msgVoiceId;
                            msgVoiceId = -1;
                            abandonAudioFoucs();
                            mHandler.sendEmptyMessage(MSGID_NOTIFY_CHANGED_POS);
                            if (lastVoiceId == msgId1) {
                                return;
                            }
                        }
                        downloadVoiceAndPlay(ms, read, true);
                    }
            });
            // Deleting a voice message also deletes its cached file at voicePath, or no file if
            // that attr is empty.
            voiceLayout.setOnLongClickListener(new MsgLongClickListener(model, position,(String)model.getValueInAttr("voicePath","")));
        } else if ("image".equals(type) || "video".equals(type)) {
            final View item;
            final RelativeLayout image;
            final TextView progress;
            final ImageButton sendFail;
            final ProgressBar loading;
            final ImageView videoPlayerIcon;
            final View mask;
            final ImageView imageView;
            if (isLeft) {
                item = holder.leftView;
                image = holder.leftImageLayout;
                imageView = holder.leftImage;
                progress = holder.leftImageProgress;
                mask = holder.leftImageMask;
                sendFail = holder.leftSendFail;
                videoPlayerIcon = holder.leftVideoPlayerIcon;
                loading = holder.leftProgress;
            } else {
                item = holder.rightView;
                image = holder.rightImageLayout;
                imageView = holder.rightImage;
                progress = holder.rightImageProgress;
                mask = holder.rightImageMask;
                sendFail = holder.rightSendFail;
                videoPlayerIcon = holder.rightVideoPlayerIcon;
                loading = holder.rightProgress;
            }
            item.setVisibility(View.VISIBLE);
            image.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);
            progress.setText("");
            mask.setVisibility(View.INVISIBLE);

            // A local imagePath file is preferred as both the video thumbnail and the play target;
            // otherwise the content URL is used for both.
            if(type.equals("video")) {
                videoPlayerIcon.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                String path = obj.optString("imagePath");
                String url = model.getContent();
                // The existence check runs once, at bind time, and its result is captured by the
                // click listener below.
                boolean isLocalExist = new File(path).exists();
                if(StringUtil.isEmpty(path) || !isLocalExist){
                    Glide.with(mContext).load(model.getContent()).apply(options).into(imageView);
                }else{
                    Glide.with(mContext).load(path).apply(options).into(imageView);
                }
                image.setOnClickListener((View v)->{
                    if(isSelectMode) {
                        if(!selectPos.contains(String.valueOf(position))) {
                            selectPos.add(String.valueOf(position));
                        }else{
                            selectPos.remove(String.valueOf(position));
                        }
                        updateItemState(false);
                    }else {
                        if (isLocalExist) {
                            playVideo(path, model.getId());
                        } else {
                            playVideo(model.getContent(), model.getId());
                        }
                    }
                });
                image.setOnLongClickListener(new MsgLongClickListener(model, position,path));
            } else {
                videoPlayerIcon.setVisibility(View.GONE);
                String path = obj.optString("imagePath");
                String url = model.getContent();
                // Without a local file, the content is used only if it starts with http; otherwise
                // the src attr supplies the URL.
                if (StringUtil.isEmpty(path) || !new File(path).exists()) {
                    if(StringUtil.isEmpty(url) || !url.startsWith("http")) {
                        url = model.getJsonObjectWithAttr().optString("src");
                    }
                    // CustomBitmapLoadCallBack updates this row's progress label and mask as the
                    // load advances.
                    x.image().bind(imageView, url, imageOptions, new CustomBitmapLoadCallBack(progress, mask));
                } else {
                    x.image().bind(imageView, path, imageOptions, new CustomBitmapLoadCallBack(progress, mask));
                }

                image.setOnClickListener((View v)->{
                    if(isSelectMode) {
                        if(!selectPos.contains(String.valueOf(position))) {
                            selectPos.add(String.valueOf(position));
                        }else{
                            selectPos.remove(String.valueOf(position));
                        }
                        updateItemState(false);
                    }else {
                        // The model comes from the tag set at the end of this branch, which is in
                        // place by the time a tap arrives.
                        AllMessageModel allMessageModel = (AllMessageModel) v.getTag(R.drawable.head_default_yellow);
                        int id = allMessageModel.getId();
                        Intent intent = null;
                        // Builds the viewer list from every image message in the adapter, in list
                        // order. Each entry uses src as the full image and content as the
                        // thumbnail, and the tapped message's index is recorded. For example, with
                        // rows text, image A, video, image B, tapping B gives a list of A and B
                        // with position 1.
                        ArrayList<ShowListImageModel> ret = new ArrayList<ShowListImageModel>();
                        int imageCount = messageModels.size();
                        int imagePosition = 0;
                        for (int i = 0; i < imageCount; i++) {
                            AllMessageModel ixMsg = messageModels.get(i);
                            if (!ixMsg.getContentType().equals("image")) {
                                continue;
                            }
                            ShowListImageModel pic = new ShowListImageModel();
                            JSONObject messageObj = ixMsg.getJsonObjectWithAttr();
                            pic.id = ixMsg.getId();
                            pic.imageUrl = messageObj.optString("src");
                            pic.thumbUrl = ixMsg.getContent();
                            ret.add(pic);
                            if (id == ixMsg.getId()) {
                                imagePosition = ret.size() - 1;
                            }
                        }
                        // Opens nothing when no image messages are found.
                        if (ret.size() <= 0) {
                            return;
                        }
                        intent = new Intent(mContext, ShowListImageActivity.class);
                        intent.putExtra("showListImage", ret);
                        intent.putExtra("position", imagePosition);
                        intent.putExtra("sceneId", 127);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                    }
                });
                image.setOnLongClickListener(new MsgLongClickListener(model, position, path));
            }

            // The same send-state rule as text, but without a network check before resend.
            if (chatMsgStatus == 0 && !isLeft && !mIsHisMessage) {
                loading.setVisibility(View.VISIBLE);
            } else if (chatMsgStatus == 2 && !isLeft && !mIsHisMessage) {
                sendFail.setVisibility(View.VISIBLE);
                sendFail.setTag(R.drawable.head_default_yellow, model);
                sendFail.setOnClickListener(v -> {
                    AllMessageModel ms = (AllMessageModel) v.getTag(R.drawable.head_default_yellow);
                    if (ms != null) {
                        showResendDialog(position, ms);
                    }
                });
            }
            // Tags for later reads: the model for clicks, the image view, and the row position.
            image.setTag(R.drawable.head_default_yellow, model);
            image.setTag(R.drawable.ic_launcher, imageView);
            image.setTag(R.drawable.head_default_user,position);
        }
        // The avatar and the optional remark name go on whichever side the message is drawn.
        ImageView headIcon = null;
        TextView contactId = null;
        if (isLeft) {
            headIcon = holder.leftHead;
            contactId = holder.leftUserName;
        } else {
            headIcon = holder.rightHead;
            contactId = holder.rightUserName;
        }
        // Senders whose ID is a device ID get the device avatar; other senders get a user avatar
        // looked up against the current device.
        if (StringUtil.isDeviceId(sendId)) {
            XImageLoader.displayBabyAvatar(mContext, headIcon, sendId);
        } else {
            XImageLoader.displayUserAvatar(mContext, headIcon, sendId, mSWApplication.getDeviceModel().deviceId, mSWApplication.getDeviceModel().deviceId);
        }

        if (showRemark) {
            contactId.setVisibility(View.VISIBLE);
            contactId.setText(mSWApplication.getRemarkWithContactsId(sendId));
        } else {
            contactId.setVisibility(View.GONE);
        }

        // Both check icons start unselected and are shown or hidden below. The row-level click
        // listeners toggle this position's selection in either mode.
        holder.leftCheckIcon.setImageResource(R.drawable.none_select_message);
        holder.rightCheckIcon.setImageResource(R.drawable.none_select_message);
            // Outside select mode this toggle still changes selectPos, and updateItemState then
            // also posts a conversation update event.
            holder.leftView.setOnClickListener(v -> {
                    if (!selectPos.contains(String.valueOf(position))) {
                        selectPos.add(String.valueOf(position));
                    } else {
                        selectPos.remove(String.valueOf(position));
                    }
                    updateItemState(isSelectMode?false:true);
            });
            holder.rightView.setOnClickListener(v -> {
                    if (!selectPos.contains(String.valueOf(position))) {
                        selectPos.add(String.valueOf(position));
                    } else {
                        selectPos.remove(String.valueOf(position));
                    }
                    updateItemState(isSelectMode?false:true);
            });
        // In select mode only the check icon on the message's side is shown, filled when its
        // position string is in selectPos.
        if(isSelectMode) {
             if (isLeft) {
                 holder.leftCheckIcon.setVisibility(View.VISIBLE);
                 holder.rightCheckIcon.setVisibility(View.GONE);
                 if (!selectPos.contains(String.valueOf(position))) {
                     holder.leftCheckIcon.setImageResource(R.drawable.none_select_message);
                 }else {
                     holder.leftCheckIcon.setImageResource(R.drawable.select_message);
                 }
            } else {
                 holder.leftCheckIcon.setVisibility(View.GONE);
                 holder.rightCheckIcon.setVisibility(View.VISIBLE);
                 if (!selectPos.contains(String.valueOf(position))) {
                    holder.rightCheckIcon.setImageResource(R.drawable.none_select_message);
                }else {
                    holder.rightCheckIcon.setImageResource(R.drawable.select_message);
                 }
            }
        }else {
            holder.leftCheckIcon.setVisibility(View.GONE);
            holder.rightCheckIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds both mirrored halves of a row, since getView shows one side per message. Each left
     * field has a right twin, except the text button layout and the pay card, which have one view
     * each.
     */
    private class ViewHolder {
        TextView timeTip;

        View leftView;
        ImageView leftHead;
        TextView leftUserName;
        TextView leftText;
        View leftTextButtonLayout;
        View xxPayMsgBtnLayout;
        ImageView leftVoiceHorn;
        RelativeLayout leftVoiceLayout;
        TextView leftVoiceLength;
        RelativeLayout leftImageLayout;
        ImageView leftImage;
        TextView leftImageProgress;
        View leftImageMask;
        ImageButton leftSendFail;
        ProgressBar leftProgress;
        ImageView leftUnReadView;
        ImageView leftVideoPlayerIcon;
        ImageView leftCheckIcon;

        View rightView;
        ImageView rightHead;
        TextView rightUserName;
        TextView rightText;
        RelativeLayout rightVoiceLayout;
        ImageView rightVoiceHorn;
        TextView rightVoiceLength;
        RelativeLayout rightImageLayout;
        ImageView rightImage;
        TextView rightImageProgress;
        View rightImageMask;
        ImageButton rightSendFail;
        ProgressBar rightProgress;
        ImageView rightUnReadView;
        ImageView rightVideoPlayerIcon;
        ImageView rightCheckIcon;
    }

    /**
     * Looks up every sub-view once per inflated row, so getView avoids repeated findViewById
     * calls.
     */
    private ViewHolder buildHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.timeTip = (TextView) convertView.findViewById(R.id.time_item);

        holder.leftView = convertView.findViewById(R.id.left_item);
        holder.leftHead = (ImageView) convertView.findViewById(R.id.left_userhead);
        holder.leftUserName = (TextView) convertView.findViewById(R.id.left_username);
        holder.leftText = (TextView) convertView.findViewById(R.id.left_text_content);
        holder.leftTextButtonLayout =  convertView.findViewById(R.id.chat_msg_btn_layout);
        holder.xxPayMsgBtnLayout =  convertView.findViewById(R.id.xxPay_msg_btn_layout);
        holder.leftVoiceLayout = (RelativeLayout) convertView.findViewById(R.id.left_voice_layout);
        holder.leftVoiceHorn = (ImageView) convertView.findViewById(R.id.left_voice_horn);
        holder.leftVoiceLength = (TextView) convertView.findViewById(R.id.left_voice_time);
        holder.leftImageLayout = (RelativeLayout) convertView.findViewById(R.id.left_image_layout);
        holder.leftImage = (ImageView) convertView.findViewById(R.id.left_image_content);
        holder.leftImageProgress = (TextView) convertView.findViewById(R.id.left_image_progress);
        holder.leftImageMask = convertView.findViewById(R.id.left_image_mask);
        holder.leftSendFail = (ImageButton) convertView.findViewById(R.id.left_sendFail);
        holder.leftProgress = (ProgressBar) convertView.findViewById(R.id.left_loading);
        holder.leftUnReadView = (ImageView) convertView.findViewById(R.id.left_unread);
        holder.leftVideoPlayerIcon = (ImageView)convertView.findViewById(R.id.left_video_play_icon);
        holder.leftCheckIcon = convertView.findViewById(R.id.left_check);

        holder.rightView = convertView.findViewById(R.id.right_item);
        holder.rightHead = (ImageView) convertView.findViewById(R.id.right_userhead);
        holder.rightUserName = (TextView) convertView.findViewById(R.id.right_username);
        holder.rightText = (TextView) convertView.findViewById(R.id.right_text_content);
        holder.rightVoiceLayout = (RelativeLayout) convertView.findViewById(R.id.right_voice_layout);
        holder.rightVoiceHorn = (ImageView) convertView.findViewById(R.id.right_voice_horn);
        holder.rightVoiceLength = (TextView) convertView.findViewById(R.id.right_voice_time);
        holder.rightImageLayout = (RelativeLayout) convertView.findViewById(R.id.right_image_layout);
        holder.rightImage = (ImageView) convertView.findViewById(R.id.right_image_content);
        holder.rightImageProgress = (TextView) convertView.findViewById(R.id.right_image_progress);
        holder.rightImageMask = convertView.findViewById(R.id.right_image_mask);
        holder.rightSendFail = (ImageButton) convertView.findViewById(R.id.right_sendFail);
        holder.rightProgress = (ProgressBar) convertView.findViewById(R.id.right_loading);
        holder.rightUnReadView = (ImageView) convertView.findViewById(R.id.right_unread);
        holder.rightVideoPlayerIcon = (ImageView)convertView.findViewById(R.id.right_video_play_icon);
        holder.rightCheckIcon = convertView.findViewById(R.id.right_check);
        return holder;
    }

    /**
     * Maps a voice length to a bubble width in pixels. The length is clamped to 25 through 60 and
     * taken as a percentage of screen width, then capped at two thirds of it. For example, on a
     * 1080-pixel screen, length 10 becomes 25 and gives 270, and length 90 becomes 60 and gives
     * 648.
     */
    private int getVoiceGapWith(int length) {
        if (length > 60) {
            length = 60;
        }
        if (length < 25) {
            length = 25;
        }
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int width;
        // The int product is divided by 100f, keeping the fraction until the cast. For example,
        // 1080 * 37 / 100f is 399.6, truncated to 399.
        width = (int) (screenWidth * length / 100f);
        if (width > screenWidth * 2 / 3f) {
            width = (int) (screenWidth * 2 / 3f);
        }
        return width;
    }

    /**
     * Downloads the voice file at url to path, or to a path derived from url when path is empty,
     * then optionally plays it. A newly derived path is written into the model's attr and saved to
     * the database, unless playVoice already saved the attr while marking the message read.
     */
    private void downLoadVoice(final AllMessageModel model, String url, String path, final boolean isPlay, final boolean isRead) {
        // An empty path means no voicePath is stored yet, so one must be created now and persisted
        // after success.
        final boolean isForceDownload = StringUtil.isEmpty(path);
        if (isForceDownload) {
            path = FileUtil.createVoicePathWithUrl(url);
        }
        final long time = System.currentTimeMillis();
        MyLog.i("----------time = " + time + "---voicePath = " + path + "---url = " + url);
        final String voicePath = path;
        XHttpApi.downloadFile(url, path, new DownloadViewHolder(null, null) {
            @Override
            public void onSuccess(File result) {
                boolean isForceUpdate = false;
                if (isForceDownload) {
                    model.updateAttrWithKey("voicePath", voicePath);
                    isForceUpdate = true;
                }
                // playVoice returns true only after saving the whole attr, which already includes
                // the new voicePath, so the second database write is skipped.
                if (isPlay && playVoice(model, voicePath, isRead)) {
                    isForceUpdate = false;
                }
                if (isForceUpdate) {
                    SWApplication.getMyDbUtils().updateAllMessageWithAnyKey("id", model.getId(), "attr", model.getAttr());
                }
            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyLog.e("----------onError = " + ex.getCause() + "--time = " + time);
                // Failure is shown to the user only when they asked to play; background prefetches
                // fail with just a log line.
                if (isPlay) {
                    MyToast.showShortToast(mContext, R.string.play_audio_fail, null);
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }
        });
    }
    /**
     * Opens PlayVideoActivity with either a local path or a remote URL, plus the message ID. If
     * the activity fails to start, the play-failed toast is shown.
     */
    private void playVideo(String videoPath, int id){
        try {
            Intent intent = new Intent(mContext,PlayVideoActivity.class);
            intent.putExtra("videoPath",videoPath);
            MyLog.i(TAG,"play ------------------- video path = " + videoPath);
            intent.putExtra("id",id);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            MyToast.showShortToast(mContext, R.string.play_audio_fail, null);
        }
    }
    /**
     * Requests transient music-stream focus, starts playback through VoiceUtil with the adapter's
     * handler, marks this model as playing and redraws. Playback starts even if focus is denied;
     * only the media button receiver depends on the grant.
     */
    private boolean playVoice(final AllMessageModel model, String voicePath, boolean isRead) {
        try {
            int ret = am.requestAudioFocus(afChangeListener,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request transient focus.
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                am.registerMediaButtonEventReceiver(mbCN);
            }

            VoiceUtil.playMusic(voicePath, mHandler);
            msgVoiceId = model.getId();
            mHandler.sendEmptyMessage(MSGID_NOTIFY_CHANGED_POS);
            // The first play of an unread voice sets isRead in attr and saves the attr, returning
            // true so downLoadVoice skips its own save. An already-read voice, or an exception,
            // returns false.
            if (!isRead) {
                model.updateAttrWithKey("isRead", true);
                SWApplication.getMyDbUtils().updateAllMessageWithAnyKey("id", model.getId(), "attr", model.getAttr());
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyToast.showShortToast(mContext, R.string.play_audio_fail, null);
        }
        return false;
    }

    /**
     * Shows nothing itself: it forwards the position and model to the ChatSceneListener, and does
     * nothing if no listener was given.
     */
    private void showResendDialog(int pos, final AllMessageModel model) {
        if (mChatSceneListener != null) {
            mChatSceneListener.onResendMessage(pos, model);
        }
    }

    /**
     * What code used both to redraw after voice-state changes, sent with no obj, and to apply a
     * finished deletion, sent with the deleted model as obj.
     */
    private final static int MSGID_NOTIFY_CHANGED_POS = 20010;
    /**
     * arg1 markers telling the handler whether the deleted model was the last row when the
     * deletion began.
     */
    private final static int IS_LAST = 18;
    private final static int NOT_LAST = 19;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the adapter. deleteLocalMsg's worker thread reaches the list only through it.
     */
    private final Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSGID_NOTIFY_CHANGED_POS) {
                // Whether the model was last is checked by identity before removal, because
                // afterwards the list's last element is a different message.
                boolean wasLast = msg.obj != null && !messageModels.isEmpty()
                        && messageModels.get(messageModels.size() - 1) == msg.obj;
                messageModels.remove(msg.obj);
                updateItemState(false);
                // Either marker triggers a conversation summary update with the new last message.
                // When the list is now empty, the deleted model itself is blanked to an empty text
                // message and reported instead.
                if(msg.arg1 == IS_LAST || wasLast){
                    AllMessageModel lastModel = null;
                    if(messageModels.size() == 0){
                        ((AllMessageModel)msg.obj).setContent("");
                        ((AllMessageModel)msg.obj).setContentType("text");
                        lastModel = (AllMessageModel)msg.obj;
                    }else {
                        lastModel = messageModels.get(messageModels.size() - 1);
                    }
                    if(mChatSceneListener != null) {
                        mChatSceneListener.onUpdateConversation(lastModel);
                    }
                }
            }else if(msg.what == 20011) {
                // voice playback finished
                setMsgVoiceId(-1);
                // Clearing the ID and redrawing turns the horn back to its still frame, and focus
                // is released afterwards.
                updateItemState(false);
                abandonAudioFoucs();
                MyLog.i("--------------play complete");
            }
        }
    };

    /**
     * Public entry for deleting one row. Any exception, such as a position past the end of the
     * list, is logged and the delete is skipped.
     */
    public void deleteMessage(int position, String filePath) {
        try {
            AllMessageModel msg = messageModels.get(position);
            deleteMessage(msg, position,filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every selected row, passing each type's local file: voicePath for audio, imagePath
     * for image and video, and none for other types. Each stored position indexes messageModels
     * directly; the models are removed later in the handler, not in this loop.
     */
    public void deleteSelectMessage( ) {
        if( selectPos.size() == 0){
            return;
        }
        try {
            String sapos;
            for (Iterator it = selectPos.iterator(); it.hasNext(); ) {
                sapos = (String) it.next();
                AllMessageModel model = messageModels.get(Integer.parseInt(sapos));
                String type = model.getContentType();
                JSONObject obj = model.getJsonObjectWithAttr();
                switch(type) {
                    case "audio":
                        deleteMessage(model, Integer.parseInt(sapos), (String)model.getValueInAttr("voicePath","") );
                        break;
                    case "image":
                        deleteMessage(model, Integer.parseInt(sapos), obj.optString("imagePath"));
                        break;
                    case "video":
                        deleteMessage(model, Integer.parseInt(sapos), obj.optString("imagePath"));
                        break;
                    default:
                        deleteMessage(model, Integer.parseInt(sapos),null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes one message, either locally only or through the server first. Nothing happens while
     * the application has no push service. Messages with no message ID, or one starting with send,
     * are deleted locally. Others need a network connection: a progress dialog is shown, and the
     * local delete runs only after the server reports success.
     */
    private void deleteMessage(final AllMessageModel model, int position,  final String filePath) {
        if (mSWApplication.getPushService() == null) {
            return;
        }
        // Captured now and carried to the handler as IS_LAST or NOT_LAST in arg1.
        final boolean isLast = position == messageModels.size() - 1;
        final String messageId = model.getMessageId();
        MyLog.i("-----delete----messageId = " + messageId + " filepath = " + filePath);
        if (StringUtil.isEmpty(messageId) || (!StringUtil.isEmpty(messageId) && messageId.startsWith("send"))) {
            deleteLocalMsg(model, filePath, isLast);
        } else {
            try {
                if (NetworkUtil.isNetworkConnect(mContext)) {
                    TaskDialog.getInstance(mContext).startProgress(R.string.delete_msg_ing);
                    MyLog.i("-----delete-- server --messageId = " + messageId);
                    try {
                        PushApi.newInstance().delAllMessage(mSWApplication.getPushService().getPushManager(), messageId, new PushInterface() {
                            @Override
                            public void pushSuc(String cmd, String serial, int code, String data, String result) {
                                MyLog.i("-----delete----result = " + result);
                                TaskDialog.getInstance(mContext).success();
                                deleteLocalMsg(model, filePath, isLast);
                            }

                            @Override
                            public void pushFail(String cmd, String serial, int code, String errorMsg) {
                                MyLog.i("-----delete----errorMsg = " + errorMsg);
                                // On server failure the local row and file are kept, and a failure
                                // tip ends the progress dialog.
                                TaskDialog.getInstance(mContext).successGapTips(R.string.delete_msg_fail);
                            }
                        });
                    } catch (NoClassDefFoundError | NullPointerException e) {
                        e.printStackTrace();
                        TaskDialog.getInstance(mContext).successGapTips(R.string.systemBusyTryAgainLater);
                    }
                } else {
                    MyToast.showShortToast(mContext, mContext.getString(R.string.no_network_please_check), null);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes the database entity and any non-empty file on a new thread, then posts the model to
     * mHandler with IS_LAST or NOT_LAST in arg1, where it is removed from the list. synchronized
     * covers only starting the thread, not the work inside it.
     */
    private synchronized void deleteLocalMsg(final AllMessageModel model, final String filePath, final  boolean isLast) {
        new Thread(() -> {
            SWApplication.getMyDbUtils().deleteEntity(model);
            if (!StringUtil.isEmpty(filePath)) {
                FileUtil.deleteFile(filePath);
            }
            if (isLast) {
                mHandler.obtainMessage(MSGID_NOTIFY_CHANGED_POS,IS_LAST,-1,model).sendToTarget();
            } else {
                mHandler.obtainMessage(MSGID_NOTIFY_CHANGED_POS,NOT_LAST,-1,model).sendToTarget();
            }
        }).start();
    }

    /**
     * Plays the local voice file if it exists, otherwise downloads it first.
     *
     * @param model   message model
     * @param isRead  whether the message was already read
     * @param isPlay  whether to play the voice after it is available
     */
    private void downloadVoiceAndPlay(AllMessageModel model, boolean isRead, boolean isPlay) {
        // voicePath defaults to empty, which counts as no cached file. No path and no URL fails.
        // No path with a URL downloads to a new path. An existing file plays at once. A stale path
        // with a URL is downloaded again to the same path.
        String path = (String) model.getValueInAttr("voicePath", "");
        String voiceUrl = model.getContent();

        if (StringUtil.isEmpty(path)) {
            if (StringUtil.isEmpty(voiceUrl)) {
                MyLog.e("----------voiceUrl is empty");
                if (isPlay) {
                    MyToast.showLongToast(mContext, R.string.play_audio_fail, null);
                }
            } else {
                downLoadVoice(model, voiceUrl, path, isPlay, isRead);
            }
        } else {
            File file = new File(path);
            // When isPlay is false and the file is already present, there is nothing to do.
            if (file.exists()) {
                if (isPlay) {
                    playVoice(model, path, isRead);
                }
            } else {
                if (StringUtil.isEmpty(voiceUrl)) {
                    MyLog.e("----------voiceUrl is empty");
                    if (isPlay) {
                        MyToast.showLongToast(mContext, R.string.play_audio_fail, null);
                    }
                } else {
                    downLoadVoice(model, voiceUrl, path, isPlay, isRead);
                }
            }
        }
    }

    /**
     * Drives the percentage label and the mask over an image while xUtils loads it. The mask goes
     * on with 0% at start, the percentage updates while loading, and both are hidden on success or
     * error.
     */
    private class CustomBitmapLoadCallBack implements org.xutils.common.Callback.ProgressCallback<Drawable> {
        private final TextView progress;
        private View maskView;

        public CustomBitmapLoadCallBack(TextView progress, View mask) {
            this.progress = progress;
            this.maskView = mask;
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            if (progress != null) {
                progress.setVisibility(View.INVISIBLE);
            }
            if (maskView != null) {
                maskView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onSuccess(Drawable result) {
            if (progress != null) {
                // The label is set to 100% and then hidden, so a recycled row does not keep
                // showing a partial value.
                progress.setText("100%");
                progress.setVisibility(View.INVISIBLE);
            }
            if (maskView != null) {
                maskView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {
            if (progress != null) {
                progress.setText("0%");
            }
            if (maskView != null) {
                maskView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            if (progress != null) {
                if (total > 0) {
                    // The percentage is current * 100 / total in long arithmetic; for example, 300
                    // of 1200 gives 25%. A total of zero or less leaves the label unchanged and
                    // avoids dividing by zero.
                    progress.setText((int) (current * 100 / total) + "%");
                }
            }
            if (maskView != null) {
                maskView.setVisibility(View.VISIBLE);
            }
        }

    }
}

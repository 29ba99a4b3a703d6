/*
 * Backs a list of capture messages, each drawn as a left-side image bubble with the sender's
 * avatar and the message time. getView binds rows through a holder kept as a view tag and loads
 * pictures with xUtils and a progress callback. A tapped image opens ShowListImageActivity over
 * every image message; a long press asks to delete. Deletion goes through the push server unless
 * the message was never sent; deleteLocalMsg then clears the database row on a worker thread and
 * hands the model to mHandler, which drops it and refreshes. The context must be a
 * CheckCaptureActivity, since deletion and mHandler cast to it.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.model.AllMessageModel;
import com.dralatro.model.ShowListImageModel;
import com.dralatro.net.util.XImageLoader;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.chat.CheckCaptureActivity;
import com.dralatro.smartwatch.chat.ShowListImageActivity;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.util.FileUtil;
import com.dralatro.util.MyImageUtil;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * All rows share one list, one inflater and one click timestamp, so the 800 ms tap guard applies
 * across every image, not per row.
 */
public class CheckCaptureAdapter extends BaseAdapter {


    private Context mContext;
    private TwoBtnDialog mTwoBtnDialog;
    /**
     * Starts empty so getCount works before setData. setData swaps in the caller's list itself
     * rather than copying it.
     */
    private List<AllMessageModel> messageModels = new ArrayList<>();
    private LayoutInflater mInflater;
    private static final String TAG = "CheckCaptureAdapter";
    private boolean showName = false;
    /**
     * Time of the last accepted image tap in milliseconds; starting at 0 lets the first tap
     * through.
     */
    private long lastClickTime = 0;

    /**
     * Shared by every image bind: corners rounded by 10, with fixed drawables shown while loading
     * and on failure.
     */
    private ImageOptions imageOptions = new ImageOptions.Builder().setRadius(10)
            .setLoadingDrawableId(R.drawable.image_default_transparent)
            .setFailureDrawableId(R.drawable.image_load_fail).build();

    /**
     * Mirrors one xUtils image load onto a row's percentage label and mask: the mask stays visible
     * while bytes arrive, and both are hidden on success or error. Waiting, cancel and finish
     * change nothing.
     */
    private class CustomBitmapLoadCallBack implements Callback.ProgressCallback<Drawable> {
        private final TextView progressText;
        private View maskView;

        public CustomBitmapLoadCallBack(TextView progressText, View maskView) {
            this.progressText = progressText;
            this.maskView = maskView;
        }
        @Override
        public void onWaiting() {
        }

        @Override
        public void onStarted() {
            // Null checks let the callback work for a row that lacks a label or a mask.
            if (progressText != null) {
                progressText.setText("0%");
            }
            if (maskView != null) {
                maskView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            if (progressText != null) {
                // total is zero or negative when the size is unknown, so the label keeps its last
                // text rather than dividing by zero. With current 512 and total 2048, 51200 / 2048
                // gives 25%.
                if (total > 0) {
                    progressText.setText((int) (current * 100 / total) + "%");
                }
            }
            if (maskView != null) {
                maskView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onSuccess(Drawable drawable) {
            if (progressText != null) {
                progressText.setText("100%");
                // INVISIBLE rather than GONE keeps the label's layout space.
                progressText.setVisibility(View.INVISIBLE);
            }
            if (maskView != null) {
                maskView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            if (progressText != null) {
                progressText.setVisibility(View.INVISIBLE);
            }
            if (maskView != null) {
                maskView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException e) {
        }

        @Override
        public void onFinished() {
        }
    }

    /**
     * Carries the bound model, its row position and an optional file path into the delete dialog.
     * Returning true consumes the long press, so no click fires after it.
     */
    private class MsgLongClickListener implements View.OnLongClickListener {

        private AllMessageModel model;
        private int position;
        private String filePath;

        public MsgLongClickListener(AllMessageModel allMessageModel, int position, String filePath){
            this.model = allMessageModel;
            this.position = position;
            this.filePath = filePath;
        }
        @Override
        public boolean onLongClick(View view) {
            showDeleteDialog(model,position,filePath);

            return true;
        }
    }

    /**
     * Row views are found once in buildHolder and reused while the row view is recycled; each
     * field must be filled there.
     */
    private class ViewHolder {

        TextView timeTip;
        // 左侧
        View leftView;
        ImageView leftHead;
        TextView leftUserName;
        RelativeLayout leftImageLayout;
        ImageView leftImage;
        TextView leftImageProgress;
        View leftImageMask;
        ImageButton leftSendFail;
        ProgressBar leftProgress;

    }

    public CheckCaptureAdapter(Context context) {
        init(context);
    }

    /**
     * Built with the no-argument constructor, this Handler runs on the looper of the thread that
     * created the adapter. The list is changed and notifyDataSetChanged called there after a
     * worker thread deletes a row.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message message) {
            if (message.what == 20010) {
                // List.remove(Object) matches by equals, so removal does not depend on the row
                // position captured when the delete began.
                messageModels.remove((AllMessageModel) message.obj);
                notifyDataSetChanged();
                if (message.arg1 == IS_LAST) {//如果是最后一条消息 需要刷新
                    AllMessageModel newMessage = null;
                    // With no messages left, the deleted model itself, blanked to empty text, is
                    // passed on as the conversation's last message; otherwise the newest remaining
                    // message is.
                    if(messageModels.size() == 0){
                        ((AllMessageModel) message.obj).setContent("");
                        ((AllMessageModel) message.obj).setContentType("text");
                        newMessage = (AllMessageModel) message.obj;
                    } else {
                        if (messageModels.size() >messageModels.size() - 1){
                            newMessage = messageModels.get(messageModels.size()-1);
                        }
                    }
                    ((CheckCaptureActivity) mContext).updateConversation(newMessage);
                }
            }

        }
    };

    private void init(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Returns the live list, so edits by the caller change what the adapter shows.
     */
    public List<AllMessageModel> getData() {
        return messageModels;
    }

    public void setData(List<AllMessageModel> coll) {
        messageModels = coll;
    }

    @Override
    public int getCount() {
        return messageModels.size();
    }

    @Override
    public Object getItem(int i) {
        return messageModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are row positions, so they do not stay with a message across inserts or deletes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        ViewHolder mHolder;
        // The holder sits under a resource-id tag key; a recycled view without that tag is
        // replaced by a freshly inflated row.
        if (convertView != null && convertView.getTag(R.drawable.ic_launcher) != null) {
            mHolder = (ViewHolder) convertView.getTag(R.drawable.ic_launcher);
        } else {
            view = mInflater.inflate(R.layout.item_check_capture, viewGroup, false);
            mHolder = buildHolder(view);
            view.setTag(R.drawable.ic_launcher, mHolder);
        }

        final AllMessageModel allMessageModel = messageModels.get(position);
        String contactsId = allMessageModel.getSendId();
        allMessageModel.getLocalMsgId();

        JSONObject jsonObject = allMessageModel.getJsonObjectWithAttr();

        // 消息发送状态：0 发送中，1 发送成功，2 发送失败
        int sendState = 1;
        try {
            // chatMsgStatus defaults to 1, so a message without it draws as sent. The catch keeps
            // a missing attribute object from breaking the row here.
            sendState = jsonObject.optInt("chatMsgStatus", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset every part of a recycled row before binding, since the previous item may have
        // shown an image, spinner or fail button.
        mHolder.leftView.setVisibility(View.GONE);
        mHolder.leftUserName.setText("");
        mHolder.leftImageLayout.setVisibility(View.GONE);
        mHolder.leftSendFail.setVisibility(View.INVISIBLE);
        mHolder.leftProgress.setVisibility(View.INVISIBLE);
        mHolder.timeTip.setText(MyTimeUtils.getChatTime(allMessageModel.getTimeSecond()));

        // Only image messages fill the bubble; any other content type leaves the left view gone
        // and sets just the time, avatar and name.
        if ("image".equals(allMessageModel.getContentType())) {
            View leftView = mHolder.leftView;
            RelativeLayout leftImageLayout = mHolder.leftImageLayout;
            final ImageView leftImage = mHolder.leftImage;
            final TextView leftImageProgress = mHolder.leftImageProgress;
            final View leftImageMask = mHolder.leftImageMask;
            ImageButton leftSendFail = mHolder.leftSendFail;
            ProgressBar leftProgress = mHolder.leftProgress;

            leftView.setVisibility(View.VISIBLE);
            leftImageLayout.setVisibility(View.VISIBLE);
            leftImage.setVisibility(View.VISIBLE);
            leftImageProgress.setVisibility(View.VISIBLE);

            leftImageProgress.setText("");
            leftImageMask.setVisibility(View.INVISIBLE);

            // Missing sizes fall back to 120 by 120 before scaling.
            int width = jsonObject.optInt("w", 120);
            int height = jsonObject.optInt("h", 120);
            String localImage = jsonObject.optString("imagePath");
            String thumbUrl = allMessageModel.getContent();
            String url = jsonObject.optString("src");

            // 按图片原始宽高计算列表中的显示尺寸
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) (leftImage.getLayoutParams());
            // MyImageUtil returns the on-screen width and height as a two-element array, applied
            // to the image's layout params before loading.
            int[] whDatas = MyImageUtil.generateChatListWH(mContext, width, height, 180);
            MyLog.i("--------normal-----" + "w = " + width + "-----h = " + height + "----" + "change-----w = " + whDatas[0] + "-----h = " + whDatas[1]);
            MyLog.i("----smallUrl = " + thumbUrl + "---url = " + url);
            rp.width = whDatas[0];
            rp.height = whDatas[1];
            leftImage.setLayoutParams(rp);
            // 加载图片
            if (!StringUtil.isEmpty(localImage)) {// 先显示本地图片
                // The local file is bound when known; otherwise the thumbnail URL held in the
                // message content is. Both report through a fresh callback tied to this row's
                // label and mask.
                x.image().bind(leftImage, localImage, imageOptions, new CustomBitmapLoadCallBack(leftImageProgress, leftImageMask));
            } else {
                x.image().bind(leftImage, thumbUrl, imageOptions, new CustomBitmapLoadCallBack(leftImageProgress, leftImageMask));
            }
            // Status 0 shows the spinner and 2 the fail button; 1, the default, shows neither.
            if (sendState == 0) {
                leftProgress.setVisibility(View.VISIBLE);
            } else if (sendState == 2) {
                leftSendFail.setVisibility(View.VISIBLE);
                leftSendFail.setTag(R.drawable.head_default_yellow, allMessageModel);
                leftSendFail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AllMessageModel tempMessageModel = (AllMessageModel) view.getTag(R.drawable.head_default_yellow);

                    }
                });
            }

            // Tags carry the model, the image view and the bind-time position into the click
            // lambda, so it reads them from the clicked view rather than from this call.
            leftImage.setTag(R.drawable.head_default_yellow, allMessageModel);
            leftImage.setTag(R.drawable.ic_launcher, leftImage);
            leftImage.setTag(R.drawable.head_default_user, Integer.valueOf(position));
            leftImage.setOnClickListener(v -> {
                long temp = System.currentTimeMillis();
                if (temp - lastClickTime < 800) { // 防止多次点击
                    return;
                }
                // Only accepted taps move the mark: with taps at 1000 and 1500 ms the second is
                // dropped, and one at 1900 ms passes.
                lastClickTime = temp;
                AllMessageModel tempModel = (AllMessageModel) v.getTag(R.drawable.head_default_yellow);
                int position1 = (int) v.getTag(R.drawable.head_default_user);
                tempModel.getId();

                List<ShowListImageModel> showImageList = new ArrayList<>();
                AllMessageModel tempMessageModel;

                // The viewer list holds the image messages only, so position1 becomes the tapped
                // one's index in it. Only the tapped entry gets screen geometry.
                int size = messageModels.size();
                for (int i = 0, tapped = position1; i < size; i++) {
                    tempMessageModel = messageModels.get(i);
                    if (!"image".equals(tempMessageModel.getContentType())) {
                        continue;
                    }
                    // For rows [text, image, text, image] and a tap on position 3, the images at 1
                    // and 3 land at indices 0 and 1, so position1 becomes 1.
                    if (i == tapped) {
                        position1 = showImageList.size();
                    }
                    ShowListImageModel showListImageModel = new ShowListImageModel();
                    JSONObject tempJsonObject = tempMessageModel.getJsonObjectWithAttr();
                    showListImageModel.id = tempMessageModel.getId();
                    showListImageModel.imageUrl = tempJsonObject.optString("src");
                    showListImageModel.thumbUrl = tempMessageModel.getContent();
                    showImageList.add(showListImageModel);
                }

                ImageView tempImageView = null;
                int x = 0;
                int y = 0;
                int w = 0;
                int h = 0;
                int[] location = new int[2];
                // The screen position and size of the tapped image go to the viewer; if reading
                // them throws, the values already set stay and h is zero.
                try {
                    tempImageView = (ImageView) v.getTag(R.drawable.ic_launcher);
                    tempImageView.getLocationOnScreen(location);
                    x = location[0];
                    y = location[1];
                    w = tempImageView.getWidth();
                    h = tempImageView.getHeight();
                } catch (Exception e) {
                    h = 0;
                }

                // Keeps get inside the viewer list, for instance when the tapped row is not an
                // image and position1 still holds its raw row position.
                if (position1 < showImageList.size()) {
                    ShowListImageModel tempShowImageModel = showImageList.get(position1);
                    tempShowImageModel.x = x;
                    tempShowImageModel.y = y;
                    tempShowImageModel.w = w;
                    tempShowImageModel.h = h;
                    Intent intent = new Intent(mContext, ShowListImageActivity.class);
                    // The list is cast to pass as a Serializable extra, which ArrayList
                    // implements.
                    intent.putExtra("showListImage", (Serializable) showImageList);
                    intent.putExtra("position", position1);
                    intent.putExtra("sceneId", 128);
                    mContext.startActivity(intent);
                }

            });
            // Image rows pass no file path, so a delete removes only the database row.
            leftImage.setOnLongClickListener(new MsgLongClickListener(allMessageModel,position,null));
        }

        ImageView headImage = mHolder.leftHead;
        TextView nameText = mHolder.leftUserName;

        // The avatar and name are set for every row, image or not.
        XImageLoader.displayBabyAvatar(mContext, headImage, contactsId);
        if (showName) {
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(allMessageModel.getSendName());
        } else {
            nameText.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Looks up each child once per inflated row; a view missing from the layout leaves its field
     * null.
     */
    private ViewHolder buildHolder(View convertView) {

		/*
         * 遍历view中所有控件，如果view中加入新的控件，那么也要加入tag中
		 */
        ViewHolder holder = new ViewHolder();
        holder.timeTip = (TextView) convertView.findViewById(R.id.time_item);

        holder.leftView = convertView.findViewById(R.id.left_item);
        holder.leftHead = (ImageView) convertView.findViewById(R.id.left_userhead);
        holder.leftUserName = (TextView) convertView.findViewById(R.id.left_username);
        holder.leftImageLayout = (RelativeLayout) convertView.findViewById(R.id.left_image_layout);
        holder.leftImage = (ImageView) convertView.findViewById(R.id.left_image_content);
        holder.leftImageProgress = (TextView) convertView.findViewById(R.id.left_image_progress);
        holder.leftImageMask = convertView.findViewById(R.id.left_image_mask);
        holder.leftSendFail = (ImageButton) convertView.findViewById(R.id.left_sendFail);
        holder.leftProgress = (ProgressBar) convertView.findViewById(R.id.left_loading);
        return holder;
    }

    /**
     * Dismisses any open prompt first, so only one delete dialog exists at a time; confirming
     * deletes the model captured at the long press.
     */
    private void showDeleteDialog(final AllMessageModel model,final int position,final String filePath){
        if (mTwoBtnDialog != null) {
            mTwoBtnDialog.dismiss();
            mTwoBtnDialog = null;
        }
        mTwoBtnDialog = new TwoBtnDialog(mContext, R.layout.widget_delete_dialog_twobtn, new MyDialogCallback() {
            @Override
            public void confirm() {
                deleteMessage(model,position,filePath);
            }
        });
        mTwoBtnDialog.setContent(R.string.areYouSureToDeleteMsg);
        mTwoBtnDialog.setBtnText(R.string.delete, R.string.cancel);
        mTwoBtnDialog.show();
    }

    /**
     * Entry by position: an out-of-range position throws inside get and is printed rather than
     * passed on.
     */
    public void deleteMessage(int position,String filePath){
        try {
            AllMessageModel model = messageModels.get(position);
            deleteMessage(model,position,filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void deleteMessage(final AllMessageModel model, int position, final String filePath){
        // Decided from the position and list size at call time, before any network wait, and
        // carried with the model to the handler.
        final boolean isLastMsg = position==messageModels.size()-1?true:false;

        String messageId = model.getMessageId();
        MyLog.i("-----delete----messageId = "+messageId);
        if (StringUtil.isEmpty(messageId) || (!StringUtil.isEmpty(messageId) && messageId.startsWith("send"))){//messageId为空  messageId为send的消息是发送失败的消息，只做本地删除
            deleteLocalMsg(model,filePath,isLastMsg);

        } else {//正常走删除网络消息流程，保证数据同步
            // This progress dialog is closed by the success call or by one of the failure tips
            // below.
            TaskDialog.getInstance(mContext).startProgress(R.string.delete_msg_ing);
            MyLog.i("-----delete----messageId = "+messageId);

            try {
                // Needs the push manager from CheckCaptureActivity. The local row is removed only
                // after the server confirms, so a failed request keeps the message on screen.
                PushApi.newInstance().delAllMessage(((CheckCaptureActivity)mContext).getPushService().getPushManager(), messageId, new PushInterface() {
                    @Override
                    public void pushSuc(String cmd, String serialNum, int httpCode, String requestObj, String result) {
                        MyLog.i("-----delete----" + "result = " + result);
                        TaskDialog.getInstance(mContext).success();

                        deleteLocalMsg(model, filePath, isLastMsg);
                    }

                    @Override
                    public void pushFail(String cmd, String serialNum, int httpCode, String throwableInfo) {
                        MyLog.i("-----delete----" + "errorMsg = " + throwableInfo);
                        TaskDialog.getInstance(mContext).successGapTipsProgress(R.string.delete_msg_fail, false);
                    }
                });
            } catch (NoClassDefFoundError | NullPointerException e) {
                // A missing class or a null on the way to the push manager ends here as a busy
                // tip, and the message is kept.
                e.printStackTrace();
                TaskDialog.getInstance(mContext).successGapTipsProgress(R.string.systemBusyTryAgainLater,false);
            }
        }
    }

    private void deleteLocalMsg(final AllMessageModel model, final String filePath ,final boolean isLastMsg){
        // Database and file work run on a new thread; the list itself changes only later, on
        // mHandler's thread.
        new Thread(() -> {
            SWApplication.getMyDbUtils().deleteEntity(model);
            // No file is deleted when the path is empty or null.
            if (!StringUtil.isEmpty(filePath)) {
                FileUtil.deleteFile(filePath);
            }

            // mHandler expects what 20010, arg1 set to IS_LAST or NOT_LAST, and the model as obj.
            if (isLastMsg) {
                mHandler.obtainMessage(20010, IS_LAST, -1, model).sendToTarget();
            } else {
                mHandler.obtainMessage(20010, NOT_LAST, -1, model).sendToTarget();
            }
        }).start();
    }

    /**
     * Markers sent as arg1 to mHandler; only IS_LAST is tested there.
     */
    private static final int IS_LAST = 0x121;//是最后一条消息
    private static final int NOT_LAST = 0x123;//不是最后一条消息
}

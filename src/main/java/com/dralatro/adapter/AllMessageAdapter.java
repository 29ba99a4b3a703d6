/*
 * Shows the stored notification messages in a RecyclerView list and carries out each message's row
 * action. Each message type gets its own icon and title, and some types get action buttons: friend
 * requests show accept/refuse, SOS, lost and guard messages open a location screen, and link
 * messages open a web page. Accepting or refusing a friend request goes through PushApi. The
 * outcome is written into the message's attr JSON on a background thread, then the host reloads
 * through UserBindAdapterCallback and a success dialog is posted back to the main thread. A long
 * press opens a popup that either deletes one row through DeleteItemClickListener or enters a
 * select mode. In select mode, taps toggle row positions in selectPos and deleteSelectMsg removes
 * the chosen rows from the database. The adapter depends on NewMessageActivity to show and hide
 * the delete bar and to reload the list after a bulk delete.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.dialog.TaskDialog;
import com.dralatro.model.AllMessageModel;
import com.dralatro.model.LocInfoModel;
import com.dralatro.model.ModelUtil;
import com.dralatro.smartwatch.PushService;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.location.WatchLocationActivity;
import com.dralatro.smartwatch.message.NewMessageActivity;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.smartwatch.minapush.ResultCode;
import com.dralatro.smartwatch.setting.WatchInstructionActivity;
import com.dralatro.util.Constant;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.MyToast;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.CenterPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class AllMessageAdapter extends RVListBaseAdapter<AllMessageModel> {

    /**
     * Must be a NewMessageActivity, because the constructor casts it into activity.
     */
    private Context mContext;
    private NewMessageActivity activity;
    private DeleteItemClickListener deleteItemClickListener;
    private UserBindAdapterCallback mAdapterCallback;

    /**
     * Used for the push manager in friend-request handling and to fetch the focused device's
     * contacts after an accept.
     */
    private PushService mPushService;
    private SWApplication swApplication;
    /**
     * Created with the Looper of the thread that builds the adapter; changeStatus posts its
     * closing dialog call through it from a worker thread.
     */
    private Handler mHandler = new Handler();
    private int longClickPos = -1;

    /**
     * While true, every bound row shows its check image and a tap toggles that row's selection
     * instead of doing anything else.
     */
    private boolean isSelectMode = false;

    /**
     * Selected adapter positions, stored as strings. Because the entries are Strings,
     * remove(String) removes by value and never by index.
     */
    private List<String> selectPos = new ArrayList<>();

    /**
     * Implemented by the host; deleteItemClick receives the adapter position chosen in the
     * long-press popup.
     */
    public interface DeleteItemClickListener{
        void clickItem();
        void deleteItemClick(int pos);
    }

    /**
     * loadData is called from changeStatus on a background thread after a friend-request status
     * has been saved.
     */
    public interface UserBindAdapterCallback{
        void loadData();
    }

    /**
     * The cast to NewMessageActivity throws ClassCastException if the adapter is built from any
     * other Context.
     */
    public AllMessageAdapter(Context mContext, PushService pushService, SWApplication swApplication, UserBindAdapterCallback userBindAdapterCallback) {
        this.mContext = mContext;
        this.activity = (NewMessageActivity) mContext;
        this.swApplication = swApplication;
        this.mPushService = pushService;
        setAdapterCallback(userBindAdapterCallback);
    }

    public void setDeleteItemClickListener(DeleteItemClickListener deleteItemClickListener){
        this.deleteItemClickListener = deleteItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same conversation row; per-type differences are applied in
        // onBindViewHolder.
        return new CurrentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_conversation,parent,false));
    }

    /**
     * 设置进入选择模式
     */
    public void enterSelectMode() {
        // Clearing selectPos first means a new selection session never starts with positions left
        // over from an earlier one.
        isSelectMode = true;
        selectPos.clear();
        notifyDataSetChanged();
        activity.showDeleteLayout();
    }

    /**
     * 设置关闭选择模式
     */
    public void exitSelectMode() {
        isSelectMode = false;
        selectPos.clear();
        notifyDataSetChanged();
        activity.hideDeleteLayout();
    }

    /**
     * Deletes every selected row from the database by its position in the current data list, then
     * refreshes and leaves select mode.
     */
    public void deleteSelectMsg() {
        // Numeric ordering rather than string ordering: "9" and "10" sort as 9, 10 instead of
        // "10", "9".
        Collections.sort(selectPos, (left, right) -> {
            int leftInt = Integer.parseInt(left);
            int rightInt = Integer.parseInt(right);
            return Integer.compare(leftInt, rightInt);
        });
        for (int i = 0; i < selectPos.size(); i++) {
            int pos = Integer.parseInt(selectPos.get(i));
            // The in-memory list is not changed inside the loop, so positions stay valid.
            // Positions at or beyond the list size are skipped.
            if (pos < getDataList().size()) {
                SWApplication.getMyDbUtils().deleteEntity(getDataList().get(pos));
            }
        }
        // The activity reloads from the database so the deleted rows disappear, and exitSelectMode
        // then clears the selection and hides the delete bar.
        activity.reloadDataToList();
        exitSelectMode();
    }

    /**
     * Reads the adapter position that onBindViewHolder stored as the row's tag and anchors the
     * delete popup on the pressed row.
     */
    private View.OnLongClickListener itemLongClickListener=new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int pos = (int) v.getTag();
            showPopupDeleteView(v,pos);
            return true;
        }
    };

    /**
     * Builds a popup with delete and select actions. It is focusable and dismisses on an outside
     * touch.
     */
    private void showPopupDeleteView(View hostView, int pos){
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.long_click_delete_chat_msg_view, null,false);
        CenterPopupWindow centerPopupWindow = new CenterPopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        centerPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置背景
        centerPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置可以获取焦点
        centerPopupWindow.setFocusable(true);
        //设置可以在外面点击然后窗口消失
        centerPopupWindow.setOutsideTouchable(true);
        //设置窗口可以触摸
        centerPopupWindow.setTouchable(true);
        // Measuring with unspecified specs gives the popup's natural size before it is shown,
        // which is needed to place it above the row.
        contentView.measure(0,0);
        int windowW = contentView.getMeasuredWidth();
        int windowH = contentView.getMeasuredHeight();
        //计算提示框的弹出位置
        int[] location = new int[2];
        hostView.getLocationOnScreen(location);
        int wW=0;
        // Puts the popup's top edge one popup-height above the row. For example, a row whose top
        // is at 600 px and a popup 150 px tall give y = 450, so the popup sits just above the row.
        int wH=location[1]-windowH;//提示框的弹出位置
        // The x offset is a fixed 20 px from the left edge, whatever the row's horizontal
        // position.
        centerPopupWindow.showAtLocation(hostView,Gravity.NO_GRAVITY, wW+20, wH);
        contentView.findViewById(R.id.delete).setOnClickListener(v -> {
            // Remembers the chosen position; the actual removal is left to the host's
            // deleteItemClick.
            longClickPos = pos;
            if(deleteItemClickListener!=null){
                deleteItemClickListener.deleteItemClick(pos);
            }
            centerPopupWindow.dismiss();
            centerPopupWindow.dismiss();
        });
        // The select action switches the whole list into select mode; the pressed row is not
        // pre-selected.
        contentView.findViewById(R.id.selected).setOnClickListener(v -> {
            enterSelectMode();
            centerPopupWindow.dismiss();
        });
    }

    /**
     * Fills a recycled row from the message at position. All shared views are reset first and then
     * set per message type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final AllMessageModel item = getDataList().get(position);
        // A null entry leaves the holder exactly as it was last bound.
        if(item==null)
            return;
        CurrentViewHolder viewHolder = (CurrentViewHolder) holder;
        String timeStr = MyTimeUtils.getChatTime(item.getTimeSecond());
        viewHolder.timeView.setText(timeStr);
        viewHolder.contentView.setText(item.getContent());
        // Holders are recycled, so buttons, the divider and the enabled state are reset here;
        // otherwise a row reused from a friend-request or SOS message would keep its buttons.
        viewHolder.unreadView.setVisibility(View.INVISIBLE);
        viewHolder.div.setVisibility(View.GONE);
        viewHolder.btn.setVisibility(View.GONE);
        viewHolder.btn.setVisibility(View.GONE);
        viewHolder.otherBtn.setVisibility(View.GONE);

        viewHolder.btn.setEnabled(true);
        viewHolder.otherBtn.setEnabled(true);

        // The position tag is what the long-click and selection listeners read back, since they
        // are shared or created per bind.
        viewHolder.itemLayout.setTag(position);
        viewHolder.itemLayout.setOnLongClickListener(itemLongClickListener);
        viewHolder.itemLayout.setOnClickListener(v -> {
            deleteItemClickListener.clickItem();
        });

        // The type code picks the icon and title. Only friend, SOS, lost, link and guard messages
        // show the divider and an action button.
        final int messageType = item.getMessageType();
        if(messageType==Constant.MessageType.SYSTEM.getCode()){
            viewHolder.avatarView.setImageResource(R.drawable.icon_msg_system);
            viewHolder.nicknameView.setText(item.getSendName());
        }else if(messageType==Constant.MessageType.POWER.getCode()){
            viewHolder.avatarView.setImageResource(R.drawable.icon_msg_power);
            viewHolder.nicknameView.setText(item.getSendName());
        }else if(messageType==Constant.MessageType.FRIEND.getCode()){
            viewHolder.avatarView.setImageResource(R.drawable.icon_msg_friend);
            viewHolder.nicknameView.setText(item.getSendName());
            viewHolder.div.setVisibility(View.VISIBLE);
            viewHolder.btn.setVisibility(View.VISIBLE);
            viewHolder.otherBtn.setVisibility(View.VISIBLE);

            try {
                // The request state lives in the message's attr JSON. The "uuid" value is read but
                // not used further in this branch.
                JSONObject obj = item.getJsonObjectWithAttr();
                String uid = obj.optString("uuid");
                String status = obj.optString("status");
                // An empty status means the request has not been answered, so both buttons are
                // active and carry the message as their tag for modifyFriendMessage.
                if(StringUtil.isEmpty(status)){
                    viewHolder.btn.setEnabled(true);
                    viewHolder.otherBtn.setEnabled(true);
                    viewHolder.btn.setText(mContext.getString(R.string.agree));
                    viewHolder.otherBtn.setText(mContext.getString(R.string.refuse));
                    viewHolder.btn.setTag(item);
                    viewHolder.otherBtn.setTag(item);

                    viewHolder.btn.setOnClickListener(v -> {
                        modifyFriendMessage(v, "accept",true);
                    });

                    viewHolder.otherBtn.setOnClickListener(v -> {
                        modifyFriendMessage(v, "refuse",false);
                    });
                }else if(status.equals("accepted")){
                    viewHolder.btn.setEnabled(false);
                    viewHolder.otherBtn.setEnabled(false);
                    viewHolder.otherBtn.setVisibility(View.GONE);
                    viewHolder.btn.setText(mContext.getString(R.string.agreeed));
                }else if(status.equals("refused")){
                    viewHolder.btn.setEnabled(false);
                    viewHolder.otherBtn.setEnabled(false);
                    viewHolder.otherBtn.setVisibility(View.GONE);
                    viewHolder.btn.setText(mContext.getString(R.string.refused));
                }else if(status.equals("outmoded")){
                    viewHolder.btn.setEnabled(false);
                    viewHolder.otherBtn.setEnabled(false);
                    viewHolder.otherBtn.setVisibility(View.GONE);
                    viewHolder.btn.setText(mContext.getString(R.string.dealed));
                }else if(status.equals("nopermission")){
                    viewHolder.btn.setEnabled(false);
                    viewHolder.otherBtn.setEnabled(false);
                    viewHolder.otherBtn.setVisibility(View.GONE);
                    viewHolder.btn.setText(mContext.getString(R.string.nopermission));
                }
            }catch (Exception o){
                // A failure reading attr leaves the row with the reset defaults plus the friend
                // icon and visible buttons.
                o.printStackTrace();
            }
        }else if(messageType==Constant.MessageType.BLUETOOTH.getCode()){
            viewHolder.avatarView.setImageResource(R.drawable.icon_msg_bluetooth);
            viewHolder.nicknameView.setText(item.getSendName());
        }else if(messageType==Constant.MessageType.FENCE.getCode()){
            viewHolder.avatarView.setImageResource(R.drawable.icon_msg_fence);
            viewHolder.nicknameView.setText(item.getSendName());
        }else if(messageType==Constant.MessageType.SOS.getCode()){
            viewHolder.avatarView.setImageResource(R.drawable.icon_msg_sos);
            viewHolder.nicknameView.setText(item.getSendName());
            viewHolder.div.setVisibility(View.VISIBLE);
            viewHolder.btn.setVisibility(View.VISIBLE);
            viewHolder.btn.setText(R.string.show_loc);

            // SOS, lost and guard rows all open the location screen, passing their own type code
            // through.
            viewHolder.btn.setOnClickListener(v -> {
                startLocActivity(item, messageType);
            });
        }else if(messageType==Constant.MessageType.LINK.getCode()){
            viewHolder.avatarView.setImageResource(R.drawable.icon_msg_link);
            viewHolder.nicknameView.setText(item.getSendName());
            viewHolder.div.setVisibility(View.VISIBLE);
            viewHolder.btn.setVisibility(View.VISIBLE);
            viewHolder.btn.setText(R.string.show_link);

            viewHolder.btn.setOnClickListener(v -> {
                startBrowser(item);
            });
        }else if(messageType==Constant.MessageType.S0LOST.getCode()){
            viewHolder.avatarView.setImageResource(R.drawable.icon_msg_lost);
            viewHolder.nicknameView.setText(item.getSendName());
            viewHolder.div.setVisibility(View.VISIBLE);
            viewHolder.btn.setVisibility(View.VISIBLE);
            viewHolder.btn.setText(R.string.show_loc);

            viewHolder.btn.setOnClickListener(v -> {
                startLocActivity(item, messageType);
            });
        }else if(messageType==Constant.MessageType.CALLRECORD.getCode()){
            viewHolder.avatarView.setImageResource(R.drawable.icon_msg_record);
            viewHolder.nicknameView.setText(item.getSendName());
            try {
                JSONObject obj = item.getJsonObjectWithAttr();
                // Reads the attr JSON keys: "s" is the number, "d" is the direction (0 means
                // incoming, anything else outgoing), and "l" is the length in seconds (negative
                // means the call was not connected).
                String tel = obj.optString("s");
                int direction = obj.optInt("d");//方向 0来电 其他为呼叫
                int len = obj.optInt("l");//通话时长，小于0为未接通
                String d = MyTimeUtils.secondToOtherUnit(len);
                // For example, d = 1, s = "123" and l = -1 give the outgoing-call text for 123
                // followed by the not-connected suffix, while d = 0 and l = 65 give the
                // incoming-call text plus the duration that secondToOtherUnit(65) produces.
                viewHolder.contentView.setText((direction==0? tel + "来电": "呼叫" + tel)
                        + (len<0?" 未接通": " 通话时长" + d));
            }catch (Exception o){
                o.printStackTrace();
            }
        }else if(messageType==Constant.MessageType.BROADCAST.getCode()){
            viewHolder.avatarView.setImageResource(R.drawable.icon_msg_system);
            viewHolder.nicknameView.setText(item.getSendName());
        }else if(messageType==Constant.MessageType.COMPLETE_INFO.getCode()){
            viewHolder.avatarView.setImageResource(R.drawable.icon_msg_complete);
            // This type ignores the sender and content and shows fixed prompt strings instead.
            viewHolder.nicknameView.setText(mContext.getString(R.string.complete_info_tip));
            viewHolder.contentView.setText(mContext.getString(R.string.complete_info_sub_tip));
        }else if(messageType==Constant.MessageType.GUARD.getCode()){
            viewHolder.avatarView.setImageResource(R.drawable.icon_msg_fence);
            viewHolder.nicknameView.setText(item.getSendName());
            viewHolder.div.setVisibility(View.VISIBLE);
            viewHolder.btn.setVisibility(View.VISIBLE);
            viewHolder.btn.setText(R.string.show_loc);

            viewHolder.btn.setOnClickListener(v -> {
                startLocActivity(item, messageType);
            });
        }

        // Check visibility follows the adapter-wide mode, so changing modes needs a full
        // notifyDataSetChanged to update every row.
        if (isSelectMode) {
            viewHolder.check.setVisibility(View.VISIBLE);
        } else {
            viewHolder.check.setVisibility(View.GONE);
        }

        // The check image reflects membership in selectPos for this exact position, so selections
        // are tied to positions and not to messages.
        if (selectPos.contains(String.valueOf(position))) {
            viewHolder.check.setImageResource(R.drawable.select_message);
        } else {
            viewHolder.check.setImageResource(R.drawable.none_select_message);
        }

        // This listener replaces the one set earlier in this method. Outside select mode a tap
        // does nothing; in select mode it toggles the tagged position and redraws the whole list.
        viewHolder.itemLayout.setOnClickListener(v -> {
            if (isSelectMode) {
                int pos = (int) v.getTag();
                if (selectPos.contains(String.valueOf(pos))) {
                    selectPos.remove(String.valueOf(pos));
                } else {
                    selectPos.add(String.valueOf(pos));
                }
                notifyDataSetChanged();
            }
        });
    }
    //同意/拒绝好友申请
    private void modifyFriendMessage(View v ,String act, boolean isAgree){
        // Accepting is refused up front when the contact list is already full, so no progress
        // dialog is shown and no request is sent.
        if(isAgree && ModelUtil.isContactsFull(swApplication.getContactsList())){
            MyToast.showLongToast(mContext,R.string.contactsIsFull_noagree, null);
            return;
        }

        // The progress dialog is closed later, either by changeStatus's success call or by the
        // error tip in pushFail.
        TaskDialog.getInstance(mContext).startProgress(mContext.getString(R.string.deal_ing));

        // The message comes from the button tag set during binding, not from a position, so a
        // rebind between tap and reply cannot point it at another row.
        AllMessageModel model = (AllMessageModel) v.getTag();
        PushApi.newInstance().dealBindDeviceRequest(mPushService.getPushManager(), act, model.getMessageId(), new PushInterface() {
            //此处返回的是主动取消的错误码 105 ；同意或拒绝成功，提示操作完成
            @Override
            public void pushSuc(String command, String serial, int code,String data, String result) {
                MyLog.i("-------result = " + result);
                // Code 105 on the success path means the requester withdrew the request, so the
                // row is marked as having no permission rather than answered.
                if(code ==  105) { //主动取消的错误码
                    changeStatus(model,"nopermission");
                }else {
                    if (isAgree) {
                        changeStatus(model,"accepted");
                    } else {
                        changeStatus(model,"refused");
                    }
                }
            }

            @Override
            public void pushFail(String command, String serial, int code,String errorMsg) {
                MyLog.i("-------code = " + code+"-----errorMsg = "+errorMsg);
                // Failure codes that describe a final state are saved as that state, so the row
                // stops offering the buttons; other codes only show the server's error message.
                if(code == ResultCode.CODE_ACCEPTED){ //表示已经同意
                    changeStatus(model,"accepted");
                }else if(code == ResultCode.CODE_REFUSED){ //拒绝
                    changeStatus(model,"refused");
                }else if(code == ResultCode.CODE_OUTMODED){ //表示已处理
                    changeStatus(model,"outmoded");
                }else if(code == ResultCode.CODE_HASNOT_PERMISSION){  //表示被发起方已经主动取消
                    changeStatus(model,"nopermission");
                }else{
                    // No status is written on this path, so the row keeps its accept/refuse
                    // buttons and can be tried again.
                    TaskDialog.getInstance(mContext).successGapTips(errorMsg);
                }
            }
        });
    }

    private void setAdapterCallback(UserBindAdapterCallback adapterCallback){
        mAdapterCallback = adapterCallback;
    }

    /**
     * Saves the new status into the message's attr JSON in the database under its message id, then
     * lets the host reload. It runs on a new thread because the database write and the contacts
     * fetch happen here.
     */
    private void changeStatus(final AllMessageModel model, final String status){
        new Thread(() -> {
            try {
                JSONObject obj = model.getJsonObjectWithAttr();
                obj.put("status", status);
                String attrStr = obj.toString();
                String where = model.getMessageId();
                // Only the "attr" column of the row matching this message id is rewritten; the
                // in-memory model's JSON was also changed by the put above.
                SWApplication.getMyDbUtils().updateAllMessageWithKey(where,"attr",attrStr);
                // Called on the worker thread, so the host's loadData must handle running off the
                // main thread.
                if(mAdapterCallback != null){
                    mAdapterCallback.loadData();
                }
                //若同意,刷新好友列表
                if(status.equals("accepted")){
                    // An accepted request adds a contact, so the contact list of the user's
                    // focused device is fetched again.
                    mPushService.getDeviceContacts(SPUtil.getFocusDev(swApplication,swApplication.getUserModel().userId), null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs even if the update threw, so the progress dialog is always replaced by the
            // success state on the main thread.
            mHandler.post(() -> TaskDialog.getInstance(mContext).success());
        }).start();
    }

    /**
     * Looks up each row view once per holder so binding does no repeated view searches.
     */
    private class CurrentViewHolder extends RecyclerView.ViewHolder{
        View itemLayout;
        ImageView avatarView;
        TextView nicknameView;
        TextView contentView;
        TextView timeView;
        TextView unreadView;

        TextView btn;
        TextView otherBtn;

        View div;
        ImageView check;

        CurrentViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            avatarView = (ImageView) itemView.findViewById(R.id.cv_avatar);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            unreadView = (TextView) itemView.findViewById(R.id.tv_cs);
            btn = (TextView) itemView.findViewById(R.id.item_btn);
            otherBtn = (TextView) itemView.findViewById(R.id.item_other_btn);
            div = itemView.findViewById(R.id.item_div);
            check = (ImageView) itemView.findViewById(R.id.left_check);
        }
    }

    /**
     * Opens the in-app web screen with the message content as the URL, with the system-browser
     * option off.
     */
    private void startBrowser(AllMessageModel item) {
        Intent intent = new Intent(mContext, WatchInstructionActivity.class);
        intent.putExtra("show_Advertisement", true);
        intent.putExtra("advertisement_url", item.getContent());
        intent.putExtra("show_system_browser", false);
        intent.putExtra("load_type", "normal_type");
        MyLog.i("hwj", "startBrowser ----------- link " + item.getContent());
        mContext.startActivity(intent);
    }

    /**
     * Does nothing when the message has no "loc" entry in attr; a cast or parsing failure is
     * caught and only printed.
     */
    private void startLocActivity(AllMessageModel item, int messageType) {
        try {
            JSONObject obj = (JSONObject) item.getValueInAttr("loc","");
            if(obj!=null) {
                // The location is passed as a LocInfoModel extra along with the message type, so
                // the location screen can tell SOS, lost and guard apart.
                LocInfoModel model = new LocInfoModel(obj);
                Intent intent = new Intent(mContext, WatchLocationActivity.class);
                intent.putExtra("locInfoModel",model);
                intent.putExtra("type", messageType);
                mContext.startActivity(intent);
            }
        }catch (Exception o){
            o.printStackTrace();
        }
    }
}

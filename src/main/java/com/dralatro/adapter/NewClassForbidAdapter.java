/*
 * Shows the class no-disturb schedules in a RecyclerView framed by an image header at position 0
 * and a tip footer after the last schedule. getItemViewType maps positions to header, footer and
 * row types, and onBindViewHolder shifts row positions down by one to index mData. Each row shows
 * up to three time ranges, the repeat days and an on/off switch. Switch changes go to the listener
 * set with setOnSwitchChangeListener, and tapping a row opens NewModifyClassForbidActivity in edit
 * mode for that schedule.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.model.ClassForbid;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.watchfunction.NewModifyClassForbidActivity;
import com.dralatro.util.ScreenUtils;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.ShSwitchView;

import java.util.List;

public class NewClassForbidAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ClassForbid> mData;
    private SwitchStateChangeListener mListener;

    public NewClassForbidAdapter(Context context, List<ClassForbid> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Day labels indexed by the position of each character in the repeat string, starting on
     * Monday.
     */
    private static final String WEEKS[] = new String[]{"周一 ", "周二 ", "周三 ", "周四 ", "周五 ", "周六 ", "周日 "};

    /**
     * Reads repeat as one character per weekday; "1010000" appends the first and third labels. A
     * string longer than seven characters throws past the last label, which is caught, so the days
     * already appended are kept.
     */
    private void showRepeat(String repeat, ClassViewHolder classViewHolder) {
        char s[] = repeat.toCharArray();
        StringBuilder repeatBuilder = new StringBuilder();
        try {
            for (int i = 0; i < s.length; i ++) {
                if (s[i] == '1') {
                    repeatBuilder.append(WEEKS[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String weekDays = repeatBuilder.toString();
        // No '1' in the string, including an empty string, shows a fixed no-repeat text.
        if (TextUtils.isEmpty(weekDays)) {
            classViewHolder.repeat.setText("无重复");
        } else {
            classViewHolder.repeat.setText(weekDays);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new TitleHolder(LayoutInflater.from(mContext).inflate(R.layout.setting_image_header,
                    parent, false));
        } else if (viewType == 1) {
            return new BottomHolder(LayoutInflater.from(mContext).inflate(R.layout.list_footer_class_forbid,
                    parent, false));
        } else {
            return new ClassViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_class_forbid,
                    parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header, 1 the footer at index size + 1, and 2 every schedule row; with 2
        // schedules, positions 1 and 2 are rows and 3 is the footer. A null list counts as empty,
        // so position 1 becomes the footer.
        if (position == 0) {
            return 0;
        } else if (position == ((mData != null ? mData.size() : 0) + 1)) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 2) {
            // Removes the header offset so the position indexes mData.
            position = position - 1;
            ClassViewHolder classViewHolder = (ClassViewHolder) holder;
            // Guards against binding a row when the list is null or shorter than the adapter
            // expected.
            if (mData == null || position >= mData.size()) {
                return;
            }
            ClassForbid classForbid = mData.get(position);
            classViewHolder.name.setText(classForbid.getName());
            classViewHolder.amStart.setText(classForbid.getAmStartTime());
            classViewHolder.amEnd.setText(classForbid.getAmEndTime());
            classViewHolder.pmStart.setText(classForbid.getPmStartTime());
            classViewHolder.pmEnd.setText(classForbid.getPmEndTime());
            classViewHolder.nightStart.setText(classForbid.getNightStartTime());
            classViewHolder.nightEnd.setText(classForbid.getNightEndTime());
            showRepeat(classForbid.getRepeat(), classViewHolder);
            // The switch state is set from the model on every bind, since recycled holders keep
            // the previous row's state.
            if (classForbid.isEnabled()) {
                classViewHolder.enable.setOn(true, false, false);
            } else {
                classViewHolder.enable.setOn(false, false, false);
            }
            if (classForbid.isAmEnable()) {
                classViewHolder.amContent.setVisibility(View.VISIBLE);
            } else {
                classViewHolder.amContent.setVisibility(View.GONE);
            }
            if (classForbid.isPmEnable()) {
                classViewHolder.pmContent.setVisibility(View.VISIBLE);
            } else {
                classViewHolder.pmContent.setVisibility(View.GONE);
            }
            if (classForbid.isNightEnable()) {
                classViewHolder.nightContent.setVisibility(View.VISIBLE);
            } else {
                classViewHolder.nightContent.setVisibility(View.GONE);
            }
            // The lambda captures this bind's schedule, so a later toggle reports the schedule
            // currently shown by the holder.
            classViewHolder.enable.setOnSwitchStateChangeListener((isOn) -> {
                if (mListener != null) {
                    mListener.onSwitchChange(isOn, classForbid);
                }
            });

            // The tag holds the mData index, not the adapter position, for clickListener to read
            // back.
            classViewHolder.itemView.setTag(position);
            classViewHolder.itemView.setOnClickListener(clickListener);
        } else if (type == 1) {
            BottomHolder bottomHolder = (BottomHolder) holder;
            // Devices accepted by StringUtil.isXiaoXun get their own tip text, with a separate one
            // for the "x5" type compared in lowercase.
            if (StringUtil.isXiaoXun(SWApplication.getInstance().getDeviceModel().deviceType)) {
                if(SWApplication.getInstance().getDeviceModel().deviceType.toLowerCase().equals("x5")){
                    bottomHolder.classForbidTip.setText(R.string.class_nodisturb_content_xiaoxun_x5);
                }else{
                    bottomHolder.classForbidTip.setText(R.string.class_nodisturb_content_xiaoxun);
                }
            } else {
                bottomHolder.classForbidTip.setText(R.string.class_nodisturb_content);
            }
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            if (mData == null || mData.size() == 0) {
                return;
            }
            ClassForbid classForbid = mData.get(position);
            Intent intent = new Intent(mContext, NewModifyClassForbidActivity.class);
            intent.putExtra("mode", "edit");
            // The "enabled" extra is true only for the third schedule and later, that is data
            // index 2 or more.
            intent.putExtra("enabled", position >= 2);
            intent.putExtra("class", classForbid);
            mContext.startActivity(intent);
        }
    };

    @Override
    public int getItemCount() {
        // Two extra slots for the header and footer, so a null or empty list still shows both.
        return mData != null ? mData.size() + 2 : 2;
    }

    class TitleHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public TitleHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img);
            // Resizes the header image through ScreenUtils using the two fixed values passed here.
            ScreenUtils.fixImageSizeByScreenWidth(552,1015,imageView);
        }
    }

    class BottomHolder extends RecyclerView.ViewHolder {

        private TextView classForbidTip;

        public BottomHolder(View itemView) {
            super(itemView);
            classForbidTip = (TextView) itemView.findViewById(R.id.tip3);
        }
    }

    class ClassViewHolder extends RecyclerView.ViewHolder {

        TextView name;

        View amContent;
        TextView amStart;
        TextView amEnd;

        View pmContent;
        TextView pmStart;
        TextView pmEnd;

        View nightContent;
        TextView nightStart;
        TextView nightEnd;

        View arrow;

        ShSwitchView enable;

        TextView repeat;

        public ClassViewHolder(View convertView) {
            super(convertView);
            name = (TextView) convertView.findViewById(R.id.tip1);

            amContent = convertView.findViewById(R.id.am_time_content);
            amStart = (TextView) convertView.findViewById(R.id.am_start_content);
            amEnd = (TextView) convertView.findViewById(R.id.am_end_content);

            pmContent = convertView.findViewById(R.id.pm_time_content);
            pmStart = (TextView) convertView.findViewById(R.id.pm_start_content);
            pmEnd = (TextView) convertView.findViewById(R.id.pm_end_content);

            nightContent = convertView.findViewById(R.id.night_time_content);
            nightStart = (TextView) convertView.findViewById(R.id.night_start_content);
            nightEnd = (TextView) convertView.findViewById(R.id.night_end_content);

            arrow = convertView.findViewById(R.id.arrow);
            enable = (ShSwitchView) convertView.findViewById(R.id.enable);
            repeat = (TextView) convertView.findViewById(R.id.repeat_content);
        }
    }

    public void setOnSwitchChangeListener(SwitchStateChangeListener listener) {
        mListener = listener;
    }

    public interface SwitchStateChangeListener {
        void onSwitchChange(boolean isOn, ClassForbid classForbid);
    }
}

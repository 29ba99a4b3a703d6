/*
 * Binds each course video entry to one list row: its title, its 1-based position, a play count
 * formatted by Util.getCount, a duration string from getDuration, and a selected or unselected
 * look taken from the entry's select flag. The root view is registered as a child-click target, so
 * the owning list gets taps on a whole row. Selection lives in the entries themselves, so the
 * caller must change the flags and refresh the adapter to move the highlight.
 */
package com.dralatro.rbmanager.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.mode.entity.CourseDetailListInfo;
import com.dralatro.rbmanager.util.UIUtils;
import com.dralatro.rbmanager.util.Util;

public class CourseDetailListAdapter extends BaseQuickAdapter<CourseDetailListInfo, BaseViewHolder> {

    public CourseDetailListAdapter() {
        super(R.layout.list_item_course_detail_list_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailListInfo item) {
        helper.addOnClickListener(R.id.root);

        TextView videoText = helper.getView(R.id.video_name);
        videoText.setText(item.getVideosBean().getVideo_title());

        TextView index = helper.getView(R.id.index);
        // The number comes from the layout position, not from the data, so the first row shows 1.
        index.setText((helper.getLayoutPosition() + 1) + "");

        String playCount = Util.getCount(item.getVideosBean().getVideo_play());
        helper.setText(R.id.play_count, playCount);

        // The duration is narrowed to int before formatting.
        String duration = getDuration((int) item.getVideosBean().getVideo_duration());
        helper.setText(R.id.duration, duration);

        // Both branches set every property because rows are recycled, and a value left from a
        // previous item would otherwise stay. A selected row swaps the index for the icon and gets
        // a bold title in the selected colour.
        if (item.getSelect()) {
            helper.setVisible(R.id.icon, true);
            helper.setVisible(R.id.index, false);
            helper.setTextColor(R.id.video_name, UIUtils.getColor(R.color.course_detail_list_item_select_color));

            videoText.getPaint().setFakeBoldText(true);
        } else {
            helper.setVisible(R.id.icon, false);
            helper.setVisible(R.id.index, true);
            helper.setTextColor(R.id.video_name, UIUtils.getColor(R.color.course_detail_list_item_unselect_color));

            videoText.getPaint().setFakeBoldText(false);
        }
    }

    /**
     * Builds a Chinese hours/minutes/seconds label, taking hours and minutes from Util and seconds
     * as the remainder mod 60. Leading units are dropped only while they are zero: with h and m
     * both 0, 45 seconds gives "45秒". Once h is nonzero, minutes and seconds always appear, even
     * as 0.
     */
    private String getDuration(int second) {
        int h = Util.getHour(second);
        int m = Util.getMinute(second);
        int s = second % 60;

        if (h == 0) {
            if (m > 0) {
                return m + "分钟" + s + "秒";
            } else {
                if (m == 0) {
                    return s + "秒";
                } else {
                    return "";
                }
            }
        } else {
            return h + "小时" + m + "分钟" + s + "秒";
        }
    }

}

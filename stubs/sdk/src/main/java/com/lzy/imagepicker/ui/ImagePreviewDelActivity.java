/* Stand-in for lzy ImagePicker (com.lzy.widget:imagepicker, not served by the registry): shows the images of
 * EXTRA_IMAGE_ITEMS one per page from EXTRA_SELECTED_IMAGE_POSITION, with "i/n" in its bar, deletes the shown one
 * after a confirmation, and on leaving returns the remaining list with RESULT_CODE_BACK. */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ImagePreviewDelActivity extends Activity {

    private ArrayList<ImageItem> images;
    private ViewPager pager;
    private TextView title;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle source = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        images = source == null ? null : (ArrayList<ImageItem>) source.getSerializable(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (images == null) images = new ArrayList<>();
        int position = source == null ? 0 : source.getInt(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);

        float dp = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFF393A3F);
        TextView back = barButton("返回");
        back.setOnClickListener(v -> onBackPressed());
        title = barButton("");
        title.setGravity(Gravity.CENTER);
        TextView delete = barButton("删除");
        delete.setOnClickListener(v -> confirmDelete());
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(delete);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * dp)));
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new ImagePageAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle();
            }
        });
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        pager.setCurrentItem(Math.max(0, Math.min(position, images.size() - 1)), false);
        showTitle();
    }

    private TextView barButton(String text) {
        TextView view = new TextView(this);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        return view;
    }

    private void showTitle() {
        title.setText(images.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + images.size());
    }

    private void confirmDelete() {
        if (images.isEmpty()) return;
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("要删除这张照片吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    images.remove(pager.getCurrentItem());
                    if (images.isEmpty()) {
                        onBackPressed();
                    } else {
                        pager.getAdapter().notifyDataSetChanged();
                        showTitle();
                    }
                })
                .show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ImagePicker.EXTRA_IMAGE_ITEMS, images);
        outState.putInt(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, pager.getCurrentItem());
    }

    @Override
    public void onBackPressed() {
        setResult(ImagePicker.RESULT_CODE_BACK, new Intent().putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, images));
        finish();
    }

    private class ImagePageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView image = new ImageView(ImagePreviewDelActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String path = images.get(position).path;
            DisplayMetrics dm = getResources().getDisplayMetrics();
            if (ImagePicker.getInstance().getImageLoader() != null) {
                ImagePicker.getInstance().getImageLoader().displayImage(ImagePreviewDelActivity.this, path, image, dm.widthPixels, dm.heightPixels);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                options.inSampleSize = Math.max(1, Math.max(options.outWidth / Math.max(1, dm.widthPixels), options.outHeight / Math.max(1, dm.heightPixels)));
                options.inJustDecodeBounds = false;
                image.setImageBitmap(BitmapFactory.decodeFile(path, options));
            }
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}

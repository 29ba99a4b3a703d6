/*
 * Feeds a ViewPager with one page view per Page, each an ImageView whose picture Glide loads from
 * the page's image. instantiateItem inflates the view, adds it to the container and returns the
 * view itself as the page key. That is why isViewFromObject compares identity and destroyItem
 * removes the key as a view.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.dralatro.model.Page;
import com.dralatro.smartwatch.R;

import java.util.List;

public class BookPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private Context context;

    private List <Page> pages;

    public BookPagerAdapter(Context context, List<Page> pages) {
        this.pages = pages;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 根据页码查找页面下标，页码为0时返回0
     */
    public int getPageIndexByPageNum(int pageNum) {
        // Walks pages in order and stops at the first whose page number parses to pageNum. With no
        // match the result is pages.size(), one past the end. A non-numeric page number makes
        // parseInt throw.
        int pageIndex = 0;
        for (Page page : pages) {
            if ((!TextUtils.isEmpty(page.getPageNum()) && Integer.parseInt(page.getPageNum()) == pageNum) || pageNum == 0) {
                break;
            }
            pageIndex++;
        }
        return pageIndex;
    }

    @Override
    public int getCount() {
        return pages.size();

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewHolder holder = new ViewHolder();
        Page page = pages.get(position);
        View view = inflater.inflate(R.layout.book_pager_item, container, false);
        holder.content = (ImageView) view.findViewById(R.id.content);
        // Each new page view starts its own Glide load into its image.
        Glide.with(context).load(page.getPageImage()).into(holder.content);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private class ViewHolder {
        ImageView content;
    }
}

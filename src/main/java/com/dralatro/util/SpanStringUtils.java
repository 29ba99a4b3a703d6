/*
 * Builds styled text for TextViews: bracketed emotion codes are swapped for scaled bitmap images,
 * and fixed 《…》 agreement titles in a message become colored clickable spans. Each method wraps
 * the input in a fresh SpannableString, finds marker positions with a regex or indexOf, and
 * attaches spans over exact character ranges. addLink puts its result on the given TextView and
 * opens PrivacyClauseActivity itself. getLinkSpan and addHomeWebsiteStringLink instead return the
 * text and pass clicks to caller-supplied callbacks, so the caller must install LinkMovementMethod
 * for those clicks to arrive.
 */
package com.dralatro.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dralatro.dialog.MyBaseDialog;
import com.dralatro.smartwatch.setting.PrivacyClauseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanStringUtils {

    /**
     * 把文字的图片编码转成表情
     */
    public static SpannableString getEmotionContent(int emotion_map_type, final Context context, final TextView tv, String source) {
        SpannableString spannableString = new SpannableString(source);
        Resources res = context.getResources();

        // Matches one or more CJK ideographs or word characters between square brackets; the whole
        // match, brackets included, is the lookup key.
        String regexEmotion = "\\[([\u4e00-\u9fa5\\w])+\\]";
        Pattern patternEmotion = Pattern.compile(regexEmotion);
        Matcher matcherEmotion = patternEmotion.matcher(spannableString);
        while (matcherEmotion.find()) {
            // 获取匹配到的具体字符
            String key = matcherEmotion.group();
            // 匹配字符串的开始位置
            int start = matcherEmotion.start();
            // 利用表情名字获取到对应的图片
            Integer imgRes = EmotionUtils.getImgByName(emotion_map_type, key);
            // Codes with no image in the selected map are left as plain text.
            if (imgRes != null) {
                // 重组装图片的大小
                int size = (int) tv.getTextSize() * 13 / 10;
                // The bitmap is decoded at full size and then scaled to a square 1.3 times the
                // text size; the cast truncates the text size before the integer math, so 15.5 px
                // text gives 15 * 13 / 10 = 19 px.
                Bitmap bitmap = BitmapFactory.decodeResource(res, imgRes);
                Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);

                // The span runs from start to start + key.length(), so the image covers the whole
                // bracketed code while its characters stay in the string.
                ImageSpan span = new ImageSpan(context, scaleBitmap);
                // 用这个span替换掉原来的字符key表情包
                spannableString.setSpan(span, start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Only the first occurrence of each title is linked, because positions come from indexOf, and
     * a title that is absent gets no span. The span lengths 6, 8 and 6 equal the character counts
     * of the three titles, so each link includes its brackets.
     */
    public static void addLink(Context context, String msg, TextView tv_shortname, MyBaseDialog dialog) {

        SpannableString spannableString = new SpannableString(msg);
        int is = msg.indexOf("《隐私政策》");
        int icp = msg.indexOf("《儿童隐私政策》");
        int iy = msg.indexOf("《用户协议》");
        String linkColor = "#ff6600";
        ClickableSpan clickableSpan1 = null;
        if (is != -1) {
            clickableSpan1 = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor(linkColor));
                }

                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(context, PrivacyClauseActivity.class);
                    // The type extra tells PrivacyClauseActivity which document to show: 0 here
                    // for the privacy policy, 2 for the children's privacy policy and 1 for the
                    // user agreement.
                    intent.putExtra("type", 0);
                    context.startActivity(intent);
                }
            };
            spannableString.setSpan(clickableSpan1, is, is + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (icp != -1) {
            // The variable is reassigned, but each span is a new object that is already attached,
            // so earlier links stay in place.
            clickableSpan1 = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor(linkColor));
                }

                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(context, PrivacyClauseActivity.class);
                    intent.putExtra("type", 2);
                    context.startActivity(intent);
                }
            };
            spannableString.setSpan(clickableSpan1, icp, icp + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (iy != -1) {
            clickableSpan1 = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor(linkColor));
                }

                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(context, PrivacyClauseActivity.class);
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                }
            };
            spannableString.setSpan(clickableSpan1, iy, iy + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tv_shortname.setText(spannableString);
        // A zero highlight color keeps the pressed-link background transparent, and
        // LinkMovementMethod routes touches to the ClickableSpans; without it they never fire.
        tv_shortname.setHighlightColor(0);
        tv_shortname.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Links the first privacy policy title to callback and the first user agreement title to
     * callback2, both in the same blue; the returned text is not attached to any view.
     */
    public static SpannableString getLinkSpan(final String msg, final ClickCallback callback, final ClickCallback callback2) {
        SpannableString spannableString = new SpannableString(msg);
        int is = msg.indexOf("《隐私政策》");
        int iy = msg.indexOf("《用户协议》");
        String linkColor = "#007aff";
        ClickableSpan clickableSpan1;
        if (is != -1) {
            clickableSpan1 = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor(linkColor));
                }

                @Override
                public void onClick(@NonNull View widget) {
                    callback.onClick();
                }
            };
            spannableString.setSpan(clickableSpan1, is, is + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (iy != -1) {
            clickableSpan1 = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor(linkColor));
                }

                @Override
                public void onClick(@NonNull View widget) {
                    callback2.onClick();
                }
            };
            spannableString.setSpan(clickableSpan1, iy, iy + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Marks one span from a start marker to the end of msg. With isWebsite it starts at a fixed
     * marker word; otherwise it starts just after the first 线. If 线 is absent, indexOf gives -1,
     * the start becomes 0, and the whole message turns into the link.
     */
    public static SpannableString addHomeWebsiteStringLink(String msg, boolean isWebsite, LinkClickListener linkClickListener) {
        SpannableString spannableString = new SpannableString(msg);
        String linkColor = "#47baff";

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor(linkColor));
            }

            @Override
            public void onClick(@NonNull View widget) {
                linkClickListener.onClick(widget);
            }
        };
        spannableString.setSpan(clickableSpan1, isWebsite ? msg.indexOf("读书郎") : msg.indexOf("线") + 1, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public interface ClickCallback {
        void onClick();
    }

    public interface LinkClickListener {
        void onClick(View view);
    }
}

/* Stand-in for CircleDialog (com.mylhyl, not served by the registry): the builder of a dialog with a title, a text,
 * a list of items and a negative and a positive button; the config callbacks change each part's params at once. */
package com.mylhyl.circledialog;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.TextParams;
import com.mylhyl.circledialog.params.TitleParams;
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CircleDialog {

    private CircleDialog() {
    }

    public static class Builder {
        final DialogParams dialogParams = new DialogParams();
        TitleParams titleParams;
        TextParams textParams;
        ButtonParams positiveParams;
        ButtonParams negativeParams;
        View.OnClickListener positiveListener;
        View.OnClickListener negativeListener;
        List<String> items;
        OnLvItemClickListener itemListener;

        public Builder configDialog(ConfigDialog config) {
            config.onConfig(dialogParams);
            return this;
        }

        public Builder setTitle(String text) {
            title().text = text;
            return this;
        }

        public Builder configTitle(ConfigTitle config) {
            config.onConfig(title());
            return this;
        }

        private TitleParams title() {
            if (titleParams == null) titleParams = new TitleParams();
            return titleParams;
        }

        public Builder setText(String text) {
            text().text = text;
            return this;
        }

        public Builder configText(ConfigText config) {
            config.onConfig(text());
            return this;
        }

        private TextParams text() {
            if (textParams == null) textParams = new TextParams();
            return textParams;
        }

        /** Width as a fraction of the screen width. */
        public Builder setWidth(float width) {
            dialogParams.width = width;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            dialogParams.canceledOnTouchOutside = cancel;
            return this;
        }

        /** items: an array or a List; each item shows its toString(). */
        public Builder setItems(Object items, OnLvItemClickListener listener) {
            List<?> list = items instanceof Object[] ? Arrays.asList((Object[]) items) : (List<?>) items;
            this.items = new ArrayList<>();
            for (Object o : list) this.items.add(String.valueOf(o));
            itemListener = listener;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            positive().text = text;
            positiveListener = listener;
            return this;
        }

        public Builder configPositive(ConfigButton config) {
            config.onConfig(positive());
            return this;
        }

        private ButtonParams positive() {
            if (positiveParams == null) positiveParams = new ButtonParams();
            return positiveParams;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            negative().text = text;
            negativeListener = listener;
            return this;
        }

        public Builder configNegative(ConfigButton config) {
            config.onConfig(negative());
            return this;
        }

        private ButtonParams negative() {
            if (negativeParams == null) negativeParams = new ButtonParams();
            return negativeParams;
        }

        public BaseCircleDialog create() {
            return BaseCircleDialog.newInstance(this);
        }

        public BaseCircleDialog show(FragmentManager manager) {
            BaseCircleDialog dialog = create();
            dialog.show(manager, "circleDialog");
            return dialog;
        }
    }
}

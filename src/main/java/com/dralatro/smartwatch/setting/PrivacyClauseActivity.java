/*
 * Shows one policy or info page in a WebView, picking the title and URL from the integer "type"
 * extra. Types 0 to 6 each have a branch. Type 3, and any other value, take the URL from the "url"
 * extra. Views are bound by xUtils injection in onCreate, so the WebView setup and loading must
 * come after that call. The back view closes the activity.
 */
package com.dralatro.smartwatch.setting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dralatro.smartwatch.R;
import com.dralatro.util.MyStatusBarUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PrivacyClauseActivity extends AppCompatActivity {

    @ViewInject(R.id.wv_content)
    private WebView contentView;

    @ViewInject(R.id.title_text)
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacyclause);
        // This fills contentView and titleView. Every use below depends on it running first,
        // otherwise both fields are still null.
        x.view().inject(this);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        contentView.getSettings().setJavaScriptEnabled(true);
        contentView.getSettings().setAllowFileAccess(false);
        contentView.getSettings().setAllowFileAccessFromFileURLs(false);
        contentView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // When the extra is missing, type is -1, which falls through to the final else branch.
        int type = getIntent().getIntExtra("type", -1);
        if(type == 0) {
            titleView.setText(R.string.settingPrivacyClause);
            contentView.loadUrl("https://www.vendor.example/watch_privacy_policy");
        } else if (type == 1) {
            titleView.setText(R.string.settingUserPrivacyClause);
            contentView.loadUrl("file:///android_asset/dralatroPrivacyClause.htm");
        } else if (type == 2) {
            titleView.setText(R.string.settingPrivacyClauseChild);
            contentView.loadUrl("https://apps.vendor.example/static_page/privacypolicy_childrens_wear");
        } else if (type == 3) {
            // Type 3 lets the caller supply both the title text and the URL as string extras,
            // instead of using a built-in pair.
            Log.i("PrivacyClauseActivity",
                    "onCreate: " + getIntent().getStringExtra("title")
                    + " " + getIntent().getStringExtra("url"));
            titleView.setText(getIntent().getStringExtra("title"));
            contentView.loadUrl(getIntent().getStringExtra("url"));
        } else if (type == 4) {
            titleView.setText(R.string.settingUserSdkListClause);
            contentView.loadUrl("https://dt.vendor.example/spec/Third_Party_ShareList.html");
        } else if (type == 5) {
            titleView.setText(R.string.settingUserPrivacyKeyClause);
            contentView.loadUrl("https://dt.vendor.example/spec/Privacy_Policy_Summary.html");
        } else if (type == 6) {
            titleView.setText("游客模式");
            contentView.loadUrl("https://img.vendor.example/web/images/00202410/index.html");
        } else {
            // Any other type, including the default -1, loads the "url" extra and sets no title,
            // so the title text is whatever the layout defines.
            contentView.loadUrl(getIntent().getStringExtra("url"));
        }
    }

    /**
     * The same inject call binds this handler to the tv_back view's click.
     */
    @Event(R.id.tv_back)
    private void tvbackOnClick(View view) {
        this.finish();
    }
}

/*
 * Screen for entering a six-character activation code while binding a device. Device details
 * (IMEI, admin phone and ID, type, relation, scene) arrive as intent extras, or from the saved
 * state after recreation, and are written back in onSaveInstanceState. The confirm button is
 * enabled only at exactly six characters; confirming, or pressing Go or Enter on the keyboard,
 * passes the code and device details on to ChoseRelationActivity, while the back key and the
 * title-bar back button finish the screen.
 */
package com.dralatro.smartwatch;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatro.dialog.TaskDialog;
import com.dralatro.smartwatch.contact.ChoseRelationActivity;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.InputMethodUtil;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.StringUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BindDevActivateActivity extends SwipeBackAppCompatActivity {

    private boolean nextScene = false;

    //激活码界面
    @ViewInject(R.id.title_text)
    private TextView titleView;                 //标题
    @ViewInject(R.id.edittext)
    private EditText editText;                  //输入组件
    @ViewInject(R.id.btn_delete)
    private ImageView deleteBtn;
    @ViewInject(R.id.btn)
    private TextView mSaveBtn;

    //最后界面场景信息的保存地
    private int lastScene;
    private String iMei;            //设备编号
    private String adminPhone;      //管理员手机
    private String adminId;         //管理员ID
    /**
     * The W3 default is replaced by the extra read in onCreate, which yields null when the intent
     * carries no type.
     */
    private String devType = "W3";      //设备类型
    private int choseRelation = 0;  //选择亲戚关系

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binddev_activate);
        x.view().inject(this);          //注入view和事件
        MyStatusBarUtil.setDarkStatusGray(this, true);

        Intent intent = getIntent();
        // 112 is used when the intent carries no scene ID.
        lastScene = intent.getIntExtra("sceneId", 112);
        adminPhone = intent.getStringExtra("adminPhone");
        adminId = intent.getStringExtra("adminId");
        iMei = intent.getStringExtra("imei");
        devType = intent.getStringExtra("type");
        choseRelation = intent.getIntExtra("rel", 0);

        // Saved state overrides the intent values; missing strings become empty strings here
        // rather than null.
        if (savedInstanceState != null) {
            lastScene = savedInstanceState.getInt("sceneId", 112);
            adminPhone = savedInstanceState.getString("adminPhone", "");
            adminId = savedInstanceState.getString("adminId", "");
            iMei = savedInstanceState.getString("imei", "");
            devType = savedInstanceState.getString("type", "");
            choseRelation = savedInstanceState.getInt("rel", 0);
        }

        titleView.setText(R.string.activation_code);
        mSaveBtn.setText(R.string.confirm);
        setImmerseLayout(findViewById(R.id.activate_layout));

        // Stays disabled until the text watcher sees six characters.
        mSaveBtn.setEnabled(false);
        mSaveBtn.setVisibility(View.VISIBLE);

        //回车键激活
        editText.setOnEditorActionListener((v, actionId, event) -> {
                    // Triggers on the keyboard's Go action or a hardware Enter key; returning true
                    // consumes the event either way.
                    if ((actionId == EditorInfo.IME_ACTION_GO
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                        // For a key event only ACTION_DOWN proceeds, so the matching ACTION_UP
                        // does not open the next screen a second time; a Go action with no event
                        // proceeds directly.
                        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                            excuteGoNext(v.getText().toString());
                        }
                        return true;
                    }
                    return false;
                }
        );

        //编辑框变化侦测
        editText.addTextChangedListener(editWatcher);

        //编辑限定位数
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});

        editText.requestFocus();

        //显示输入键盘
        InputMethodUtil.showInputMethod(editText, this);
    }

    private void excuteGoNext(String num) {
        // Null, empty or short input shows a toast: "12345" is rejected, "123456" proceeds.
        if (StringUtil.isEmpty(num) || num.length() < 6) {
            MyToast.showLongToast(this, R.string.pleaseEnterActivationCode, null);
        } else {
            nextScene = true;
            Intent intent = new Intent(this, ChoseRelationActivity.class);
            intent.putExtra("acode", num);
            // sceneId is always sent as 112, whatever lastScene holds, and choseRelation is not
            // passed on.
            intent.putExtra("sceneId", 112);
            intent.putExtra("imei", iMei);
            intent.putExtra("adminPhone", adminPhone);
            intent.putExtra("adminId", adminId);
            intent.putExtra("type", devType);
            // This screen is not finished, so back from the next screen returns here with the code
            // still entered.
            startActivity(intent);
        }
    }


    //--------------------------------------
    //---baseActivity接口实现
    //--------------------------------------

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The hardware back key goes through the same handler as the title-bar back button.
            case KeyEvent.KEYCODE_BACK:
                tvbackOnClick(null);
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys match the ones read in onCreate, so the values survive recreation.
        outState.putInt("sceneId", lastScene);
        outState.putString("adminPhone", adminPhone);
        outState.putString("adminId", adminId);
        outState.putString("imei", iMei);
        outState.putString("type", devType);
        outState.putInt("rel", choseRelation);
        super.onSaveInstanceState(outState);
    }


    //--------------------------------------
    //---事件响应
    //--------------------------------------

    @Event(value= R.id.btn_delete)
    private void deleteOnClick(View view) {
        editText.setText("");
    }

    @Event(value= R.id.btn)
    private void ensureOnClick(View view) {
        excuteGoNext(editText.getText().toString());
    }

    @Event(value = R.id.tvback)
    private void tvbackOnClick(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 监听输入框输入的情况
     */
    final TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().isEmpty()) {
                // INVISIBLE rather than GONE keeps the layout from shifting when the button
                // appears.
                deleteBtn.setVisibility(View.INVISIBLE);
            } else {
                deleteBtn.setVisibility(View.VISIBLE);
            }

            if (s.toString().length() == 6) {
                mSaveBtn.setEnabled(true);
            } else {
                mSaveBtn.setEnabled(false);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TaskDialog.getInstance(this).success();
    }
}

/*
 * Lets the user edit one short text value and hand it back to the calling screen with setResult.
 * The "state" extra picks the mode: "schedule", "class", "zwting" and "loc" take a name of at most
 * six characters, while "info" edits a field chosen by the "title" extra. initData sets the title,
 * hint, filters, input type and starting text. The TextWatcher keeps the Save button and clear
 * view in step and copies the trimmed text into mSubject, forbidName or mInfoContent, which
 * saveSubject checks before returning it under "subject" or "m". Phone fields can also be filled
 * from the address book through the permissions dispatcher and onActivityResult.
 */
package com.dralatro.smartwatch.watchfunction;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.contact.DeviceInfoActivity;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.EmojiFilter;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyTelephonyManager;
import com.dralatro.util.MyToast;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class InputClassActivity extends SwipeBackAppCompatActivity {

    /**
     * Mode from the "state" extra; the watcher, initData, clearInput and saveSubject all switch on
     * it.
     */
    private String mState;

    @ViewInject(R.id.title_text)
    private TextView titleView;

    @ViewInject(R.id.edittext)
    private EditText mInput;

    @ViewInject(R.id.btn)
    private TextView mSave;

    @ViewInject(R.id.delete_view)
    private View mDeleteView;

    @ViewInject(R.id.ib_chose_local_phone)
    private View localPhone;

    /**
     * Trimmed text for "schedule", kept up to date by afterTextChanged and read by saveSubject.
     */
    private String mSubject = "";

    /**
     * For "info": the value passed in as "m", then replaced by the trimmed text after every edit.
     */
    private String mInfoContent = "";
    
    /**
     * Trimmed text for "class", "zwting" and "loc": seeded from the "m" extra, then refreshed by
     * afterTextChanged.
     */
    private String forbidName = "";

    /**
     * The "title" extra; only set in "info" mode, where it picks the field's filters and checks.
     */
    private String editType;

    private TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Also fires for the setText calls in initData, because the listener is added before
            // initData runs, so the button and clear view start in the right state.
            switch (mState) {
                case "class":
                    if (TextUtils.isEmpty(s.toString())) {
                        mSave.setEnabled(false);
                        mDeleteView.setVisibility(View.INVISIBLE);
                    } else {
                        mSave.setEnabled(true);
                        mDeleteView.setVisibility(View.VISIBLE);
                    }
                    break;
                case "schedule":
                    if (TextUtils.isEmpty(s.toString())) {
                        mSave.setEnabled(false);
                        mDeleteView.setVisibility(View.INVISIBLE);
                    } else {
                        mSave.setEnabled(true);
                        mDeleteView.setVisibility(View.VISIBLE);
                    }
                    break;
    
                case "zwting":
                    if (TextUtils.isEmpty(s.toString())) {
                        mSave.setEnabled(false);
                        mDeleteView.setVisibility(View.INVISIBLE);
                    } else {
                        mSave.setEnabled(true);
                        mDeleteView.setVisibility(View.VISIBLE);
                    }
                    break;
    
               case "loc":
                    if (TextUtils.isEmpty(s.toString())) {
                        mSave.setEnabled(false);
                        mDeleteView.setVisibility(View.INVISIBLE);
                    } else {
                        mSave.setEnabled(true);
                        mDeleteView.setVisibility(View.VISIBLE);
                    }
                    break;
    
                default:
                    // For nickname, height and weight, s is compared with mInfoContent, which
                    // still holds the text from before this change. On the first setText it equals
                    // the passed-in value, so Save stays as it was until the user actually changes
                    // something.
                    if (editType.equals(getString(R.string.babyNickname))
                            || editType.equals(getString(R.string.height))
                            || editType.equals(getString(R.string.weight))) {
                        if (!mInfoContent.equals(s.toString()) && !TextUtils.isEmpty(s.toString())) {
                            mSave.setEnabled(true);
                        }
                        if (TextUtils.isEmpty(s.toString())) {
                            mDeleteView.setVisibility(View.INVISIBLE);
                        } else {
                            mDeleteView.setVisibility(View.VISIBLE);
                        }
                    } else if (editType.equals(getString(R.string.familyPhone))) {
                        // A family phone may be saved empty (saveSubject accepts it), so any
                        // change, even clearing the field, enables Save.
                        mSave.setEnabled(true);
                        if (TextUtils.isEmpty(s.toString())) {
                            mDeleteView.setVisibility(View.INVISIBLE);
                        } else {
                            mDeleteView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (TextUtils.isEmpty(s.toString())) {
                            mSave.setEnabled(false);
                            mDeleteView.setVisibility(View.INVISIBLE);
                        } else {
                            mSave.setEnabled(true);
                            mDeleteView.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every change and stores the trimmed text that saveSubject checks. Leading
            // or trailing spaces are therefore never part of the saved value.
            switch (mState) {
                case "class":
                    forbidName = mInput.getText().toString().trim();
                    // Six is the LengthFilter cap set in initData, so the toast appears when the
                    // field becomes full. For example, typing a sixth character shows it, and the
                    // filter rejects a seventh.
                    if (forbidName.length() == 6) {
                        MyToast.showShortToast(_this, getString(R.string.out_of_limit), null);
                    }
                    break;
    
                case "schedule":
                    mSubject = mInput.getText().toString().trim();
                    if (mSubject.length() == 6) {
                        MyToast.showShortToast(_this, getString(R.string.out_of_limit), null);
                    }
                    break;
    
                case "zwting":
                    forbidName = mInput.getText().toString().trim();
                    if (forbidName.length() == 6) {
                        MyToast.showShortToast(_this, getString(R.string.out_of_limit), null);
                    }
                    break;
    
                case "loc":
                    forbidName = mInput.getText().toString().trim();
                    if (forbidName.length() == 6) {
                        MyToast.showShortToast(_this, getString(R.string.out_of_limit), null);
                    }
                    break;
    
                default:
                    mInfoContent = mInput.getText().toString().trim();
                    break;
            }
        }

    };

    // True if the string holds anything besides Chinese characters, letters, digits, '-', '_' or whitespace
    public static boolean isConSpeCharacters(String charName) {
        // Strips every run of allowed characters, so only disallowed ones remain. For "Ab-1"
        // everything is removed and the result is false; for "ab!" the "!" is left and the result
        // is true.
        String temp = charName.replaceAll("[\u4e00-\u9fa5]*[a-z]*[A-Z]*\\d*-*_*\\s*", "");
        return temp.length() != 0;
    }

    @Event(R.id.iv_clear)
    private void clearInput(View view) {
        // setText also fires the watcher, which already stores the trimmed empty text for the
        // current mode.
        mInput.setText("");
        if (mState.equals("schedule")) {
            mSubject = "";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_class);
        x.view().inject(this);
        setImmerseLayout(findViewById(R.id.input_class_layout));
        MyStatusBarUtil.setDarkStatusGray(InputClassActivity.this, true);
        mSave.setVisibility(View.VISIBLE);
        // Must be attached before initData so that its setText calls run through the watcher and
        // fill the stored value.
        mInput.addTextChangedListener(mWatcher);
        Intent intent = getIntent();
        mState = intent.getStringExtra("state");
        
        MyLog.i("hwj","InputClassActivity -------------- onCreate ------ mState " + mState);

        // If initData throws NullPointerException, the screen closes. Switching on a missing
        // "state" extra (a null string) throws, and so does "info" mode without a "title" extra.
        try{
            initData(intent);
        }catch (NullPointerException e){
            e.printStackTrace();
            finish();
        }
    }

    private void initData(Intent intent){
        switch (mState) {
            case "schedule":
                titleView.setText(R.string.custom_class);
                // "schedule" starts empty. The emoji filter and the six-character cap apply to
                // every name mode.
                mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6),new EmojiFilter()});
                break;
            case "zwting":
                titleView.setText(R.string.zwt_name);
                forbidName = intent.getStringExtra("m");
                mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6),new EmojiFilter()});
                mInput.setHint(getString(R.string.zwt_name_tip));
                mInput.setText(forbidName);
                // The preceding setText has already run afterTextChanged, which reassigns
                // forbidName to the trimmed field text, so its length places the cursor at the
                // end.
                mInput.setSelection(forbidName.length());
                break;
            case "loc":
                titleView.setText(R.string.address_tip);
                forbidName = intent.getStringExtra("m");
                mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6),new EmojiFilter()});
                mInput.setHint(getString(R.string.address_name_input_tip));
                mInput.setText(forbidName);
                mInput.setSelection(forbidName.length());
                break;
            case "class":
                titleView.setText(R.string.forbid_name);
                forbidName = intent.getStringExtra("m");
                mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6),new EmojiFilter()});
                mInput.setHint(getString(R.string.input_class_name));
                mInput.setText(forbidName);
                mInput.setSelection(forbidName.length());
                break;
            case "info":
                mInfoContent = intent.getStringExtra("m");
                editType = intent.getStringExtra("title");
                titleView.setText(editType);
                if (editType.equals(getString(R.string.babyNickname))) {
                    mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6),new EmojiFilter()});
                    mInput.setHint(getString(R.string.input_baby_nickname));
                } else if (editType.equals(getString(R.string.familyPhone))) {
                    // The 2 and 11 put into the hint match the length range saveSubject enforces
                    // for this field. The LengthFilter already caps input at 11.
                    String familyPhoneTitle = String.format(getString(R.string.pleaseEnterFamilyPhoneNumberLessThanMax),2,11) ;
                    localPhone.setVisibility(View.VISIBLE);
                    mInput.setHint(familyPhoneTitle);
                    mInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                } else if (editType.equals(getString(R.string.weight))) {
                    mInput.setHint(R.string.modify_weight);
                    // Five characters with a decimal point allows values such as "65.5". Height,
                    // below, allows up to three whole digits.
                    mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    mInput.setInputType(InputType.TYPE_CLASS_NUMBER |
                            InputType.TYPE_NUMBER_FLAG_DECIMAL);
                } else if (editType.equals(getString(R.string.height))) {
                    mInput.setHint(R.string.modify_height);
                    mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                    mInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                }else if(editType.equals(getString(R.string.mobilePhoneNumber))){
                    String enter_phone_tip = getString(R.string.enter_phone_tip);
                    localPhone.setVisibility(View.VISIBLE);
                    mInput.setHint(enter_phone_tip);
                    mInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                }else if (editType.equals(getString(R.string.qqNumPhone))){
                    String enter_qq_tip = getString(R.string.enter_qq_tip);
                    mInput.setHint(enter_qq_tip);
                    mInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                // A mobile number containing the digit run "11111111" is not shown, so the field
                // starts empty. Every other field starts with the passed-in value and the cursor
                // at its end.
                if(!editType.equals(getString(R.string.mobilePhoneNumber))){
                        mInput.setText(mInfoContent);
                        mInput.setSelection(mInfoContent.length());
                }else {
                    if(!mInfoContent.contains("11111111")){
                        mInput.setText(mInfoContent);
                        mInput.setSelection(mInfoContent.length());
                    }
                }
                break;
        }
    
    }

    @Event(R.id.ib_chose_local_phone)
    private void localPhoneOnClick(View view){
        // Starts the contact pick directly if READ_CONTACTS is already held; otherwise it asks for
        // the permission first.
        InputClassActivityPermissionsDispatcher.getContactPermissionWithPermissionCheck(InputClassActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            // contact picked from the local address book
            if (requestCode == 104){
                if (data == null)
                    return;
                try {
                    ContentResolver resolver = getContentResolver();
                    Uri uri = data.getData();
                    if (uri != null) {
                        Cursor cursor = managedQuery(uri, null, null, null, null);
                        if (cursor != null) {
                            // A null list is treated like a missing permission. An empty list
                            // leaves the field unchanged; otherwise the first number is used.
                            List<String> phoneList = MyTelephonyManager.getContactPhone(resolver, cursor);
                            if (phoneList == null){
                                MyToast.showShortToast(_this, R.string.no_permission_contacts, null);
                                return;
                            }
                            if (phoneList.size() != 0){
                                // setText runs the watcher, so mInfoContent and the Save state
                                // follow the picked number.
                                mInput.setText(phoneList.get(0));
                                mInput.setSelection(phoneList.get(0).length());
                            }
                        } else {
                            MyToast.showShortToast(_this, R.string.no_permission_contacts, null);
                        }
                    } else {
                        MyToast.showShortToast(_this, R.string.no_permission_contacts, null);
                    }
                } catch (NullPointerException | IndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Event(R.id.ib_back)
    private void tvbackOnClick(View view) {
        finish();
    }

    /**
     * The return type is void. Each branch either shows a toast and leaves the screen open, or
     * puts the value into the result intent and finishes.
     */
    @Event(R.id.btn)
    private void saveSubject(View view) {
        switch (mState) {
            case "schedule":
                if (TextUtils.isEmpty(mSubject)) {
                    MyToast.showShortToast(_this, getString(R.string.class_empty), null);
                    return;
                }
                // For example, "Math1" passes, while "Math!" is refused because "!" is not an
                // allowed character.
                if (isConSpeCharacters(mSubject)) {
                    MyToast.showShortToast(_this, getString(R.string.input_right_word), null);
                    return;
                }
                Intent intent = new Intent(InputClassActivity.this, ClassChartActivity.class);
                intent.putExtra("subject", mSubject);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
    
            case "zwting":
            case "loc":
            case "class":
                // These three modes share one check and return the name under "m".
                if (TextUtils.isEmpty(forbidName)) {
                    MyToast.showShortToast(_this, getString(R.string.class_empty), null);
                    return;
                }
                if (isConSpeCharacters(forbidName)) {
                    MyToast.showShortToast(_this, getString(R.string.input_right_word), null);
                    return;
                }
                Intent intent1 = new Intent(InputClassActivity.this, NewModifyClassForbidActivity.class);
                intent1.putExtra("m",forbidName);
                setResult(Activity.RESULT_OK, intent1);
                finish();
                break;

            default:
                if (editType.equals(getString(R.string.babyNickname))
                        || editType.equals(getString(R.string.height))
                        || editType.equals(getString(R.string.weight))) {
                    // Checks mInfoContent as trimmed by afterTextChanged, so a value of only
                    // spaces counts as empty.
                    if (TextUtils.isEmpty(mInfoContent)) {
                        MyToast.showShortToast(_this, getString(R.string.class_empty), null);
                        return;
                    }
                }else if (editType.equals(getString(R.string.familyPhone))){
                    // Empty is allowed. A non-empty value must have 2 to 11 characters, so "5" is
                    // refused and "12" is accepted.
                    if (!TextUtils.isEmpty(mInfoContent) && (mInfoContent.length() < 2 || mInfoContent.length() > 11)){
                        MyToast.showShortToast(_this, R.string.please_currect_input, null);
                        return;
                    }
                }
                else if(editType.equals(getString(R.string.mobilePhoneNumber))){
                    // Passes only an empty or 11-character value.
                    if (!(TextUtils.isEmpty(mInfoContent) || mInfoContent.length() == 11)){
                        MyToast.showShortToast(_this, R.string.please_currect_input, null);
                        return;
                    }
                    // Needs "1", then a digit from 1 to 9, then nine more digits. For example,
                    // "13812345678" passes. An empty value, which passed the length check above,
                    // does not match and is refused here.
                    if(!mInfoContent.matches("1[1-9][0-9]{9}")){
                        MyToast.showShortToast(_this, R.string.please_enter_correct_phone,null);
                        return;
                    }
                }
                // Any field not checked above, such as QQ, is returned as typed.
                Intent intent2 = new Intent(InputClassActivity.this, DeviceInfoActivity.class);
                intent2.putExtra("m", mInfoContent);
                setResult(Activity.RESULT_OK, intent2);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Package-private so the dispatcher can call it. It runs once READ_CONTACTS is already held or
     * has just been granted.
     */
    void getContactPermission(){
        MyTelephonyManager.choseLocalPhone(_this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results so the dispatcher can match its own request code.
        InputClassActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called by the dispatcher when the contacts permission request is not granted.
     */
    void getContactPermissionFail(){
        MyToast.showShortToast(this, R.string.get_contacts_permission_fail, null);
    }
}

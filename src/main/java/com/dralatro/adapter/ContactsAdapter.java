/*
 * Binds a contacts list that mixes section title rows and contact rows into a RecyclerView,
 * choosing each row's type from the model's tType. setDataAndNotify must run before binding: it
 * records the device, counts contacts by the first letter of their id into three counters, and
 * then hands the list to the base adapter. onBindViewHolder fills each contact row with a name, a
 * phone, a marker for the signed-in user and an avatar chosen by contact type.
 * fixBackgroundByPosition reads the three counters to give each contact row a top, middle, bottom
 * or full card background. The counters and the list must describe the same data, because the
 * background rules work only from positions derived from the counts.
 */
package com.dralatro.adapter;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.model.ContactsModel;
import com.dralatro.model.DeviceModel;
import com.dralatro.net.util.XImageLoader;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.util.Constant;
import com.dralatro.util.StringUtil;

import java.util.List;

public class ContactsAdapter extends RVListBaseAdapter<ContactsModel> {

    private static final String TAG = "ContactsAdapter";
    /**
     * View type codes returned by getItemViewType; only a tType of exactly "title" gives
     * TYPE_GROUP, and anything else is a contact row.
     */
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CONTACTS = 1;

    private LayoutInflater mInflater;
    /**
     * Supplies the device type for avatars and the admin id compared against contact ids; replaced
     * on every setDataAndNotify call.
     */
    private DeviceModel mDeviceModel;
    private SWApplication mSwApplication;

    /**
     * Per-section row counts, rebuilt by every setDataAndNotify call and read only by
     * fixBackgroundByPosition; family and friend hold one less than their matching ids, floored at
     * zero.
     */
    private int familyCount = 0;
    private int friendCount = 0;
    private int phoneCount = 0;

    public ContactsAdapter(SWApplication application, DeviceModel deviceModel) {
        mSwApplication = application;
        mContext = application;
        mInflater = LayoutInflater.from(application);
        mDeviceModel = deviceModel;
    }

    /**
     * Each contact id is lowercased and tested for the prefixes m, d and u in that order, so an id
     * is counted at most once and ids with any other first letter are not counted. A null list or
     * null id throws here. Example: ids U1, U2, D1, M1, M2 give phone 2, friend 1 and family 2
     * before the adjustment below.
     */
    public void setDataAndNotify(DeviceModel deviceModel, List<ContactsModel> contactsModels) {
        mDeviceModel = deviceModel;

        friendCount = 0;
        familyCount = 0;
        phoneCount = 0;

        for (ContactsModel contactsModel : contactsModels) {
            if (contactsModel.getContactsId().toLowerCase().startsWith("m")) {
                phoneCount++;
            } else if (contactsModel.getContactsId().toLowerCase().startsWith("d")) {
                friendCount++;
            } else if (contactsModel.getContactsId().toLowerCase().startsWith("u")) {
                familyCount++;
            }
        }
        // Family and friend are each reduced by one and phone is not. Clamping keeps an empty
        // section at zero rather than -1, which the zero checks in fixBackgroundByPosition rely
        // on. Continuing the example, the counts become family 1, friend 0, phone 2.
        friendCount--;
        familyCount--;
        if (familyCount < 0) {
            familyCount = 0;
        }
        if (friendCount < 0) {
            friendCount = 0;
        }

        // Counts are updated before the list is handed over, so binds that follow see counts that
        // match it.
        setDataList(contactsModels);
    }

    @Override
    public int getItemViewType(int position) {
        // tType must be non-null for every item or this throws; the comparison is case-sensitive.
        return mDataList.get(position).gettType().equals("title") ? TYPE_GROUP : TYPE_CONTACTS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than TYPE_GROUP gets the contact layout.
        if (viewType == TYPE_GROUP) {
            holder = new GroupHolder(mInflater.inflate(R.layout.item_contacts_group, parent, false));
        } else {
            holder = new ContactsHolder(mInflater.inflate(R.layout.item_contacts, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        ContactsModel model = mDataList.get(position);

        String contactsId = model.getContactsId();

        if (type == TYPE_GROUP) {
            GroupHolder groupHolder = (GroupHolder) holder;
            // Title rows take their text from sRemarkName, while contact rows use tRemarkName.
            groupHolder.nicknameView.setText(model.getsRemarkName());
        } else {
            // The background depends only on the position and the section counts, not on this
            // row's model.
            fixBackgroundByPosition(position, holder.itemView);
            ContactsHolder contactsHolder = (ContactsHolder) holder;
            contactsHolder.nicknameView.setText(model.gettRemarkName());
            // A phone value that contains the substring 111111 anywhere shows the no_phone_number
            // string instead of the number; gettPhone must not be null.
            if (!model.gettPhone().contains("111111")) {
                contactsHolder.mobileView.setText(model.gettPhone());
            } else {
                contactsHolder.mobileView.setText(R.string.no_phone_number);
            }
            // Marks the signed-in user's own row; setting GONE on every other row also clears a
            // marker left on a recycled view.
            if (mSwApplication.getUserModel().userId.equals(contactsId)) {
                contactsHolder.meTip.setVisibility(View.VISIBLE);
            } else {
                contactsHolder.meTip.setVisibility(View.GONE);
            }
            // An empty id loads a user avatar with an empty key. Ids of the mobile or user contact
            // type load a user avatar keyed by the id. Every other type loads a baby avatar keyed
            // by the id. Each user-avatar call passes the relation and the device type.
            if (StringUtil.isEmpty(contactsId)) {
                XImageLoader.displayUserAvatar(mContext, contactsHolder.avatarView, "", model.getRelation(), mDeviceModel.deviceType);
            } else if (StringUtil.getContactsType(contactsId) == Constant.ContactsType.MOBILE.getCode()) {
                // 显示手机用户
                XImageLoader.displayUserAvatar(mContext, contactsHolder.avatarView, contactsId, model.getRelation(), mDeviceModel.deviceType);
            } else if (StringUtil.getContactsType(contactsId) == Constant.ContactsType.USER.getCode()) {
                // 显示手表用户
                if (mDeviceModel.adminId.equals(contactsId)) {
                    // 是管理员，显示管理员
                    XImageLoader.displayUserAvatar(mContext, contactsHolder.avatarView, contactsId, model.getRelation(), mDeviceModel.deviceType);
                } else {
                    // 显示普通手表用户
                    XImageLoader.displayUserAvatar(mContext, contactsHolder.avatarView, contactsId, model.getRelation(), mDeviceModel.deviceType);
                }
            } else {
                // 显示宝贝
                XImageLoader.displayBabyAvatar(mContext, contactsHolder.avatarView, contactsId);
            }
        }

    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it identifies a slot rather than a contact and changes
        // when rows shift.
        return position;
    }

    private class GroupHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nicknameView;

        public GroupHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.cv_avatar);
            nicknameView = itemView.findViewById(R.id.tv_nickname);
        }
    }

    private class ContactsHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nicknameView;
        TextView mobileView;
        View meTip;

        public ContactsHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.cv_avatar);
            nicknameView = itemView.findViewById(R.id.tv_nickname);
            // TextView runs its filters on setText, so a nickname longer than six characters is
            // shown cut to its first six.
            nicknameView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            mobileView = itemView.findViewById(R.id.tv_mobile);
            meTip = itemView.findViewById(R.id.item_me_tip);
        }
    }

    /**
     * Positions 1 and 3 always get a full card. Sections are taken to start at position 5, with
     * one extra row between sections. Within a section, the first row gets the top card, the last
     * row the bottom card and the others a plain background, while a section of one row gets a
     * full card. The branches cover each mix of empty and non-empty sections; when all three
     * counts are zero, only positions 1 and 3 are set.
     */
    private void fixBackgroundByPosition(int position, View itemView) {
        if (position == 1 || position == 3) {
            itemView.setBackgroundResource(R.drawable.white_card_bg_sel);
        } else if (familyCount > 0 && friendCount > 0 && phoneCount > 0) {
            // Example with family 3, friend 2 and phone 2: position 5 is top, 6 plain and 7
            // bottom. Position 8 falls in the friend range but is neither end, so it is plain.
            // Then 9 is top, 10 bottom and 11 plain, and 12 is top and 13 bottom.
            if (position == 5) {
                if (familyCount > 1) {
                    itemView.setBackgroundResource(R.drawable.white_card_bg_top_sel);
                } else {
                    itemView.setBackgroundResource(R.drawable.white_card_bg_sel);
                }
            } else if (position < familyCount + 5) {
                if (position == familyCount + 4) {
                    itemView.setBackgroundResource(R.drawable.white_card_bg_bottom_sel);
                } else {
                    itemView.setBackgroundResource(R.drawable.white_bg_sel);
                }
            } else if (position < familyCount + friendCount + 6) {
                if (friendCount > 1) {
                    if (position == familyCount + 6) {
                        itemView.setBackgroundResource(R.drawable.white_card_bg_top_sel);
                    } else if (position == familyCount + friendCount + 5) {
                        itemView.setBackgroundResource(R.drawable.white_card_bg_bottom_sel);
                    } else {
                        itemView.setBackgroundResource(R.drawable.white_bg_sel);
                    }
                } else {
                    itemView.setBackgroundResource(R.drawable.white_card_bg_sel);
                }
            } else {
                if (phoneCount > 1) {
                    if (position == familyCount + friendCount + 7) {
                        itemView.setBackgroundResource(R.drawable.white_card_bg_top_sel);
                    } else if (position == familyCount + friendCount + phoneCount + 6) {
                        itemView.setBackgroundResource(R.drawable.white_card_bg_bottom_sel);
                    } else {
                        itemView.setBackgroundResource(R.drawable.white_bg_sel);
                    }
                } else {
                    itemView.setBackgroundResource(R.drawable.white_card_bg_sel);
                }
            }
        } else if (familyCount > 0 && friendCount > 0 && phoneCount == 0) {
            if (position == 5) {
                if (familyCount > 1) {
                    itemView.setBackgroundResource(R.drawable.white_card_bg_top_sel);
                } else {
                    itemView.setBackgroundResource(R.drawable.white_card_bg_sel);
                }
            } else if (position < familyCount + 5) {
                if (position == familyCount + 4) {
                    itemView.setBackgroundResource(R.drawable.white_card_bg_bottom_sel);
                } else {
                    itemView.setBackgroundResource(R.drawable.white_bg_sel);
                }
            } else if (position < familyCount + friendCount + 6) {
                if (friendCount > 1) {
                    if (position == familyCount + 6) {
                        itemView.setBackgroundResource(R.drawable.white_card_bg_top_sel);
                    } else if (position == familyCount + friendCount + 5) {
                        itemView.setBackgroundResource(R.drawable.white_card_bg_bottom_sel);
                    } else {
                        itemView.setBackgroundResource(R.drawable.white_bg_sel);
                    }
                } else {
                    itemView.setBackgroundResource(R.drawable.white_card_bg_sel);
                }
            }
        } else if (familyCount > 0 && friendCount == 0 && phoneCount > 0) {
            if (position == 5) {
                if (familyCount > 1) {
                    itemView.setBackgroundResource(R.drawable.white_card_bg_top_sel);
                } else {
                    itemView.setBackgroundResource(R.drawable.white_card_bg_sel);
                }
            } else if (position < familyCount + 5) {
                if (position == familyCount + 4) {
                    itemView.setBackgroundResource(R.drawable.white_card_bg_bottom_sel);
                } else {
                    itemView.setBackgroundResource(R.drawable.white_bg_sel);
                }
            } else if (position < familyCount + phoneCount + 6) {
                if (phoneCount > 1) {
                    if (position == familyCount + 6) {
                        itemView.setBackgroundResource(R.drawable.white_card_bg_top_sel);
                    } else if (position == familyCount + phoneCount + 5) {
                        itemView.setBackgroundResource(R.drawable.white_card_bg_bottom_sel);
                    } else {
                        itemView.setBackgroundResource(R.drawable.white_bg_sel);
                    }
                } else {
                    itemView.setBackgroundResource(R.drawable.white_card_bg_sel);
                }
            }
        } else if (familyCount == 0 && friendCount > 0 && phoneCount > 0) {
            if (position == 5) {
                if (friendCount > 1) {
                    itemView.setBackgroundResource(R.drawable.white_card_bg_top_sel);
                } else {
                    itemView.setBackgroundResource(R.drawable.white_card_bg_sel);
                }
            } else if (position < friendCount + 5) {
                if (position == friendCount + 4) {
                    itemView.setBackgroundResource(R.drawable.white_card_bg_bottom_sel);
                } else {
                    itemView.setBackgroundResource(R.drawable.white_bg_sel);
                }
            } else if (position < friendCount + phoneCount + 6) {
                if (phoneCount > 1) {
                    if (position == friendCount + 6) {
                        itemView.setBackgroundResource(R.drawable.white_card_bg_top_sel);
                    } else if (position == friendCount + phoneCount + 5) {
                        itemView.setBackgroundResource(R.drawable.white_card_bg_bottom_sel);
                    } else {
                        itemView.setBackgroundResource(R.drawable.white_bg_sel);
                    }
                } else {
                    itemView.setBackgroundResource(R.drawable.white_card_bg_sel);
                }
            }
        } else if (familyCount > 0 && friendCount == 0 && phoneCount == 0) {
            if (position == 5) {
                if (familyCount > 1) {
                    itemView.setBackgroundResource(R.drawable.white_card_bg_top_sel);
                } else {
                    itemView.setBackgroundResource(R.drawable.white_card_bg_sel);
                }
            } else if (position < familyCount + 5) {
                if (position == familyCount + 4) {
                    itemView.setBackgroundResource(R.drawable.white_card_bg_bottom_sel);
                } else {
                    itemView.setBackgroundResource(R.drawable.white_bg_sel);
                }
            }
        } else if (familyCount == 0 && friendCount > 0 && phoneCount == 0) {
            if (position == 5) {
                if (friendCount > 1) {
                    itemView.setBackgroundResource(R.drawable.white_card_bg_top_sel);
                } else {
                    itemView.setBackgroundResource(R.drawable.white_card_bg_sel);
                }
            } else if (position < friendCount + 5) {
                if (position == friendCount + 4) {
                    itemView.setBackgroundResource(R.drawable.white_card_bg_bottom_sel);
                } else {
                    itemView.setBackgroundResource(R.drawable.white_bg_sel);
                }
            }
        } else if (familyCount == 0 && friendCount == 0 && phoneCount > 0) {
            if (position == 5) {
                if (phoneCount > 1) {
                    itemView.setBackgroundResource(R.drawable.white_card_bg_top_sel);
                } else {
                    itemView.setBackgroundResource(R.drawable.white_card_bg_sel);
                }
            } else if (position < phoneCount + 5) {
                if (position == phoneCount + 4) {
                    itemView.setBackgroundResource(R.drawable.white_card_bg_bottom_sel);
                } else {
                    itemView.setBackgroundResource(R.drawable.white_bg_sel);
                }
            }
        }
    }
}

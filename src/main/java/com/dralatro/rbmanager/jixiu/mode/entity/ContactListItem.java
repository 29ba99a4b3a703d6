package com.dralatro.rbmanager.jixiu.mode.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of the user's repair contacts (name, phone and address), as the contact list answers it.
 * The region ids let the new-contact screen open with the saved province, city and district.
 */
public class ContactListItem implements Parcelable {
    private int id;
    private String name;
    private String phone;
    private int province_id;
    private int city_id;
    private int district_id;
    private String province_name;
    private String city_name;
    private String district_name;
    private String address;
    /** 1 for the default contact, else 0. */
    private int default_contact;

    public ContactListItem() {
    }

    protected ContactListItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        phone = in.readString();
        province_id = in.readInt();
        city_id = in.readInt();
        district_id = in.readInt();
        province_name = in.readString();
        city_name = in.readString();
        district_name = in.readString();
        address = in.readString();
        default_contact = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeInt(province_id);
        dest.writeInt(city_id);
        dest.writeInt(district_id);
        dest.writeString(province_name);
        dest.writeString(city_name);
        dest.writeString(district_name);
        dest.writeString(address);
        dest.writeInt(default_contact);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContactListItem> CREATOR = new Creator<ContactListItem>() {
        @Override
        public ContactListItem createFromParcel(Parcel in) {
            return new ContactListItem(in);
        }

        @Override
        public ContactListItem[] newArray(int size) {
            return new ContactListItem[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getProvince_id() {
        return province_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public int getDistrict_id() {
        return district_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getAddress() {
        return address;
    }

    public int getDefault_contact() {
        return default_contact;
    }
}

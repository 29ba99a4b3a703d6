/*
 * Stores an app's display name, icon, package name, alias and URL as rows of the xUtils table
 * app_icon_info, with two spare extra columns. The same fields also travel as a Parcelable through
 * a constructor and writeToParcel that keep one shared field order. The string constants name the
 * columns for queries.
 */
package com.dralatro.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "app_icon_info")
public class AppIconAndNameInfo extends Entity implements Parcelable {

    /**
     * Primary key column; it is private with no accessor here, but it is still carried across
     * parcels.
     */
    @Column(name = "id",isId = true)
    private int id;
    @Column(name = "name")
    public String name;
    @Column(name = "icon")
    public String icon;
    @Column(name = "pkgName")
    public String pkgName;
    @Column(name = "alias")
    public String alias;
    @Column(name = "extra1")
    public String extra1;
    @Column(name = "extra2")
    public String extra2;
    @Column(name = "url")
    public String url;

    public AppIconAndNameInfo() {
    }

    /**
     * Reads in the order writeToParcel writes: id, name, icon, pkgName, alias, extra1, extra2,
     * url; changing one side without the other shifts every later field.
     */
    public AppIconAndNameInfo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.icon = in.readString();
        this.pkgName = in.readString();
        this.alias = in.readString();
        this.extra1 = in.readString();
        this.extra2 = in.readString();
        this.url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.pkgName);
        dest.writeString(this.alias);
        dest.writeString(this.extra1);
        dest.writeString(this.extra2);
        dest.writeString(this.url);
    }

    public static final Creator<AppIconAndNameInfo> CREATOR = new Creator<AppIconAndNameInfo>() {
        @Override
        public AppIconAndNameInfo createFromParcel(Parcel source) {
            return new AppIconAndNameInfo(source);
        }

        @Override
        public AppIconAndNameInfo[] newArray(int size) {
            return new AppIconAndNameInfo[size];
        }
    };

    /**
     * Only name, package, icon and alias appear; id, extras and url are left out of the text.
     */
    @Override
    public String toString() {
        return  "name ----- "+name+" pkgName ----- "+pkgName+" icon ----- "+icon+ " alias ----- "+alias;
    }

    public static final String _ID = "id";
    public static final String NAME = "name";
    public static final String ICON = "icon";
    public static final String PKG_NAME = "pkgName";
    public static final String ALIAS = "alias";
    public static final String EXTRA1 = "extra1";
    public static final String EXTRA2 = "extra2";
    public static final String URL = "url";

}

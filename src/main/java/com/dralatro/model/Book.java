/*
 * Holds a textbook's title, barcode, two cover images, publisher, id and three integer codes, and
 * passes it between Android components as a Parcelable.
 */
package com.dralatro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Book implements Parcelable {
    public String name;
    public String barCode;
    public String cover;
    public String simpleCover;
    /**
     * grade, semester and subject are plain integer codes; no mapping to their meanings is defined
     * here.
     */
    public int grade;
    public int semester;
    public int subject;
    public String pressName;
    public int id; //书id

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes strings and ints in a fixed order: name, barCode, cover, simpleCover, grade,
     * semester, subject, pressName, id.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.barCode);
        dest.writeString(this.cover);
        dest.writeString(this.simpleCover);
        dest.writeInt(this.grade);
        dest.writeInt(this.semester);
        dest.writeInt(this.subject);
        dest.writeString(this.pressName);
        dest.writeInt(this.id);
    }

    public Book() {
    }

    /**
     * Reads back in exactly the order writeToParcel writes; the parcel carries no field names, so
     * a mismatch silently swaps values of the same type.
     */
    protected Book(Parcel in) {
        this.name = in.readString();
        this.barCode = in.readString();
        this.cover = in.readString();
        this.simpleCover = in.readString();
        this.grade = in.readInt();
        this.semester = in.readInt();
        this.subject = in.readInt();
        this.pressName = in.readString();
        this.id = in.readInt();
    }

    public static final Creator<Book> CREATOR = new Creator<Book>() {
        @Override
        public Book createFromParcel(Parcel source) {
            return new Book(source);
        }

        @Override
        public Book[] newArray(int size) {
            return new Book[size];
        }
    };
}

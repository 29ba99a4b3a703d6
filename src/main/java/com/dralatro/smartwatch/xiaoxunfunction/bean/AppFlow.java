/*
 * Carries one package name paired with a double flow amount and moves it between Android
 * components as a Parcelable; nothing here computes or checks either value.
 */
package com.dralatro.smartwatch.xiaoxunfunction.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppFlow implements Parcelable {

    public double flow;
    public String pkg;

    public AppFlow() {
    }

    public AppFlow(String pkg, double flow) {
        this.pkg = pkg;
        this.flow = flow;
    }

    /**
     * Reads flow, then pkg, the same order writeToParcel writes them; changing one order without
     * the other shifts every field.
     */
    protected AppFlow(Parcel in) {
        flow = in.readDouble();
        pkg = in.readString();
    }

    public static final Creator<AppFlow> CREATOR = new Creator<AppFlow>() {
        @Override
        public AppFlow createFromParcel(Parcel in) {
            return new AppFlow(in);
        }

        @Override
        public AppFlow[] newArray(int size) {
            return new AppFlow[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(flow);
        dest.writeString(pkg);
    }
}

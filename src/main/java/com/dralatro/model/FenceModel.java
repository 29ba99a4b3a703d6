/*
 * Holds one fence's settings and moves them between three forms: a JSON object, an Android Parcel,
 * and Java serialization. The JSON constructor and toJsonObject use the same keys, though
 * toJsonObject writes the time and radius keys only for certain types and never writes address.
 * Because points is transient, both the Parcel path and the writeObject/readObject pair carry it
 * as its string form and reparse it when reading. Each reader must consume fields in exactly the
 * order its writer emits them.
 */
package com.dralatro.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FenceModel extends Entity implements Serializable, Parcelable {

    /**
     * Fixed so that serialized instances stay readable after the class is recompiled; changing it
     * makes earlier streams fail to deserialize.
     */
    private static final long serialVersionUID = 8228944647023351086L;

    private String fenceName;
    private int fenceType;
    private int radius;
    private String startTime;
    private String endTime;
    private boolean inWarn;
    private boolean outWarn;
    /**
     * Skipped by default serialization; writeObject and readObject carry it separately as its
     * string form.
     */
    private transient JSONArray points;
    private String address;
    private int coordType;

    /**
     * Defaults for a new fence. Type -1 matches neither branch in toJsonObject, so start, end and
     * deviant are left out until a type is set. points starts null.
     */
    public FenceModel() {
        fenceName = "";
        fenceType = -1;
        radius = 100;
        startTime = "08:00";
        endTime = "12:00";
        points = null;
        address = "";
        coordType = 1;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A null points string restores
     * null, while a string that fails to parse yields an empty array instead of failing the read.
     */
    private FenceModel(Parcel in) {
        fenceName = in.readString();
        fenceType = in.readInt();
        radius = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
        inWarn = in.readByte() != 0;
        outWarn = in.readByte() != 0;
        String pointsString = in.readString();
        try {
            this.points = pointsString == null ? null : new JSONArray(pointsString);
        } catch (JSONException e) {
            e.printStackTrace();
            this.points = new JSONArray();
        }
        address = in.readString();
        coordType = in.readInt();
    }

    /**
     * Missing keys fall back to the opt defaults: empty strings, 0 for numbers, false for the
     * flags and null for points. A JSON object without "type" therefore yields type 0, unlike the
     * -1 set by the no-argument constructor.
     */
    public FenceModel(JSONObject data) throws JSONException {
        fenceName = data.optString("name");
        fenceType = data.optInt("type");
        radius = data.optInt("deviant");
        startTime = data.optString("start");
        endTime = data.optString("end");
        inWarn = data.optBoolean("inWarn");
        outWarn = data.optBoolean("outWarn");
        points = data.optJSONArray("points");
        address = data.optString("address");
        coordType = data.optInt("coordType");
    }

    /**
     * Builds a new object on each call. Type 1 gets start, end and deviant, type 0 gets deviant
     * only, and any other type gets neither; e.g. type 0 with radius 100 yields name, type,
     * deviant 100, inWarn, outWarn, points and coordType. Address is never written, and a null
     * points leaves its key out because put with a null value removes the name.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", fenceName);
            jsonObject.put("type", fenceType);
            if (fenceType == 1) {
                jsonObject.put("start", startTime);
                jsonObject.put("end", endTime);
            }
            if (fenceType == 0 || fenceType == 1) {
                jsonObject.put("deviant", radius);
            }
            jsonObject.put("inWarn", inWarn);
            jsonObject.put("outWarn", outWarn);
            jsonObject.put("points", points);
            jsonObject.put("coordType", this.coordType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String getFenceName() {
        return fenceName;
    }

    public void setFenceName(String fenceName) {
        this.fenceName = fenceName;
    }

    public int getFenceType() {
        return fenceType;
    }

    public void setFenceType(int fenceType) {
        this.fenceType = fenceType;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isInWarn() {
        return inWarn;
    }

    public void setInWarn(boolean inWarn) {
        this.inWarn = inWarn;
    }

    public boolean isOutWarn() {
        return outWarn;
    }

    public void setOutWarn(boolean outWarn) {
        this.outWarn = outWarn;
    }

    /**
     * Returns the stored array itself, so changes made through it alter this model.
     */
    public JSONArray getPoints() {
        return points;
    }

    public void setPoints(JSONArray points) {
        this.points = points;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCoordType(int coordType) {
        this.coordType = coordType;
    }

    public int getCoordType() {
        return coordType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fenceName);
        dest.writeInt(fenceType);
        dest.writeInt(radius);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeByte((byte) (inWarn ? 1 : 0));
        dest.writeByte((byte) (outWarn ? 1 : 0));
        // A null points is written as a null string.
        dest.writeString(points == null ? null : points.toString());
        dest.writeString(address);
        dest.writeInt(coordType);
    }

    /**
     * Writes the default fields first, then points as a string or null; readObject must read them
     * back in that order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(points == null ? null : points.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String pointsString;
        try {
            pointsString = (String) in.readObject();
        } catch (OptionalDataException e) {
            pointsString = null;
        }
        try {
            points = pointsString == null ? null : new JSONArray(pointsString);
        } catch (JSONException e) {
            // Unlike the Parcel path, a points string that fails to parse aborts deserialization
            // here.
            throw new InvalidObjectException(e.getMessage());
        }
    }

    /**
     * Android finds this factory by the name CREATOR when rebuilding instances from a Parcel.
     */
    public static final Parcelable.Creator<FenceModel> CREATOR = new Parcelable.Creator<FenceModel>() {
        public FenceModel createFromParcel(Parcel source) {
            return new FenceModel(source);
        }

        public FenceModel[] newArray(int size) {
            return new FenceModel[size];
        }
    };

}

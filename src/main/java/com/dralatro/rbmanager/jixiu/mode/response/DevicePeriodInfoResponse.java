package com.dralatro.rbmanager.jixiu.mode.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * A device looked up by its code: whether a repair can be requested for it (can), else its open
 * order (history); its model, warranty state, the faults it may have, the user's default contact
 * and the service centres. Errno 7006: the device is not the user's; 7013: no such device; 7008:
 * no repair service for it. The beans travel as their JSON in a Parcel.
 */
public class DevicePeriodInfoResponse extends JixiuResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Parcelable {
        private boolean can;
        private HistoryBean history;
        private int model_id;
        private String model_name;
        private String barcode;
        /** 1 when a warranty record (purchase proof) is on file. */
        private int has_warranty;
        /** 1 in warranty, 2 out of warranty. */
        private int in_period;
        private List<DamageBean> damage;
        private ContactBean contact;
        private List<EndpointBean> endpoint;
        private String express_fee_description;

        public boolean isCan() {
            return can;
        }

        public HistoryBean getHistory() {
            return history;
        }

        public int getModel_id() {
            return model_id;
        }

        public String getModel_name() {
            return model_name;
        }

        public String getBarcode() {
            return barcode;
        }

        public int getHas_warranty() {
            return has_warranty;
        }

        public int getIn_period() {
            return in_period;
        }

        public List<DamageBean> getDamage() {
            return damage;
        }

        public ContactBean getContact() {
            return contact;
        }

        public List<EndpointBean> getEndpoint() {
            return endpoint;
        }

        public String getExpress_fee_description() {
            return express_fee_description;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), DataBean.class);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /** The open order of the device. */
        public static class HistoryBean {
            private String sn;
            private int status;
            private String model_name;
            private String created_at;

            public String getSn() {
                return sn;
            }

            public int getStatus() {
                return status;
            }

            public String getModel_name() {
                return model_name;
            }

            public String getCreated_at() {
                return created_at;
            }
        }

        /** A fault the model may have, with example pictures. */
        public static class DamageBean {
            private String title;
            private List<String> image;

            public String getTitle() {
                return title;
            }

            public List<String> getImage() {
                return image;
            }
        }

        public static class ContactBean implements Parcelable {
            private int id;
            private String name;
            private String phone;
            private String province_name;
            private String city_name;
            private String district_name;
            private String address;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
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

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(new Gson().toJson(this));
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ContactBean> CREATOR = new Creator<ContactBean>() {
                @Override
                public ContactBean createFromParcel(Parcel in) {
                    return new Gson().fromJson(in.readString(), ContactBean.class);
                }

                @Override
                public ContactBean[] newArray(int size) {
                    return new ContactBean[size];
                }
            };
        }

        /** A service centre that takes the device in. */
        public static class EndpointBean {
            private int id;
            private String name;
            private String phone;
            private String province_name;
            private String city_name;
            private String district_name;
            private String address;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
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
        }
    }
}

package com.dralatro.rbmanager.jixiu.mode.response;

import java.util.List;

/**
 * One order: its record (info), the service centre, its log, newest last, and the parts
 * replaced.
 */
public class RepairDetailResponse extends JixiuResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private InfoBean info;
        private EndpointBean endpoint;
        private List<LogBean> log;
        private List<AccessoryBean> accessory;

        public InfoBean getInfo() {
            return info;
        }

        public EndpointBean getEndpoint() {
            return endpoint;
        }

        public List<LogBean> getLog() {
            return log;
        }

        public List<AccessoryBean> getAccessory() {
            return accessory;
        }

        /**
         * The order. status: 100 waiting for review, 200 accepted (device to be sent), -200
         * refused, -300 pickup failed (send it another way), 300 received ... 500 quoted (to be
         * paid), 800 sent back, 900 finished, -100 cancelled. come_exp_type 1 courier pickup, 2
         * sent by the user. audit_status 1 granted, 2 not granted. reason 1 caused by the user, 2
         * a fault of the device. go_received 1 while the return parcel may be confirmed.
         */
        public static class InfoBean {
            private String sn;
            private int status;
            private String model_name;
            private String barcode;
            private int in_period;
            private int reason;
            private String damage;
            private String description;
            private String receive_case;
            private List<String> upload_file;
            private String name;
            private String phone;
            private String province;
            private String city;
            private String district;
            private String address;
            private int come_exp_type;
            private String come_exp_com;
            private String come_exp_sn;
            private String go_exp_com;
            private String go_exp_sn;
            private String rb_come_exp_sn;
            private String rb_go_exp_sn;
            private int go_received;
            private int audit_status;
            private String audit_opinion;
            private String deal;
            private String deal_remark;
            private double accessory_cast;
            private double staff_cast;
            private double amount;
            private double pay_amount;
            private int is_paid;
            private int need_invoice;
            private int invoice_type;
            private String invoice_title;
            private String invoice_tax_id;
            private String invoice_email;

            public String getSn() {
                return sn;
            }

            public int getStatus() {
                return status;
            }

            public String getModel_name() {
                return model_name;
            }

            public String getBarcode() {
                return barcode;
            }

            public int getIn_period() {
                return in_period;
            }

            public int getReason() {
                return reason;
            }

            public String getDamage() {
                return damage;
            }

            public String getDescription() {
                return description;
            }

            public String getReceive_case() {
                return receive_case;
            }

            public List<String> getUpload_file() {
                return upload_file;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }

            public String getAddress() {
                return address;
            }

            public int getCome_exp_type() {
                return come_exp_type;
            }

            public String getCome_exp_com() {
                return come_exp_com;
            }

            public String getCome_exp_sn() {
                return come_exp_sn;
            }

            public String getGo_exp_com() {
                return go_exp_com;
            }

            public String getGo_exp_sn() {
                return go_exp_sn;
            }

            public String getRb_come_exp_sn() {
                return rb_come_exp_sn;
            }

            public String getRb_go_exp_sn() {
                return rb_go_exp_sn;
            }

            public int getGo_received() {
                return go_received;
            }

            public int getAudit_status() {
                return audit_status;
            }

            public String getAudit_opinion() {
                return audit_opinion;
            }

            public String getDeal() {
                return deal;
            }

            public String getDeal_remark() {
                return deal_remark;
            }

            public double getAccessory_cast() {
                return accessory_cast;
            }

            public double getStaff_cast() {
                return staff_cast;
            }

            public double getAmount() {
                return amount;
            }

            public double getPay_amount() {
                return pay_amount;
            }

            public int getIs_paid() {
                return is_paid;
            }

            public int getNeed_invoice() {
                return need_invoice;
            }

            public int getInvoice_type() {
                return invoice_type;
            }

            public String getInvoice_title() {
                return invoice_title;
            }

            public String getInvoice_tax_id() {
                return invoice_tax_id;
            }

            public String getInvoice_email() {
                return invoice_email;
            }
        }

        public static class EndpointBean {
            private String name;
            private String phone;
            private String address;

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class LogBean {
            private String title;
            private String date;
            private int log_status;

            public String getTitle() {
                return title;
            }

            public String getDate() {
                return date;
            }

            public int getLog_status() {
                return log_status;
            }
        }

        public static class AccessoryBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}

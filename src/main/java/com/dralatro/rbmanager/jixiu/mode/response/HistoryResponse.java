package com.dralatro.rbmanager.jixiu.mode.response;

import java.util.List;

/**
 * One page of the user's orders, newest first; is_end when no older one follows.
 */
public class HistoryResponse extends JixiuResponse {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;
        private boolean is_end;

        public List<DataBean> getData() {
            return data;
        }

        public boolean isIs_end() {
            return is_end;
        }

        public static class DataBean {
            private String sn;
            private int status;
            private String model_name;
            private String created_at;
            /** 1 once the user rated the finished order. */
            private int appraise;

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

            public int getAppraise() {
                return appraise;
            }
        }
    }
}

package com.dralatro.rbmanager.mode.response;

import java.util.List;

/**
 * Answer of watch/course_detail: the course with its videos, and whether the user has collected
 * it (collect 1) or not (0).
 */
public class CourseDetailResponse {
    private int errno;
    private String errmsg;
    private int collect;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getCollect() {
        return collect;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String description;
        private int video_count;
        private List<VideosBean> videos;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public int getVideo_count() {
            return video_count;
        }

        public List<VideosBean> getVideos() {
            return videos;
        }

        /**
         * One video: its id in the course service, its Aliyun vid, its play count and its
         * length in seconds.
         */
        public static class VideosBean {
            private int video_id;
            private String ali_vid;
            private String video_title;
            private String video_description;
            private int video_play;
            private long video_duration;

            public int getVideo_id() {
                return video_id;
            }

            public String getAli_vid() {
                return ali_vid;
            }

            public String getVideo_title() {
                return video_title;
            }

            public String getVideo_description() {
                return video_description;
            }

            public int getVideo_play() {
                return video_play;
            }

            public long getVideo_duration() {
                return video_duration;
            }
        }
    }
}

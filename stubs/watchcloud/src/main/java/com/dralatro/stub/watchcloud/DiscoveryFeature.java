/* Stand-in for the discovery content service (articles, parenting courses, their videos) and the
   feedback service, not reachable from here: it holds a few article types, articles and courses,
   keeps what users do with them (views, approves, collects, shares, plays) and the feedback they
   send, all in memory. Discovery calls carry sn = t(10 digits) + md5(t + key) (WatchDiscoveryApiUtils)
   and user_id; answers are {"errno":0,"errmsg":"","data":...}, a bad sn errno 1001.
     api-aide.example/api/ (HTTPS)
       home_page                        article_types, random_videos (2), home_hot_articles (the 3
                                        most viewed), daily_good_articles (the next 4)
       type_articles type_id,page       10 articles a page     article_detail article_id  with
                                        this user's collect/approve (0|1) and the HTML content
       recommend_videos page            10 videos a page, each with its course's fields
       POST view|approve|disapprove|collect|discollect|share_article_event article_id,action
       cover/<n>.png                    a cover picture
       feedback/upload_image  multipart "file" -> data.url (feedback/image/<name>)
       POST feedback/submit uuid,phone,type,feedback,img_url   (errno 1: no text); status 1 = waiting
       feedback/list uuid,page          {"total","data":[{id,uuid,phone,type,feedback,img_url,
                                        status,reply,created_at,updated_at}]}, newest first, 10 a page
     api-super.example/api/watch/ (HTTP)
       course_detail course_id          {"errno","errmsg","collect":0|1,"data":{id,title,description,
                                        teacher,video_count,videos:[{video_id,ali_vid,video_title,
                                        video_description,video_play,video_duration(s),video_order}]}}
       POST course_event course_id,video_id,action (3 share, 5 collect, 6 played to the end)
       POST course_cancel_event course_id,action=5   takes the collect back
     api.video.example/playAuthByVids device_id,t,sn,vids,domain (HTTP)   {"ok":1,"data":{"videos":
                                        [{"VideoMeta":{"VideoId","Title"},"PlayAuth"}]}}; ok 0 errno
                                        6003 without a device signature, 6004 unknown vid
     share-portal.example/share/article?id, course-share.example/share/course?id   the shared pages
     feedback.service.example/, feedback.example/   the common problems page
     any path of WEB_PAGE_HOSTS (the pages that screens load in their WebView: the privacy
       policies, the watch instructions, the sport report and class)   a plain page, its title the
                                        path's last part
   What the service's staff would do:
     GET /stub/feedback/reply?id&reply   answers a feedback (status 0); phone instead of id: that
                                        phone's newest feedback
     GET /stub/article?type_id&title&content   publishes an article */
package com.dralatro.stub.watchcloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import static com.dralatro.stub.watchcloud.WatchCloud.str;

final class DiscoveryFeature {

    static final String AIDE = "api-aide.example", SUPER = "api-super.example", VIDEO = "api.video.example";
    private static final String SN_KEY = "DISCOVERY_KEY_PLACEHOLDER";
    private static final int PAGE = 10;
    static final String[] WEB_PAGE_HOSTS = {"www.vendor.example", "apps.vendor.example", "dt.vendor.example", "img.vendor.example", "watch-web.example"};

    static final class Article {
        final int id, typeId;
        final String title, content;
        int views, approves, shares;
        final Set<String> approvedBy = new HashSet<>(), collectedBy = new HashSet<>();

        Article(int id, int typeId, String title, String content) {
            this.id = id;
            this.typeId = typeId;
            this.title = title;
            this.content = content;
        }
    }

    static final class Course {
        final int id;
        final String title, description, teacher, tag;
        final List<JsonObject> videos = new ArrayList<>();
        final Set<String> collectedBy = new HashSet<>();
        int plays, shares;

        Course(int id, String title, String description, String teacher, String tag) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.teacher = teacher;
            this.tag = tag;
        }
    }

    static final class State {
        final Map<Integer, String> types = new LinkedHashMap<>();
        final Map<Integer, Article> articles = new LinkedHashMap<>();
        final Map<Integer, Course> courses = new LinkedHashMap<>();
        final List<JsonObject> feedback = new ArrayList<>();   // oldest first
        int nextArticle = 1, nextFeedback = 1;

        State() {
            types.put(1, "育儿知识");
            types.put(2, "安全教育");
            types.put(3, "学习方法");
            // 12 articles in the first type, so its list has a second page.
            for (int i = 1; i <= 12; i++) add(1, "育儿知识第" + i + "篇：陪伴孩子的" + i + "个细节", null);
            for (int i = 1; i <= 4; i++) add(2, "安全教育第" + i + "篇：上学路上要注意什么", null);
            for (int i = 1; i <= 3; i++) add(3, "学习方法第" + i + "篇：养成好习惯", null);
            for (Article a : articles.values()) a.views = (a.id * 37) % 100;
            course(1, "亲子沟通课", "<p>学会倾听，和孩子好好说话。</p>", "王老师", "亲子",
                    new String[]{"第一课 倾听", "第二课 表达", "第三课 鼓励"});
            course(2, "儿童安全课", "<p>教孩子认识身边的危险。</p>", "李老师", "安全",
                    new String[]{"第一课 交通安全", "第二课 防走失"});
        }

        /** A new article; a null content makes a short one. */
        Article add(int typeId, String title, String content) {
            Article a = new Article(nextArticle, typeId, title, content != null ? content
                    : "<h3>" + title + "</h3><p>" + types.get(typeId) + "：这是第" + nextArticle + "篇文章的正文。</p>");
            articles.put(nextArticle++, a);
            return a;
        }

        void course(int id, String title, String description, String teacher, String tag, String[] videoTitles) {
            Course c = new Course(id, title, description, teacher, tag);
            for (int i = 0; i < videoTitles.length; i++) {
                JsonObject v = new JsonObject();
                v.addProperty("video_id", id * 100 + i + 1);
                v.addProperty("ali_vid", "vid" + id + "0" + (i + 1));
                v.addProperty("video_title", videoTitles[i]);
                v.addProperty("video_description", title + "·" + videoTitles[i]);
                v.addProperty("video_play", 0);
                v.addProperty("video_duration", 60);
                v.addProperty("video_order", i + 1);
                v.addProperty("video_cover", "https://" + AIDE + "/api/cover/v" + id + (i + 1) + ".png");
                c.videos.add(v);
            }
            courses.put(id, c);
        }
    }

    interface Call {
        JsonElement answer(Web.Req r, State st, String user) throws Exception;
    }

    private DiscoveryFeature() {
    }

    static State state(Store store) {
        return store.table("discovery", State::new);
    }

    static void install(WatchCloud cloud) {
        Store store = cloud.store;
        State st = state(store);

        aide(cloud, st, "home_page", (r, s, user) -> {
            JsonObject data = new JsonObject();
            JsonArray types = new JsonArray();
            for (Map.Entry<Integer, String> t : s.types.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("type_id", t.getKey());
                o.addProperty("type_name", t.getValue());
                o.addProperty("type_cover", "https://" + AIDE + "/api/cover/t" + t.getKey() + ".png");
                types.add(o);
            }
            data.add("article_types", types);
            JsonArray videos = new JsonArray();
            for (Course c : s.courses.values()) {
                JsonObject v = c.videos.get(0).deepCopy();
                v.addProperty("course_id", c.id);
                videos.add(v);
            }
            data.add("random_videos", videos);
            List<Article> byViews = new ArrayList<>(s.articles.values());
            byViews.sort((a, b) -> b.views - a.views);
            data.add("home_hot_articles", articles(s, byViews.subList(0, Math.min(3, byViews.size()))));
            data.add("daily_good_articles", articles(s, byViews.subList(Math.min(3, byViews.size()), Math.min(7, byViews.size()))));
            return ok(data);
        });
        aide(cloud, st, "type_articles", (r, s, user) -> {
            List<Article> list = new ArrayList<>();
            for (Article a : s.articles.values()) {
                if (String.valueOf(a.typeId).equals(r.param("type_id"))) list.add(a);
            }
            return ok(articles(s, page(list, r.param("page"))));
        });
        aide(cloud, st, "article_detail", (r, s, user) -> {
            Article a = s.articles.get(number(r.param("article_id")));
            if (a == null) return fail(1, "文章不存在");
            JsonObject o = article(s, a);
            o.addProperty("article_content", a.content);
            o.addProperty("collect", a.collectedBy.contains(user) ? 1 : 0);
            o.addProperty("approve", a.approvedBy.contains(user) ? 1 : 0);
            return ok(o);
        });
        aide(cloud, st, "recommend_videos", (r, s, user) -> {
            List<JsonObject> all = new ArrayList<>();
            for (Course c : s.courses.values()) {
                for (JsonObject v : c.videos) {
                    JsonObject o = v.deepCopy();
                    o.addProperty("course_id", c.id);
                    o.addProperty("order", c.id);
                    o.addProperty("title", c.title);
                    o.addProperty("description", c.description);
                    o.addProperty("teacher", c.teacher);
                    o.addProperty("cover_url", str(v, "video_cover"));
                    o.addProperty("created_at", "2024-01-01 00:00:00");
                    o.addProperty("tag_id", c.id);
                    o.addProperty("tag_name", c.tag);
                    o.addProperty("collect", c.collectedBy.size());
                    o.addProperty("play", v.get("video_play").getAsInt());
                    all.add(o);
                }
            }
            JsonArray data = new JsonArray();
            page(all, r.param("page")).forEach(data::add);
            return ok(data);
        });
        for (String event : new String[]{"view", "approve", "disapprove", "collect", "discollect", "share"}) {
            aide(cloud, st, event + "_article_event", (r, s, user) -> {
                Article a = s.articles.get(number(r.param("article_id")));
                if (a == null) return fail(1, "文章不存在");
                switch (event) {
                    case "view": a.views++; break;
                    case "approve": if (a.approvedBy.add(user)) a.approves++; break;
                    case "disapprove": if (a.approvedBy.remove(user)) a.approves--; break;
                    case "collect": a.collectedBy.add(user); break;
                    case "discollect": a.collectedBy.remove(user); break;
                    default: a.shares++;
                }
                return ok(article(s, a));
            });
        }
        cloud.route(AIDE + "/api/cover/*", r -> r.send(200, "image/png", cover(r.path.hashCode())));

        cloud.route(AIDE + "/api/feedback/upload_image", r -> {
            byte[] image = r.files.get("file");
            if (image == null || image.length == 0) {
                r.json(fail(1, "没有文件"));
                return;
            }
            String name = Store.random(16) + ".jpg";
            store.files.put("feedback/" + name, image);
            JsonObject data = new JsonObject();
            data.addProperty("url", "https://" + AIDE + "/api/feedback/image/" + name);
            r.json(ok(data));
        });
        cloud.route(AIDE + "/api/feedback/image/*", r -> {
            byte[] data = store.files.get("feedback/" + r.path.substring("/api/feedback/image/".length()));
            if (data == null) r.send(404, "text/plain", new byte[0]);
            else r.send(200, "image/jpeg", data);
        });
        cloud.route(AIDE + "/api/feedback/submit", r -> {
            if (r.param("uuid").isEmpty() || r.param("feedback").trim().isEmpty()) {
                r.json(fail(1, "反馈内容不能为空"));
                return;
            }
            JsonObject f = new JsonObject();
            synchronized (st) {
                f.addProperty("id", st.nextFeedback++);
                for (String k : new String[]{"uuid", "phone", "type", "feedback", "img_url"}) f.addProperty(k, r.param(k));
                f.addProperty("status", 1);
                f.addProperty("reply", "");
                f.addProperty("created_at", now());
                f.addProperty("updated_at", now());
                st.feedback.add(f);
            }
            r.json(ok(f));
        });
        cloud.route(AIDE + "/api/feedback/list", r -> {
            List<JsonObject> mine = new ArrayList<>();
            synchronized (st) {
                for (JsonObject f : st.feedback) {
                    if (str(f, "uuid").equals(r.param("uuid"))) mine.add(0, f);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("total", mine.size());
            JsonArray data = new JsonArray();
            page(mine, r.param("page")).forEach(data::add);
            answer.add("data", data);
            r.json(answer);
        });

        course(cloud, st, "course_detail", (r, s, user) -> {
            Course c = s.courses.get(number(r.param("course_id")));
            if (c == null) return fail(1, "课程不存在");
            JsonObject data = new JsonObject();
            data.addProperty("id", c.id);
            data.addProperty("title", c.title);
            data.addProperty("description", c.description);
            data.addProperty("teacher", c.teacher);
            data.addProperty("video_count", c.videos.size());
            JsonArray videos = new JsonArray();
            for (JsonObject v : c.videos) videos.add(v.deepCopy());
            data.add("videos", videos);
            JsonObject answer = ok(data);
            answer.addProperty("collect", c.collectedBy.contains(user) ? 1 : 0);
            return answer;
        });
        course(cloud, st, "course_event", (r, s, user) -> {
            Course c = s.courses.get(number(r.param("course_id")));
            if (c == null) return fail(1, "课程不存在");
            switch (r.param("action")) {
                case "3": c.shares++; break;
                case "5": c.collectedBy.add(user); break;
                case "6":
                    c.plays++;
                    for (JsonObject v : c.videos) {
                        if (str(v, "video_id").equals(r.param("video_id"))) {
                            v.addProperty("video_play", v.get("video_play").getAsInt() + 1);
                        }
                    }
                    break;
                default: return fail(1, "未知操作");
            }
            return ok(new JsonObject());
        });
        course(cloud, st, "course_cancel_event", (r, s, user) -> {
            Course c = s.courses.get(number(r.param("course_id")));
            if (c == null) return fail(1, "课程不存在");
            c.collectedBy.remove(user);
            return ok(new JsonObject());
        });

        cloud.route(VIDEO + "/playAuthByVids", r -> {
            JsonObject answer = new JsonObject();
            if (r.param("device_id").isEmpty() || r.param("sn").isEmpty()) {
                answer.addProperty("ok", 0);
                answer.addProperty("errno", 6003);
                r.json(answer);
                return;
            }
            JsonArray videos = new JsonArray();
            synchronized (st) {
                for (String vid : r.param("vids").split(",")) {
                    for (Course c : st.courses.values()) {
                        for (JsonObject v : c.videos) {
                            if (!str(v, "ali_vid").equalsIgnoreCase(vid)) continue;
                            JsonObject meta = new JsonObject();
                            meta.addProperty("VideoId", str(v, "ali_vid"));
                            meta.addProperty("Title", str(v, "video_title"));
                            JsonObject o = new JsonObject();
                            o.add("VideoMeta", meta);
                            o.addProperty("PlayAuth", Store.random(32));
                            videos.add(o);
                        }
                    }
                }
            }
            if (videos.size() == 0) {
                answer.addProperty("ok", 0);
                answer.addProperty("errno", 6004);
            } else {
                JsonObject data = new JsonObject();
                data.add("videos", videos);
                answer.addProperty("ok", 1);
                answer.add("data", data);
            }
            r.json(answer);
        });

        cloud.route("share-portal.example/share/article", r -> {
            Article a = st.articles.get(number(r.param("id")));
            html(r, a == null ? "文章不存在" : a.title, a == null ? "" : a.content);
        });
        cloud.route("course-share.example/share/course", r -> {
            Course c = st.courses.get(number(r.param("id")));
            html(r, c == null ? "课程不存在" : c.title, c == null ? "" : c.description);
        });
        for (String host : new String[]{"feedback.service.example", "feedback.example"}) {
            cloud.route(host + "/", r -> html(r, "常见问题",
                    "<h4>手表收不到消息？</h4><p>请确认手表已开机并连接网络。</p>"
                            + "<h4>定位不准？</h4><p>请到室外空旷处再试一次定位。</p>"
                            + "<h4>App收不到提醒？</h4><p>请在手机设置中允许本应用自启动和通知。</p>"));
        }

        for (String host : WEB_PAGE_HOSTS) {
            cloud.route(host + "/*", r -> html(r, r.path.replaceFirst("^.*/", "").replaceFirst("\\.html?$", ""),
                    "<p>" + r.host + r.path + "</p>"));
        }

        cloud.route("/stub/feedback/reply", r -> {
            JsonObject found = null;
            synchronized (st) {
                for (JsonObject f : st.feedback) {
                    if (r.param("id").isEmpty() ? str(f, "phone").equals(r.param("phone")) : str(f, "id").equals(r.param("id"))) found = f;
                }
                if (found != null) {
                    found.addProperty("status", 0);
                    found.addProperty("reply", r.param("reply"));
                    found.addProperty("updated_at", now());
                }
            }
            r.json(found == null ? fail(1, "没有这条反馈") : ok(found));
        });
        cloud.route("/stub/article", r -> {
            int type = number(r.param("type_id"));
            if (!st.types.containsKey(type) || r.param("title").isEmpty()) {
                r.json(fail(1, "分类不存在或缺少标题"));
                return;
            }
            synchronized (st) {
                r.json(ok(article(st, st.add(type, r.param("title"), r.param("content").isEmpty() ? null : r.param("content")))));
            }
        });
    }

    private static void aide(WatchCloud cloud, State st, String path, Call call) {
        cloud.route(AIDE + "/api/" + path, r -> signed(r, st, call));
    }

    private static void course(WatchCloud cloud, State st, String path, Call call) {
        cloud.route(SUPER + "/api/watch/" + path, r -> signed(r, st, call));
    }

    /** The answer of call, once sn proves the caller knows the key; one call at a time. */
    private static void signed(Web.Req r, State st, Call call) throws Exception {
        String sn = r.param("sn");
        if (sn.length() <= 10 || !Store.md5(sn.substring(0, 10) + SN_KEY).equals(sn.substring(10))) {
            r.json(fail(1001, "签名错误"));
            return;
        }
        JsonElement answer;
        synchronized (st) {
            answer = call.answer(r, st, r.param("user_id"));
        }
        r.json(answer);
    }

    private static JsonObject article(State s, Article a) {
        JsonObject o = new JsonObject();
        o.addProperty("article_id", a.id);
        o.addProperty("article_title", a.title);
        o.addProperty("article_cover", "https://" + AIDE + "/api/cover/a" + a.id + ".png");
        o.addProperty("approve", a.approves);
        o.addProperty("view", a.views);
        o.addProperty("share", a.shares);
        o.addProperty("type_id", a.typeId);
        o.addProperty("type_name", s.types.get(a.typeId));
        return o;
    }

    private static JsonArray articles(State s, List<Article> list) {
        JsonArray array = new JsonArray();
        for (Article a : list) array.add(article(s, a));
        return array;
    }

    /** Page n (from 1; anything else counts as 1) of PAGE items. */
    private static <T> List<T> page(List<T> all, String n) {
        int from = (Math.max(1, number(n)) - 1) * PAGE;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE));
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = fail(0, "");
        o.add("data", data);
        return o;
    }

    static JsonObject fail(int errno, String errmsg) {
        JsonObject o = new JsonObject();
        o.addProperty("errno", errno);
        o.addProperty("errmsg", errmsg);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static void html(Web.Req r, String title, String body) throws Exception {
        r.send(200, "text/html;charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** A 160x120 picture of one colour, chosen by seed. */
    private static byte[] cover(int seed) throws Exception {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x406080 + (seed & 0x3F3F3F);
        for (int x = 0; x < 160; x++) for (int y = 0; y < 120; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}

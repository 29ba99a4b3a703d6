/*
 * Builds signed GET URLs for a book-content HTTP API. Each public builder fills a map of query
 * parameters, constructs an Auth with the Context, adds device_id, t and sn from
 * Auth.getSignature(), URL-encodes each value, and joins key=value pairs with "&" after the
 * endpoint path. wrapBookVersionURL also derives an editionFilterFlag by comparing a build stamp
 * parsed from the software version with per-model thresholds. One shared instance comes from
 * getInstance(), and the builders keep no state between calls.
 */
package com.dralatro.util;

import android.content.Context;

import com.dralatro.auth.Auth;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class RestAction {
	private static final String TAG = "RestAction";
	
	/**
	 * Private so that instances come only from getInstance().
	 */
	private RestAction() {}
	
	private static RestAction instance;
	/**
	 * Creates the single instance lazily; the second null check inside the lock stops two threads
	 * that both saw null from each creating one.
	 */
	public static RestAction getInstance() {
		if (instance == null) {
			synchronized (RestAction.class) {
				if (instance == null)
					instance = new RestAction();
			}
		}
		return instance;
	}

	

	public String wrapBookInfoURL(Context context,String barcode, Map<String,String> params) {
        // In every builder here, an Auth is constructed from the context just before
        // Auth.getSignature(), and the new instance is discarded.
        new Auth(context);
        Properties props = Auth.getSignature();

        // The signature fields go into the caller's own map and overwrite entries with the same
        // keys; a null property makes URLEncoder.encode throw NullPointerException below, which
        // the catch does not handle.
        params.put("device_id", props.getProperty("device_id"));
        params.put("t", props.getProperty("t"));
        params.put("sn", props.getProperty("sn"));
        StringBuilder sb = new StringBuilder();
        // i only keeps "&" off the first pair; pairs follow the map's iteration order, which a
        // HashMap does not fix.
        int i = 0;
        Set<String> keys = params.keySet();
        for (String key : keys) {
            if (i > 0)
                sb.append("&");
            try {
                // Only values are encoded; keys are appended as given.
                sb.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            i++;
        }
        // Result shape: base URL, "/books/barcode/", the encoded barcode, "?", then the query
        // string.
        return String.format("%s%s?%s", "http://books.example:8080/api", "/books/barcode/" + encodePathSegment(barcode), sb);
    }

    private static String encodePathSegment(String value) {
        try {
            // URLEncoder form-encodes spaces as "+" and a literal "+" as "%2B", so the replace
            // only rewrites spaces: "97 8+" becomes "97+8%2B" and then "97%208%2B"; "/" becomes
            // "%2F", keeping the barcode a single path segment.
            return URLEncoder.encode(value, "utf-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Every Java platform must support UTF-8, so this raw fallback is not expected to run.
            return value;
        }
    }

    public String wrapBookPageURL(Context context, String bookId) {
        new Auth(context);
        Map<String,String> params = new HashMap<>();
        // bid carries the book id beside the signature fields; a null bookId fails at encoding, as
        // a null property does.
        params.put("bid", bookId);
        Properties props = Auth.getSignature();
        params.put("device_id", props.getProperty("device_id"));
        params.put("t", props.getProperty("t"));
        params.put("sn", props.getProperty("sn"));
        StringBuilder sb = new StringBuilder();
        int i = 0;
        Set<String> keys = params.keySet();
        for (String key : keys) {
            if (i > 0)
                sb.append("&");
            try {
                sb.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            i++;
        }
        return String.format("%s?%s", "http://books.example:8080/api"+"/pages/book", sb);
    }

    /**
     * 课本版本接口
     * @param context
     * @param model 设备型号
     * @param swVersion 系统版本号
     * @param grade 年级
     * @param subject 学科
     * @return
     */
    public String wrapBookVersionURL(Context context, String model,String swVersion, int grade, int subject,int stage) {
        Map<String,String> params = new HashMap<>();
        params.put("grade", String.valueOf(grade));
        params.put("stage", String.valueOf(stage));
        MyLog.i("edition_test",model+" 版本 ------------ "+swVersion);
        try {
            // Takes the last "_"-separated part and drops its first two characters; if the rest
            // starts with "0", the whole last part is parsed instead. For example,
            // "A8_V1.0_202008211000" gives "2008211000".
            String[] datas = swVersion.split("_");
            String versionData = datas[datas.length -1].substring(2);
            MyLog.i("edition_test","版本日期 ------------ "+versionData);
            String longStr = versionData.startsWith("0")?datas[datas.length -1]:versionData;
            // The catch sets the flag to "1" for a last part under two characters, a non-numeric
            // stamp, or a null swVersion or model; parsing comes first, so this also applies to
            // models that would reach the default branch.
            Long longValue = Long.parseLong(longStr);
            MyLog.i("edition_test","版本日期 ------------ "+longValue);
            // Models are matched by substring on the lower-cased name, and each branch puts "0"
            // only when the stamp is strictly above its threshold, else "1": in the example,
            // 2008211000 > 2008210853 gives "0" for an A8 model.
            if(model.toLowerCase().contains("a8")){
                MyLog.i("edition_test","A8版本日期 ------------ "+longValue);
                if(longValue > 2008210853){
                    params.put("editionFilterFlag","0");
                }else {
                    params.put("editionFilterFlag","1");
                }
            }else if(model.toLowerCase().contains("a6e")){
                MyLog.i("edition_test","A6E版本日期 ------------ "+longValue);
                // A6E builds use a different threshold when the version string contains "v2.0".
                if(swVersion.toLowerCase().contains("v2.0")){
                    if(longValue > 2008101704){
                        params.put("editionFilterFlag","0");
                    }else {
                        params.put("editionFilterFlag","1");
                    }
                }else {
                    if(longValue > 2008101026){
                        params.put("editionFilterFlag","0");
                    }else {
                        params.put("editionFilterFlag","1");
                    }
                }

            }else if(model.toLowerCase().contains("a6")){
                MyLog.i("edition_test","A6版本日期 ------------ "+longValue);
                if(longValue > 2003180759){
                    params.put("editionFilterFlag","0");
                }else {
                    params.put("editionFilterFlag","1");
                }
            }else if(model.toLowerCase().contains("a5")){
                // For A5 models, the threshold depends on whether the version string, not the
                // model, contains "a5s".
                if(swVersion.toLowerCase().contains("a5s")){
                    MyLog.i("edition_test","A5版本日期 ------------ "+longValue);
                    if(longValue > 1912122008){
                        params.put("editionFilterFlag","0");
                    }else {
                        params.put("editionFilterFlag","1");
                    }
                }else {
                    if(longValue > 1912121549){
                        params.put("editionFilterFlag","0");
                    }else {
                        params.put("editionFilterFlag","1");
                    }
                }
            }else if(model.toLowerCase().contains("a3") || model.toLowerCase().contains("w7")){
                // A3 and W7 share thresholds, chosen by "_v1", then "_v2", then a fallback; a
                // version containing both takes the "_v1" threshold.
                if(swVersion.toLowerCase().contains("_v1")){
                    MyLog.i("edition_test","A3版本日期 ------------ "+longValue);
                    if(longValue > 2003030832){
                        params.put("editionFilterFlag","0");
                    }else {
                        params.put("editionFilterFlag","1");
                    }
                }else if(swVersion.toLowerCase().contains("_v2")){
                    MyLog.i("edition_test","A3版本日期 ------------ "+longValue);
                    if(longValue > 2003050931){
                        params.put("editionFilterFlag","0");
                    }else {
                        params.put("editionFilterFlag","1");
                    }
                }else {
                    MyLog.i("edition_test","A3版本日期 ------------ "+longValue);
                    if(longValue > 2003051530){
                        params.put("editionFilterFlag","0");
                    }else {
                        params.put("editionFilterFlag","1");
                    }
                }
            }else if(model.toLowerCase().contains("a2e")){
                MyLog.i("edition_test","A2E版本日期 ------------ "+longValue);
                if(longValue > 2004281148){
                    params.put("editionFilterFlag","0");
                }else {
                    params.put("editionFilterFlag","1");
                }
            }else {
                // Any model matching none of the branches gets "0", provided parsing succeeded.
                params.put("editionFilterFlag","0");
            }
        }catch (Exception e){
            e.printStackTrace();
            params.put("editionFilterFlag","1");
        }
        new Auth(context);
        Properties props = Auth.getSignature();
        // subject is added only after the flag logic, together with the signature fields.
        params.put("subject", String.valueOf(subject));
        params.put("device_id", props.getProperty("device_id"));
        params.put("t", props.getProperty("t"));
        params.put("sn", props.getProperty("sn"));
        StringBuilder sb = new StringBuilder();
        int i = 0;
        Set<String> keys = params.keySet();
        for (String key : keys) {
            if (i > 0)
                sb.append("&");
            try {
                sb.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            i++;
        }
        // The /edition query carries grade, stage, editionFilterFlag, subject and the signature
        // fields.
        return String.format("%s?%s", "http://books.example:8080/api"+"/edition", sb);
    }
    public String wrapBookDetailURL(Context context, int stage,int subject,int version,String ename,int semester) {
        Map<String,String> params = new HashMap<>();
        // The stage argument is sent under the "grade" key, and version under "count".
        params.put("grade", String.valueOf(stage));
        params.put("subject", String.valueOf(subject));
        params.put("count", String.valueOf(version));
        // A null ename reaches URLEncoder.encode and throws NullPointerException.
        params.put("ename", ename);
        params.put("semester", String.valueOf(semester));
        new Auth(context);
        Properties props = Auth.getSignature();
        params.put("device_id", props.getProperty("device_id"));
        params.put("t", props.getProperty("t"));
        params.put("sn", props.getProperty("sn"));
        // Here editionFilterFlag is always "0", unlike wrapBookVersionURL, which derives it.
        params.put("editionFilterFlag","0");
        StringBuilder sb = new StringBuilder();
        int i = 0;
        Set<String> keys = params.keySet();
        for (String key : keys) {
            if (i > 0)
                sb.append("&");
            try {
                sb.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            i++;
        }
        return String.format("%s?%s", "http://books.example:8080/api"+"/books", sb);
    }
}

/*
 * Computes distances between latitude and longitude points and converts coordinates among WGS-84,
 * GCJ-02 and the BD-09 system used by the Baidu map library. getMiles sums getDistance1 over a
 * track in kilometres, while getDistance2 is a separate formula in metres. The conversions chain
 * through GCJ-02. transform builds the offset from the two polynomial helpers and the ellipsoid
 * constants; wgs84_gcj02 adds it and gcj02_wgs84_1 subtracts it. Each conversion returns a new
 * array ordered latitude, then longitude.
 */
package com.dralatro.smartwatch.xiaoxunfunction.utils;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MyGPSUtil {
    private static final Logger log = LoggerFactory.getLogger(MyGPSUtil.class);
    /**
     * Kilometres, so getDistance1 and getMiles return kilometres.
     */
    private static double EARTH_RADIUS = 6378.137;
    private static double PI = Math.PI;
    // Krasovsky 1940
    // a = 6378245.0, 1/f = 298.3
    // b = a * (1 - f)
    // ee = (a^2 - b^2) / a^2;
    private static double AXIS = 6378245.0;
    /**
     * The ee value from the comment above, the squared eccentricity that transform uses for the
     * radii of curvature.
     */
    private static double OFFSET = 0.00669342162296594323;
    private static double X_PI = PI * 3000.0 / 180.0;

    /**
     * 根据地理坐标点的集合，计算出所走的总的距离
     *
     * @param zbList
     * @return
     */

    public static double getMiles(List<LatLng> zbList) {
        // 总距离
        double totalDistance = 0.0;
        // 获得点
        if (zbList == null || zbList.size() <= 1) {
            // A null list, an empty list or a single point has no segment to measure, so the
            // result is 0.0.
            return totalDistance;
        }
        // 第一个作为初始值
        log.debug("计算开始，坐标量：" + zbList.size());
        LatLng first = zbList.get(0);
        // 其余数据
        LatLng second;
        // Adds each consecutive segment once: for points A, B, C the total is d(A,B) + d(B,C), so
        // the list order defines the route.
        for (int i = 1, size = zbList.size(); i < size; i++) {
            second = zbList.get(i);
            totalDistance += getDistance1(first.latitude, first.longitude, second.latitude, second.longitude);
            first = second;
        }
        log.debug("计算完毕");
        return totalDistance;
    }

    /**
     * 根据经纬度，计算两点间的距离。经度:116.404 纬度:39.915
     * 单位是km
     */
    public static double getDistance1(double lat1, double lng1, double lat2, double lng2) {
        // Haversine form: a and b are the latitude and longitude differences in radians, and s is
        // the central angle before scaling by EARTH_RADIUS.
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);

        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);

        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;

        return s;
    }

    /***
     * 算法二 根据经纬度，计算两点间的距离，单位米
     */
    public static double getDistance2(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = (lat1 * Math.PI / 180.0);
        double radLat2 = (lat2 * Math.PI / 180.0);
        double b = (lng1 - lng2) * Math.PI / 180.0;
        double t1 = Math.sin(radLat1) * Math.sin(radLat2);
        double t2 = Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(b);
        double tt = t1 + t2;
        // Rounding can push the cosine of the angle just outside [-1, 1], where Math.acos returns
        // NaN, so it is clamped first.
        if (tt > 1) {
            tt = 1.0;
        }
        if (tt < -1.0) {
            tt = -1.0;
        }
        double s = Math.acos(tt);
        // Uses a 6371000 metre radius, unlike the 6378.137 km radius of getDistance1, so the two
        // methods differ slightly even after unit conversion.
        s = s * 6371000;
        return s;
    }

    private static double rad(double d) {
        return d * PI / 180.0;
    }

    //GCJ-02转百度地图，返回 [纬度, 经度]
    public static double[] gcj02_bd09(double gg_lat, double gg_lon) {
        double[] result = new double[2];
        // Perturbs the radius z and angle theta of the point by small sine and cosine terms, then
        // adds fixed offsets to longitude and latitude; bd09_gcj02 undoes these steps in reverse
        // order.
        double z = Math.sqrt(gg_lon * gg_lon + gg_lat * gg_lat) + 0.00002 * Math.sin(gg_lat * X_PI);
        double theta = Math.atan2(gg_lat, gg_lon) + 0.000003 * Math.cos(gg_lon * X_PI);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        result[0] = bd_lat;
        result[1] = bd_lon;
        return result;
    }

    //百度地图转GCJ-02，返回 [纬度, 经度]
    public static double[] bd09_gcj02(double bd_lat, double bd_lon) {
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double[] result = new double[2];
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        result[0] = gg_lat;
        result[1] = gg_lng;
        return result;
    }

    //百度转WGS84
    public static double[] bd09_wgs84(double bd_lat, double bd_lon) {
        // Goes through GCJ-02 and uses the rough inverse, so the result carries that method's
        // approximation.
        double[] gcj = bd09_gcj02(bd_lat, bd_lon);
        return gcj02_wgs84_1(gcj[0], gcj[1]);
    }

    //WGS84转百度
    public static double[] wgs84_bd09(double wgs_lat, double wgs_lng) {
        double[] gcj = wgs84_gcj02(wgs_lat, wgs_lng);
        return gcj02_bd09(gcj[0], gcj[1]);
    }

    //WGS84转GCj02
    public static double[] wgs84_gcj02(double lat, double lng) {
        double[] result = new double[2];
        // Points outside the outOfChina rectangle are returned unchanged.
        if (outOfChina(lat, lng)) {
            result[0] = lat;
            result[1] = lng;
            return result;
        }
        double[] delta = transform(lat, lng);
        result[0] = lat + delta[0];
        result[1] = lng + delta[1];
        return result;
    }

    //GCJ02 转换为 WGS84 精确(二分极限法)
    public static double[] gcj02_wgs84_2(double gcjLat, double gcjLng) {
        // Bisection: starts with a window 0.01 degrees either side of the GCJ-02 point, maps the
        // midpoint forward with wgs84_gcj02, and moves whichever bound overshoots, separately for
        // latitude and longitude. It stops when both errors are under 1e-9 degrees or after 10000
        // iterations, returning the last midpoint either way.
        double initDelta = 0.01;
        double threshold = 0.000000001;
        double dLat = initDelta, dLng = initDelta;
        double mLat = gcjLat - dLat, mLng = gcjLng - dLng;
        double pLat = gcjLat + dLat, pLng = gcjLng + dLng;
        double wgsLat, wgsLng, i = 0;
        while (true) {
            wgsLat = (mLat + pLat) / 2;
            wgsLng = (mLng + pLng) / 2;
            double[] tmp = wgs84_gcj02(wgsLat, wgsLng);
            dLat = tmp[0] - gcjLat;
            dLng = tmp[1] - gcjLng;
            if (Math.abs(dLat) < threshold && Math.abs(dLng) < threshold)
                break;
            if (dLat > 0)
                pLat = wgsLat;
            else
                mLat = wgsLat;
            if (dLng > 0)
                pLng = wgsLng;
            else
                mLng = wgsLng;
            if (++i > 10000) break;
        }
        double[] result = new double[2];
        result[0] = wgsLat;
        result[1] = wgsLng;
        return result;
    }

    //GCJ02 转换为 WGS84 粗略
    public static double[] gcj02_wgs84_1(double gcjLat, double gcjLng) {
        double[] result = new double[2];
        if (outOfChina(gcjLat, gcjLng)) {
            result[0] = gcjLat;
            result[1] = gcjLng;
            return result;
        }
        // Subtracts the offset computed at the GCJ-02 point instead of at the unknown WGS-84
        // point, so the result is only approximate; gcj02_wgs84_2 refines it iteratively.
        double[] delta = transform(gcjLat, gcjLng);
        result[0] = gcjLat - delta[0];
        result[1] = gcjLng - delta[1];
        return result;
    }

    public static double[] transform(double lat, double lng) {
        double[] result = new double[2];
        // Offsets are taken relative to longitude 105 and latitude 35, passed as the x and y
        // arguments of the polynomial helpers.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - OFFSET * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Divides by the meridian radius AXIS(1-ee)/(1-ee·sin²φ)^1.5 and the parallel radius
        // AXIS·cosφ/sqrt(1-ee·sin²φ), scaled by PI/180, so the polynomial values become degree
        // offsets.
        dLat = (dLat * 180.0) / ((AXIS * (1 - OFFSET)) / (magic * sqrtMagic) * PI);
        dLng = (dLng * 180.0) / (AXIS / sqrtMagic * Math.cos(radLat) * PI);
        result[0] = dLat;
        result[1] = dLng;
        return result;
    }

    public static double transformLat(double x, double y) {
        double p = -100.0 + 2.0 * x + 3.0 * y
                + 0.2 * y * y + 0.1 * x * y + 0.2
                * Math.sqrt(Math.abs(x));
        p += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math
                .sin(2.0 * x * PI)) * 2.0 / 3.0;
        p += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        p += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return p;
    }

    /**
     * 经度差值函数
     */
    public static double transformLng(double x, double y) {
        double p = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        p += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        p += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        p += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0
                * PI)) * 2.0 / 3.0;
        return p;
    }

    public static boolean outOfChina(double lat, double lng) {
        // The test is a rectangle, not a border outline: longitudes outside 72.004 to 137.8347 or
        // latitudes outside 0.8293 to 55.8271 count as outside.
        if (lng < 72.004 || lng > 137.8347)
            return true;
        return lat < 0.8293 || lat > 55.8271;
    }

    public static void main(String[] args) {

        // Sample run that prints the kilometre distance between two nearby points.
        double getDistance1 = getDistance1(31.868278, 106.757043,31.868245, 106.757106);

        System.out.println(getDistance1);

    }

}

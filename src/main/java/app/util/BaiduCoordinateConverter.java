/*
 * Shifts a latitude/longitude pair into BD-09 coordinates by a small polar-coordinate perturbation
 * plus fixed offsets.
 */
package app.util;

public class BaiduCoordinateConverter {

    // π * 3000 / 180
    public static double X_PI = 52.35987755982988;

    public static double[] transform(double gg_lat, double gg_lon){
        // 百度坐标系 (BD-09)
        double x = gg_lon;
        double y = gg_lat;
        // 计算目标角度的三角函数值
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        // 计算目标角度
        double bdLng = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        // Latitude comes first, matching the parameter order.
        return new double[]{bdLat,  bdLng};
    }
}

/*
 * Keeps a running driven distance for one order from successive location fixes, dropping steps
 * that are too short or too fast. A caller passes each fix to getInstert, which clears state when
 * the order changes, restores the total from preferences and loads the saved track. The caller
 * then calls filter, which measures the straight line from the last kept point, accepts or repairs
 * that step, and returns the total in kilometres. Kept points form a JSON track saved in
 * preferences under each order, and every fix is also written to text files for that order.
 * searchRouteResult asks the map service for a driving route, and its callback adds the route
 * length as a point.
 */
package com.pridenia.driver.Utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.pridenia.driver.base.SharedPreferString;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class KmUtils implements RouteSearch.OnRouteSearchListener {
    private Context context;
    /**
     * Created or replaced only in getInstert. The fields that getInstert resets belong to this
     * object, not to kmUtils.
     */
    private KmUtils kmUtils=null;

    /**
     * Satellite count of the latest fix. Below 2, the track file marks the GPS as weak.
     */
    private int satellites=5;//卫星
    private double travelForM=0;//本次收单的行驶距离（米）
    private double lastLatitude=0.0d;//上次通过时定位所获得的纬度
    private double lastLongitude=0.0d;//上次通过时定位所获得的经度
    RouteSearch mRouteSearch;
    private double curLatitude=0.0d;//本次通过定位所获得的纬度
    private double curLongitude=0.0d;//本次通过定位所获得的经度
    /**
     * Time in ms of the last kept point. 0 means unset, and getInstert replaces it with the
     * current time.
     */
    private long lastLocationTime;
    private long nowTime=System.currentTimeMillis();//本次通过定位所获得的时间
    private double timeDifference=0;//时间差，距离上次定位过了多久（秒）
    /**
     * "0" means no order has been seen yet, so the first call never triggers the order-change
     * reset.
     */
    private String order_id="0";
    /**
     * Kept points for the order, loaded from preferences on demand. null forces a reload on the
     * next getInstert.
     */
    private JSONArray routeList=null;
    public KmUtils(Context context) {
        this.context=context;
    }
    /**
     * Takes in one fix and returns this same object, so the caller can chain filter(). State
     * carries across calls in this object's fields.
     */
    public KmUtils getInstert( String order_id,double latitude,double longitude,int satellites){
        if(kmUtils==null)
            kmUtils=new KmUtils(context);
        // Compared against the id from the previous call. Switching from one real id to another
        // clears the total, last point, time and track, so the steps below reload them under the
        // new id.
        if (!this.order_id.equals(order_id)&&!this.order_id.equals("0")){
            // Another order: its track starts afresh.
            kmUtils=new KmUtils(context);
            travelForM=0;
            lastLatitude=0;
            lastLongitude=0;
            lastLocationTime=0;
            routeList=null;
        }
        this.order_id=order_id;
        this.curLatitude=latitude;
        this.curLongitude=longitude;
        this.satellites=satellites;
        nowTime=System.currentTimeMillis();
        // On the first fix, or after a reset, the interval starts at zero.
        if (lastLocationTime==0)
            lastLocationTime=nowTime;
        // A zero total is rebuilt from TOTAL_DIST (km), the measured distance the meter screens
        // store without the swipes. Because the test is on zero, a genuinely zero total re-reads
        // preferences every call.
        if (travelForM==0){
            String lastkm=(String) SPUtils.get(context,new SharedPreferString().TOTAL_DIST,"0");
            double ltkm=Double.parseDouble(lastkm);
            travelForM=ltkm*1000;
        }
        // Seconds since the last kept point. For example, nowTime 12500 ms after lastLocationTime
        // gives 12.5.
        timeDifference=Double.parseDouble(""+(nowTime-lastLocationTime))/1000.0;
        LogUtil.showILog("","本次计算="+"distance="+timeDifference+"---differ_time");
        // The track is read from preferences once per order. Later calls reuse the list in memory.
        if (routeList==null)
            getsprotes();
        return this;
    }
    private void getsprotes(){
        routeList=getRoute();
        // With more than one saved point, resume from the last one, so its position and time
        // anchor the next step. Otherwise the clock restarts now and the last lat/lng stay as they
        // are.
        if (routeList.size()>1){
            lastLatitude=((JSONObject) routeList.get(routeList.size()-1)).getDouble("lat");
            lastLongitude= ((JSONObject) routeList.get(routeList.size()-1)).getDouble("lng");
            lastLocationTime=((JSONObject) routeList.get(routeList.size()-1)).getLong("time_of_long");
        }else {
            lastLocationTime=System.currentTimeMillis();
        }
    }
    private JSONArray getRoute(){
        JSONArray array=null;
        HashMap<String, String> map = SPUtils.getSP(context, "route"+order_id, new String[]{"route"});
        // A stored value of "-1" yields an empty track.
        if (map.get("route").equals("-1")) {
            array=new JSONArray();
        }else {
            try {
                // Elements are copied into a fresh array. Any parse or cast failure yields an
                // empty track instead of throwing.
                JSONArray jsonArray=JSONArray.parseArray(map.get("route"));
                array=new JSONArray();
                for (int i = 0; i <jsonArray.size(); i++) {
                    JSONObject object=(JSONObject)jsonArray.get(i);
                    array.add(object);
                }
            }catch (Exception e){
                e.printStackTrace();
                array=new JSONArray();
            }
        }
        return array;
    }

    /**
     * A missing order id, or a latitude or longitude of exactly 0, throws. The first usable fix
     * only seeds the last position and returns the running total. mRouteSearch is
     * created here, so searchRouteResult needs filter() to have run first.
     */
    public double filter() throws Exception {
        mRouteSearch = new RouteSearch(context);
        mRouteSearch.setRouteSearchListener(this);
        if (order_id==null||order_id.equals("")){
            LogUtil.showILog("filter---","order_id is null");
            throw new Exception("order_id is null");
       }else if (curLatitude==0||curLongitude==0){
            LogUtil.showILog("filter---","curlocation is null");
            throw new Exception("curlocation is null");
        }else if (lastLatitude==0||lastLongitude==0){
            lastLatitude=curLatitude;
            lastLongitude=curLongitude;
            return travelForM/1000.0;
        }

        LogUtil.showILog("filter---","KM_LAST_TIMESTAMP=="+SPUtils.get(context,new SharedPreferString().KM_LAST_TIMESTAMP,""+System.currentTimeMillis()));
        // Straight-line distance in metres from the last kept point to this fix.
        double distance= AMapUtils.calculateLineDistance(//距离
                new LatLng(lastLatitude, lastLongitude),
                new LatLng(curLatitude,curLongitude));
        // The distance is turned into a string, passed through Futile.getbignum with 4, and parsed
        // back.
        distance=Double.valueOf(Futile.getbignum(""+distance,4));
        LogUtil.showILog("filter---","本次计算="+"distance="+distance+"m--总距="+"travelForM="+travelForM+"m");
        // Accepted when the step is over 2 m and under 31 m per elapsed second (about 111.6 km/h).
        // For example, after 10 s a step of 2 < d < 310 m passes.
        if (choiceData(distance,timeDifference)){
            SPUtils.put(context,new SharedPreferString().KM_LAST_TIMESTAMP,""+System.currentTimeMillis());
            // While IS_WAITTING is true, the position still advances, so movement during waiting
            // is never added later.
            if (!(boolean)SPUtils.get(context,new SharedPreferString().IS_WAITTING,false))
                travelForM+=distance;
            lastLatitude=curLatitude;
            lastLongitude=curLongitude;
            lastLocationTime=nowTime;
            // savePoint stamps the point with lastLocationTime, so that field must already hold
            // nowTime.
            savePoint(distance,timeDifference);//routeList
            FileUtils.writefile(context,"kilometers"+order_id,"---本次计算合法; 时间差："+timeDifference+",当前行驶距离："+travelForM+"\n");
            LogUtil.showILog("filter---","---本次计算合法; 时间差："+timeDifference+",当前行驶距离："+travelForM);
        }else {
            // With fewer than two kept points there is no earlier point to test. This fix becomes
            // the new anchor, and the rejected step is not counted.
            if  (routeList.size()<2) {
                lastLatitude=curLatitude;
                lastLongitude=curLongitude;
                lastLocationTime=nowTime;
                LogUtil.showILog("filter---","---routeList.size()<2");
            }else {
                FileUtils.writefile(context,"kilometers"+order_id,"???本次计算不合法; 时间差："+timeDifference+"\n");
                JSONObject secondobj=(JSONObject) routeList.get(routeList.size()-2);//倒数第二个，被过滤后的上一个
                // Seconds the last kept point took after the one before it, so the sum below spans
                // from the second-to-last point to now.
                double longTimeSecond=((JSONObject) routeList.get(routeList.size()-1)).getDouble("second");//上一条出现时间到下一条出现时间时间
                double secondLastDistance=AMapUtils.calculateLineDistance(//轨迹的上上个点到当前点距离点的距离
                        new LatLng(secondobj.getDouble("lat"), secondobj.getDouble("lng")),
                        new LatLng(curLatitude,curLongitude));
                secondLastDistance=Double.valueOf(Futile.getbignum(""+secondLastDistance,4));
                LogUtil.showILog("filter---","---本次计算不合法; 时间差："+(timeDifference+longTimeSecond)+"otherDistance:"+secondLastDistance);
                // Example: A→B was kept as 100 m in 5 s, and B→C of 500 m in 10 s fails (limit
                // 310). A→C of 420 m in 15 s passes (limit 465), so the total loses 100, gains
                // 420, and C replaces B in the track.
                if (choiceData(secondLastDistance,timeDifference+longTimeSecond)){
                    SPUtils.put(context,new SharedPreferString().KM_LAST_TIMESTAMP,""+System.currentTimeMillis());
                    double longTimeDistance=((JSONObject) routeList.get(routeList.size()-1)).getDouble("distance");
                    if (!(boolean)SPUtils.get(context,new SharedPreferString().IS_WAITTING,false)){
                        travelForM-=longTimeDistance;
                        travelForM+=secondLastDistance;
                    }
                    lastLatitude=curLatitude;
                    lastLongitude=curLongitude;
                    lastLocationTime=nowTime;

                    removeLastPoint();
                    savePoint(secondLastDistance,timeDifference+longTimeSecond);//routeList
                    FileUtils.writefile(context,"kilometers"+order_id,"上一点不合法已移除,本次计算保留，当前行驶距离："+travelForM+" \n");
                    LogUtil.showILog("filter---","上一点不合法已移除,本次计算保留，当前行驶距离："+travelForM);
                }else {
                    // Both tests failed, so this fix is dropped. The last point and time stay put,
                    // so the next step is measured from the same point over a longer interval.
                    FileUtils.writefile(context,"kilometers"+order_id,"!!!当前点不合法 \n");
                    LogUtil.showILog("filter---","当前点不合法：");
                }
            }
        }
        // Logs the first straight-line distance even when the repaired distance was the one used.
        FileUtils.writefile(context,"kilometers"+order_id,"当前时间:"+getNowTime()+"; "+'\n'+"当前坐标:"+curLatitude+","+curLongitude+"; "+"上次坐标:"+lastLatitude+","+lastLongitude+'\n'+"本次计算距离:"+distance+"; "+"当前行驶公里数:"+travelForM/1000.0+"\n");
        // Track line: lat,lng followed by time, device model, Wi-Fi state, GPS strength, network
        // type, provider and waiting flag, separated by commas and ended with ";".
        FileUtils.writefile(context,"轨迹"+order_id,curLatitude+","+curLongitude+getwritecharse());
        return travelForM/1000.0;
    }
    /**
     * Both bounds are strict. Exactly 2 m fails, and a zero interval always fails because the
     * upper bound becomes 0.
     */
    private boolean choiceData(double distanc,double secon){
        return distanc>2&&distanc<(secon*31.0);
    }
    private void savePoint(double distanc,double secon){//写入到sp
        // Values are stored as strings. Readers parse them back with getDouble and getLong.
        JSONObject obj=new JSONObject();
        obj.put("second",""+secon);
        obj.put("lat",""+curLatitude);
        obj.put("lng",""+ curLongitude);
        obj.put("distance",""+distanc);
        obj.put("time_of_long",""+lastLocationTime);
        routeList.add(obj);
        // The whole track is rewritten to preferences for each new point.
        storage();
    }
    private void removeLastPoint(){//移除上次保存点
        // Only the list in memory shrinks here. The stored copy is updated by the next storage()
        // call.
        routeList.remove(routeList.size()-1);
    }
    private void storage(){
        HashMap<String, String> travel = new HashMap<String, String>();
        travel.put("route",routeList.toString());
        SPUtils.setSP(context, "route"+order_id, travel);
    }
    private String getwritecharse(){
        String canusewait;
        if ((boolean)SPUtils.get(context,new SharedPreferString().IS_WAITTING,false))
            canusewait="是";
        else
            canusewait="否";
        // Fewer than 2 satellites counts as weak (弱), otherwise strong (强).
        boolean issatellites=satellites<2;
        String gpsisweak=issatellites?"弱":"强";
        return ","+getNowTime()+","+getMoble()+","+getWifistatus()+","+gpsisweak+
                ","+new NetworkUtil().getCurrentNetworkType(context)+","+new NetworkUtil().getProvider(context)+","
                +canusewait+";\n";
    }
    private String getMoble(){//手机型号
        return Build.MODEL;
    }
    private String getNowTime(){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new java.util.Date());
    }
    private String getWifistatus(){
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String wifistatus="";
        if(wifiManager != null){
            int wifiState = wifiManager.getWifiState();
            if(wifiState == WifiManager.WIFI_STATE_DISABLING){
                wifistatus="WIFI正在关闭";
            }else if(wifiState == WifiManager.WIFI_STATE_DISABLED){
                wifistatus="关闭";
            }else if(wifiState == WifiManager.WIFI_STATE_ENABLING){
                wifistatus="WIFI网卡正在打开";
            }else if(wifiState == WifiManager.WIFI_STATE_ENABLED){
                wifistatus="开启";
            }else {
                wifistatus="关闭";
            }
        }
        return wifistatus;
    }
    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
        // The result arrives later, asynchronously, in onDriveRouteSearched on this object.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);
        // 第一个参数表示路径规划的起点和终点，
        // 第二个参数表示驾车模式，
        // 第三个参数表示途经点，
        // 第四个参数表示避让区域，
        // 第五个参数表示避让道路
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                fromAndTo, RouteSearch.DRIVING_SINGLE_DEFAULT, null,
                null, "");
        mRouteSearch.calculateDriveRouteAsyn(query); // 异步路径规划驾车模式查询
    }
    /**
     * 驾车路线规划查询回调
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Only errorCode 1000 with at least one path is used. All other results are ignored
        // silently.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    final DrivePath drivePath = result.getPaths().get(0);
                    drivePath.getSteps();
                    // Length of the first path in metres.
                    double dis= Double.parseDouble(String.valueOf(drivePath.getDistance()));
                    // Appends the route length as a kept point and saves the track. The running
                    // total is not changed.
                    savePoint(dis,timeDifference);
                    // Average speed in m/s over the last interval: for example, 600 m over 20 s is
                    // 30, which is under 50. A zero interval gives Infinity or NaN, and both fall
                    // into the second log branch.
                    double s=dis/timeDifference;
                    if (s<50) {
                        LogUtil.showILog("","---路径规划s："+s+"---合理啊");
                    }else {
                        LogUtil.showILog("","---路径规划s："+s+"---不合理啊");
                    }
                }
            }
        }
    }

    /**
     * The bus, walk and ride callbacks are required by the listener interface and do nothing here.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }
}

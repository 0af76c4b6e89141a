/*
 * Builds signed POST requests for four screen states and routes each reply into the table and
 * chart fragments of the calling activity. Each load method reads the user's selections from the
 * activity, turns display labels into API codes, signs the exact values it posts with an MD5 of
 * their pipe-joined text plus a fixed suffix, and sends them with OkHttpUtils. The reply is parsed
 * as JSON: a true code with real data goes to the fragments' setData or loadData, and anything
 * else puts the fragments into an error or empty state. The single activity reference is cast
 * differently per method, so each method only works with the activity type it expects.
 */
package com.zennetro.www.api;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.zennetro.www.application.MyApplication;
import com.zennetro.www.ui.activity.EconmicActivity;
import com.zennetro.www.ui.activity.FormAndLineActivity;
import com.zennetro.www.ui.activity.MainActivity;
import com.zennetro.www.util.LogUtil;
import com.zennetro.www.util.Md5Util;
import com.zennetro.www.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通主页面,表单和折线图都是用这个加载器加载数据
 */
public class DataLoader {

    /**
     * The screen that owns the fragments, the query parameters and the progress views. Each load
     * method casts it to MainActivity, FormAndLineActivity or EconmicActivity, so calling a method
     * on a loader bound to another activity type throws ClassCastException at its first cast.
     */
    private Activity activity;

    /**
     * Leaves activity null; every load method dereferences it before doing anything else, so only
     * getProvinceMap is usable from a loader built this way.
     */
    public DataLoader() {

    }

    /**
     * Binds the loader to one screen; no method reassigns the reference afterwards, so one loader
     * serves one activity for its whole life.
     */
    public DataLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * 普通状态的数据加载
     */
    public void loadMainData() {
        ((MainActivity) activity).showProgress();
        // A null map means the selection could not be turned into a query. The request is then
        // skipped, all three fragments show the no-data message and progress is hidden.
        HashMap<String, String> map = ((MainActivity) activity).buildQueryParams();
        if (map != null) {
            String time = map.get("time");
            String location = map.get("location");
            String property = map.get("property");
            // The map's city entry holds the data category label and becomes the API method, while
            // location is what the request later posts under the name city.
            String method = map.get("city");
            // Turns the category label into an API method name and, inside each category, the
            // property label into that category's code. A label that matches no case passes
            // through unchanged, and both the signature and the request then carry the raw label.
            // Example: 二手房 with 商品住宅 gives get_ershou and ZZ, while 新房 with the same label gives
            // get_newhouse and house.
            switch (method) {
                case "土地":
                    method = "get_land";
                    // Land requests use sale-type codes. 全部 becomes qb, and each of the four sale
                    // labels gets its own two-letter code.
                    switch (property) {
                        case "全部":
                            property = "qb";
                            break;
                        case "协议出让":
                            property = "xy";
                            break;
                        case "拍卖出让":
                            property = "pm";
                            break;
                        case "招标出让":
                            property = "zb";
                            break;
                        case "挂盘出让":
                            property = "gp";
                            break;
                        default:
                            break;
                    }
                    break;
                case "新房":
                    method = "get_newhouse";
                    // New-house property codes are lower-case English words. The index branch
                    // below uses the same three words for the same three labels.
                    switch (property) {
                        case "商品住宅":
                            property = "house";
                            break;
                        case "商业营业用房":
                            property = "business";
                            break;
                        case "办公楼":
                            property = "office";
                            break;
                        default:
                            break;
                    }
                    break;
                case "二手房":
                    method = "get_ershou";
                    // Second-hand listings use upper-case two-letter codes instead of the words
                    // used by the new-house and index branches, so the same property label sends a
                    // different code here.
                    switch (property) {
                        case "商品住宅":
                            property = "ZZ";
                            break;
                        case "商业营业用房":
                            property = "SY";
                            break;
                        case "办公楼":
                            property = "BG";
                            break;
                        default:
                            break;
                    }
                    break;
                case "指数":
                    method = "get_index";
                    // Index requests share the new-house property codes.
                    switch (property) {
                        case "商品住宅":
                            property = "house";
                            break;
                        case "商业营业用房":
                            property = "business";
                            break;
                        case "办公楼":
                            property = "office";
                            break;
                        default:
                            break;
                    }
                    break;
                // An unknown category leaves method as the label text and property unconverted.
                default:
                    break;
            }
            // The hash covers the values that are posted, joined by pipes in the order time,
            // location, property, method and the fixed suffix. It must be computed after the
            // switch so it covers the converted codes actually sent. Example: 2017, X, qb and
            // get_land hash the text 2017|X|qb|get_land| followed by the suffix.
            String signature = Md5Util.md5(time + "|" + location + "|" + property + "|" + method + "|YOUR_SIGNATURE_SALT");
            LogUtil.logError("signature", signature);
            // Logs the signed fields without the suffix, in the same order as the hash.
            LogUtil.logError("获取普通状态", time + "|" + location + "|" + property + "|" + method);
            // Posts location under the name city and the converted property under property_type.
            // Exactly one of the two callbacks below receives the outcome.
            OkHttpUtils.post().url("http://api.example/Api/MobileApi/index").addParams("time", time).addParams("city", location).
                    addParams("property_type", property).addParams("method", method).
                    addParams("signature", signature).build().execute(new StringCallback() {
                // A transport failure gives all three fragments the same network message and ends
                // the progress indicator; no part of the reply is read.
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtil.logError("表单页面", e.toString());
                    ((MainActivity) activity).formFragment.showError("网络异常,请检查您的网络");
                    ((MainActivity) activity).lineFragment.showError("网络异常,请检查您的网络");
                    ((MainActivity) activity).coluFragment.showError("网络异常,请检查您的网络");
                    ((MainActivity) activity).hideProgress();
                }

                // Progress is hidden before parsing, so it is cleared even when the body is
                // malformed and the catch branch, which does not hide it again, is taken.
                @Override
                public void onResponse(String response, int id) {
                    LogUtil.logError("表单页面", response);
                    ((MainActivity) activity).hideProgress();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getBoolean throws JSONException when code is missing or is neither a
                        // boolean nor a true/false string, which sends control to the catch
                        // branch.
                        boolean result = jsonObject.getBoolean("code");
                        // getString returns the text form of any value, so a JSON null arrives as
                        // the string null and an array arrives as its JSON text; the checks below
                        // compare against these strings.
                        String data = jsonObject.getString("data");
                        // An empty list is no data, the same as null: the screens need one row at least.
                        data = "[]".equals(data) ? "null" : data;
                        // Success needs both a true code and real data. Otherwise whatever text
                        // data holds, such as null or a message string from the server, is handed
                        // to every fragment as its error text.
                        if (result && !"null".equals(data)) {
                            ((MainActivity) activity).lineFragment
                                    .setData(data);
                            ((MainActivity) activity).formFragment
                                    .setData(data);
                            ((MainActivity) activity).coluFragment.setData(data);
                            ((MainActivity) activity).hideProgress();
                        } else {
                            ((MainActivity) activity).formFragment.showError(data);
                            ((MainActivity) activity).lineFragment.showError(data);
                            ((MainActivity) activity).coluFragment.showError(data);
                            ((MainActivity) activity).hideProgress();
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON, or lacks code or data, shows a server
                        // error in all three fragments.
                        e.printStackTrace();
                        ((MainActivity) activity).formFragment.showError("服务器异常,请稍后重试");
                        ((MainActivity) activity).lineFragment.showError("服务器异常,请稍后重试");
                        ((MainActivity) activity).coluFragment.showError("服务器异常,请稍后重试");
                    }
                }
            });
        } else {
            ((MainActivity) activity).formFragment.showError("没有数据");
            ((MainActivity) activity).lineFragment.showError("没有数据");
            ((MainActivity) activity).coluFragment.showError("没有数据");
            ((MainActivity) activity).hideProgress();
        }
    }

    /**
     * 经济指标状态的数据加载
     */
    public void loadMainEconomic() {
        ((MainActivity) activity).showProgress();
        // Same selection source as loadMainData, but only location and time are read. A null map
        // only hides progress and leaves the fragments' current content in place.
        HashMap<String, String> map = ((MainActivity) activity).buildQueryParams();
        if (map != null) {
            String location = map.get("location");
            String time = map.get("time");
            // time must hold a start and an end joined by a comma, each made of dash-separated
            // parts. Without a comma, split1[1] throws ArrayIndexOutOfBoundsException before any
            // request is made. Example: 2016-03,2017-08 gives start parts 2016 and 03 and end
            // parts 2017 and 08.
            String[] split1 = time.split(",");
            String startTime = split1[0];
            String endTime = split1[1];
            String[] split2 = startTime.split("-");
            String[] split3 = endTime.split("-");
            // Each field starts as an empty string, so the nationwide branch signs and posts an
            // empty province.
            String frequent = "";
            String province = "";
            String period = "";
            String times = "";
            // A fresh map is parsed from its JSON text on every call.
            HashMap<String, String> provinceMap = getProvinceMap();
            // The nationwide choice asks for monthly data with range 1, bounded by the first day
            // of each chosen month. Example: 2016-03,2017-08 becomes 20160301,20170801.
            if ("全国".equals(location)) {
                frequent = "month";
                period = "1";
                times = split2[0] + split2[1] + "01" + ","
                        + split3[0] + split3[1] + "01";
            } else {
                // Any other location asks for yearly data with range 2, so only the years are
                // kept. Example: 2016-03,2017-08 becomes 20160101,20170101, and the location is
                // replaced by its province label.
                frequent = "year";
                period = "2";
                times = split2[0] + "0101" + ","
                        + split3[0] + "0101";
                String s = provinceMap.get(location);
                // A location missing from the map sends and signs an empty province rather than
                // letting a null reach the text being hashed.
                if (s == null) {
                    province = "";
                } else {
                    province = s;
                }
            }
            LogUtil.logError("经济指标加密前", frequent + province + period);
            // The hashed order is frequent, times, period, province, suffix. The addParams order
            // below does not affect the signature, but reordering this text does.
            String signature = Md5Util.md5(frequent + "|" + times + "|" + period + "|" + province + "|YOUR_SIGNATURE_SALT");
            LogUtil.logError("signature", signature);
            // The period value is posted under the name range, and the converted time window under
            // time.
            OkHttpUtils.post().url("http://api.example/Api/MobileApi/economic").addParams("frequent", frequent)
                    .addParams("time", times).addParams("range", period)
                    .addParams("province", province).addParams("signature", signature)
                    .build().execute(new StringCallback() {
                // Network failures give all three fragments the same message and hide progress, as
                // in the normal load.
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtil.logError("经济指标", e.toString());
                    ((MainActivity) activity).formFragment.showError("网络异常,请检查您的网络");
                    ((MainActivity) activity).lineFragment.showError("网络异常,请检查您的网络");
                    ((MainActivity) activity).coluFragment.showError("网络异常,请检查您的网络");
                    ((MainActivity) activity).hideProgress();
                }

                // Unlike loadMainData, progress is hidden inside each branch of the parse,
                // including the catch, instead of once before it.
                @Override
                public void onResponse(String response, int id) {
                    LogUtil.logError("经济指标", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Same success test as the normal load: a true code and data that is
                        // neither a JSON null nor an empty array.
                        boolean result = jsonObject.getBoolean("code");
                        String data = jsonObject.getString("data");
                        // An empty list is no data, the same as null: the screens need one row at least.
                        data = "[]".equals(data) ? "null" : data;
                        if (result && !"null".equals(data)) {
                            ((MainActivity) activity).lineFragment
                                    .setData(data);
                            ((MainActivity) activity).formFragment
                                    .setData(data);
                            ((MainActivity) activity).coluFragment.setData(data);
                            ((MainActivity) activity).hideProgress();
                        } else {
                            ((MainActivity) activity).formFragment.showError(data);
                            ((MainActivity) activity).lineFragment.showError(data);
                            ((MainActivity) activity).coluFragment.showError(data);
                            ((MainActivity) activity).hideProgress();
                        }
                    } catch (JSONException e) {
                        // A malformed body shows a server error in all three fragments and still
                        // ends progress, because nothing above hid it.
                        e.printStackTrace();
                        ((MainActivity) activity).formFragment.showError("服务器异常,请稍后重试");
                        ((MainActivity) activity).lineFragment.showError("服务器异常,请稍后重试");
                        ((MainActivity) activity).coluFragment.showError("服务器异常,请稍后重试");
                        ((MainActivity) activity).hideProgress();
                    }
                }
            });
        } else {
            ((MainActivity) activity).hideProgress();
        }
    }

    /**
     * 城市与所属省份的映射关系
     *
     * @return 映射关系
     */
    public HashMap<String, String> getProvinceMap() {
        // A JSON object literal that maps each city or region label to its province label.
        // Municipalities and 全国 map to themselves, so those selections look up to the same text.
        String data = "{\n" +
                "    \"七台河\": \"黑龙江\",\n" +
                "    \"万宁\": \"海南\",\n" +
                "    \"三亚\": \"海南\",\n" +
                "    \"三明\": \"福建\",\n" +
                "    \"三门峡\": \"河南\",\n" +
                "    \"上海\": \"上海\",\n" +
                "    \"上饶\": \"江西\",\n" +
                "    \"东方\": \"海南\",\n" +
                "    \"东莞\": \"广东\",\n" +
                "    \"东营\": \"山东\",\n" +
                "    \"中卫\": \"宁夏\",\n" +
                "    \"中山\": \"广东\",\n" +
                "    \"临夏回族自治州\": \"甘肃\",\n" +
                "    \"临汾\": \"山西\",\n" +
                "    \"临沂\": \"山东\",\n" +
                "    \"临沧\": \"云南\",\n" +
                "    \"丹东\": \"辽宁\",\n" +
                "    \"丽水\": \"浙江\",\n" +
                "    \"丽江\": \"云南\",\n" +
                "    \"乌兰察布\": \"内蒙古\",\n" +
                "    \"乌海\": \"内蒙古\",\n" +
                "    \"乌鲁木齐\": \"新疆\",\n" +
                "    \"乐山\": \"四川\",\n" +
                "    \"九江\": \"江西\",\n" +
                "    \"云浮\": \"广东\",\n" +
                "    \"五家渠\": \"新疆\",\n" +
                "    \"五指山\": \"海南\",\n" +
                "    \"亳州\": \"安徽\",\n" +
                "    \"仙桃\": \"湖北\",\n" +
                "    \"伊春\": \"黑龙江\",\n" +
                "    \"伊犁哈萨克自治州\": \"新疆\",\n" +
                "    \"佛山\": \"广东\",\n" +
                "    \"佳木斯\": \"黑龙江\",\n" +
                "    \"保定\": \"河北\",\n" +
                "    \"保山\": \"云南\",\n" +
                "    \"信阳\": \"河南\",\n" +
                "    \"儋州\": \"海南\",\n" +
                "    \"克孜勒苏柯尔克孜自治州\": \"新疆\",\n" +
                "    \"克拉玛依\": \"新疆\",\n" +
                "    \"全国\": \"全国\",\n" +
                "    \"六安\": \"安徽\",\n" +
                "    \"六盘水\": \"贵州\",\n" +
                "    \"兰州\": \"甘肃\",\n" +
                "    \"兴安盟\": \"内蒙古\",\n" +
                "    \"内江\": \"四川\",\n" +
                "    \"凉山彝族自治州\": \"四川\",\n" +
                "    \"包头\": \"内蒙古\",\n" +
                "    \"北京\": \"北京\",\n" +
                "    \"北海\": \"广西\",\n" +
                "    \"十堰\": \"湖北\",\n" +
                "    \"南充\": \"四川\",\n" +
                "    \"南宁\": \"广西\",\n" +
                "    \"南平\": \"福建\",\n" +
                "    \"南昌\": \"江西\",\n" +
                "    \"南阳\": \"河南\",\n" +
                "    \"博尔塔拉蒙古自治州\": \"新疆\",\n" +
                "    \"厦门\": \"福建\",\n" +
                "    \"双鸭山\": \"黑龙江\",\n" +
                "    \"台州\": \"浙江\",\n" +
                "    \"合肥\": \"安徽\",\n" +
                "    \"吉安\": \"江西\",\n" +
                "    \"吉林\": \"吉林\",\n" +
                "    \"吐鲁番地区\": \"新疆\",\n" +
                "    \"吕梁\": \"山西\",\n" +
                "    \"吴忠\": \"宁夏\",\n" +
                "    \"周口\": \"河南\",\n" +
                "    \"呼伦贝尔\": \"内蒙古\",\n" +
                "    \"呼和浩特\": \"内蒙古\",\n" +
                "    \"和田地区\": \"新疆\",\n" +
                "    \"咸宁\": \"湖北\",\n" +
                "    \"咸阳\": \"陕西\",\n" +
                "    \"哈密地区\": \"新疆\",\n" +
                "    \"哈尔滨\": \"黑龙江\",\n" +
                "    \"唐山\": \"河北\",\n" +
                "    \"商丘\": \"河南\",\n" +
                "    \"喀什地区\": \"新疆\",\n" +
                "    \"嘉兴\": \"浙江\",\n" +
                "    \"嘉峪关\": \"甘肃\",\n" +
                "    \"四平\": \"吉林\",\n" +
                "    \"固原\": \"宁夏\",\n" +
                "    \"图木舒克\": \"新疆\",\n" +
                "    \"塔城地区\": \"新疆\",\n" +
                "    \"大兴安岭地区\": \"黑龙江\",\n" +
                "    \"大同\": \"山西\",\n" +
                "    \"大庆\": \"黑龙江\",\n" +
                "    \"大理白族自治州\": \"云南\",\n" +
                "    \"大连\": \"辽宁\",\n" +
                "    \"天水\": \"甘肃\",\n" +
                "    \"天津\": \"天津\",\n" +
                "    \"天门\": \"湖北\",\n" +
                "    \"太原\": \"山西\",\n" +
                "    \"威海\": \"山东\",\n" +
                "    \"娄底\": \"湖南\",\n" +
                "    \"孝感\": \"湖北\",\n" +
                "    \"宁德\": \"福建\",\n" +
                "    \"宁波\": \"浙江\",\n" +
                "    \"安庆\": \"安徽\",\n" +
                "    \"安康\": \"陕西\",\n" +
                "    \"安阳\": \"河南\",\n" +
                "    \"安顺\": \"贵州\",\n" +
                "    \"定安县\": \"海南\",\n" +
                "    \"定西\": \"甘肃\",\n" +
                "    \"宜宾\": \"四川\",\n" +
                "    \"宜昌\": \"湖北\",\n" +
                "    \"宜春\": \"江西\",\n" +
                "    \"宝鸡\": \"陕西\",\n" +
                "    \"宣城\": \"安徽\",\n" +
                "    \"宿州\": \"安徽\",\n" +
                "    \"山南地区\": \"西藏\",\n" +
                "    \"岳阳\": \"湖南\",\n" +
                "    \"崇左\": \"广西\",\n" +
                "    \"巢湖\": \"安徽\",\n" +
                "    \"巴中\": \"四川\",\n" +
                "    \"巴彦淖尔\": \"内蒙古\",\n" +
                "    \"巴音郭楞蒙古自治州\": \"新疆\",\n" +
                "    \"常德\": \"湖南\",\n" +
                "    \"平凉\": \"甘肃\",\n" +
                "    \"平顶山\": \"河南\",\n" +
                "    \"广元\": \"四川\",\n" +
                "    \"广安\": \"四川\",\n" +
                "    \"广州\": \"广东\",\n" +
                "    \"庆阳\": \"甘肃\",\n" +
                "    \"廊坊\": \"河北\",\n" +
                "    \"延安\": \"陕西\",\n" +
                "    \"延边朝鲜族自治州\": \"吉林\",\n" +
                "    \"开封\": \"河南\",\n" +
                "    \"张家口\": \"河北\",\n" +
                "    \"张家界\": \"湖南\",\n" +
                "    \"张掖\": \"甘肃\",\n" +
                "    \"德宏傣族景颇族自治州\": \"云南\",\n" +
                "    \"德州\": \"山东\",\n" +
                "    \"德阳\": \"四川\",\n" +
                "    \"忻州\": \"山西\",\n" +
                "    \"怀化\": \"湖南\",\n" +
                "    \"怒江傈僳族自治州\": \"云南\",\n" +
                "    \"思茅\": \"云南\",\n" +
                "    \"恩施土家族苗族自治州\": \"湖北\",\n" +
                "    \"惠州\": \"广东\",\n" +
                "    \"成都\": \"四川\",\n" +
                "    \"承德\": \"河北\",\n" +
                "    \"抚州\": \"江西\",\n" +
                "    \"抚顺\": \"辽宁\",\n" +
                "    \"拉萨\": \"西藏\",\n" +
                "    \"揭阳\": \"广东\",\n" +
                "    \"攀枝花\": \"四川\",\n" +
                "    \"文山壮族苗族自治州\": \"云南\",\n" +
                "    \"文昌\": \"海南\",\n" +
                "    \"新乡\": \"河南\",\n" +
                "    \"新余\": \"江西\",\n" +
                "    \"日喀则地区\": \"西藏\",\n" +
                "    \"日照\": \"山东\",\n" +
                "    \"昆明\": \"云南\",\n" +
                "    \"昌吉回族自治州\": \"新疆\",\n" +
                "    \"昌都地区\": \"西藏\",\n" +
                "    \"昭通\": \"云南\",\n" +
                "    \"晋中\": \"山西\",\n" +
                "    \"晋城\": \"山西\",\n" +
                "    \"景德镇\": \"江西\",\n" +
                "    \"曲靖\": \"云南\",\n" +
                "    \"朔州\": \"山西\",\n" +
                "    \"朝阳\": \"辽宁\",\n" +
                "    \"本溪\": \"辽宁\",\n" +
                "    \"来宾\": \"广西\",\n" +
                "    \"杭州\": \"浙江\",\n" +
                "    \"松原\": \"吉林\",\n" +
                "    \"林芝地区\": \"西藏\",\n" +
                "    \"果洛藏族自治州\": \"青海\",\n" +
                "    \"枣庄\": \"山东\",\n" +
                "    \"柳州\": \"广西\",\n" +
                "    \"株洲\": \"湖南\",\n" +
                "    \"桂林\": \"广西\",\n" +
                "    \"梅州\": \"广东\",\n" +
                "    \"梧州\": \"广西\",\n" +
                "    \"楚雄彝族自治州\": \"云南\",\n" +
                "    \"榆林\": \"陕西\",\n" +
                "    \"武威\": \"甘肃\",\n" +
                "    \"武汉\": \"湖北\",\n" +
                "    \"毕节地区\": \"贵州\",\n" +
                "    \"永州\": \"湖南\",\n" +
                "    \"汉中\": \"陕西\",\n" +
                "    \"汕头\": \"广东\",\n" +
                "    \"汕尾\": \"广东\",\n" +
                "    \"江门\": \"广东\",\n" +
                "    \"池州\": \"安徽\",\n" +
                "    \"沈阳\": \"辽宁\",\n" +
                "    \"沧州\": \"河北\",\n" +
                "    \"河池\": \"广西\",\n" +
                "    \"河源\": \"广东\",\n" +
                "    \"泉州\": \"福建\",\n" +
                "    \"泰安\": \"山东\",\n" +
                "    \"泸州\": \"四川\",\n" +
                "    \"洛阳\": \"河南\",\n" +
                "    \"济南\": \"山东\",\n" +
                "    \"济宁\": \"山东\",\n" +
                "    \"济源\": \"河南\",\n" +
                "    \"海东地区\": \"青海\",\n" +
                "    \"海北藏族自治州\": \"青海\",\n" +
                "    \"海南藏族自治州\": \"青海\",\n" +
                "    \"海口\": \"海南\",\n" +
                "    \"海西蒙古族藏族自治州\": \"青海\",\n" +
                "    \"淄博\": \"山东\",\n" +
                "    \"淮北\": \"安徽\",\n" +
                "    \"淮南\": \"安徽\",\n" +
                "    \"深圳\": \"广东\",\n" +
                "    \"清远\": \"广东\",\n" +
                "    \"温州\": \"浙江\",\n" +
                "    \"渭南\": \"陕西\",\n" +
                "    \"湖州\": \"浙江\",\n" +
                "    \"湘潭\": \"湖南\",\n" +
                "    \"湘西土家族苗族自治州\": \"湖南\",\n" +
                "    \"湛江\": \"广东\",\n" +
                "    \"滁州\": \"安徽\",\n" +
                "    \"滨州\": \"山东\",\n" +
                "    \"漯河\": \"河南\",\n" +
                "    \"漳州\": \"福建\",\n" +
                "    \"潍坊\": \"山东\",\n" +
                "    \"潜江\": \"湖北\",\n" +
                "    \"潮州\": \"广东\",\n" +
                "    \"濮阳\": \"河南\",\n" +
                "    \"烟台\": \"山东\",\n" +
                "    \"焦作\": \"河南\",\n" +
                "    \"牡丹江\": \"黑龙江\",\n" +
                "    \"玉林\": \"广西\",\n" +
                "    \"玉树藏族自治州\": \"青海\",\n" +
                "    \"玉溪\": \"云南\",\n" +
                "    \"珠海\": \"广东\",\n" +
                "    \"琼海\": \"海南\",\n" +
                "    \"甘南藏族自治州\": \"甘肃\",\n" +
                "    \"甘孜藏族自治州\": \"四川\",\n" +
                "    \"白城\": \"吉林\",\n" +
                "    \"白山\": \"吉林\",\n" +
                "    \"白银\": \"甘肃\",\n" +
                "    \"百色\": \"广西\",\n" +
                "    \"益阳\": \"湖南\",\n" +
                "    \"盘锦\": \"辽宁\",\n" +
                "    \"眉山\": \"四川\",\n" +
                "    \"石嘴山\": \"宁夏\",\n" +
                "    \"石家庄\": \"河北\",\n" +
                "    \"石河子\": \"新疆\",\n" +
                "    \"神农架林区\": \"湖北\",\n" +
                "    \"福州\": \"福建\",\n" +
                "    \"秦皇岛\": \"河北\",\n" +
                "    \"红河哈尼族彝族自治州\": \"云南\",\n" +
                "    \"绍兴\": \"浙江\",\n" +
                "    \"绥化\": \"黑龙江\",\n" +
                "    \"绵阳\": \"四川\",\n" +
                "    \"聊城\": \"山东\",\n" +
                "    \"肇庆\": \"广东\",\n" +
                "    \"自贡\": \"四川\",\n" +
                "    \"舟山\": \"浙江\",\n" +
                "    \"芜湖\": \"安徽\",\n" +
                "    \"茂名\": \"广东\",\n" +
                "    \"荆州\": \"湖北\",\n" +
                "    \"荆门\": \"湖北\",\n" +
                "    \"莆田\": \"福建\",\n" +
                "    \"莱芜\": \"山东\",\n" +
                "    \"菏泽\": \"山东\",\n" +
                "    \"萍乡\": \"江西\",\n" +
                "    \"营口\": \"辽宁\",\n" +
                "    \"葫芦岛\": \"辽宁\",\n" +
                "    \"蚌埠\": \"安徽\",\n" +
                "    \"衡水\": \"河北\",\n" +
                "    \"衡阳\": \"湖南\",\n" +
                "    \"衢州\": \"浙江\",\n" +
                "    \"襄樊\": \"湖北\",\n" +
                "    \"西双版纳傣族自治州\": \"云南\",\n" +
                "    \"西宁\": \"青海\",\n" +
                "    \"西安\": \"陕西\",\n" +
                "    \"许昌\": \"河南\",\n" +
                "    \"贵港\": \"广西\",\n" +
                "    \"贵阳\": \"贵州\",\n" +
                "    \"贺州\": \"广西\",\n" +
                "    \"资阳\": \"四川\",\n" +
                "    \"赣州\": \"江西\",\n" +
                "    \"赤峰\": \"内蒙古\",\n" +
                "    \"辽源\": \"吉林\",\n" +
                "    \"辽阳\": \"辽宁\",\n" +
                "    \"达州\": \"四川\",\n" +
                "    \"运城\": \"山西\",\n" +
                "    \"迪庆藏族自治州\": \"云南\",\n" +
                "    \"通化\": \"吉林\",\n" +
                "    \"通辽\": \"内蒙古\",\n" +
                "    \"遂宁\": \"四川\",\n" +
                "    \"遵义\": \"贵州\",\n" +
                "    \"邢台\": \"河北\",\n" +
                "    \"那曲地区\": \"西藏\",\n" +
                "    \"邯郸\": \"河北\",\n" +
                "    \"邵阳\": \"湖南\",\n" +
                "    \"郑州\": \"河南\",\n" +
                "    \"郴州\": \"湖南\",\n" +
                "    \"鄂尔多斯\": \"内蒙古\",\n" +
                "    \"鄂州\": \"湖北\",\n" +
                "    \"酒泉\": \"甘肃\",\n" +
                "    \"重庆\": \"重庆\",\n" +
                "    \"金华\": \"浙江\",\n" +
                "    \"金昌\": \"甘肃\",\n" +
                "    \"钦州\": \"广西\",\n" +
                "    \"铁岭\": \"辽宁\",\n" +
                "    \"铜仁地区\": \"贵州\",\n" +
                "    \"铜川\": \"陕西\",\n" +
                "    \"铜陵\": \"安徽\",\n" +
                "    \"银川\": \"宁夏\",\n" +
                "    \"锡林郭勒盟\": \"内蒙古\",\n" +
                "    \"锦州\": \"辽宁\",\n" +
                "    \"长春\": \"吉林\",\n" +
                "    \"长沙\": \"湖南\",\n" +
                "    \"长治\": \"山西\",\n" +
                "    \"阜新\": \"辽宁\",\n" +
                "    \"阜阳\": \"安徽\",\n" +
                "    \"防城港\": \"广西\",\n" +
                "    \"阳江\": \"广东\",\n" +
                "    \"阳泉\": \"山西\",\n" +
                "    \"阿克苏地区\": \"新疆\",\n" +
                "    \"阿勒泰地区\": \"新疆\",\n" +
                "    \"阿坝藏族羌族自治州\": \"四川\",\n" +
                "    \"阿拉善盟\": \"内蒙古\",\n" +
                "    \"阿拉尔\": \"新疆\",\n" +
                "    \"阿里地区\": \"西藏\",\n" +
                "    \"陇南\": \"甘肃\",\n" +
                "    \"随州\": \"湖北\",\n" +
                "    \"雅安\": \"四川\",\n" +
                "    \"青岛\": \"山东\",\n" +
                "    \"鞍山\": \"辽宁\",\n" +
                "    \"韶关\": \"广东\",\n" +
                "    \"马鞍山\": \"安徽\",\n" +
                "    \"驻马店\": \"河南\",\n" +
                "    \"鸡西\": \"黑龙江\",\n" +
                "    \"鹤壁\": \"河南\",\n" +
                "    \"鹤岗\": \"黑龙江\",\n" +
                "    \"鹰潭\": \"江西\",\n" +
                "    \"黄冈\": \"湖北\",\n" +
                "    \"黄南藏族自治州\": \"青海\",\n" +
                "    \"黄山\": \"安徽\",\n" +
                "    \"黄石\": \"湖北\",\n" +
                "    \"黑河\": \"黑龙江\",\n" +
                "    \"黔东南苗族侗族自治州\": \"贵州\",\n" +
                "    \"黔南布依族苗族自治州\": \"贵州\",\n" +
                "    \"黔西南布依族苗族自治州\": \"贵州\",\n" +
                "    \"齐齐哈尔\": \"黑龙江\",\n" +
                "    \"龙岩\": \"福建\"\n" +
                "}";
        // Gson parses into a raw HashMap, and JSON string values become Java Strings, so the
        // unchecked result works as a String-to-String map. Each call builds a new map, and
        // looking up a label that is not listed returns null.
        Gson gson = new Gson();
        return gson.fromJson(data, HashMap.class);
    }

    /**
     * 请求表单页面数据
     */
    public void loadFormData() {
        ((FormAndLineActivity) activity).formFragment.emptyView.setVisibility(View.GONE);
        // The empty views are hidden before the request so an earlier no-data state does not
        // linger while loading. formFragment is used without a null check and must exist, while
        // the line and column fragments are optional and are checked each time they are touched.
        if (((FormAndLineActivity) activity).lineFragment != null) {
            ((FormAndLineActivity) activity).lineFragment.emptyView.setVisibility(View.GONE);
        }
        if (((FormAndLineActivity) activity).columnFragment != null) {
            ((FormAndLineActivity) activity).columnFragment.emptyView.setVisibility(View.GONE);
        }
        // A null map skips the request and only hides the loading indicator.
        HashMap<String, String> map = ((FormAndLineActivity) activity).getQueryParams();
        if (map != null) {
            String time = map.get("time");
            String location = map.get("location");
            String property = map.get("property");
            String method = map.get("city");
            // Same label-to-code translation as loadMainData. A new label has to be added to both
            // copies for both screens to send its code.
            switch (method) {
                case "土地":
                    method = "get_land";
                    switch (property) {
                        case "全部":
                            property = "qb";
                            break;
                        case "协议出让":
                            property = "xy";
                            break;
                        case "拍卖出让":
                            property = "pm";
                            break;
                        case "招标出让":
                            property = "zb";
                            break;
                        case "挂盘出让":
                            property = "gp";
                            break;
                        default:
                            break;
                    }
                    break;
                case "新房":
                    method = "get_newhouse";
                    switch (property) {
                        case "商品住宅":
                            property = "house";
                            break;
                        case "商业营业用房":
                            property = "business";
                            break;
                        case "办公楼":
                            property = "office";
                            break;
                        default:
                            break;
                    }
                    break;
                case "二手房":
                    method = "get_ershou";
                    switch (property) {
                        case "商品住宅":
                            property = "ZZ";
                            break;
                        case "商业营业用房":
                            property = "SY";
                            break;
                        case "办公楼":
                            property = "BG";
                            break;
                        default:
                            break;
                    }
                    break;
                case "指数":
                    method = "get_index";
                    switch (property) {
                        case "商品住宅":
                            property = "house";
                            break;
                        case "商业营业用房":
                            property = "business";
                            break;
                        case "办公楼":
                            property = "office";
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            // The user id is read from the application's static field when the request is built,
            // put first in the signed text and posted as userId. A null id is hashed as the text
            // null.
            String userId = MyApplication.userId;
            // The signed order is userId, time, location, property, method, then the suffix, all
            // joined by pipes.
            String signature = Md5Util.md5(userId + "|" + time + "|" + location + "|" + property + "|" + method + "|YOUR_SIGNATURE_SALT");
            LogUtil.logError("signature", signature);
            LogUtil.logError("获取普通状态", userId + "|" + time + "|" + location + "|" + property + "|" + method);
            // Posts the same fields as loadMainData plus userId, to the same index endpoint.
            OkHttpUtils.post().url("http://api.example/Api/MobileApi/index").addParams("userId", userId).addParams("time", time).
                    addParams("city", location).
                    addParams("property_type", property).addParams("method", method).addParams("signature", signature).
                    build().execute(new StringCallback() {
                // The error callback touches no views once the activity is finishing. Otherwise it
                // hides loading and shows a long toast.
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtil.logError("onError", e.toString());
                    if (!((FormAndLineActivity) activity).isFinishing()) {
                        ((FormAndLineActivity) activity).hideLoading();
                        ToastUtil.showToast(activity, "服务器异常,请稍后重试", Toast.LENGTH_LONG);
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    // Late replies for a finishing activity are dropped before any view is
                    // touched.
                    if (((FormAndLineActivity) activity).isFinishing()) {
                        return;
                    }
                    LogUtil.logError("onResponse", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        boolean result = jsonObject.getBoolean("code");
                        String data = jsonObject.getString("data");
                        // An empty list is no data, the same as null: the screens need one row at least.
                        data = "[]".equals(data) ? "null" : data;
                        ((FormAndLineActivity) activity).hideLoading();
                        // On success, each fragment that is present swaps its empty view for its
                        // content and receives the raw data text. The form fragment gets it
                        // through loadData, the charts through setData.
                        if (result && !"null".equals(data)) {
                            ((FormAndLineActivity) activity).formFragment.emptyView.setVisibility(View.GONE);
                            ((FormAndLineActivity) activity).formFragment.panel.setVisibility(View.VISIBLE);
                            ((FormAndLineActivity) activity).formFragment.loadData(data);
                            if (((FormAndLineActivity) activity).lineFragment != null) {
                                ((FormAndLineActivity) activity).lineFragment.emptyView.setVisibility(View.GONE);
                                ((FormAndLineActivity) activity).lineFragment.kindsRecyclerView.setVisibility(View.VISIBLE);
                                ((FormAndLineActivity) activity).lineFragment.chart.setVisibility(View.VISIBLE);
                                ((FormAndLineActivity) activity).lineFragment.setData(data);
                            }
                            if (((FormAndLineActivity) activity).columnFragment != null) {
                                ((FormAndLineActivity) activity).columnFragment.emptyView.setVisibility(View.GONE);
                                ((FormAndLineActivity) activity).columnFragment.kindList.setVisibility(View.VISIBLE);
                                ((FormAndLineActivity) activity).columnFragment.chart.setVisibility(View.VISIBLE);
                                ((FormAndLineActivity) activity).columnFragment.setData(data);
                            }
                        } else {
                            ((FormAndLineActivity) activity).formFragment.emptyView.setVisibility(View.VISIBLE);
                            ((FormAndLineActivity) activity).formFragment.panel.setVisibility(View.GONE);
                            // With no data, every fragment that is present shows its empty view
                            // and hides its content, which reverses the success branch view by
                            // view.
                            if (((FormAndLineActivity) activity).lineFragment != null) {
                                ((FormAndLineActivity) activity).lineFragment.emptyView.setVisibility(View.VISIBLE);
                                ((FormAndLineActivity) activity).lineFragment.kindsRecyclerView.setVisibility(View.GONE);
                                ((FormAndLineActivity) activity).lineFragment.chart.setVisibility(View.GONE);
                            }
                            if (((FormAndLineActivity) activity).columnFragment != null) {
                                ((FormAndLineActivity) activity).columnFragment.emptyView.setVisibility(View.VISIBLE);
                                ((FormAndLineActivity) activity).columnFragment.kindList.setVisibility(View.GONE);
                                ((FormAndLineActivity) activity).columnFragment.chart.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed body hides loading and shows a toast. The fragment views
                        // keep the state set before the request, with their empty views hidden.
                        e.printStackTrace();
                        ((FormAndLineActivity) activity).hideLoading();
                        ToastUtil.showToast(activity, "服务器异常,请稍后重试", Toast.LENGTH_LONG);
                    }
                }
            });
        } else {
            // No query was built, so no request is sent. Loading is hidden without any message to
            // the user.
            if (activity != null) {
                ((FormAndLineActivity) activity).hideLoading();
            }
        }
    }

    /**
     * 请求经济指标数据
     */
    public void loadEconomicPage() {
        ((EconmicActivity) activity).formFragment.emptyView.setVisibility(View.GONE);
        ((EconmicActivity) activity).lineFragment.emptyView.setVisibility(View.GONE);
        // The economic screen's form and line fragments are used without null checks, and their
        // empty views are hidden before the request. Unlike loadMainEconomic, location may list
        // several names separated by commas.
        HashMap<String, String> map = ((EconmicActivity) activity).buildQueryParams();
        if (map != null) {
            String location = map.get("location");
            String time = map.get("time");
            LogUtil.logError("获取的时间", "" + time);
            // Same time format as loadMainEconomic: start and end separated by a comma, each split
            // on dashes. Missing parts throw before any request is sent.
            String[] split1 = time.split(",");
            String startTime = split1[0];
            String endTime = split1[1];
            String[] split2 = startTime.split("-");
            String[] split3 = endTime.split("-");
            String frequent = "";
            String province = "";
            String range = "";
            String times = "";
            HashMap<String, String> provinceMap = getProvinceMap();
            // 全国 requests monthly data with range 1 and first-of-month bounds. Every other
            // selection requests yearly data with range 2 and January-first bounds.
            if ("全国".equals(location)) {
                frequent = "month";
                range = "1";
                times = split2[0] + split2[1] + "01" + "," + split3[0] + split3[1] + "01";
                LogUtil.logError("切割时间", split2[0] + "....." + split2[1] + "," + split3[0] + "..." + split3[1]);
            } else {
                frequent = "year";
                range = "2";
                times = split2[0] + "0101" + "," + split3[0] + "0101";
                // Several locations are each mapped to their province and rejoined with commas in
                // their original order, keeping duplicates. Example: two cities in the same
                // province give that province twice. An unmapped name adds the text null, because
                // appending a null String to a StringBuffer writes null.
                String[] locations = location.split(",");
                String s;
                if (locations.length > 1) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < locations.length; i++) {
                        stringBuffer.append(provinceMap.get(locations[i]));
                        if (i != locations.length - 1) {
                            stringBuffer.append(",");
                        }
                    }
                    s = stringBuffer.toString();
                } else {
                    // A single location is looked up directly, so an unknown name yields null here
                    // rather than the text null.
                    s = provinceMap.get(location);
                }
                // Only the single-location lookup can be null, and it becomes an empty province in
                // both the hash and the post.
                if (s == null) {
                    province = "";
                } else {
                    province = s;
                }
            }
            String userId = MyApplication.userId;
            // Logs the signed fields run together without separators.
            LogUtil.logError("经济指标加密前", userId + frequent + province + range);
            // The signed order is userId, frequent, times, range, province and the suffix. It
            // differs from the post order below, which does not affect the hash.
            String signature = Md5Util.md5(userId + "|" + frequent + "|" + times + "|" + range + "|" + province + "|YOUR_SIGNATURE_SALT");
            LogUtil.logError("signature", signature);
            // Posts userId along with the same economic fields as loadMainEconomic.
            OkHttpUtils.post().url("http://api.example/Api/MobileApi/economic").addParams("userId", userId).
                    addParams("frequent", frequent)
                    .addParams("time", times).addParams("range", range)
                    .addParams("province", province).addParams("signature", signature)
                    .build().execute(new StringCallback() {
                // Network failures are reported only while the activity is still open, with a
                // toast instead of fragment error text.
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtil.logError("经济指标异常", e.toString());
                    if (!((EconmicActivity) activity).isFinishing()) {
                        ((EconmicActivity) activity).hideLoading();
                        ToastUtil.showToast(activity, "网络异常,请稍后重试", Toast.LENGTH_LONG);
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    // A reply that arrives after the activity starts finishing is ignored.
                    // Otherwise loading is hidden before parsing, so a malformed body still clears
                    // it.
                    if (((EconmicActivity) activity).isFinishing()) {
                        return;
                    }
                    ((EconmicActivity) activity).hideLoading();
                    LogUtil.logError("经济指标正确", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A missing or non-boolean code throws and falls to the toast in the catch
                        // branch.
                        boolean result = jsonObject.getBoolean("code");
                        String data = jsonObject.getString("data");
                        // An empty list is no data, the same as null: the screens need one row at least.
                        data = "[]".equals(data) ? "null" : data;
                        // Success shows the table panel, the kinds list and the chart, and passes
                        // the data text to both fragments. The else branch reverses each of those
                        // five visibility changes.
                        if (result && !"null".equals(data)) {
                            ((EconmicActivity) activity).formFragment.emptyView.setVisibility(View.GONE);
                            ((EconmicActivity) activity).formFragment.scrollablePanel.setVisibility(View.VISIBLE);
                            ((EconmicActivity) activity).lineFragment.emptyView.setVisibility(View.GONE);
                            ((EconmicActivity) activity).lineFragment.kindsList.setVisibility(View.VISIBLE);
                            ((EconmicActivity) activity).lineFragment.chart.setVisibility(View.VISIBLE);
                            ((EconmicActivity) activity).formFragment
                                    .loadData(data);
                            ((EconmicActivity) activity).lineFragment
                                    .setData(data);
                        } else {
                            ((EconmicActivity) activity).formFragment.emptyView.setVisibility(View.VISIBLE);
                            ((EconmicActivity) activity).formFragment.scrollablePanel.setVisibility(View.GONE);
                            ((EconmicActivity) activity).lineFragment.emptyView.setVisibility(View.VISIBLE);
                            ((EconmicActivity) activity).lineFragment.kindsList.setVisibility(View.GONE);
                            ((EconmicActivity) activity).lineFragment.chart.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // A parse failure only shows a toast. Loading was already hidden, and both
                        // empty views stay hidden as set before the request.
                        e.printStackTrace();
                        ToastUtil.showToast(activity, "服务器异常,请稍后重试", Toast.LENGTH_LONG);
                    }
                }
            });
        } else {
            // Without a query, nothing is done for a finishing activity. Otherwise loading is
            // hidden and a server-error toast is shown, even though no request was made.
            if (!((EconmicActivity) activity).isFinishing()) {
                ((EconmicActivity) activity).hideLoading();
                ToastUtil.showToast(activity, "服务器异常,请稍后重试", Toast.LENGTH_LONG);
            }
        }
    }
}

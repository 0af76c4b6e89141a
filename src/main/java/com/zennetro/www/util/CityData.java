/*
 * Builds a fixed, in-memory table of Chinese provinces and their cities. getCities creates one
 * City per group, sets its province label and a list of city names, and appends it to a result
 * list in the order of the blocks below. The first group is a label for popular cities rather than
 * a province, and some names occur in more than one group. Each call builds new objects, so
 * nothing is shared between callers or between calls.
 */
package com.zennetro.www.util;

import com.zennetro.www.model.bean.City;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields or state; the whole table lives inside getCities, so changing the data means
 * editing the blocks there.
 */
public class CityData {
    /**
     * Returns 30 groups in a fixed order, with the hot group at index 0 and Ningxia at index 29. A
     * caller that picks a group by position depends on this order, so inserting or moving a block
     * shifts every later index.
     */
    public static List<City> getCities() {
        // A new ArrayList on every call, so a caller may sort, filter or edit its copy without
        // changing what the next call returns.
        List<City> list = new ArrayList<City>();

        // 热门城市
        City hot = new City();
        // The province field here holds a section label, not a place name, so any code that treats
        // every province value as a region also sees this label.
        hot.setProvince("热门城市");
        ArrayList<String> allHot = new ArrayList<String>();
        // Beijing and Shanghai appear only in this group and have no block of their own. Guangzhou
        // and Shenzhen appear here and again under Guangdong, so a search by city name can match
        // two groups.
        allHot.add("北京");
        allHot.add("上海");
        allHot.add("深圳");
        allHot.add("广州");
        hot.setArea(allHot);
        // Added before any province, so it is always the first element of the returned list.
        list.add(hot);

        // 直辖市
        City tianjin = new City();
        // Tianjin and Chongqing each hold a single city equal to their own label, so choosing the
        // group and its only city yields the same string twice.
        tianjin.setProvince("天津");
        // Every group gets its own new ArrayList, so no two City objects are handed the same list
        // and adds in one block never show up in another.
        ArrayList<String> city_tianjin = new ArrayList<String>();
        city_tianjin.add("天津");
        tianjin.setArea(city_tianjin);
        list.add(tianjin);

        // 河北省
        City hebei = new City();
        hebei.setProvince("河北");
        ArrayList<String> city_hebei = new ArrayList<String>();
        // Within a group, cities keep exactly the order in which they are added here; nothing
        // sorts them. Hebei, for example, has 11 entries in this typed order.
        city_hebei.add("石家庄");
        city_hebei.add("唐山");
        city_hebei.add("秦皇岛");
        city_hebei.add("邯郸");
        city_hebei.add("承德");
        city_hebei.add("沧州");
        city_hebei.add("廊坊");
        city_hebei.add("张家口");
        city_hebei.add("衡水");
        city_hebei.add("邢台");
        city_hebei.add("保定");
        hebei.setArea(city_hebei);
        list.add(hebei);

        // 山西省
        City shanxi = new City();
        // Shanxi (山西) here and Shaanxi (陕西) further down have similar romanised names; only the
        // label strings tell them apart, and each block fills its own list variable.
        shanxi.setProvince("山西");
        ArrayList<String> city_shanxi = new ArrayList<String>();
        city_shanxi.add("太原");
        city_shanxi.add("阳泉");
        city_shanxi.add("长治");
        city_shanxi.add("临汾");
        city_shanxi.add("吕梁");
        city_shanxi.add("大同");
        city_shanxi.add("晋城");
        city_shanxi.add("晋中");
        city_shanxi.add("运城");
        city_shanxi.add("忻州");
        city_shanxi.add("朔州");
        shanxi.setArea(city_shanxi);
        list.add(shanxi);

        // 内蒙
        City neimenggu = new City();
        // The label is the three-character 内蒙古, not the shorter form in the comment above; callers
        // only ever see this string.
        neimenggu.setProvince("内蒙古");
        ArrayList<String> city_neimenggu = new ArrayList<String>();
        city_neimenggu.add("呼和浩特");
        city_neimenggu.add("包头");
        city_neimenggu.add("赤峰");
        city_neimenggu.add("通辽");
        city_neimenggu.add("鄂尔多斯");
        city_neimenggu.add("呼伦贝尔");
        city_neimenggu.add("巴彦淖尔");
        city_neimenggu.add("乌兰察布");
        // These league names keep their full form with the final 盟, while most other entries carry
        // no administrative suffix, so the name formats across the table are not uniform.
        city_neimenggu.add("兴安盟");
        city_neimenggu.add("锡林郭勒盟");
        city_neimenggu.add("阿拉善盟");
        city_neimenggu.add("乌海");
        neimenggu.setArea(city_neimenggu);
        list.add(neimenggu);

        // 辽宁省
        City liaoning = new City();
        liaoning.setProvince("辽宁");
        ArrayList<String> city_liaoning = new ArrayList<String>();
        city_liaoning.add("沈阳");
        city_liaoning.add("大连");
        city_liaoning.add("鞍山");
        city_liaoning.add("抚顺");
        city_liaoning.add("本溪");
        city_liaoning.add("丹东");
        city_liaoning.add("锦州");
        city_liaoning.add("营口");
        city_liaoning.add("朝阳");
        city_liaoning.add("铁岭");
        city_liaoning.add("盘锦");
        city_liaoning.add("阜新");
        city_liaoning.add("辽阳");
        liaoning.setArea(city_liaoning);
        list.add(liaoning);

        // 吉林
        City jilin = new City();
        jilin.setProvince("吉林");
        ArrayList<String> city_jilin = new ArrayList<String>();
        city_jilin.add("长春");
        // The city 吉林 shares its text with its province label, so a label and a city name can be
        // equal even outside the single-city groups.
        city_jilin.add("吉林");
        city_jilin.add("四平");
        city_jilin.add("辽源");
        city_jilin.add("通化");
        city_jilin.add("白山");
        city_jilin.add("松原");
        city_jilin.add("白城");
        jilin.setArea(city_jilin);
        list.add(jilin);

        // 黑龙江
        City heilongjiang = new City();
        heilongjiang.setProvince("黑龙江");
        ArrayList<String> city_heilongjiang = new ArrayList<String>();
        city_heilongjiang.add("哈尔滨");
        city_heilongjiang.add("齐齐哈尔");
        city_heilongjiang.add("鸡西");
        city_heilongjiang.add("鹤岗");
        city_heilongjiang.add("双鸭山");
        city_heilongjiang.add("大庆");
        city_heilongjiang.add("伊春");
        city_heilongjiang.add("佳木斯");
        city_heilongjiang.add("七台河");
        city_heilongjiang.add("牡丹江");
        city_heilongjiang.add("黑河");
        city_heilongjiang.add("绥化");
        city_heilongjiang.add("大兴安岭");
        heilongjiang.setArea(city_heilongjiang);
        list.add(heilongjiang);

        // 新疆
        City xinjiang = new City();
        xinjiang.setProvince("新疆");
        ArrayList<String> city_xinjiang = new ArrayList<String>();
        // Xinjiang holds only two entries. Group sizes across the table range from 1 (Tianjin,
        // Chongqing) to 21 (Guangdong, Sichuan), so callers cannot assume a minimum list length
        // beyond one.
        city_xinjiang.add("乌鲁木齐");
        city_xinjiang.add("克拉玛依");
        xinjiang.setArea(city_xinjiang);
        list.add(xinjiang);

        // 江苏
        City jiangsu = new City();
        jiangsu.setProvince("江苏");
        ArrayList<String> city_jiangsu = new ArrayList<String>();
        city_jiangsu.add("南京");
        city_jiangsu.add("无锡");
        city_jiangsu.add("徐州");
        city_jiangsu.add("常州");
        city_jiangsu.add("苏州");
        city_jiangsu.add("南通");
        city_jiangsu.add("连云港");
        city_jiangsu.add("淮安");
        city_jiangsu.add("盐城");
        city_jiangsu.add("扬州");
        city_jiangsu.add("镇江");
        city_jiangsu.add("泰州");
        city_jiangsu.add("宿迁");
        jiangsu.setArea(city_jiangsu);
        list.add(jiangsu);

        // 浙江
        City zhejiang = new City();
        zhejiang.setProvince("浙江");
        ArrayList<String> city_zhejiang = new ArrayList<String>();
        city_zhejiang.add("杭州");
        city_zhejiang.add("宁波");
        city_zhejiang.add("温州");
        city_zhejiang.add("嘉兴");
        city_zhejiang.add("湖州");
        city_zhejiang.add("绍兴");
        city_zhejiang.add("金华");
        city_zhejiang.add("衢州");
        city_zhejiang.add("舟山");
        city_zhejiang.add("台州");
        city_zhejiang.add("丽水");
        zhejiang.setArea(city_zhejiang);
        list.add(zhejiang);

        // 安徽
        City anhui = new City();
        anhui.setProvince("安徽");
        ArrayList<String> city_anhui = new ArrayList<String>();
        city_anhui.add("合肥");
        city_anhui.add("蚌埠");
        city_anhui.add("淮南");
        city_anhui.add("马鞍山");
        city_anhui.add("淮北");
        city_anhui.add("铜陵");
        city_anhui.add("安庆");
        city_anhui.add("黄山");
        city_anhui.add("滁州");
        city_anhui.add("阜阳");
        city_anhui.add("宿州");
        city_anhui.add("巢湖");
        city_anhui.add("六安");
        city_anhui.add("亳州");
        city_anhui.add("池州");
        city_anhui.add("宣城");
        // Wuhu is added last, after Xuancheng, which shows the lists are in typed order rather
        // than any sort order; a caller that needs sorted names must sort a copy.
        city_anhui.add("芜湖");
        anhui.setArea(city_anhui);
        list.add(anhui);

        // 福建
        City fujian = new City();
        fujian.setProvince("福建");
        ArrayList<String> city_fujian = new ArrayList<String>();
        city_fujian.add("福州");
        city_fujian.add("厦门");
        city_fujian.add("莆田");
        city_fujian.add("三明");
        city_fujian.add("泉州");
        city_fujian.add("漳州");
        city_fujian.add("南平");
        city_fujian.add("龙岩");
        city_fujian.add("宁德");
        fujian.setArea(city_fujian);
        list.add(fujian);

        // 江西
        City jiangxi = new City();
        jiangxi.setProvince("江西");
        ArrayList<String> city_jiangxi = new ArrayList<String>();
        city_jiangxi.add("南昌");
        city_jiangxi.add("景德镇");
        city_jiangxi.add("萍乡");
        city_jiangxi.add("九江");
        city_jiangxi.add("上饶");
        city_jiangxi.add("新余");
        city_jiangxi.add("鹰潭");
        city_jiangxi.add("赣州");
        city_jiangxi.add("吉安");
        city_jiangxi.add("宜春");
        city_jiangxi.add("抚州");
        jiangxi.setArea(city_jiangxi);
        list.add(jiangxi);

        // 山东
        City shandong = new City();
        shandong.setProvince("山东");
        ArrayList<String> city_shandong = new ArrayList<String>();
        // Shandong, like Henan and Anhui, has 17 entries; only Guangdong and Sichuan are longer.
        city_shandong.add("济南");
        city_shandong.add("青岛");
        city_shandong.add("淄博");
        city_shandong.add("枣庄");
        city_shandong.add("东营");
        city_shandong.add("烟台");
        city_shandong.add("潍坊");
        city_shandong.add("济宁");
        city_shandong.add("泰安");
        city_shandong.add("威海");
        city_shandong.add("日照");
        city_shandong.add("莱芜");
        city_shandong.add("临沂");
        city_shandong.add("德州");
        city_shandong.add("聊城");
        city_shandong.add("滨州");
        city_shandong.add("菏泽");
        shandong.setArea(city_shandong);
        list.add(shandong);

        // 河南
        City henan = new City();
        henan.setProvince("河南");
        ArrayList<String> city_henan = new ArrayList<String>();
        city_henan.add("郑州");
        city_henan.add("开封");
        city_henan.add("洛阳");
        city_henan.add("平顶山");
        city_henan.add("安阳");
        city_henan.add("鹤壁");
        city_henan.add("新乡");
        city_henan.add("焦作");
        city_henan.add("濮阳");
        city_henan.add("许昌");
        city_henan.add("漯河");
        city_henan.add("三门峡");
        city_henan.add("南阳");
        city_henan.add("商丘");
        city_henan.add("信阳");
        city_henan.add("周口");
        city_henan.add("驻马店");
        henan.setArea(city_henan);
        list.add(henan);

        // 湖北
        City hubei = new City();
        hubei.setProvince("湖北");
        ArrayList<String> city_hubei = new ArrayList<String>();
        city_hubei.add("武汉");
        city_hubei.add("黄石");
        city_hubei.add("十堰");
        city_hubei.add("宜昌");
        city_hubei.add("襄阳");
        city_hubei.add("鄂州");
        city_hubei.add("荆门");
        city_hubei.add("孝感");
        city_hubei.add("荆州");
        city_hubei.add("黄冈");
        city_hubei.add("咸宁");
        city_hubei.add("随州");
        city_hubei.add("恩施");
        hubei.setArea(city_hubei);
        list.add(hubei);

        // 湖南
        City hunan = new City();
        hunan.setProvince("湖南");
        ArrayList<String> city_hunan = new ArrayList<String>();
        city_hunan.add("长沙");
        city_hunan.add("株洲");
        city_hunan.add("湘潭");
        city_hunan.add("衡阳");
        city_hunan.add("邵阳");
        city_hunan.add("岳阳");
        city_hunan.add("常德");
        city_hunan.add("张家界");
        city_hunan.add("益阳");
        city_hunan.add("郴州");
        city_hunan.add("永州");
        city_hunan.add("怀化");
        city_hunan.add("娄底");
        city_hunan.add("湘西");
        hunan.setArea(city_hunan);
        list.add(hunan);

        // 广东
        City guangdong = new City();
        guangdong.setProvince("广东");
        // The local list names, such as city_guandong, have no effect on the output; only the
        // setProvince string and the list contents reach the caller.
        ArrayList<String> city_guandong = new ArrayList<String>();
        // Guangdong has 21 entries, and 广州 and 深圳 here repeat names already listed in the hot
        // group at index 0.
        city_guandong.add("广州");
        city_guandong.add("韶关");
        city_guandong.add("深圳");
        city_guandong.add("珠海");
        city_guandong.add("汕头");
        city_guandong.add("佛山");
        city_guandong.add("江门");
        city_guandong.add("湛江");
        city_guandong.add("茂名");
        city_guandong.add("肇庆");
        city_guandong.add("惠州");
        city_guandong.add("梅州");
        city_guandong.add("汕尾");
        city_guandong.add("河源");
        city_guandong.add("阳江");
        city_guandong.add("清远");
        city_guandong.add("东莞");
        city_guandong.add("中山");
        city_guandong.add("潮州");
        city_guandong.add("揭阳");
        city_guandong.add("云浮");

        guangdong.setArea(city_guandong);
        list.add(guangdong);

        // 广西
        City guangxi = new City();
        guangxi.setProvince("广西");
        ArrayList<String> city_guangxi = new ArrayList<String>();
        city_guangxi.add("南宁");
        city_guangxi.add("柳州");
        city_guangxi.add("桂林");
        city_guangxi.add("梧州");
        city_guangxi.add("北海");
        city_guangxi.add("防城港");
        city_guangxi.add("钦州");
        city_guangxi.add("贵港");
        city_guangxi.add("玉林");
        city_guangxi.add("百色");
        city_guangxi.add("贺州");
        city_guangxi.add("河池");
        city_guangxi.add("来宾");
        city_guangxi.add("崇左");

        guangxi.setArea(city_guangxi);
        list.add(guangxi);

        // 海南
        City hainan = new City();
        hainan.setProvince("海南");
        ArrayList<String> city_hainan = new ArrayList<String>();
        city_hainan.add("海口");
        city_hainan.add("三亚");

        hainan.setArea(city_hainan);
        list.add(hainan);

        // 直辖市
        City chongqing = new City();
        chongqing.setProvince("重庆");
        ArrayList<String> city_zhongqing = new ArrayList<String>();
        // The one-entry list makes Chongqing, like Tianjin, a group whose only city matches its
        // label.
        city_zhongqing.add("重庆");

        chongqing.setArea(city_zhongqing);
        list.add(chongqing);

        // 四川
        City sichuan = new City();
        sichuan.setProvince("四川");
        ArrayList<String> city_sichuan = new ArrayList<String>();
        city_sichuan.add("成都");
        city_sichuan.add("自贡");
        city_sichuan.add("攀枝花");
        city_sichuan.add("泸州");
        city_sichuan.add("德阳");
        city_sichuan.add("绵阳");
        city_sichuan.add("广元");
        city_sichuan.add("遂宁");
        // 凉山 sits in the middle of the list rather than beside 阿坝 and 甘孜 at the end, so a city's
        // position inside a group carries no ranking.
        city_sichuan.add("凉山");
        city_sichuan.add("内江");
        city_sichuan.add("乐山");
        city_sichuan.add("南充");
        city_sichuan.add("眉山");
        city_sichuan.add("宜宾");
        city_sichuan.add("广安");
        city_sichuan.add("达州");
        city_sichuan.add("雅安");
        city_sichuan.add("巴中");
        city_sichuan.add("资阳");
        city_sichuan.add("阿坝");
        city_sichuan.add("甘孜");

        sichuan.setArea(city_sichuan);
        list.add(sichuan);

        // 贵州
        City guizhou = new City();
        guizhou.setProvince("贵州");
        ArrayList<String> city_guizhou = new ArrayList<String>();
        city_guizhou.add("贵阳");
        city_guizhou.add("六盘水");
        city_guizhou.add("遵义");
        city_guizhou.add("安顺");
        city_guizhou.add("铜仁");
        city_guizhou.add("黔西南");
        city_guizhou.add("毕节");
        city_guizhou.add("黔东南");
        city_guizhou.add("黔南");

        guizhou.setArea(city_guizhou);
        list.add(guizhou);

        // 云南
        City yunnan = new City();
        yunnan.setProvince("云南");
        ArrayList<String> city_yunnan = new ArrayList<String>();
        city_yunnan.add("昆明");
        city_yunnan.add("曲靖");
        city_yunnan.add("玉溪");
        city_yunnan.add("保山");
        city_yunnan.add("昭通");
        city_yunnan.add("丽江");
        city_yunnan.add("普洱");
        city_yunnan.add("临沧");
        city_yunnan.add("楚雄");
        city_yunnan.add("红河");
        city_yunnan.add("文山");
        city_yunnan.add("西双版纳");
        city_yunnan.add("大理");
        city_yunnan.add("德宏");
        city_yunnan.add("怒江");
        city_yunnan.add("迪庆");

        yunnan.setArea(city_yunnan);
        list.add(yunnan);

        // 西藏
        City xizang = new City();
        xizang.setProvince("西藏");
        ArrayList<String> city_xizang = new ArrayList<String>();
        city_xizang.add("拉萨");
        city_xizang.add("昌都");
        city_xizang.add("山南");
        city_xizang.add("日喀则");
        city_xizang.add("那曲");
        city_xizang.add("阿里");
        city_xizang.add("林芝");

        xizang.setArea(city_xizang);
        list.add(xizang);

        // 陕西
        City shaanxi = new City();
        shaanxi.setProvince("陕西");
        // A separate list from city_shanxi above; reusing that variable would put both provinces'
        // cities into one list.
        ArrayList<String> city_shanxis = new ArrayList<String>();
        city_shanxis.add("西安");
        city_shanxis.add("铜川");
        city_shanxis.add("宝鸡");
        city_shanxis.add("咸阳");
        city_shanxis.add("渭南");
        city_shanxis.add("延安");
        city_shanxis.add("汉中");
        city_shanxis.add("榆林");
        city_shanxis.add("安康");
        city_shanxis.add("商洛");

        shaanxi.setArea(city_shanxis);
        list.add(shaanxi);

        // 甘肃
        City gansu = new City();
        gansu.setProvince("甘肃");
        ArrayList<String> city_gansu = new ArrayList<String>();
        city_gansu.add("兰州");
        city_gansu.add("嘉峪关");
        city_gansu.add("金昌");
        city_gansu.add("白银");
        city_gansu.add("天水");
        city_gansu.add("武威");
        city_gansu.add("张掖");
        city_gansu.add("平凉");
        city_gansu.add("酒泉");
        city_gansu.add("庆阳");
        city_gansu.add("定西");
        city_gansu.add("陇南");
        city_gansu.add("临夏");
        city_gansu.add("甘南");

        gansu.setArea(city_gansu);
        list.add(gansu);

        // 青海
        City qinghai = new City();
        qinghai.setProvince("青海");
        ArrayList<String> city_qinghai = new ArrayList<String>();
        city_qinghai.add("西宁");
        city_qinghai.add("海东");
        city_qinghai.add("海北");
        city_qinghai.add("黄南");
        // The entry 海南 here has the same text as the label of the Hainan group, so a lookup that
        // mixes labels and city names cannot tell them apart by text alone.
        city_qinghai.add("海南");
        city_qinghai.add("果洛");
        city_qinghai.add("玉树");
        city_qinghai.add("海西");

        qinghai.setArea(city_qinghai);
        list.add(qinghai);

        // 宁夏
        City ningxia = new City();
        ningxia.setProvince("宁夏");
        ArrayList<String> city_ningxia = new ArrayList<String>();
        city_ningxia.add("银川");
        city_ningxia.add("中卫");
        city_ningxia.add("石嘴山");
        city_ningxia.add("吴忠");
        city_ningxia.add("固原");

        ningxia.setArea(city_ningxia);
        // Appended last, so Ningxia is the final element of the result.
        list.add(ningxia);

        // Returned as a mutable list of 30 City objects, each with at least one city in its area
        // list.
        return list;
    }

}

// Stand-in for the app's backends: the figures behind `index`, `economic`, `get_xiaoqu_avg_price`,
// the estate search and the news, computed from the base numbers in data.json. Every monthly value
// follows from its base, growth, season and a fixed per-cell wobble; a request's rows are those
// months filtered by region, type and time range and summed / averaged per month, quarter or year.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Figures {

    /** Month number (year * 12 + month - 1) at which every base value is given: 2024-01. */
    private static final int BASE = 2024 * 12;

    final JsonObject data;
    private final int firstMonth;
    private final int lastMonth;

    Figures() {
        try (Reader in = new InputStreamReader(Figures.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        JsonArray coverage = data.getAsJsonArray("coverage");
        firstMonth = month(coverage.get(0).getAsString());
        lastMonth = month(coverage.get(1).getAsString());
    }

    // ---------------------------------------------------------------- index

    /** Rows of `index` for comma-separated regions, or an empty list. */
    List<Map<String, Object>> index(String method, String type, String regions, String time) {
        List<Map<String, Object>> rows = new ArrayList<>();
        JsonObject m = data.getAsJsonObject("methods").getAsJsonObject(method);
        int[] range = range(time);
        if (m == null || range == null || type == null || !m.getAsJsonObject("types").has(type) || regions == null) {
            return rows;
        }
        for (String name : regions.split(",")) {
            JsonArray region = data.getAsJsonObject("regions").getAsJsonArray(city(name));
            if (region == null) {
                continue;
            }
            for (int p = range[1]; p <= range[2]; p++) {
                if (!covered(range[0], p)) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("time", label(range[0], p));
                row.put("city", city(name));
                for (Map.Entry<String, JsonElement> key : m.getAsJsonObject("keys").entrySet()) {
                    row.put(key.getKey(), format(value(region, city(name), method, m, type, key.getKey(), range[0], p),
                            decimals(m, key.getKey())));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    /** A key's value over period p of `months` months, or null where there is none ("-"). */
    private Double value(JsonArray region, String name, String method, JsonObject m, String type, String key, int months, int p) {
        JsonArray spec = m.getAsJsonObject("keys").getAsJsonArray(key);
        String how = spec.get(0).getAsString();
        if ("link".equals(how) || "year".equals(how)) {
            String of = spec.get(1).getAsString();
            Double now = value(region, name, method, m, type, of, months, p);
            Double before = value(region, name, method, m, type, of, months, "link".equals(how) ? p - 1 : p - 12 / months);
            return now == null || before == null ? null : now / before - 1;
        }
        if ("add".equals(how)) {
            double sum = 0;
            for (int i = 1; i < spec.size(); i++) {
                Double part = value(region, name, method, m, type, spec.get(i).getAsString(), months, p);
                if (part == null) {
                    return null;
                }
                sum += part;
            }
            return sum;
        }
        if (!covered(months, p) || spec.size() > 6 && !spec.get(6).getAsString().equals(type)) {
            return null;
        }
        int first = p * months;
        if ("last".equals(how)) {
            return monthly(region, name, method, m, type, spec, key, first + months - 1);
        }
        double sum = 0;
        for (int i = 0; i < months; i++) {
            sum += monthly(region, name, method, m, type, spec, key, first + i);
        }
        return "avg".equals(how) ? sum / months : sum;
    }

    private double monthly(JsonArray region, String name, String method, JsonObject m, String type, JsonArray spec, String key, int month) {
        JsonArray t = m.getAsJsonObject("types").getAsJsonArray(type);
        if (t.get(1).getAsJsonPrimitive().isString()) {
            double sum = 0;
            for (int i = 1; i < t.size(); i++) {
                sum += monthly(region, name, method, m, t.get(i).getAsString(), spec, key, month);
            }
            return sum;
        }
        String scale = spec.get(1).getAsString();
        double v = spec.get(2).getAsDouble();
        if ("size".equals(scale)) {
            v *= region.get(0).getAsDouble() * t.get(1).getAsDouble();
        } else if ("price".equals(scale)) {
            v *= region.get(1).getAsDouble() * t.get(2).getAsDouble();
        }
        double growth = spec.get(3).getAsDouble() + region.get(2).getAsDouble();
        return v * Math.pow(1 + growth, month - BASE) * season(spec.get(4).getAsDouble(), key, month)
                * (1 + ("none".equals(scale) ? 0.005 : 0.03) * wobble(name + method + type + key + month));
    }

    private static int decimals(JsonObject m, String key) {
        JsonArray spec = m.getAsJsonObject("keys").getAsJsonArray(key);
        String how = spec.get(0).getAsString();
        if ("link".equals(how) || "year".equals(how)) {
            return 4;
        }
        return "add".equals(how) ? decimals(m, spec.get(1).getAsString()) : spec.get(5).getAsInt();
    }

    // ---------------------------------------------------------------- economic

    /**
     * Rows of `economic`: national months ("month", times "yyyyMMdd,yyyyMMdd") or provincial years
     * ("year", the given provinces).
     */
    List<Map<String, Object>> economic(String frequent, String times, String provinces) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String[] t = times == null ? new String[0] : times.split(",");
        if (t.length != 2 || !t[0].matches("\\d{8}") || !t[1].matches("\\d{8}")) {
            return rows;
        }
        JsonObject e = data.getAsJsonObject("economic");
        if ("month".equals(frequent)) {
            for (int p = month(t[0].substring(0, 4) + "-" + t[0].substring(4, 6)); p <= month(t[1].substring(0, 4) + "-" + t[1].substring(4, 6)); p++) {
                if (!covered(1, p)) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("time", label(1, p));
                row.put("city", "全国");
                for (Map.Entry<String, JsonElement> key : e.getAsJsonObject("national").entrySet()) {
                    JsonArray s = key.getValue().getAsJsonArray();
                    double v = s.get(0).getAsDouble() * Math.pow(1 + s.get(1).getAsDouble(), p - BASE)
                            * season(s.get(2).getAsDouble(), key.getKey(), p) * (1 + 0.01 * wobble(key.getKey() + p));
                    row.put(key.getKey(), format(v, s.get(3).getAsInt()));
                }
                rows.add(row);
            }
        } else if ("year".equals(frequent) && provinces != null) {
            for (String name : provinces.split(",")) {
                JsonArray province = e.getAsJsonObject("provinces").getAsJsonArray(name);
                if (province == null) {
                    continue;
                }
                for (int y = Integer.parseInt(t[0].substring(0, 4)); y <= Integer.parseInt(t[1].substring(0, 4)); y++) {
                    if (!covered(12, y)) {
                        continue;
                    }
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("time", "" + y);
                    row.put("city", name);
                    for (Map.Entry<String, JsonElement> key : e.getAsJsonObject("provincial").entrySet()) {
                        JsonArray s = key.getValue().getAsJsonArray();
                        double v = s.get(0).getAsDouble() * (s.get(3).getAsInt() == 1 ? province.get(0).getAsDouble() : 1)
                                * Math.pow(1 + s.get(1).getAsDouble() + province.get(1).getAsDouble(), y - 2024)
                                * (1 + 0.01 * wobble(name + key.getKey() + y));
                        row.put(key.getKey(), format(v, s.get(2).getAsInt()));
                    }
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    // ---------------------------------------------------------------- estates

    /** Names of the estates of a city that contain the keyword. */
    List<String> estates(String cityName, String keyword) {
        List<String> names = new ArrayList<>();
        JsonObject city = cityName == null ? null : data.getAsJsonObject("estates").getAsJsonObject(city(cityName));
        if (city != null && keyword != null && keyword.length() > 0) {
            for (String name : city.keySet()) {
                if (name.contains(keyword)) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    /** Monthly prices of one estate over "yyyy-MM,yyyy-MM". */
    List<Map<String, Object>> estatePrices(String cityName, String estate, String time) {
        List<Map<String, Object>> rows = new ArrayList<>();
        JsonObject city = cityName == null ? null : data.getAsJsonObject("estates").getAsJsonObject(city(cityName));
        JsonArray e = city == null || estate == null ? null : city.getAsJsonArray(estate);
        int[] range = range(time);
        if (e == null || range == null || range[0] != 1) {
            return rows;
        }
        JsonArray region = data.getAsJsonObject("regions").getAsJsonArray(city(cityName));
        double growth = e.get(2).getAsDouble() + region.get(2).getAsDouble();
        for (int p = range[1]; p <= range[2]; p++) {
            if (!covered(1, p)) {
                continue;
            }
            double sale = e.get(0).getAsDouble() * Math.pow(1 + growth, p - BASE) * (1 + 0.02 * wobble(estate + "sale" + p));
            double rent = e.get(1).getAsDouble() * Math.pow(1 + growth / 2, p - BASE) * (1 + 0.03 * wobble(estate + "rent" + p));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("time", label(1, p));
            row.put("city", estate);
            row.put("sale_price", format(sale, 0));
            row.put("sale_num", format(25 + 20 * wobble(estate + "sn" + p), 0));
            row.put("rent_price", format(rent, 1));
            row.put("rent_num", format(40 + 30 * wobble(estate + "rn" + p), 0));
            row.put("index", format(rent * 12 / sale * 100, 2));
            rows.add(row);
        }
        return rows;
    }

    // ---------------------------------------------------------------- news

    /** The list items of one type ("info" or "policy"), newest first, without their texts. */
    List<Map<String, Object>> news(String types, String imageBase) {
        List<Map<String, Object>> items = new ArrayList<>();
        JsonArray all = data.getAsJsonArray("news");
        for (int i = 0; i < all.size(); i++) {
            JsonObject n = all.get(i).getAsJsonObject();
            if (n.get("types").getAsString().equals(types)) {
                Map<String, Object> item = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> f : n.entrySet()) {
                    if (!"text".equals(f.getKey())) {
                        item.put(f.getKey(), f.getValue().getAsString());
                    }
                }
                item.put("img", imageBase + i + ".png");
                items.add(item);
            }
        }
        items.sort((a, b) -> ((String) b.get("date")).compareTo((String) a.get("date")));
        return items;
    }

    /** The text of the article with this date and title, or null. */
    String article(String date, String title) {
        for (JsonElement e : data.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("date").getAsString().equals(date) && n.get("title").getAsString().equals(title)) {
                return n.get("text").getAsString();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- time and numbers

    /**
     * "begin,end" as the app sends it: {months per period, first period, last period}, periods
     * counted as year*12+month-1 ("yyyy-MM"), year*4+quarter-1 ("yyyy-Q") or year ("yyyy").
     */
    static int[] range(String time) {
        String[] t = time == null ? new String[0] : time.split(",");
        if (t.length != 2) {
            return null;
        }
        int[] a = period(t[0].trim());
        int[] b = period(t[1].trim());
        return a == null || b == null || a[0] != b[0] ? null : new int[]{a[0], a[1], b[1]};
    }

    private static int[] period(String s) {
        if (s.matches("\\d{4}-\\d{2}")) {
            return new int[]{1, month(s)};
        } else if (s.matches("\\d{4}-[1-4]")) {
            return new int[]{3, Integer.parseInt(s.substring(0, 4)) * 4 + s.charAt(5) - '1'};
        } else if (s.matches("\\d{4}")) {
            return new int[]{12, Integer.parseInt(s)};
        }
        return null;
    }

    static String label(int months, int p) {
        if (months == 1) {
            return String.format("%d-%02d", p / 12, p % 12 + 1);
        }
        return months == 3 ? p / 4 + "-" + (p % 4 + 1) : "" + p;
    }

    private boolean covered(int months, int p) {
        return p * months >= firstMonth && p * months + months - 1 <= lastMonth;
    }

    private static int month(String yyyyMm) {
        return Integer.parseInt(yyyyMm.substring(0, 4)) * 12 + Integer.parseInt(yyyyMm.substring(5, 7)) - 1;
    }

    /** "北京市" and "北京" name the same place. */
    static String city(String name) {
        String n = name.trim();
        return n.endsWith("市") && n.length() > 2 ? n.substring(0, n.length() - 1) : n;
    }

    private static double season(double swing, String key, int month) {
        return 1 + swing * Math.sin(2 * Math.PI * (month % 12) / 12 + (key.hashCode() & 0xff) / 40.0);
    }

    /** A fixed value in [-1, 1] for a cell, the same in every run. */
    private static double wobble(String cell) {
        int h = cell.hashCode();
        h ^= h >>> 16;
        h *= 0x45d9f3b;
        h ^= h >>> 16;
        return (h & 0xffff) / 32767.5 - 1;
    }

    private static String format(Double v, int decimals) {
        return v == null || v.isNaN() || v.isInfinite() ? "-" : BigDecimal.valueOf(v).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}

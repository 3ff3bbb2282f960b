/*
 * Backend stand-in (not the real service): plain computations for the stand-in's answers.
 * Every value is derived from the request's own text (code points of names, digits of dates);
 * nothing here claims to be right as naming.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Calc {

    static final String FIVE = "金木水火土";
    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    private static final String STEM_FIVE = "木木火火土土金金水水";
    private static final String BRANCH_FIVE = "水土木木土火火土金金土水";
    private static final String ZODIAC = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
    private static final String[] NAYIN = ("海中金,炉中火,大林木,路旁土,剑锋金,山头火,涧下水,城头土,白蜡金,杨柳木,泉中水,屋上土,"
            + "霹雳火,松柏木,长流水,砂中金,山下火,平地木,壁上土,金箔金,覆灯火,天河水,大驿土,钗钏金,桑柘木,大溪水,沙中土,天上火,石榴木,大海水").split(",");
    private static final String[] STARS = "摩羯座,水瓶座,双鱼座,白羊座,金牛座,双子座,巨蟹座,狮子座,处女座,天秤座,天蝎座,射手座".split(",");
    private static final int[] STAR_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String TRIGRAMS = "乾兑离震巽坎艮坤";
    private static final String[] SYLLABLES = "an,bo,ci,de,fa,ge,hu,ji,ke,le,mo,ni,ou,pi,qu,ru,si,ta,wu,xi,ya,zi".split(",");

    /** char, pinyin, five element, strokes, meaning, gender use (m/f/n); the first ten are surnames. */
    private static final String[][] CHARS = {
            {"张", "zhāng", "火", "11", "姓氏，本义为拉弓", "n"}, {"王", "wáng", "土", "4", "姓氏，本义为君王", "n"},
            {"李", "lǐ", "木", "7", "姓氏，本义为李树", "n"}, {"刘", "liú", "金", "15", "姓氏，本义为兵器", "n"},
            {"陈", "chén", "火", "16", "姓氏，本义为陈列", "n"}, {"杨", "yáng", "木", "13", "姓氏，本义为杨树", "n"},
            {"赵", "zhào", "火", "14", "姓氏，本义为快走", "n"}, {"黄", "huáng", "土", "12", "姓氏，本义为黄色", "n"},
            {"周", "zhōu", "金", "8", "姓氏，本义为周密", "n"}, {"吴", "wú", "木", "7", "姓氏，本义为大声", "n"},
            {"宇", "yǔ", "土", "6", "屋檐、天地，寓意胸怀宽广", "m"}, {"轩", "xuān", "土", "10", "气度不凡，器宇轩昂", "m"},
            {"浩", "hào", "水", "11", "水势盛大，寓意志向远大", "m"}, {"泽", "zé", "水", "17", "恩泽润物，寓意仁厚", "m"},
            {"睿", "ruì", "金", "14", "明智通达，寓意聪慧", "m"}, {"铭", "míng", "金", "14", "铭记刻写，寓意有所成", "m"},
            {"昊", "hào", "火", "8", "广大的天，寓意胸襟开阔", "m"}, {"煜", "yù", "火", "13", "光明照耀，寓意前程光明", "m"},
            {"森", "sēn", "木", "12", "树木繁盛，寓意生机勃勃", "m"}, {"坤", "kūn", "土", "8", "大地，寓意厚德载物", "m"},
            {"欣", "xīn", "木", "8", "喜悦，寓意快乐开朗", "f"}, {"怡", "yí", "土", "9", "和悦，寓意心情舒畅", "f"},
            {"涵", "hán", "水", "12", "包容，寓意有涵养", "f"}, {"诗", "shī", "金", "13", "诗歌，寓意才华横溢", "f"},
            {"雅", "yǎ", "木", "12", "高雅，寓意气质不凡", "f"}, {"琪", "qí", "木", "13", "美玉，寓意珍贵美好", "f"},
            {"彤", "tóng", "火", "7", "红色，寓意红火吉祥", "f"}, {"岚", "lán", "土", "12", "山间雾气，寓意灵秀", "f"},
            {"清", "qīng", "水", "12", "清澈，寓意纯洁", "f"}, {"锦", "jǐn", "金", "16", "锦绣，寓意前程似锦", "f"},
            {"安", "ān", "土", "6", "平安安定，寓意一生顺遂", "n"}, {"然", "rán", "金", "12", "自然坦然，寓意从容", "n"},
            {"嘉", "jiā", "木", "14", "美好，寓意品行优良", "n"}, {"沐", "mù", "水", "8", "沐浴恩泽，寓意福泽深厚", "n"},
            {"晨", "chén", "金", "11", "清晨，寓意朝气蓬勃", "n"}, {"林", "lín", "木", "8", "树林，寓意根基稳固", "n"},
    };
    /** More given-name characters (their pinyin and strokes come from info()): a fixed character leaves one place to vary. */
    private static final String MORE = "子文博思雨晓佳俊梓一明杰航涛峰鹏飞凯瑞宏天奕辰逸景晟皓楠诺可馨雪婷颖慧静丽娜琳瑶萱妍婉璐菲蕾蓉敏洁佩莹楚盈晴月玥桐柏松竹"
            + "梅兰芳菊志强伟毅勇诚信仁义礼智德善正和平康乐瑾瑜璇琦瑛珊珍珠宁远致恒钧鑫锋达源海江河澜洋润霖雯露霞云星阳光耀辉荣华书墨言知行若素心语梦舒悦"
            + "朗昕昱晗曦宸熙瀚溪蔚蓝青翰弘毓永福泰祥庆家国建立新春秋冬夏雄英豪秀美玲玉琴霏韵意蓓薇芸芝茜萌婧娇娅姝媛嫣歆旭晖晔晶暄曜朝昭炎烨焕灿";
    private static final Map<String, String[]> BY_CHAR = new LinkedHashMap<>();

    static {
        for (String[] c : CHARS) {
            BY_CHAR.put(c[0], c);
        }
    }

    private Calc() {
    }

    static List<String> chars(String s) {
        List<String> list = new ArrayList<>();
        if (s != null) {
            s.codePoints().forEach(cp -> {
                if (!Character.isWhitespace(cp)) {
                    list.add(new String(Character.toChars(cp)));
                }
            });
        }
        return list;
    }

    static int h(String... parts) {
        int h = 7;
        for (String p : parts) {
            int i = 1;
            for (String c : chars(p)) {
                h = h * 31 + c.codePointAt(0) * i++;
            }
        }
        return h & 0x7fffffff;
    }

    /** A score of 70..99 from the text. */
    static int score(String text, int salt) {
        return 70 + Math.floorMod(h(text) * 17 + salt * 131, 30);
    }

    static String level(int score) {
        return score >= 92 ? "大吉" : score >= 84 ? "吉" : score >= 76 ? "中吉" : "平";
    }

    static String say(String subject, String topic, int score) {
        return "「" + subject + "」" + topic + "评为" + level(score) + "（" + score + "分）";
    }

    /** pinyin, element, strokes, meaning of one character: table entry, or derived from its code point. */
    static String[] info(String c) {
        String[] known = BY_CHAR.get(c);
        if (known != null) {
            return known;
        }
        int cp = c.isEmpty() ? 0 : c.codePointAt(0);
        String py = SYLLABLES[cp % SYLLABLES.length] + (cp % 3 == 0 ? "n" : "");
        int strokes = cp % 18 + 2;
        return new String[]{c, py, String.valueOf(FIVE.charAt(cp % 5)), String.valueOf(strokes), "「" + c + "」字，" + strokes + "画", "n"};
    }

    static String pinyin(String c) {
        return info(c)[1];
    }

    static String five(String c) {
        return info(c)[2];
    }

    static int strokes(String c) {
        return Integer.parseInt(info(c)[3]);
    }

    static String meaning(String c) {
        return info(c)[4];
    }

    /** Given names: the surname plus two characters of the pool (with MORE beside a fixed one), picked by the inputs' code points. */
    static List<String> names(String surname, String gender, String fixWord, String fixPosition, String salt, int count) {
        List<String> pool = new ArrayList<>();
        String other = "2".equals(gender) ? "m" : "f";
        for (int i = 10; i < CHARS.length; i++) {
            if (!CHARS[i][5].equals(other)) {
                pool.add(CHARS[i][0]);
            }
        }
        List<String> out = new ArrayList<>();
        String fix = fixWord == null || fixWord.isEmpty() ? null : chars(fixWord).get(0);
        if (fix != null) {
            pool.addAll(chars(MORE));
        }
        int n = pool.size();
        int base = h(surname, gender, salt);
        for (int k = 0; out.size() < count && k < n * n; k++) {
            int ai = Math.floorMod(base + k, n);
            String a = pool.get(ai);
            String b = pool.get(Math.floorMod(ai + base / n + k / n + 1, n));
            if (fix != null) {
                if ("2".equals(fixPosition)) {
                    b = fix;
                } else {
                    a = fix;
                }
            }
            String name = surname + a + b;
            if (!a.equals(b) && !out.contains(name)) {
                out.add(name);
            }
        }
        return out;
    }

    static String gender(String g) {
        return "2".equals(g) ? "女" : "男";
    }

    static int[] date(String text) {
        int[] d = {2020, 1, 1, 12, 0};
        if (text != null) {
            Matcher m = Pattern.compile("\\d+").matcher(text);
            for (int i = 0; i < 5 && m.find(); i++) {
                d[i] = Integer.parseInt(m.group());
            }
        }
        d[1] = Math.max(1, Math.min(12, d[1]));
        d[2] = Math.max(1, Math.min(28, d[2]));
        d[3] = Math.floorMod(d[3], 24);
        return d;
    }

    static String zodiac(String birth) {
        return String.valueOf(ZODIAC.charAt(Math.floorMod(date(birth)[0] - 4, 12)));
    }

    static String star(String birth) {
        int[] d = date(birth);
        int i = d[1] - 1;
        return d[2] >= STAR_START[i] ? STARS[(i + 1) % 12] : STARS[i];
    }

    static String gua(String text) {
        int h = h(text);
        return "上" + TRIGRAMS.charAt(h % 8) + "下" + TRIGRAMS.charAt(h / 8 % 8);
    }

    /** The four pillars (year, month, day, hour) of a birth date as stem-branch pairs. */
    static String[] pillars(String birth) {
        int[] d = date(birth);
        int ys = Math.floorMod(d[0] - 4, 10);
        int yb = Math.floorMod(d[0] - 4, 12);
        int mb = (d[1] + 1) % 12;
        int ms = (ys % 5 * 2 + 2 + d[1] - 1) % 10;
        long day = java.time.LocalDate.of(d[0], d[1], d[2]).toEpochDay();
        int dn = (int) Math.floorMod(day + 17, 60L);
        int hb = (d[3] + 1) / 2 % 12;
        int hs = (dn % 10 % 5 * 2 + hb) % 10;
        return new String[]{pair(ys, yb), pair(ms, mb), pair(dn % 10, dn % 12), pair(hs, hb)};
    }

    private static String pair(int s, int b) {
        return "" + STEMS.charAt(s) + BRANCHES.charAt(b);
    }

    static String pillarFive(String p) {
        return "" + STEM_FIVE.charAt(STEMS.indexOf(p.charAt(0))) + BRANCH_FIVE.charAt(BRANCHES.indexOf(p.charAt(1)));
    }

    static String nayin(String p) {
        int s = STEMS.indexOf(p.charAt(0));
        int b = BRANCHES.indexOf(p.charAt(1));
        return NAYIN[Math.floorMod(6 * s - 5 * b, 60) / 2];
    }

    /** Counts of 金木水火土 over the eight characters of the birth date. */
    static int[] fiveCount(String birth) {
        int[] n = new int[5];
        for (String p : pillars(birth)) {
            for (char c : pillarFive(p).toCharArray()) {
                n[FIVE.indexOf(c)]++;
            }
        }
        return n;
    }

    static int[] fivePercent(String birth) {
        int[] n = fiveCount(birth);
        int[] p = new int[5];
        for (int i = 0; i < 5; i++) {
            p[i] = n[i] * 100 / 8;
        }
        return p;
    }

    static String fiveCountText(String birth) {
        int[] n = fiveCount(birth);
        StringBuilder sb = new StringBuilder();
        StringBuilder lack = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            sb.append(FIVE.charAt(i)).append(n[i]).append(i < 4 ? " " : "");
            if (n[i] == 0) {
                lack.append(FIVE.charAt(i));
            }
        }
        return sb + (lack.length() > 0 ? "，五行缺" + lack : "，五行俱全");
    }

    /** How many of the eight characters are 同类 (金 and 土); the rest are 异类. */
    static int sameKind(String birth) {
        int[] n = fiveCount(birth);
        return n[0] + n[4];
    }

    /** 身旺 when at least half the characters are 同类, else 身弱. */
    static String strength(String birth) {
        return sameKind(birth) >= 4 ? "身旺" : "身弱";
    }

    /** The element the chart has least of: the favourable element (喜用神). */
    static String favourable(String birth) {
        int[] n = fiveCount(birth);
        int min = 0;
        for (int i = 1; i < 5; i++) {
            if (n[i] < n[min]) {
                min = i;
            }
        }
        return String.valueOf(FIVE.charAt(min));
    }

    /**
     * Bazi grid: ztys_solar, ztys_lunar, four_birth, five_line, layin, four items each. The company screens add 年月日时
     * to the solar items and 年, 时 to the first and last lunar ones; the name test shows them as sent (units true).
     */
    static Map<String, Object> grid(String birth, String dateType, boolean units) {
        int[] d = date(birth);
        String[] p = pillars(birth);
        String y = units ? "年" : "";
        String t = units ? "时" : "";
        List<String> solar = Arrays.asList(d[0] + y, d[1] + (units ? "月" : ""), d[2] + (units ? "日" : ""), d[3] + t);
        List<String> five = new ArrayList<>();
        List<String> layin = new ArrayList<>();
        for (String x : p) {
            five.add(pillarFive(x));
            layin.add(nayin(x));
        }
        boolean lunar = "2".equals(dateType);
        return Api.m("ztys_solar", solar, "ztys_lunar", Arrays.asList((lunar ? d[0] : p[0]) + y, d[1] + "月", d[2] + "日",
                (lunar ? String.valueOf(d[3]) : p[3].substring(1)) + t), "four_birth", Arrays.asList(p), "five_line", five, "layin", layin);
    }

    /** Percent rows (five_line, percent) for the favourable-element bars. */
    static List<Object> percentRows(String birth) {
        int[] p = fivePercent(birth);
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            rows.add(Api.m("five_line", String.valueOf(FIVE.charAt(i)), "percent", p[i]));
        }
        return rows;
    }
}

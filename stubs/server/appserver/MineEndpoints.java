// Stand-in for the server's areas behind the mine tab: its menus (sys/ext/getAndroidMenu), the
// user's coins and earnings (pay/myaccount), the VIP center and its orders (pay/nobility/index_v2,
// pay/order: an order is paid only by pay(), a test's own call standing for the payment service's
// notice), and the price tiers of calls and chat (setting/*feerate, setting/set*fee).
package appserver;

import com.dalretec.modellib.net.ApiEndpoints;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The menus, the VIP goods and the price tiers are the server's own settings (tests may change
 * them through {@link #of(AppServer)}); coins, earnings, VIP end and chosen prices are kept per
 * user in User.data.
 */
public class MineEndpoints {

    /** User.data keys: coins (int), earnings in yuan (double), VIP end in ms (long), charm level (int). */
    public static final String COINS = "coins", EARNINGS = "earnings", VIP_UNTIL = "vipUntil",
            CHARM_LEVEL = "charmLevel", USER_TYPE = "userType";

    /** Price types as the app numbers them. */
    public static final int VIDEO = 0, VOICE = 1, CHAT = 2;

    /** A VIP good: its code, duration text, days and price in yuan. */
    public static class Good {
        public final String goodsId;
        public final String days;
        public final int dayCount;
        public final String price;

        public Good(String goodsId, String days, int dayCount, String price) {
            this.goodsId = goodsId;
            this.days = days;
            this.dayCount = dayCount;
            this.price = price;
        }
    }

    /** A price tier: coins per minute (per message for chat) and the charm level it needs. */
    public static class Tier {
        public final String id;
        public final int coins;
        public final int level;

        public Tier(String id, int coins, int level) {
            this.id = id;
            this.coins = coins;
            this.level = level;
        }
    }

    /** A VIP order; status 0 unpaid, 1 paid. */
    public static class Order {
        public String orderNo;
        public String goodsId;
        public String price;
        public int status;
        transient String userId;
    }

    static final Map<AppServer, MineEndpoints> areas = new ConcurrentHashMap<>();

    public final AppServer server;
    /** The menus by position: 0 the charge row, 1 the control rows, 2 the banner, 3 the grid. */
    public final List<List<Map<String, String>>> menuGroups = new ArrayList<>();
    public final List<Good> goods = new ArrayList<>();
    /** The VIP rights: icon, title and the details shown on a tap. */
    public final List<Map<String, Object>> rights = new ArrayList<>();
    /** The tiers of video, voice and chat, cheapest first; the first is a user's price until one is set. */
    public final List<List<Tier>> tiers = new ArrayList<>();
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    final AtomicInteger nextOrder = new AtomicInteger(1);

    MineEndpoints(AppServer server) {
        this.server = server;
        menuGroups.add(new ArrayList<Map<String, String>>());
        menuGroups.add(new ArrayList<>(Arrays.asList(menu("pay", "充值中心", null), menu("vip", "VIP中心", null),
                menu("disturb", "勿扰设置", null))));
        menuGroups.add(new ArrayList<Map<String, String>>());
        menuGroups.add(new ArrayList<>(Arrays.asList(
                menu("charge_set_up", "收费设置", null), menu("auto_say_hello", "自动问候语", null),
                menu("my_say_hello", "我的问候语", null), menu("face_auth", "真人认证", null),
                menu("setskin", "美颜设置", null), menu("task", "任务中心", null),
                menu("invitation", "邀请好友", null), menu("income", "我的收益", null),
                menu("privacy_set_up", "隐私设置", null), menu("offline", "保持在线", null),
                menu("send_kefu", "联系客服", null), menu("set_up", "设置", null))));
        goods.add(new Good("vip30", "1个月", 30, "30"));
        goods.add(new Good("vip90", "3个月", 90, "78"));
        goods.add(new Good("vip365", "12个月", 365, "268"));
        rights.add(right("专属标识", "名字旁显示VIP标识"));
        rights.add(right("免费私信", "给任何人发私信不花金币"));
        rights.add(right("访客记录", "查看谁来看过你"));
        tiers.add(new ArrayList<>(Arrays.asList(new Tier("v1", 30, 0), new Tier("v2", 50, 1), new Tier("v3", 80, 3), new Tier("v4", 120, 5))));
        tiers.add(new ArrayList<>(Arrays.asList(new Tier("a1", 20, 0), new Tier("a2", 30, 1), new Tier("a3", 50, 3), new Tier("a4", 80, 5))));
        tiers.add(new ArrayList<>(Arrays.asList(new Tier("c1", 0, 0), new Tier("c2", 5, 1), new Tier("c3", 10, 3))));
    }

    public static MineEndpoints of(AppServer server) {
        return areas.get(server);
    }

    static void register(AppServer server) {
        final MineEndpoints area = new MineEndpoints(server);
        areas.put(server, area);
        server.on(ApiEndpoints.androidMenuUrl, call -> area.menus(call.user()));
        server.on(ApiEndpoints.payMyAccountUrl, call -> area.account(call.user()));
        server.on(ApiEndpoints.nobilityIndexUrl, call -> area.vipCenter(call.user()));
        // a new unpaid order for a good of the VIP center
        server.on(ApiEndpoints.payOrderUrl, call -> {
            AppServer.User user = call.user();
            Good good = area.good(call.require("goodsId"));
            if (good == null) {
                throw new AppServer.Refused(1, "商品不存在");
            }
            Order order = new Order();
            order.orderNo = "VIP" + System.currentTimeMillis() + area.nextOrder.getAndIncrement();
            order.goodsId = good.goodsId;
            order.price = good.price;
            order.userId = user.userId;
            area.orders.put(order.orderNo, order);
            return order;
        });
        String[] lists = {ApiEndpoints.videoFeeRateUrl, ApiEndpoints.audioFeeRateUrl, ApiEndpoints.chatFeeRateUrl};
        String[] sets = {ApiEndpoints.setVideoFeeUrl, ApiEndpoints.setAudioFeeUrl, ApiEndpoints.setChatFeeUrl};
        for (int i = 0; i < 3; i++) {
            final int type = i;
            server.on(lists[i], call -> area.priceList(call.user(), type));
            // a tier the user's charm level reaches
            server.on(sets[i], call -> {
                AppServer.User user = call.user();
                Tier tier = area.tier(type, call.require("id"));
                if (tier == null) {
                    throw new AppServer.Refused(1, "收费档位不存在");
                }
                if (tier.level > charmLevel(user)) {
                    throw new AppServer.Refused(1, "魅力等级达到Lv" + tier.level + "才可设置");
                }
                user.data.put("price" + type, tier.id);
                return null;
            });
        }
    }

    static Map<String, String> menu(String key, String title, String action) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("id", key);
        item.put("key", key);
        item.put("title", title);
        item.put("icon", "");
        item.put("action", action);
        return item;
    }

    static Map<String, Object> right(String title, String content) {
        Map<String, Object> open = new LinkedHashMap<>();
        open.put("title", title);
        open.put("content", content);
        open.put("image", "");
        Map<String, Object> right = new LinkedHashMap<>();
        right.put("icon", "");
        right.put("title", title);
        right.put("openInfo", open);
        return right;
    }

    /** The menus; the charge row is the coins of a paying user (type 1), the earnings of others. */
    Map<String, Object> menus(AppServer.User user) {
        List<List<Map<String, String>>> groups = new ArrayList<>(menuGroups);
        Map<String, String> charge = userType(user) == 1 ? menu("", "我的金币", null) : menu("", "我的收益", null);
        groups.set(0, new ArrayList<>(Arrays.asList(charge)));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("menuGroups", groups);
        return answer;
    }

    Map<String, Object> account(AppServer.User user) {
        double earnings = ((Number) user.data.getOrDefault(EARNINGS, 0.0)).doubleValue();
        Map<String, Object> earning = new LinkedHashMap<>();
        earning.put("amount", String.format(Locale.US, "%.2f", earnings));
        earning.put("tips", String.format(Locale.US, "可提现%.2f元", earnings));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("coinNum", String.valueOf(user.data.getOrDefault(COINS, 0)));
        answer.put("earningInfo", earning);
        answer.put("vipTips", isVip(user) ? "VIP至" + vipEnd(user) : "开通VIP");
        answer.put("taskFlag", "0");
        answer.put("helloStatus", 0);
        return answer;
    }

    Map<String, Object> vipCenter(AppServer.User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("avatar", user.data.get("avatar"));
        info.put("nickname", user.nickname);
        info.put("isVip", isVip(user) ? "1" : "0");
        if (isVip(user)) {
            Map<String, Object> icon = new LinkedHashMap<>();
            icon.put("url", "");
            icon.put("width", 30);
            icon.put("height", 14);
            info.put("vipIcon", icon);
        }
        info.put("tip", isVip(user) ? "VIP有效期至" + vipEnd(user) : "开通VIP，尊享特权");
        List<Map<String, Object>> goodList = new ArrayList<>();
        for (Good good : goods) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("goodsId", good.goodsId);
            item.put("days", good.days);
            item.put("price", good.price);
            item.put("selected", "0");
            goodList.add(item);
        }
        Map<String, Object> pack = new LinkedHashMap<>();
        pack.put("goodList", goodList);
        pack.put("legalRightList", rights);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("userinfo", info);
        answer.put("packageList", Arrays.asList(pack));
        return answer;
    }

    /** The tiers of the type: 2 the user's, 1 those the user's level reaches, 0 the others. */
    List<Map<String, Object>> priceList(AppServer.User user, int type) {
        Tier chosen = chosen(user, type);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Tier tier : tiers.get(type)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", tier.id);
            item.put("price", priceText(type, tier));
            item.put("level", "魅力Lv" + tier.level);
            item.put("status", tier == chosen ? 2 : tier.level <= charmLevel(user) ? 1 : 0);
            list.add(item);
        }
        return list;
    }

    public static String priceText(int type, Tier tier) {
        if (tier.coins == 0) {
            return "免费";
        }
        return tier.coins + (type == CHAT ? "金币/条" : "金币/分钟");
    }

    Good good(String goodsId) {
        for (Good good : goods) {
            if (good.goodsId.equals(goodsId)) {
                return good;
            }
        }
        return null;
    }

    Tier tier(int type, String id) {
        for (Tier tier : tiers.get(type)) {
            if (tier.id.equals(id)) {
                return tier;
            }
        }
        return null;
    }

    /** The user's tier of the type: the one set, else the first. */
    public Tier chosen(AppServer.User user, int type) {
        Tier tier = tier(type, String.valueOf(user.data.get("price" + type)));
        return tier != null ? tier : tiers.get(type).get(0);
    }

    /**
     * The payment service's notice that the order is paid: the order is marked paid and the user's
     * VIP runs the good's days longer.
     */
    public void pay(String orderNo) {
        Order order = orders.get(orderNo);
        if (order == null || order.status == 1) {
            return;
        }
        order.status = 1;
        AppServer.User user = server.users.get(order.userId);
        long start = Math.max(System.currentTimeMillis(), ((Number) user.data.getOrDefault(VIP_UNTIL, 0L)).longValue());
        user.data.put(VIP_UNTIL, start + good(order.goodsId).dayCount * 24L * 3600 * 1000);
    }

    public static boolean isVip(AppServer.User user) {
        return ((Number) user.data.getOrDefault(VIP_UNTIL, 0L)).longValue() > System.currentTimeMillis();
    }

    static String vipEnd(AppServer.User user) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(((Number) user.data.get(VIP_UNTIL)).longValue()));
    }

    /** 1 the paying side; by default men (gender 1) and users without a gender. */
    static int userType(AppServer.User user) {
        Object type = user.data.get(USER_TYPE);
        if (type != null) {
            return ((Number) type).intValue();
        }
        return Integer.valueOf(2).equals(user.data.get("gender")) ? 2 : 1;
    }

    /** Coins paid to the user (a gift, a minute of a call) add to the user's earnings, one for one. */
    static void credit(AppServer.User user, int coins) {
        user.data.put(EARNINGS, ((Number) user.data.getOrDefault(EARNINGS, 0.0)).doubleValue() + coins);
    }

    static int charmLevel(AppServer.User user) {
        return ((Number) user.data.getOrDefault(CHARM_LEVEL, 1)).intValue();
    }
}

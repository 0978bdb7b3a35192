// Stand-in for the server's gift area: the gift shop (gift/giftshop/getGifts), sending a gift
// (gift/giftshop: the coins are taken from the sender, the gift goes to the receiver's gift wall
// kept by the profile area), the followed users as gift receivers (user/followlist/json), and coin
// top-up (pay/shop: the coin packages, pay/web_order/prepay_request: an unpaid order, paid only by
// pay(), a test's own call standing for the payment service's notice).
package appserver;

import com.dalretec.modellib.net.ApiEndpoints;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The gifts and coin packages are the server's settings (tests may change them through
 * {@link #of(AppServer)}); coins are the mine area's (User.data COINS); sends are kept in
 * {@link #sends}.
 */
public class GiftEndpoints {

    static final Map<AppServer, GiftEndpoints> areas = new ConcurrentHashMap<>();

    public final AppServer server;
    /** The shop's gifts, in shop order (the app's Gift fields). */
    public final List<Map<String, Object>> gifts = new ArrayList<>();
    /** Coin packages: goodsId, price in yuan, coins. */
    public final List<Map<String, Object>> coinGoods = new ArrayList<>();
    /** Every gift sent: from, to, giftId, count, coins. */
    public final List<Map<String, Object>> sends = new ArrayList<>();
    /** Coin orders by number; status 0 unpaid, 1 paid. */
    public final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    final AtomicInteger nextOrder = new AtomicInteger(1);

    GiftEndpoints(AppServer server) {
        this.server = server;
        gifts.add(gift("1", "玫瑰", 10, "multi"));
        gifts.add(gift("2", "棒棒糖", 50, "multi"));
        gifts.add(gift("3", "跑车", 1000, "single"));
        coinGoods.add(good("coin60", "6", 60));
        coinGoods.add(good("coin300", "30", 300));
        coinGoods.add(good("coin980", "98", 980));
    }

    public static GiftEndpoints of(AppServer server) {
        return areas.get(server);
    }

    static Map<String, Object> gift(String id, String name, int price, String sendType) {
        Map<String, Object> gift = new LinkedHashMap<>();
        gift.put("id", id);
        gift.put("name", name);
        gift.put("desc", price + "金币");
        gift.put("sendType", sendType);
        gift.put("giftType", "1");
        gift.put("status", "1");
        gift.put("price", price);
        gift.put("image", "");
        return gift;
    }

    static Map<String, Object> good(String goodsId, String price, int coins) {
        Map<String, Object> good = new LinkedHashMap<>();
        good.put("goodsId", goodsId);
        good.put("price", price);
        good.put("coins", coins);
        return good;
    }

    static void register(AppServer server) {
        final GiftEndpoints area = new GiftEndpoints(server);
        areas.put(server, area);
        server.on(ApiEndpoints.getGiftsUrl, call -> {
            call.user();
            return area.gifts;
        });
        server.on(ApiEndpoints.giftShopUrl, call -> area.send(call));
        // the users the caller follows (the profile area's follows), a page from offset
        server.on(ApiEndpoints.followListJsonUrl, call -> {
            AppServer.User user = call.user();
            ProfileEndpoints profile = ProfileEndpoints.of(server);
            Set<String> followed = profile == null ? null : profile.follows.get(user.userId);
            List<Map<String, Object>> list = new ArrayList<>();
            if (followed != null) {
                for (String uid : followed) {
                    AppServer.User other = server.users.get(uid);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("userid", uid);
                    item.put("nickname", other.nickname);
                    item.put("avatar", other.data.get("avatar"));
                    list.add(item);
                }
            }
            int offset = Integer.parseInt(call.require("offset"));
            int limit = Integer.parseInt(call.require("limit"));
            return list.subList(Math.min(offset, list.size()), Math.min(offset + limit, list.size()));
        });
        server.on(ApiEndpoints.payShopUrl, call -> {
            call.user();
            return area.coinGoods;
        });
        server.on(ApiEndpoints.payPrepayRequestUrl, call -> {
            AppServer.User user = call.user();
            Map<String, Object> good = area.good(call.require("goodsId"));
            if (good == null) {
                throw new AppServer.Refused(1, "商品不存在");
            }
            Map<String, Object> order = new LinkedHashMap<>(good);
            order.put("orderNo", "COIN" + System.currentTimeMillis() + area.nextOrder.getAndIncrement());
            order.put("status", 0);
            order.put("userId", user.userId);
            area.orders.put((String) order.get("orderNo"), order);
            return order;
        });
    }

    /** A send: count of an on-sale gift to another user, paid with the sender's coins. */
    synchronized Map<String, Object> send(AppServer.Call call) throws AppServer.Refused {
        AppServer.User user = call.user();
        String to = call.require("touid");
        if (!server.users.containsKey(to)) {
            throw new AppServer.Refused(5, "用户不存在");
        }
        if (to.equals(user.userId)) {
            throw new AppServer.Refused(1, "不能给自己送礼物");
        }
        Map<String, Object> gift = null;
        for (Map<String, Object> item : gifts) {
            if (item.get("id").equals(call.require("giftId"))) {
                gift = item;
            }
        }
        if (gift == null || !"1".equals(gift.get("status"))) {
            throw new AppServer.Refused(1, "当前礼物暂不可送");
        }
        int count = Integer.parseInt(call.require("count"));
        if (count <= 0) {
            throw new AppServer.Refused(1, "请输入礼物数量");
        }
        int cost = (Integer) gift.get("price") * count;
        int coins = coins(user);
        if (coins < cost) {
            throw new AppServer.Refused(1001, "金币不足");
        }
        user.data.put(MineEndpoints.COINS, coins - cost);
        // the receiver earns what the sender pays
        MineEndpoints.credit(server.users.get(to), cost);
        ProfileEndpoints profile = ProfileEndpoints.of(server);
        if (profile != null) {
            profile.receive(to, (String) gift.get("name"), (String) gift.get("image"), count);
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("from", user.userId);
        record.put("to", to);
        record.put("giftId", gift.get("id"));
        record.put("count", count);
        record.put("coins", cost);
        sends.add(record);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("gold", coins - cost);
        return answer;
    }

    static int coins(AppServer.User user) {
        return ((Number) user.data.getOrDefault(MineEndpoints.COINS, 0)).intValue();
    }

    Map<String, Object> good(String goodsId) {
        for (Map<String, Object> good : coinGoods) {
            if (good.get("goodsId").equals(goodsId)) {
                return good;
            }
        }
        return null;
    }

    /** The payment service's notice that the coin order is paid: its coins go to the user. */
    public synchronized void pay(String orderNo) {
        Map<String, Object> order = orders.get(orderNo);
        if (order == null || Integer.valueOf(1).equals(order.get("status"))) {
            return;
        }
        order.put("status", 1);
        AppServer.User user = server.users.get(order.get("userId"));
        user.data.put(MineEndpoints.COINS, coins(user) + (Integer) order.get("coins"));
    }
}

/*
 * Stand-in backend (see StandInServer): the home tab's banners, notices, logo and invite page, activities, the
 * points mall and points records, sign-in, invitees, messages, notices and news (read per account), the platform's
 * figures and the operation reports. The seed content comes from data.json; goods' stock is kept in it.
 */
package stub;

import static stub.StandInServer.code;
import static stub.StandInServer.money;
import static stub.StandInServer.object;
import static stub.StandInServer.objects;
import static stub.StandInServer.page;
import static stub.StandInServer.totalPages;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

class ContentRoutes {

    static void register(StandInServer server) {
        server.route("/app/getIndexImg.htm", call -> object("code", 1, "imgInfo", server.seed("banners")));
        server.route("/app/getCarouselNewsList.htm", call -> {
            List<Map<String, Object>> notices = new ArrayList<>();
            for (JsonObject notice : page(objects(server.seed("notices")), 1, 3)) {
                notices.add(object("title", notice.get("title").getAsString(), "content", notice.get("content").getAsString(),
                        "updateTime", notice.get("date").getAsString()));
            }
            return object("code", 1, "newsList", notices);
        });
        server.route("/app/getlogourl.htm", call -> object("code", 1, "imgInfo", new JsonElement[]{server.data.get("logo")}));
        server.route("/app/getInviteFriend.htm", call -> object("code", 1, "imgInfo", new JsonElement[]{server.data.get("invite")}));

        server.route("/app/queryAppActivityManager.htm", call -> {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            List<Map<String, Object>> activities = new ArrayList<>();
            for (JsonObject activity : objects(server.seed("activities"))) {
                activities.add(object("title", activity.get("title").getAsString(), "addTime", activity.get("date").getAsString(),
                        "content", activity.get("image").getAsString(), "detailUrl", activity.get("detailUrl").getAsString(),
                        "status", activity.get("endDate").getAsString().compareTo(today) >= 0 ? 1 : 0));
            }
            int pageSize = call.intParam("pageSize", 20);
            return object("code", 1, "message", "", "totalPage", totalPages(activities, pageSize),
                    "list", page(activities, call.intParam("pageNumber", 1), pageSize));
        });

        server.route("/app/integral/commodity/queryPage.htm", call -> {
            int category = call.intParam("commodityCategoryId", 0);
            List<Map<String, Object>> goods = new ArrayList<>();
            for (JsonObject good : objects(server.seed("goods"))) {
                if (category == 0 || good.get("commodityCategoryId").getAsInt() == category) {
                    goods.add(object("id", good.get("id").getAsInt(), "commoName", good.get("commoName").getAsString(),
                            "commoHomePage", good.get("commoHomePage").getAsString(),
                            "commoNeedIntegral", good.get("commoNeedIntegral").getAsInt()));
                }
            }
            int pageSize = call.intParam("pageSize", 10);
            return object("code", 1, "data", object("useIntegral", call.user == null ? 0 : call.user.points,
                    "titleList", server.seed("goodsCategories"),
                    "page", object("totalPageCount", totalPages(goods, pageSize),
                            "result", page(goods, call.intParam("pageNumber", 1), pageSize))));
        });
        server.route("/app/integral/commodity/queryDetail.htm", call -> {
            JsonObject good = good(server, call.intParam("id", 0));
            if (good == null) {
                return object("code", 0, "msg", "商品不存在");
            }
            Map<String, Object> commodity = object();
            for (String key : new String[]{"id", "commodityCategoryId", "commoNeedIntegral", "commoPrice", "commoQuantity", "commoType"}) {
                commodity.put(key, good.get(key).getAsInt());
            }
            for (String key : new String[]{"commoName", "commoHomePage", "appCommoDetail", "commoInstructions"}) {
                commodity.put(key, good.get(key).getAsString());
            }
            List<Map<String, Object>> images = new ArrayList<>();
            for (JsonElement image : good.getAsJsonArray("images")) {
                images.add(object("requestPath", image.getAsString()));
            }
            return object("code", 1, "msg", "", "data", object("integralCommodity", commodity, "commoLabelUploads", images));
        });
        server.route("/app/integral/commodity/doExchange.htm", call -> {
            JsonObject good = good(server, call.intParam("id", 0));
            int number = call.intParam("number", 0);
            if (call.user == null) {
                return object("code", 0, "msg", "请先登录");
            }
            if (good == null || number < 1) {
                return object("code", 0, "msg", "兑换信息有误");
            }
            int stock = good.get("commoQuantity").getAsInt();
            int cost = good.get("commoNeedIntegral").getAsInt() * number;
            if (number > stock) {
                return object("code", 0, "msg", "库存不足");
            }
            if (cost > call.user.points) {
                return object("code", 0, "msg", "积分不足");
            }
            good.addProperty("commoQuantity", stock - number);
            if (good.get("commodityCategoryId").getAsInt() == 1) {
                for (int i = 0; i < number; i++) {
                    call.user.envelopes.add(InvestRoutes.reward(good.get("commoName").getAsString(), good.get("commoPrice").getAsBigDecimal()));
                }
            }
            points(call.user, -cost, "兑换" + good.get("commoName").getAsString() + "×" + number);
            message(call.user, "您已成功兑换" + good.get("commoName").getAsString() + number + "份，使用" + cost + "积分。");
            return object("code", 1, "msg", "兑换成功");
        });
        server.route("/app/integral/commodity/myIntegralRecord.htm", call -> {
            int type = call.intParam("type", 1) < 0 ? -1 : 1;
            List<Map<String, Object>> records = new ArrayList<>();
            if (call.user != null) {
                for (Map<String, Object> record : call.user.pointRecords) {
                    if (record.get("type").equals(type)) {
                        records.add(object("name", record.get("name"), "addTime", record.get("addTime"), "integral", record.get("integral")));
                    }
                }
            }
            int pageSize = call.intParam("pageSize", 20);
            return object("code", 1, "data", object("page", object("totalPageCount", totalPages(records, pageSize),
                    "result", page(records, call.intParam("pageNumber", 1), pageSize))));
        });
        server.route("/app/signIn", call -> {
            StandInServer.Account a = call.user;
            if (a == null) {
                return code(0, "请先登录");
            }
            Calendar now = Calendar.getInstance();
            String today = new SimpleDateFormat("yyyy-MM-dd").format(now.getTime());
            boolean signing = !a.signIns.containsKey(today);
            if (signing) {
                int points = server.data.get("signInPoints").getAsInt();
                a.signIns.put(today, points);
                points(a, points, "每日签到");
            }
            int year = now.get(Calendar.YEAR);
            List<Integer> days = new ArrayList<>();
            for (int month = 1; month <= 12; month++) {
                int count = 0;
                for (String day : a.signIns.keySet()) {
                    if (day.startsWith(String.format("%d-%02d-", year, month))) {
                        count++;
                    }
                }
                days.add(count);
            }
            // 7, 14, 21 and 28 days signed in a month each give a red envelope.
            JsonElement reward = server.data.getAsJsonObject("signInGifts").get(String.valueOf(days.get(now.get(Calendar.MONTH))));
            if (signing && reward != null) {
                a.envelopes.add(InvestRoutes.reward("签到红包", reward.getAsBigDecimal()));
            }
            return object("code", 1, "message", "签到成功", "year", year, "currMonth", now.get(Calendar.MONTH) + 1, "signInArr", days);
        });
        server.route("/app/recommendFriend.htm", call -> {
            List<StandInServer.Account> children = new ArrayList<>();
            for (StandInServer.Account child : server.accounts.values()) {
                if (call.user != null && call.user.phone.equals(child.referees)) {
                    children.add(child);
                }
            }
            children.sort((x, y) -> Long.compare(y.registered, x.registered));
            List<Map<String, Object>> invitees = new ArrayList<>();
            for (StandInServer.Account child : children) {
                boolean invested = !child.investments.isEmpty();
                invitees.add(object("childName", child.phone.substring(0, 3) + "****" + child.phone.substring(child.phone.length() - 4),
                        "rawAddTime_1", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(child.registered)),
                        "giftDescription", invested ? "好友已投资" : "好友已注册，尚未投资", "giftStatus", invested ? "SUCCESS" : "INITIAL"));
            }
            int pageSize = call.intParam("pageSize", 50);
            return object("code", 1, "list", object("pageCount", totalPages(invitees, pageSize),
                    "pageList", page(invitees, call.intParam("pageNum", 1), pageSize)));
        });

        server.route("/app/messagecenter.htm", call -> {
            StandInServer.Account a = call.user;
            Map<String, Object> latest = a == null || a.messages.isEmpty() ? null : a.messages.get(0);
            boolean unread = false;
            for (Map<String, Object> message : a == null ? new ArrayList<Map<String, Object>>() : a.messages) {
                unread |= "0".equals(message.get("messageread"));
            }
            JsonObject notice = server.seed("notices").get(0).getAsJsonObject();
            JsonObject news = server.seed("news").get(0).getAsJsonObject();
            return object("code", 1, "list", new Object[]{
                    object("title", "我的消息", "content", latest == null ? "暂无消息" : latest.get("messageContent"),
                            "time", latest == null ? System.currentTimeMillis() : latest.get("time"), "status", unread ? "0" : "1"),
                    object("title", "平台公告", "content", notice.get("title").getAsString(), "time", time(notice),
                            "status", unread(a, server.seed("notices")) ? "0" : "1"),
                    object("title", "新闻资讯", "content", news.get("title").getAsString(), "time", time(news),
                            "status", unread(a, server.seed("news")) ? "0" : "1")});
        });
        server.route("/app/newmessage.htm", call -> {
            if (call.user == null) {
                return object("code", 0, "message", "请先登录", "totalPage", 0, "list", new Object[0]);
            }
            List<Map<String, Object>> messages = new ArrayList<>();
            for (Map<String, Object> message : call.user.messages) {
                messages.add(object("messageContent", message.get("messageContent"), "rawAddTime", message.get("rawAddTime"),
                        "messageread", message.get("messageread")));
            }
            int pageSize = call.intParam("pageSize", 20);
            return object("code", 1, "message", "", "totalPage", totalPages(messages, pageSize),
                    "list", page(messages, call.intParam("pageNumber", 1), pageSize));
        });
        server.route("/app/platform.htm", call -> {
            List<Map<String, Object>> notices = new ArrayList<>();
            for (JsonObject notice : objects(server.seed("notices"))) {
                String title = notice.get("title").getAsString();
                notices.add(object("title", title, "addTime", time(notice), "content", notice.get("content").getAsString(),
                        "messageread", call.user == null || call.user.read.contains(title) ? "1" : "0"));
            }
            int pageSize = call.intParam("pageSize", 20);
            return object("code", 1, "message", "", "totalPage", totalPages(notices, pageSize),
                    "list", page(notices, call.intParam("pageNumber", 1), pageSize));
        });
        server.route("/app/newslist.htm", call -> {
            List<Map<String, Object>> news = new ArrayList<>();
            for (JsonObject item : objects(server.seed("news"))) {
                news.add(object("title", item.get("title").getAsString(), "content", item.get("content").getAsString(),
                        "addTime", time(item), "newImgUrl", item.get("image").getAsString()));
            }
            int pageSize = call.intParam("pageSize", 20);
            return object("code", 1, "totalPage", totalPages(news, pageSize), "list", page(news, call.intParam("pageNumber", 1), pageSize));
        });
        server.route("/app/changemessageread.htm", call -> {
            if (call.user == null) {
                return code(0, "请先登录");
            }
            String type = call.param("type");
            if ("MESSAGE".equals(type)) {
                for (Map<String, Object> message : call.user.messages) {
                    message.put("messageread", "1");
                }
            } else if ("PLATFORM".equals(type) || "NEWS".equals(type)) {
                for (JsonObject item : objects(server.seed("PLATFORM".equals(type) ? "notices" : "news"))) {
                    call.user.read.add(item.get("title").getAsString());
                }
            } else {
                return code(0, "类型有误");
            }
            return code(1, "");
        });

        // The platform figures are summed only from the investments of accounts this server holds,
        // and the register count is just the number of those accounts.
        server.route("/app/getInvestdata.htm", call -> {
            BigDecimal invested = BigDecimal.ZERO;
            BigDecimal income = BigDecimal.ZERO;
            int trades = 0;
            for (StandInServer.Account account : server.accounts.values()) {
                for (Map<String, Object> investment : account.investments) {
                    invested = invested.add(new BigDecimal((String) investment.get("benefitAmount")));
                    income = income.add(new BigDecimal((String) investment.get("benifit")));
                    trades++;
                }
            }
            return object("code", 1, "investDataInfo", object("investAmount", money(invested), "tradeCount", String.valueOf(trades),
                    "income", money(income), "registerPerson", String.valueOf(server.accounts.size()),
                    "addtime", new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        });
        server.route("/app/getOperateReportYears.htm", call -> {
            List<String> years = new ArrayList<>();
            for (JsonObject report : objects(server.seed("reports"))) {
                if (!years.contains(report.get("year").getAsString())) {
                    years.add(report.get("year").getAsString());
                }
            }
            years.sort((x, y) -> y.compareTo(x));
            return object("code", 1, "list", years);
        });
        server.route("/app/quryListByYear.htm", call -> {
            List<Map<String, Object>> reports = new ArrayList<>();
            for (JsonObject report : objects(server.seed("reports"))) {
                if (report.get("year").getAsString().equals(call.param("year"))) {
                    reports.add(object("imgUrl", report.get("imgUrl").getAsString(), "detailUrl", report.get("detailUrl").getAsString()));
                }
            }
            return object("code", 1, "list", reports);
        });
    }

    /** Adds a message to the account's "my messages" (newest first), unread. */
    static void message(StandInServer.Account a, String content) {
        Date now = new Date();
        a.messages.add(0, object("messageContent", content, "rawAddTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now),
                "messageread", "0", "time", now.getTime()));
    }

    /** Changes the account's points and adds a record (newest first): got (type 1) or used (type -1). */
    static void points(StandInServer.Account a, int delta, String name) {
        a.points += delta;
        a.pointRecords.add(0, object("name", name, "addTime", System.currentTimeMillis(), "integral", Math.abs(delta),
                "type", delta < 0 ? -1 : 1));
    }

    private static JsonObject good(StandInServer server, int id) {
        for (JsonObject good : objects(server.seed("goods"))) {
            if (good.get("id").getAsInt() == id) {
                return good;
            }
        }
        return null;
    }

    private static boolean unread(StandInServer.Account a, com.google.gson.JsonArray items) {
        if (a == null) {
            return false;
        }
        for (JsonObject item : objects(items)) {
            if (!a.read.contains(item.get("title").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** A seed entry's date as epoch milliseconds. */
    private static long time(JsonObject item) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.get("date").getAsString()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}

/*
 * Stand-in backend (see StandInServer): bids and their investment records, the borrower pages, investing, the
 * account's investments, repayment summaries and contracts, red envelopes and automatic investing. A bid is in
 * preheat until its investAvlDate, then selling until its remaining amount reaches 0, then sold out; that last
 * investment also completes the bid's review, which starts repayment and makes the contracts available.
 */
package stub;

import static stub.StandInServer.code;
import static stub.StandInServer.money;
import static stub.StandInServer.object;
import static stub.StandInServer.objects;
import static stub.StandInServer.page;
import static stub.StandInServer.totalPages;

import com.evromex.jsp.util.AesUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class InvestRoutes {

    private static final long MINUTE = 60 * 1000L;
    private static final long DAY = 24 * 60 * MINUTE;
    private static final AtomicInteger giftTradeIds = new AtomicInteger(5000);
    private static final AtomicInteger investmentIds = new AtomicInteger(800000);

    /** The filter codes of the investment list and the statuses each shows (the labels: 1 investing, 5/7 repaying,
     * 4 repaid, 2/6 in review, 8 failed). */
    static final Map<String, List<String>> FILTERS = new HashMap<>();

    static {
        FILTERS.put("1", Arrays.asList("1"));
        FILTERS.put("2,5,8", Arrays.asList("5", "7"));
        FILTERS.put("3,7", Arrays.asList("4"));
        FILTERS.put("6", Arrays.asList("2", "6"));
        FILTERS.put("4", Arrays.asList("8"));
    }

    static void register(StandInServer server) {
        List<JsonObject> bids = new ArrayList<>();
        Map<String, List<Map<String, Object>>> records = new HashMap<>();
        Map<String, String> tokens = new HashMap<>();
        long now = System.currentTimeMillis();
        for (JsonObject seed : objects(server.seed("bids"))) {
            JsonObject bid = seed.deepCopy();
            bid.addProperty("investAvlDate", time(now + bid.remove("openHours").getAsLong() * 60 * MINUTE));
            List<Map<String, Object>> list = new ArrayList<>();
            JsonArray seeded = server.data.getAsJsonObject("bidRecords").getAsJsonArray(text(bid, "tradeId"));
            for (JsonObject record : seeded == null ? new ArrayList<JsonObject>() : objects(seeded)) {
                list.add(object("userName", text(record, "userName"),
                        "createDate", time(now - record.get("minutesAgo").getAsLong() * MINUTE), "amount", text(record, "amount")));
            }
            records.put(text(bid, "tradeId"), list);
            BigDecimal invested = BigDecimal.ZERO;
            for (Map<String, Object> record : list) {
                invested = invested.add(new BigDecimal((String) record.get("amount")));
            }
            bid.addProperty("investCount", String.valueOf(list.size()));
            bid.addProperty("investFinishDate", "");
            settle(bid, invested, list.isEmpty() ? "" : (String) list.get(0).get("createDate"));
            bids.add(bid);
        }

        server.route("/app/appProjectList.htm", call -> {
            List<JsonObject> list = new ArrayList<>(shown(bids, "selling"));
            list.addAll(shown(bids, "preheat"));
            if (!"1".equals(call.param("status"))) {
                list.addAll(shown(bids, "sold"));
            }
            return bidList(list, call);
        });
        server.route("/app/appProjectListPreheat.htm", call -> bidList(shown(bids, "preheat"), call));
        server.route("/app/appProjectListSell.htm", call -> bidList(shown(bids, "selling"), call));
        server.route("/app/appProjectListSellOutMerge.htm", call -> bidList(shown(bids, "sold"), call));

        server.route("/app/appInvestDetail.htm", call -> {
            List<Map<String, Object>> list = records.get(call.param("tradeId"));
            if (list == null) {
                list = new ArrayList<>();
            }
            Map<String, Object> top = null;
            for (Map<String, Object> record : list) {
                if (top == null || new BigDecimal((String) record.get("amount")).compareTo(new BigDecimal((String) top.get("amount"))) > 0) {
                    top = record;
                }
            }
            int pageSize = call.intParam("pageSize", 30);
            return object("code", 1, "totalPage", totalPages(list, pageSize), "list", page(list, call.intParam("pageNumber", 1), pageSize),
                    "maxUserName", top == null ? "" : top.get("userName"), "maxInvestAmount", top == null ? "" : top.get("amount"));
        });
        server.route("/app/loanerInfo.htm", call -> {
            JsonElement loaner = server.data.getAsJsonObject("loaners").get(call.param("demandId"));
            if (loaner == null) {
                return object("code", 0, "message", "借款人信息不存在", "userType", "", "certUrl", new ArrayList<String>());
            }
            JsonObject answer = loaner.getAsJsonObject().deepCopy();
            answer.addProperty("code", 1);
            answer.addProperty("message", "");
            return answer;
        });

        server.route("/app/getInvestInfo.htm", call -> {
            if (call.user == null) {
                return code(0, "请先登录");
            }
            JsonObject bid = bid(bids, call.param("tradeId"), call.param("demandId"));
            String refusal = refusal(bid);
            if (refusal != null) {
                return code(0, refusal);
            }
            String token = server.newCode(16);
            tokens.put(call.user.phone, token);
            String phone = call.user.phone;
            return object("code", 1, "message", "", "yjfPaypassUrl", "", "getInvestInfo", object(
                    "tradeId", text(bid, "tradeId"), "avalableAmount", text(bid, "avalableAmount"),
                    "avalableApplyAmount", text(bid, "avalableAmount"), "availableBalance", money(call.user.balance),
                    "leastInvestAmount", money(least(bid)), "increaseAmount", "0.00", "isUseGainMoney", "1",
                    "mobile", phone, "viewMobile", mask(phone), "newerInvest", text(bid, "newerLoanDemand"),
                    "isApplayInvest", "0", "token", token));
        });
        server.route("/app/invest.htm", call -> {
            StandInServer.Account a = call.user;
            if (a == null) {
                return code(0, "请先登录");
            }
            JsonObject bid = bid(bids, call.param("tradeId"), call.param("demandId"));
            String refusal = refusal(bid);
            if (refusal != null) {
                return code(0, refusal);
            }
            if (!call.param("token").equals(tokens.get(a.phone))) {
                return code(0, "页面已过期，请重新进入");
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(call.param("investAmount").trim());
            } catch (NumberFormatException e) {
                return code(0, "请输入正确的投资金额");
            }
            BigDecimal remaining = new BigDecimal(text(bid, "avalableAmount"));
            if (amount.signum() <= 0 || amount.scale() > 2) {
                return code(0, "请输入正确的投资金额");
            }
            if (amount.compareTo(least(bid)) < 0) {
                return code(0, "投资金额不能低于" + money(least(bid)) + "元");
            }
            if (amount.compareTo(remaining) > 0) {
                return code(0, "投资金额不能高于剩余可投" + money(remaining) + "元");
            }
            if ("1".equals(text(bid, "newerLoanDemand")) && !a.investments.isEmpty()) {
                return code(0, "新手专享项目仅限首次投资");
            }
            if (!text(bid, "limitInvestAmount").isEmpty() && amount.compareTo(new BigDecimal(text(bid, "limitInvestAmount"))) > 0) {
                return code(0, "单笔投资不能超过" + text(bid, "limitInvestAmount") + "元");
            }
            Map<String, Object> gift = null;
            int giftTradeId = call.intParam("giftTradeId", 0);
            if (giftTradeId != 0) {
                expire(a);
                for (Map<String, Object> envelope : a.envelopes) {
                    if (envelope.get("giftTradeId").equals(giftTradeId) && "NORMAL".equals(envelope.get("status"))) {
                        gift = envelope;
                    }
                }
                if (gift == null) {
                    return code(0, "该红包不可用");
                }
                if (new BigDecimal((String) gift.get("ruleAmount")).compareTo(amount) > 0) {
                    return code(0, "投资金额未达到红包使用条件");
                }
                if (Integer.parseInt((String) gift.get("timeLimit")) > days(bid)) {
                    return code(0, "项目期限未达到红包使用条件");
                }
            }
            BigDecimal giftAmount = gift == null ? BigDecimal.ZERO : new BigDecimal((String) gift.get("amount"));
            BigDecimal paid = amount.subtract(giftAmount);
            if (paid.compareTo(a.balance) > 0) {
                return code(0, "可用余额不足");
            }

            tokens.remove(a.phone);
            a.balance = a.balance.subtract(paid);
            if (gift != null) {
                gift.put("status", "USED");
            }
            String loanName = text(bid, "loanName");
            FundRoutes.record(server, a, "invest", "投资" + loanName + (gift == null ? "" : "（红包抵扣" + money(giftAmount) + "元）"), paid);
            String today = LocalDate.now().toString();
            String due = due(bid, LocalDate.now());
            a.investments.add(0, object("tradeId", String.valueOf(investmentIds.incrementAndGet()), "agreementurl", "",
                    "loanName", loanName, "benefitAmount", money(amount), "timeLimit", text(bid, "timeLimit"),
                    "interestRate", text(bid, "interestRate"), "benifit", money(profit(bid, amount)),
                    "repayDivisionWay", text(bid, "repayDivisionWay"), "createDate", time(System.currentTimeMillis()),
                    "deadline", due, "tradeEffectiveDate", "", "date", due, "status", "1", "redpack", money(giftAmount),
                    "bidTradeId", text(bid, "tradeId")));
            List<Map<String, Object>> list = records.get(text(bid, "tradeId"));
            list.add(0, object("userName", mask(a.phone), "createDate", time(System.currentTimeMillis()), "amount", money(amount)));
            bid.addProperty("investCount", String.valueOf(list.size()));
            BigDecimal invested = new BigDecimal(text(bid, "loanAmount")).subtract(remaining).add(amount);
            settle(bid, invested, time(System.currentTimeMillis()));
            if (remaining.compareTo(amount) == 0) {
                // Full: the review passes at once, repayment starts today and the contracts exist.
                for (StandInServer.Account account : server.accounts.values()) {
                    for (Map<String, Object> investment : account.investments) {
                        if (text(bid, "tradeId").equals(investment.get("bidTradeId")) && "1".equals(investment.get("status"))) {
                            investment.put("status", "5");
                            investment.put("tradeEffectiveDate", today);
                            investment.put("deadline", due);
                            investment.put("date", due);
                            investment.put("agreementurl", "app/contract.htm?tradeId=" + investment.get("tradeId"));
                        }
                    }
                }
            }
            ContentRoutes.message(a, "您已成功投资" + loanName + " " + money(amount) + "元。");
            return object("code", 1, "message", "投资成功", "shareTitle", "我刚刚投资了" + loanName,
                    "shareText", "预期年化" + text(bid, "interestRate") + "，期限" + text(bid, "timeLimit") + "，一起来投资吧",
                    "shareImgUrl", "{base}/img/share.png",
                    "shareUrl", "{base}/activity/share.html?tradeId=" + text(bid, "tradeId"));
        });

        server.route("/app/appInvestProject.htm", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            if (call.user == null) {
                return object("code", 0, "message", "请先登录", "list", list);
            }
            List<String> statuses = FILTERS.get(call.param("status"));
            for (Map<String, Object> investment : call.user.investments) {
                if (statuses == null || statuses.contains(investment.get("status"))) {
                    list.add(investment);
                }
            }
            return object("code", 1, "message", "", "list", page(list, call.intParam("pageNumber", 1), call.intParam("pageSize", 20)));
        });
        server.route("/app/appInvestDetailPayDetail.htm", call -> {
            Map<String, Object> investment = investment(call.user, call.param("tradeId"));
            BigDecimal principal = BigDecimal.ZERO;
            BigDecimal profit = BigDecimal.ZERO;
            if (investment != null && !"8".equals(investment.get("status"))) {
                principal = new BigDecimal((String) investment.get("benefitAmount"));
                profit = new BigDecimal((String) investment.get("benifit"));
            }
            boolean repaid = investment != null && "4".equals(investment.get("status"));
            return object("code", investment == null ? 0 : 1, "message", investment == null ? "投资记录不存在" : "",
                    "processedTotalAmount", repaid ? principal.add(profit) : BigDecimal.ZERO,
                    "unProcessTotalAmount", repaid ? BigDecimal.ZERO : principal.add(profit),
                    "unProcessTotalOriginalAmount", repaid ? BigDecimal.ZERO : principal,
                    "unProcessTotalMoney", repaid ? BigDecimal.ZERO : profit);
        });
        server.route("/app/contract.htm", call -> {
            StandInServer.Account a = server.account(call.param("userName"));
            // The app sends the saved password in Base64; the account keeps it as the sign-in sends it.
            String password = new String(Base64.getDecoder().decode(call.param("password")), StandardCharsets.UTF_8);
            if (a == null || !a.password.equals(URLEncoder.encode(AesUtil.encrypt(password), StandardCharsets.UTF_8))) {
                return code(0, "用户名或密码错误");
            }
            Map<String, Object> investment = investment(a, call.param("tradeId"));
            if (investment == null || ((String) investment.get("agreementurl")).isEmpty()) {
                return code(0, "合同不存在");
            }
            JsonObject bid = bid(bids, (String) investment.get("bidTradeId"), "");
            return pdf("Loan Agreement", "Contract No: " + investment.get("tradeId"), "Project No: " + text(bid, "tradeCode"),
                    "Lender: " + a.phone, "Principal: " + investment.get("benefitAmount") + " CNY",
                    "Annual rate: " + text(bid, "interestRate"),
                    "Term: " + text(bid, "timeLimit_1") + ("LOAN_BY_DAY".equals(text(bid, "timeLimitUnit")) ? " day(s)" : " month(s)"),
                    "Value date: " + investment.get("tradeEffectiveDate"), "Maturity date: " + investment.get("deadline"),
                    "Expected interest: " + investment.get("benifit") + " CNY");
        });

        server.route("/app/queryMatchingGiftMoney.htm", call -> {
            StandInServer.Account a = server.account(call.param("userName"));
            if (a == null) {
                a = call.user;
            }
            List<Map<String, Object>> list = new ArrayList<>();
            JsonObject bid = bid(bids, "", call.param("demandId"));
            if (a == null || bid == null) {
                return object("code", 0, "message", a == null ? "请先登录" : "项目不存在", "MatchingGiftMoney", "", "list", list);
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(call.param("investAmount").trim());
            } catch (NumberFormatException e) {
                amount = BigDecimal.ZERO;
            }
            expire(a);
            List<Map<String, Object>> usable = new ArrayList<>();
            for (Map<String, Object> envelope : a.envelopes) {
                if ("NORMAL".equals(envelope.get("status")) && new BigDecimal((String) envelope.get("ruleAmount")).compareTo(amount) <= 0
                        && Integer.parseInt((String) envelope.get("timeLimit")) <= days(bid)) {
                    usable.add(envelope);
                }
            }
            usable.sort((x, y) -> new BigDecimal((String) y.get("amount")).compareTo(new BigDecimal((String) x.get("amount"))));
            for (Map<String, Object> envelope : usable) {
                BigDecimal value = new BigDecimal((String) envelope.get("amount"));
                list.add(object("giftTradeId", envelope.get("giftTradeId"), "giftId", envelope.get("giftId"),
                        "giftName", envelope.get("giftName"), "username", a.phone, "status", "NORMAL", "tradeType", "ORIGINAL",
                        "startDate", envelope.get("startDate"), "endDate", envelope.get("endDate"),
                        "optimalGiftMoney", list.isEmpty(), "isOverEndDate", false,
                        "amount", object("cent", value.movePointRight(2).intValue(), "amount", value.intValue(), "centFactor", 100,
                                "currency", "CNY", "standardString", money(value)),
                        "giftMoneyTradeRuleDO", object("giftTradeId", envelope.get("giftTradeId"), "giveType", "",
                                "ruleAmount", envelope.get("ruleAmount"), "timeLimit", envelope.get("timeLimit"), "description", "")));
            }
            return object("code", 1, "message", "", "MatchingGiftMoney", usable.isEmpty() ? "" : usable.get(0).get("amount"), "list", list);
        });
        server.route("/app/queryGiftList.htm", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            if (call.user == null) {
                return object("code", 0, "message", "请先登录", "totalPage", 0, "giftMoneyList", list);
            }
            expire(call.user);
            String status = "EXPIRE".equals(call.param("statusAll")) ? "EXPIRE" : "NORMAL";
            for (Map<String, Object> envelope : call.user.envelopes) {
                if (status.equals(envelope.get("status"))) {
                    list.add(object("amount", envelope.get("amount"), "status", status, "giftName", envelope.get("giftName"),
                            "ruleAmount", envelope.get("ruleAmount"), "timeLimit", envelope.get("timeLimit"),
                            "endDate", time((Long) envelope.get("endDate"))));
                }
            }
            int pageSize = call.intParam("pageSize", 20);
            return object("code", 1, "message", "", "totalPage", totalPages(list, pageSize),
                    "giftMoneyList", page(list, call.intParam("pageNumber", 1), pageSize));
        });

        server.route("/app/newOpenAutoInvest.htm", call -> {
            if (call.user == null) {
                return code(0, "请先登录");
            }
            if ("CLOSE".equals(call.param("status"))) {
                call.user.autoInvest = false;
                return code(1, "自动投标已关闭");
            }
            if (!"OPEN".equals(call.param("status"))) {
                return code(0, "参数有误");
            }
            try {
                double minAmount = Double.parseDouble(call.param("minAmount"));
                double maxAmount = Double.parseDouble(call.param("maxAmount"));
                int minPeriod = Integer.parseInt(call.param("minItemPeriod"));
                int maxPeriod = Integer.parseInt(call.param("maxItemPeriod"));
                if (minAmount < 0 || minPeriod < 0 || maxAmount != 0 && maxAmount < minAmount || maxPeriod != 0 && maxPeriod < minPeriod) {
                    return code(0, "投标条件设置有误");
                }
            } catch (NumberFormatException e) {
                return code(0, "投标条件设置有误");
            }
            call.user.autoInvest = true;
            return code(1, "自动投标设置成功");
        });
    }

    /** The red envelopes a new account receives. */
    static List<Map<String, Object>> newUserGifts(StandInServer server) {
        List<Map<String, Object>> gifts = new ArrayList<>();
        for (JsonObject seed : objects(server.seed("newUserGifts"))) {
            gifts.add(gift(seed.get("giftId").getAsInt(), text(seed, "giftName"), text(seed, "amount"), text(seed, "ruleAmount"),
                    text(seed, "timeLimit"), System.currentTimeMillis() + seed.get("validDays").getAsLong() * DAY));
        }
        return gifts;
    }

    /** A red envelope the platform gives as a reward (a credit-mall good, a sign-in milestone): for 100 times its amount, 30 days. */
    static Map<String, Object> reward(String giftName, BigDecimal amount) {
        return gift(0, giftName, money(amount), amount.multiply(BigDecimal.valueOf(100)).toPlainString(), "1",
                System.currentTimeMillis() + 30 * DAY);
    }

    /**
     * A red envelope as an account keeps it: usable ("NORMAL") until endDate (ms), then "EXPIRE"; "USED" once invested.
     * It applies to an investment of at least ruleAmount in a bid of at least timeLimit days.
     */
    static Map<String, Object> gift(int giftId, String giftName, String amount, String ruleAmount, String timeLimit, long endDate) {
        return object("giftTradeId", giftTradeIds.incrementAndGet(), "giftId", giftId, "giftName", giftName, "amount", amount,
                "ruleAmount", ruleAmount, "timeLimit", timeLimit, "status", endDate < System.currentTimeMillis() ? "EXPIRE" : "NORMAL",
                "startDate", System.currentTimeMillis(), "endDate", endDate);
    }

    private static void expire(StandInServer.Account a) {
        for (Map<String, Object> envelope : a.envelopes) {
            if ("NORMAL".equals(envelope.get("status")) && (Long) envelope.get("endDate") < System.currentTimeMillis()) {
                envelope.put("status", "EXPIRE");
            }
        }
    }

    /** "sold" once nothing remains, "preheat" before investAvlDate, else "selling". */
    private static String state(JsonObject bid) {
        if (!"1".equals(text(bid, "status"))) {
            return "sold";
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text(bid, "investAvlDate")).getTime() > System.currentTimeMillis()
                    ? "preheat" : "selling";
        } catch (ParseException e) {
            return "selling";
        }
    }

    /** The bids in that state as the lists show them: preheat by opening time, sold out newest first. */
    private static List<JsonObject> shown(List<JsonObject> bids, String state) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject bid : bids) {
            if (state.equals(state(bid))) {
                JsonObject copy = bid.deepCopy();
                copy.addProperty("displayState", "sold".equals(state) ? "review" : "preheat".equals(state) ? "preheat"
                        : "1".equals(text(bid, "newerLoanDemand")) ? "novice" : "selling");
                list.add(copy);
            }
        }
        if ("preheat".equals(state)) {
            list.sort((x, y) -> text(x, "investAvlDate").compareTo(text(y, "investAvlDate")));
        } else if ("sold".equals(state)) {
            list.sort((x, y) -> text(y, "investFinishDate").compareTo(text(x, "investFinishDate")));
        }
        return list;
    }

    private static Map<String, Object> bidList(List<JsonObject> list, StandInServer.Call call) {
        int pageSize = call.intParam("pageSize", 20);
        return object("code", 1, "message", "", "totalPage", totalPages(list, pageSize),
                "list", page(list, call.intParam("pageNumber", 1), pageSize));
    }

    /** The bid of that tradeId (or, when it is empty, of that demandId); null when there is none or they disagree. */
    private static JsonObject bid(List<JsonObject> bids, String tradeId, String demandId) {
        for (JsonObject bid : bids) {
            if ((tradeId.isEmpty() || tradeId.equals(text(bid, "tradeId"))) && (demandId.isEmpty() || demandId.equals(text(bid, "demandId")))
                    && !(tradeId.isEmpty() && demandId.isEmpty())) {
                return bid;
            }
        }
        return null;
    }

    private static String refusal(JsonObject bid) {
        if (bid == null) {
            return "项目不存在";
        }
        switch (state(bid)) {
            case "preheat":
                return "项目将于" + text(bid, "investAvlDate") + "开始可投";
            case "sold":
                return "项目已满额";
            default:
                return null;
        }
    }

    /** Sets the remaining amount, progress and status from the amount invested so far. */
    private static void settle(JsonObject bid, BigDecimal invested, String lastDate) {
        BigDecimal total = new BigDecimal(text(bid, "loanAmount"));
        BigDecimal remaining = total.subtract(invested);
        bid.addProperty("avalableAmount", money(remaining));
        bid.addProperty("lastInvestAvailable", money(remaining));
        bid.addProperty("loanedAmount", money(invested));
        bid.addProperty("investProgress", invested.multiply(BigDecimal.valueOf(100)).divide(total, 2, RoundingMode.DOWN).toPlainString());
        bid.addProperty("status", remaining.signum() > 0 ? "1" : "2");
        bid.addProperty("fullScale", remaining.signum() > 0 ? "0" : "1");
        if (remaining.signum() == 0) {
            bid.addProperty("investFinishDate", lastDate);
        }
    }

    /** The least a single investment may be: the bid's minimum, or what remains when that is less. */
    private static BigDecimal least(JsonObject bid) {
        return new BigDecimal(text(bid, "leastInvestAmount")).min(new BigDecimal(text(bid, "avalableAmount")));
    }

    private static int days(JsonObject bid) {
        int limit = Integer.parseInt(text(bid, "timeLimit_1"));
        return "LOAN_BY_DAY".equals(text(bid, "timeLimitUnit")) ? limit : limit * 30;
    }

    /** Simple interest as the app computes it: amount x rate x months / 1200, or x days / 36500. */
    private static BigDecimal profit(JsonObject bid, BigDecimal amount) {
        BigDecimal rate = new BigDecimal(text(bid, "interestRate_1").replace("%", ""));
        boolean byDay = "LOAN_BY_DAY".equals(text(bid, "timeLimitUnit"));
        return amount.multiply(rate).multiply(new BigDecimal(text(bid, "timeLimit_1")))
                .divide(BigDecimal.valueOf(byDay ? 36500 : 1200), 2, RoundingMode.HALF_UP);
    }

    private static String due(JsonObject bid, LocalDate from) {
        int limit = Integer.parseInt(text(bid, "timeLimit_1"));
        return ("LOAN_BY_DAY".equals(text(bid, "timeLimitUnit")) ? from.plusDays(limit) : from.plusMonths(limit)).toString();
    }

    private static Map<String, Object> investment(StandInServer.Account a, String tradeId) {
        if (a != null) {
            for (Map<String, Object> investment : a.investments) {
                if (tradeId.equals(investment.get("tradeId"))) {
                    return investment;
                }
            }
        }
        return null;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    /** A one-page PDF document with these lines of text. */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 72 790 Td 22 TL");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}

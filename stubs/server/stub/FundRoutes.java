/*
 * Stand-in backend (see StandInServer): bank cards, limits, the depository gateway pages (open account, recharge,
 * withdraw), the fund lists and the repayment plan. The gateway pages are what the app's WebView loads: each does
 * its work for the session's account and answers a page whose script tells the app how it ended (JsInterface).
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

class FundRoutes {

    /** Fund types that bring money in; the others (cash_success, invest) take it out. */
    static final List<String> INCOME = Arrays.asList("recharge_success", "capital_collect", "interest_collect",
            "direct_invest_award", "broker_invest_award");

    static void register(StandInServer server) {
        server.route("/app/getBankInfo.htm", call -> {
            List<Map<String, Object>> banks = new ArrayList<>();
            for (JsonObject bank : objects(server.seed("banks"))) {
                banks.add(object("bankCode", bank.get("bankCode").getAsString(), "bankName", bank.get("bankName").getAsString()));
            }
            return object("code", 1, "bankList", banks);
        });
        server.route("/app/channelbanklist.htm", call -> {
            List<Map<String, Object>> banks = new ArrayList<>();
            for (JsonObject bank : objects(server.seed("banks"))) {
                banks.add(object("bankCode", bank.get("bankCode").getAsString(), "bankName", bank.get("bankName").getAsString(),
                        "sigleDeductLimit", bank.get("single").getAsString(), "oddDeductLimit", bank.get("day").getAsString()));
            }
            return object("code", 1, "list", banks);
        });
        server.route("/app/queryBankCardInfo.html", call -> {
            String cardNo = call.param("bankAccountNo").replace(" ", "");
            if (!cardNo.matches("\\d{16,19}")) {
                return code(0, "请输入正确的银行卡号");
            }
            for (StandInServer.Account account : server.accounts.values()) {
                if (cardNo.equals(account.bankCardNo) && account != call.user) {
                    return code(0, "该银行卡已被绑定");
                }
            }
            JsonObject bank = bankOfCard(server, cardNo);
            if (bank == null) {
                return code(0, "暂不支持该银行卡");
            }
            return object("code", 1, "message", "", "bank", bank.get("bankCode").getAsString(),
                    "bankName", bank.get("bankName").getAsString());
        });
        server.route("/app/amountlimit.htm", call -> {
            StandInServer.Account account = server.account(call.param("userName"));
            if (account == null) {
                account = call.user;
            }
            String channel = call.intParam("channel", 1) == 2 ? "REAPAL" : "FUIOU";
            JsonObject limits = account == null ? null : limits(server, account, channel);
            if (limits == null) {
                return code(0, "请先绑定银行卡");
            }
            BigDecimal day = new BigDecimal(limits.get("day").getAsString()).subtract(recharged(account, channel, "yyyy-MM-dd"));
            BigDecimal month = new BigDecimal(limits.get("month").getAsString()).subtract(recharged(account, channel, "yyyy-MM"));
            return object("code", 1, "message", "", "limitamount", money(new BigDecimal(limits.get("single").getAsString())),
                    "daylimit", money(day.max(BigDecimal.ZERO)), "monthlimutanmount", money(month.max(BigDecimal.ZERO)));
        });
        server.route("/app/withdrawtimesfree.htm", call -> call.user == null ? object("code", 0, "message", "请先登录", "withdrawtimes", 0)
                : object("code", 1, "message", "", "withdrawtimes", call.user.freeWithdrawals));
        server.route("/app/queryCharge.htm", call -> payments(call, "recharge_success"));
        server.route("/app/queryWithdrawals.htm", call -> payments(call, "cash_success"));
        server.route("/app/queryincomOutcom.htm", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            if (call.user != null) {
                for (Map<String, Object> fund : call.user.funds) {
                    if (call.param("type").isEmpty() || call.param("type").equals(fund.get("type"))) {
                        rows.add(object("time", fund.get("time"), "memo", fund.get("memo"), "tradeType", fund.get("tradeType"),
                                "tradeAmount", fund.get("tradeAmount")));
                    }
                }
            }
            int pageSize = call.intParam("pageSize", 20);
            return object("code", 1, "totalPage", totalPages(rows, pageSize),
                    "queryList", page(rows, call.intParam("pageNumber", 1), pageSize));
        });
        server.route("/app/payDetail.htm", call -> {
            boolean received = "1".equals(call.param("status"));
            String month = new SimpleDateFormat("yyyy-MM").format(new Date());
            List<Map<String, Object>> rows = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            BigDecimal interest = BigDecimal.ZERO;
            BigDecimal sameMonth = BigDecimal.ZERO;
            if (call.user != null) {
                for (Map<String, Object> investment : call.user.investments) {
                    if (received != "4".equals(investment.get("status"))) {
                        continue;
                    }
                    BigDecimal principal = new BigDecimal((String) investment.get("benefitAmount"));
                    BigDecimal profit = new BigDecimal((String) investment.get("benifit"));
                    String date = text(investment.get("deadline"));
                    rows.add(object("tradeId", text(investment.get("tradeId")), "tradeName", text(investment.get("loanName")),
                            "amount", money(principal.add(profit)), "repayPrincipalAmount", money(principal),
                            "interest", money(profit), "repayDate", date, "actualRepayDate", received ? date : "",
                            "repayDivisionWay", text(investment.get("repayDivisionWay")), "repayDivisionWayCode", "sit",
                            "repayPeriodNo", "1", "repayPeriodCount", "1"));
                    total = total.add(principal).add(profit);
                    interest = interest.add(profit);
                    if (date.startsWith(month)) {
                        sameMonth = sameMonth.add(principal).add(profit);
                    }
                }
            }
            int pageSize = call.intParam("pageSize", 20);
            return object("code", call.user == null ? 0 : 1, "message", call.user == null ? "请先登录" : "",
                    "totalPage", totalPages(rows, pageSize), "totalRepayMoney", money(total),
                    "totalSameMonthMoney", money(sameMonth), "totalInterest", money(interest),
                    "payedAmount", money(received ? total : BigDecimal.ZERO), "payedInterest", money(received ? interest : BigDecimal.ZERO),
                    "list", page(rows, call.intParam("pageNumber", 1), pageSize));
        });

        server.route("/bankStorage/gateway/openAccount.html", call -> {
            StandInServer.Account a = call.user;
            if (a == null) {
                return finish(false, "请先登录");
            }
            if (a.realName.isEmpty()) {
                return finish(false, "请先完成实名认证");
            }
            String cardNo = call.param("bankAccountNo").isEmpty() ? a.bankCardNo : call.param("bankAccountNo").replace(" ", "");
            String phone = call.param("bankPhone").isEmpty() ? a.bankPhone : call.param("bankPhone");
            JsonObject bank = bankOfCard(server, cardNo);
            if (bank == null || !call.param("bankCode").isEmpty() && !call.param("bankCode").equals(bank.get("bankCode").getAsString())) {
                return finish(false, "银行卡信息有误");
            }
            if (!phone.matches("1\\d{10}")) {
                return finish(false, "银行预留手机号有误");
            }
            for (StandInServer.Account other : server.accounts.values()) {
                if (other != a && cardNo.equals(other.bankCardNo)) {
                    return finish(false, "该银行卡已被绑定");
                }
            }
            a.bankCardNo = cardNo;
            a.bankType = bank.get("bankCode").getAsString();
            a.bankPhone = phone;
            a.bankStorageOpen = "IS";
            ContentRoutes.message(a, "您已成功开通银行存管账户，绑定" + bank.get("bankName").getAsString() + "尾号"
                    + cardNo.substring(cardNo.length() - 4) + "的银行卡。");
            return finish(true, "存管账户开通成功");
        });
        server.route("/bankStorage/gateway/recharge.html", call -> {
            StandInServer.Account a = call.user;
            if (a == null) {
                return finish(false, "请先登录");
            }
            if (!"IS".equals(a.bankStorageOpen)) {
                return finish(false, "请先开通银行存管账户");
            }
            BigDecimal amount = amount(call.param("depositAmount"));
            if (amount == null || amount.compareTo(BigDecimal.TEN) < 0) {
                return finish(false, "单笔充值金额不得小于10元");
            }
            String channel = call.param("payCompany");
            JsonObject limits = limits(server, a, channel);
            if (limits != null) {
                if (amount.compareTo(new BigDecimal(limits.get("single").getAsString())) > 0) {
                    return finish(false, "超过单笔限额");
                }
                if (recharged(a, channel, "yyyy-MM-dd").add(amount).compareTo(new BigDecimal(limits.get("day").getAsString())) > 0
                        || recharged(a, channel, "yyyy-MM").add(amount).compareTo(new BigDecimal(limits.get("month").getAsString())) > 0) {
                    return finish(false, "超过剩余限额");
                }
            }
            a.balance = a.balance.add(amount);
            Map<String, Object> fund = record(server, a, "recharge_success", "充值", amount);
            fund.put("channel", channel);
            ContentRoutes.message(a, "您已成功充值" + money(amount) + "元。");
            return finish(true, "充值成功");
        });
        server.route("/bankStorage/gateway/withdraw.html", call -> {
            StandInServer.Account a = call.user;
            if (a == null) {
                return finish(false, "请先登录");
            }
            if (!"IS".equals(a.bankStorageOpen)) {
                return finish(false, "请先开通银行存管账户");
            }
            BigDecimal amount = amount(call.param("withdrawAmount"));
            if (amount == null || amount.signum() <= 0) {
                return finish(false, "请输入正确的提现金额");
            }
            if (amount.compareTo(a.balance) > 0) {
                return finish(false, "账户余额不足");
            }
            boolean free = amount.compareTo(new BigDecimal(100)) >= 0 && a.freeWithdrawals > 0;
            BigDecimal fee = free ? BigDecimal.ZERO : new BigDecimal(server.data.get("withdrawFee").getAsString());
            if (amount.compareTo(fee) <= 0) {
                return finish(false, "提现金额不足以支付手续费");
            }
            if (free) {
                a.freeWithdrawals--;
            }
            a.balance = a.balance.subtract(amount);
            record(server, a, "cash_success", free ? "提现" : "提现（手续费" + money(fee) + "元）", amount);
            ContentRoutes.message(a, "您已成功提现" + money(amount) + "元，" + (free ? "本次免手续费。" : "手续费" + money(fee) + "元。"));
            return finish(true, "提现成功");
        });
    }

    /**
     * Adds an entry to the account's fund list (newest first), as the fund screens show it. Types: recharge_success,
     * cash_success, invest, capital_collect, interest_collect, direct_invest_award, broker_invest_award.
     */
    static Map<String, Object> record(StandInServer server, StandInServer.Account a, String type, String memo, BigDecimal amount) {
        Date now = new Date();
        Map<String, Object> fund = object("type", type, "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now),
                "memo", memo, "tradeType", INCOME.contains(type) ? "收入" : "支出", "tradeAmount", money(amount),
                "payNo", new SimpleDateFormat("yyyyMMddHHmmss").format(now) + server.newCode(6),
                "statusDesc", "recharge_success".equals(type) ? "充值成功" : "cash_success".equals(type) ? "提现成功" : "成功");
        a.funds.add(0, fund);
        return fund;
    }

    private static Map<String, Object> payments(StandInServer.Call call, String type) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (call.user != null) {
            for (Map<String, Object> fund : call.user.funds) {
                if (type.equals(fund.get("type"))) {
                    rows.add(object("time", fund.get("time"), "payNo", fund.get("payNo"), "amountIn", fund.get("tradeAmount"),
                            "statusDesc", fund.get("statusDesc")));
                }
            }
        }
        int pageSize = call.intParam("pageSize", 20);
        return object("code", 1, "totalPage", totalPages(rows, pageSize), "queryList", page(rows, call.intParam("pageNumber", 1), pageSize));
    }

    private static JsonObject bankOfCard(StandInServer server, String cardNo) {
        for (JsonObject bank : objects(server.seed("banks"))) {
            for (JsonElement bin : bank.getAsJsonArray("bins")) {
                if (cardNo.startsWith(bin.getAsString())) {
                    return bank;
                }
            }
        }
        return null;
    }

    /** The limits of a recharge channel: the account's bank for FUIOU, the seed's for REAPAL, none for others. */
    private static JsonObject limits(StandInServer server, StandInServer.Account a, String channel) {
        if ("REAPAL".equals(channel)) {
            return server.data.getAsJsonObject("reapal");
        }
        if ("FUIOU".equals(channel)) {
            for (JsonObject bank : objects(server.seed("banks"))) {
                if (bank.get("bankCode").getAsString().equals(a.bankType)) {
                    return bank;
                }
            }
        }
        return null;
    }

    /** What the account recharged through the channel in the current day or month (pattern yyyy-MM-dd / yyyy-MM). */
    private static BigDecimal recharged(StandInServer.Account a, String channel, String pattern) {
        String now = new SimpleDateFormat(pattern).format(new Date());
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> fund : a.funds) {
            if (channel.equals(fund.get("channel")) && ((String) fund.get("time")).startsWith(now)) {
                sum = sum.add(new BigDecimal((String) fund.get("tradeAmount")));
            }
        }
        return sum;
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** The gateway's answer: a page whose script ends the app's web view, successFinish or failFinish. */
    private static String finish(boolean ok, String message) {
        return "<html><head><meta charset=\"utf-8\"><title>" + message + "</title></head><body><p>" + message + "</p>"
                + "<script>window.JsInterface." + (ok ? "successFinish" : "failFinish") + "();</script></body></html>";
    }
}

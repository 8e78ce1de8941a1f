/*
 * Stand-in backend (see StandInServer): start-up, sign-in, registration, passwords, real name and the account's
 * figures. Passwords are kept as the app sends them and compared as they come, never decoded.
 */
package stub;

import static stub.StandInServer.code;
import static stub.StandInServer.money;
import static stub.StandInServer.object;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class AccountRoutes {

    static void register(StandInServer server) {
        Set<String> tokens = new HashSet<>();

        server.route("/app/getappStartIndexImg.htm", call -> server.data.get("launch"));
        server.route("/app/appIndexImageUpload.htm", call -> server.data.get("tabs"));
        server.route("/app/appUpdateInfo.htm", call -> object("code", 1, "updateInfo", server.data.get("update")));
        server.route("/app/gethomepage.htm", call -> server.data.get("ad"));

        server.route("/app/login.htm", call -> {
            StandInServer.Account account = server.account(call.param("userName"));
            if (account == null || !account.password.equals(call.param("passWord"))) {
                return code(0, "用户名或密码错误");
            }
            call.login(account);
            return code(1, "登录成功");
        });
        server.route("/app/toRegisterPage.htm", call -> {
            String token = server.newCode(16);
            tokens.add(token);
            return object("token", token);
        });
        server.route("/app/getImgCode.htm", call -> {
            server.imgCode = server.newCode(4);
            return StandInServer.png("/img/code/" + server.imgCode);
        });
        server.route("/app/checkImgCode.htm", call ->
                server.imgCode.equals(call.param("imgcode")) ? code(1, "") : code(0, "图形验证码错误"));
        server.route("/app/verifyUser.htm", call -> {
            String phone = call.param("userName");
            if (server.accounts.containsKey(phone)) {
                return code(0, "该手机号已注册");
            }
            for (com.google.gson.JsonElement existing : server.seed("existingUsers")) {
                if (existing.getAsString().equals(phone)) {
                    return code(2, "该手机号已是平台老用户");
                }
            }
            return code(1, "");
        });
        StandInServer.Route sendSms = call -> {
            boolean ownPhone = call.param("imgcode").isEmpty() && call.user != null
                    && call.user.phone.equals(call.param("mobile"));
            if (!ownPhone && !server.imgCode.equals(call.param("imgcode"))) {
                return code(0, "图形验证码错误");
            }
            // Both the text and voice routes use this one handler, and a new code replaces the
            // last one for that number, so only the latest code passes smsMatches.
            server.smsCodes.put(call.param("mobile"), server.newCode(6));
            return code(1, "验证码已发送");
        };
        server.route("/app/sendSmsCodeNew.htm", sendSms);
        server.route("/app/sendSmsCodeVoice.htm", sendSms);
        server.route("/app/registerSubmit.htm", call -> {
            String phone = call.param("userName");
            if (server.accounts.containsKey(phone)) {
                return code(0, "该手机号已注册");
            }
            if (!smsMatches(server, phone, call.param("code"))) {
                return code(0, "短信验证码错误");
            }
            if (!tokens.remove(call.param("token"))) {
                return code(0, "页面已过期，请重新注册");
            }
            StandInServer.Account account = new StandInServer.Account(phone, call.param("logPassword"));
            account.referees = call.param("referees");
            for (Map<String, Object> gift : InvestRoutes.newUserGifts(server)) {
                account.envelopes.add(gift);
            }
            server.accounts.put(phone, account);
            call.login(account);
            return object("code", 1, "message", "注册成功", "giftMoney", account.envelopes.size(),
                    "loginUserName", phone, "accountInfo", object("username", phone, "userId", phone));
        });
        server.route("/app/forgetLoginPwdSub.htm", call -> {
            StandInServer.Account account = server.account(call.param("mobileNumber"));
            if (account == null) {
                return code(0, "该手机号尚未注册");
            }
            if (!smsMatches(server, account.phone, call.param("code"))) {
                return code(0, "短信验证码错误");
            }
            account.password = call.param("newPassword");
            return code(1, "密码重置成功");
        });
        server.route("/app/appChangePwd.htm", call -> {
            if (call.user == null) {
                return code(0, "请先登录");
            }
            if (!call.user.password.equals(call.param("password"))) {
                return code(0, "原密码错误");
            }
            call.user.password = call.param("newPassword");
            return code(1, "修改成功");
        });
        server.route("/app/userUpdatePayPassword.html", call -> {
            StandInServer.Account account = server.account(call.param("userName"));
            if (account == null || !smsMatches(server, account.phone, call.param("code"))) {
                return code(0, "短信验证码错误");
            }
            account.payPassword = call.param("payPassword");
            return code(1, "支付密码设置成功");
        });
        server.route("/app/realNameAuthentication.html", call -> {
            StandInServer.Account account = server.account(call.param("userName"));
            String id = call.param("IdCard");
            if (account == null) {
                return code(0, "请先登录");
            }
            if (!id.matches("\\d{17}[\\dXx]") || call.param("realName").isEmpty()) {
                return code(0, "身份信息有误");
            }
            account.realName = call.param("realName");
            account.certNo = id;
            return code(1, "实名认证成功");
        });
        server.route("/app/userInfo.htm", call -> call.user == null ? code(0, "请先登录")
                : object("code", 1, "message", "", "info", info(call.user)));
        server.route("/app/riskassessment.htm", call -> {
            if (call.user != null) {
                call.user.riskScore = call.intParam("score", 0);
            }
            return code(1, "");
        });
        server.route("/app/feedback.htm", call -> {
            if (call.param("content").trim().isEmpty()) {
                return code(0, "请输入反馈内容");
            }
            if (call.user != null) {
                call.user.feedback.add(object("content", call.param("content"),
                        "contact", call.param("contactusername"), "phone", call.param("phone")));
            }
            return code(1, "感谢您的反馈");
        });
    }

    static boolean smsMatches(StandInServer server, String phone, String code) {
        String sent = server.smsCodes.get(phone);
        return sent != null && sent.equals(code);
    }

    static Map<String, Object> info(StandInServer.Account a) {
        BigDecimal duein = BigDecimal.ZERO;
        BigDecimal dueinProfit = BigDecimal.ZERO;
        BigDecimal earned = BigDecimal.ZERO;
        for (Map<String, Object> investment : a.investments) {
            BigDecimal amount = new BigDecimal((String) investment.get("benefitAmount"));
            BigDecimal profit = new BigDecimal((String) investment.get("benifit"));
            if ("4".equals(investment.get("status"))) {
                earned = earned.add(profit);
            } else {
                duein = duein.add(amount);
                dueinProfit = dueinProfit.add(profit);
            }
        }
        int gifts = 0;
        for (Map<String, Object> envelope : a.envelopes) {
            if ("NORMAL".equals(envelope.get("status"))) {
                gifts++;
            }
        }
        boolean unread = false;
        for (Map<String, Object> message : a.messages) {
            unread |= "0".equals(message.get("messageread"));
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return object("accountName", a.phone, "mobile", a.phone,
                "viewMobile", a.phone.length() == 11 ? a.phone.substring(0, 3) + "****" + a.phone.substring(7) : a.phone,
                "realName", a.realName, "certNo", a.certNo,
                "bankCardNo", a.bankCardNo, "bankType", a.bankType, "bankPhone", a.bankPhone,
                "bankStorageOpen", a.bankStorageOpen, "paypasswordset", a.payPassword.isEmpty() ? "NO" : "IS",
                "availableBalance", money(a.balance), "freezeAmount", money(a.freeze),
                "balance", money(a.balance.add(a.freeze).add(duein)),
                "duein", money(duein), "dueinProfit", money(dueinProfit),
                "totalRepayMoney", money(duein.add(dueinProfit)), "investedProfitAmount", money(earned),
                "yestedayAmount", money(BigDecimal.ZERO), "giftMoneytotalCount", String.valueOf(gifts),
                "score", a.riskScore, "onoff", unread ? "on" : "off",
                "signIn", a.signIns.containsKey(today) ? "1" : "0", "useIntegral", String.valueOf(a.points));
    }
}

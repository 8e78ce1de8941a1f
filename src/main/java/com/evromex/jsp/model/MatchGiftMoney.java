/*
 * Plain data holder for a gift-money result. The outer class holds an int code, a
 * MatchingGiftMoney string and a list of ListBean entries. Each entry describes one gift trade
 * with two money objects (AmountBean and UsedAmountBean, which have the same shape) and one
 * GiftMoneyTradeRuleDOBean rule record. There is no logic anywhere: getters return exactly what
 * setters stored, with no copying, validation or derived values. Unset references are null, and
 * unset primitives are 0 or false.
 */
package com.evromex.jsp.model;

import java.util.List;

public class MatchGiftMoney {

    /**
     * Defaults to 0, so a missing code cannot be told apart from a real 0.
     */
    private int code;
    /**
     * The field name starts with a capital letter, but the accessors are getMatchingGiftMoney and
     * setMatchingGiftMoney, so JavaBeans introspection names the property matchingGiftMoney. Tools
     * that map by field name see MatchingGiftMoney instead. The value is text, not a number.
     */
    private String MatchingGiftMoney;

    /**
     * null until set. The getter hands back the same list object, so changes through it affect
     * this instance.
     */
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMatchingGiftMoney() {
        return MatchingGiftMoney;
    }

    public void setMatchingGiftMoney(String MatchingGiftMoney) {
        this.MatchingGiftMoney = MatchingGiftMoney;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One gift-trade entry. Its primitive fields (ints, longs, booleans) default to 0 or false
     * when absent, which is indistinguishable from real zeros.
     */
    public static class ListBean {
        private int giftTradeId;
        private int giftId;
        /**
         * amount and usedAmount are different classes with identical members, so Java will not let
         * one be assigned to the other even though the data matches.
         */
        private AmountBean amount;
        private UsedAmountBean usedAmount;
        private int userid;
        private String username;
        private String giftName;
        private String useType;
        /**
         * Several fields in this entry are typed Object. They hold whatever the filler supplies,
         * so callers must check the type with instanceof before casting.
         */
        private Object useAmount;
        private String status;
        private String type;
        /**
         * startDate and endDate are 64-bit longs; this class does not say what unit they use or
         * compare them with anything.
         */
        private long startDate;
        private long endDate;
        private int tradeDetailId;
        private String tradeName;
        private long rawAddTime;
        private Object rawUpdateTime;
        private String outBizNo;
        private String tradeType;
        /**
         * An int, so it holds whole numbers only. A fractional value such as 7.5 cannot be stored
         * here.
         */
        private int rateOfYear;
        private Object notify;
        private int investmentApplyId;
        /**
         * description, ruleAmount, timeLimit and giveType are Object here but String in
         * GiftMoneyTradeRuleDOBean. Nothing copies values between the two, so they can differ.
         */
        private Object description;
        private Object accumulateInvest;
        private Object ruleAmount;
        private Object timeLimit;
        private Object giveType;
        private Object giveTypeEnum;
        private GiftMoneyTradeRuleDOBean giftMoneyTradeRuleDO;
        /**
         * A stored flag, not computed; nothing in the class decides which entry is optimal.
         */
        private boolean optimalGiftMoney;
        /**
         * Stored as given and never derived from endDate, so it can disagree with the dates.
         */
        private boolean isOverEndDate;

        public int getGiftTradeId() {
            return giftTradeId;
        }

        public void setGiftTradeId(int giftTradeId) {
            this.giftTradeId = giftTradeId;
        }

        public int getGiftId() {
            return giftId;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }

        public AmountBean getAmount() {
            return amount;
        }

        public void setAmount(AmountBean amount) {
            this.amount = amount;
        }

        public UsedAmountBean getUsedAmount() {
            return usedAmount;
        }

        public void setUsedAmount(UsedAmountBean usedAmount) {
            this.usedAmount = usedAmount;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getUseType() {
            return useType;
        }

        public void setUseType(String useType) {
            this.useType = useType;
        }

        public Object getUseAmount() {
            return useAmount;
        }

        public void setUseAmount(Object useAmount) {
            this.useAmount = useAmount;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public int getTradeDetailId() {
            return tradeDetailId;
        }

        public void setTradeDetailId(int tradeDetailId) {
            this.tradeDetailId = tradeDetailId;
        }

        public String getTradeName() {
            return tradeName;
        }

        public void setTradeName(String tradeName) {
            this.tradeName = tradeName;
        }

        public long getRawAddTime() {
            return rawAddTime;
        }

        public void setRawAddTime(long rawAddTime) {
            this.rawAddTime = rawAddTime;
        }

        public Object getRawUpdateTime() {
            return rawUpdateTime;
        }

        public void setRawUpdateTime(Object rawUpdateTime) {
            this.rawUpdateTime = rawUpdateTime;
        }

        public String getOutBizNo() {
            return outBizNo;
        }

        public void setOutBizNo(String outBizNo) {
            this.outBizNo = outBizNo;
        }

        public String getTradeType() {
            return tradeType;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }

        public int getRateOfYear() {
            return rateOfYear;
        }

        public void setRateOfYear(int rateOfYear) {
            this.rateOfYear = rateOfYear;
        }

        public Object getNotify() {
            return notify;
        }

        public void setNotify(Object notify) {
            this.notify = notify;
        }

        public int getInvestmentApplyId() {
            return investmentApplyId;
        }

        public void setInvestmentApplyId(int investmentApplyId) {
            this.investmentApplyId = investmentApplyId;
        }

        public Object getDescription() {
            return description;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public Object getAccumulateInvest() {
            return accumulateInvest;
        }

        public void setAccumulateInvest(Object accumulateInvest) {
            this.accumulateInvest = accumulateInvest;
        }

        public Object getRuleAmount() {
            return ruleAmount;
        }

        public void setRuleAmount(Object ruleAmount) {
            this.ruleAmount = ruleAmount;
        }

        public Object getTimeLimit() {
            return timeLimit;
        }

        public void setTimeLimit(Object timeLimit) {
            this.timeLimit = timeLimit;
        }

        public Object getGiveType() {
            return giveType;
        }

        public void setGiveType(Object giveType) {
            this.giveType = giveType;
        }

        public Object getGiveTypeEnum() {
            return giveTypeEnum;
        }

        public void setGiveTypeEnum(Object giveTypeEnum) {
            this.giveTypeEnum = giveTypeEnum;
        }

        public GiftMoneyTradeRuleDOBean getGiftMoneyTradeRuleDO() {
            return giftMoneyTradeRuleDO;
        }

        public void setGiftMoneyTradeRuleDO(GiftMoneyTradeRuleDOBean giftMoneyTradeRuleDO) {
            this.giftMoneyTradeRuleDO = giftMoneyTradeRuleDO;
        }

        public boolean isOptimalGiftMoney() {
            return optimalGiftMoney;
        }

        public void setOptimalGiftMoney(boolean optimalGiftMoney) {
            this.optimalGiftMoney = optimalGiftMoney;
        }

        /**
         * Because the getter is named isIsOverEndDate, JavaBeans introspection strips "is" and
         * exposes a property called isOverEndDate, matching the field name.
         */
        public boolean isIsOverEndDate() {
            return isOverEndDate;
        }

        public void setIsOverEndDate(boolean isOverEndDate) {
            this.isOverEndDate = isOverEndDate;
        }

        /**
         * Money value with cent, amount, centFactor, currency and standardString. The class stores
         * them separately and computes none from the others, so keeping them consistent is up to
         * whoever fills it.
         */
        public static class UsedAmountBean {
            /**
             * int fields here cap at 2,147,483,647; larger values cannot be held.
             */
            private int cent;
            private int amount;
            private int centFactor;
            private String currency;
            private String standardString;

            public int getCent() {
                return cent;
            }

            public void setCent(int cent) {
                this.cent = cent;
            }

            public String getCurrency() {
                return currency;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public String getStandardString() {
                return standardString;
            }

            public void setStandardString(String standardString) {
                this.standardString = standardString;
            }

            public int getCentFactor() {
                return centFactor;
            }

            public void setCentFactor(int centFactor) {
                this.centFactor = centFactor;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }
        }

        /**
         * Same members and behaviour as UsedAmountBean, but a separate type.
         */
        public static class AmountBean {
            private int cent;
            private int amount;
            private int centFactor;
            private String currency;
            private String standardString;

            public int getCent() {
                return cent;
            }

            public void setCent(int cent) {
                this.cent = cent;
            }

            public String getCurrency() {
                return currency;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public String getStandardString() {
                return standardString;
            }

            public void setStandardString(String standardString) {
                this.standardString = standardString;
            }

            public int getCentFactor() {
                return centFactor;
            }

            public void setCentFactor(int centFactor) {
                this.centFactor = centFactor;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }
        }

        /**
         * Rule record attached to one entry. Its giveType, ruleAmount, timeLimit and description
         * are Strings, unlike the Object-typed fields of the same names on ListBean.
         */
        public static class GiftMoneyTradeRuleDOBean {
            private int giftMoneyTradeRuleId;
            /**
             * Repeats the giftTradeId that also appears on ListBean; nothing here checks that the
             * two match.
             */
            private int giftTradeId;
            private String giveType;
            private String ruleAmount;
            private String timeLimit;
            private long rawAddTime;
            /**
             * Typed Object while rawAddTime is a long, so the two timestamps need different
             * handling by callers.
             */
            private Object rawUpdateTime;
            private String description;

            public int getGiftMoneyTradeRuleId() {
                return giftMoneyTradeRuleId;
            }

            public void setGiftMoneyTradeRuleId(int giftMoneyTradeRuleId) {
                this.giftMoneyTradeRuleId = giftMoneyTradeRuleId;
            }

            public int getGiftTradeId() {
                return giftTradeId;
            }

            public void setGiftTradeId(int giftTradeId) {
                this.giftTradeId = giftTradeId;
            }

            public String getGiveType() {
                return giveType;
            }

            public void setGiveType(String giveType) {
                this.giveType = giveType;
            }

            public String getRuleAmount() {
                return ruleAmount;
            }

            public void setRuleAmount(String ruleAmount) {
                this.ruleAmount = ruleAmount;
            }

            public String getTimeLimit() {
                return timeLimit;
            }

            public void setTimeLimit(String timeLimit) {
                this.timeLimit = timeLimit;
            }

            public long getRawAddTime() {
                return rawAddTime;
            }

            public void setRawAddTime(long rawAddTime) {
                this.rawAddTime = rawAddTime;
            }

            public Object getRawUpdateTime() {
                return rawUpdateTime;
            }

            public void setRawUpdateTime(Object rawUpdateTime) {
                this.rawUpdateTime = rawUpdateTime;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }
    }
}

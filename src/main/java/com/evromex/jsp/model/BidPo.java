/*
 * Holds one record's worth of values in a flat, serializable bean: every field is a private String
 * reached only through a matching public getter and setter, so amounts, rates, dates, flags and
 * identifiers all travel as unparsed text. The class does no computing, validation or conversion;
 * whatever a setter receives, null and empty strings included, the getter hands back unchanged,
 * and a field never set reads as null. Several fields come in look-alike pairs (rate, term, unit,
 * status, template and id pairs) that are stored independently, so writing through one never
 * changes what the other returns.
 */
package com.evromex.jsp.model;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives the stream id
 * from the class shape; adding, removing or renaming a field or a non-private method changes that
 * id, and bytes written before the change then fail to deserialize with InvalidClassException. No
 * field is transient, so every value below goes into the serialized form. Because each field is a
 * String, the serialized graph holds no nested objects of other types.
 */
public class BidPo implements Serializable {
    /**
     * Stored as plain text like every other field and, not being transient, written out with the
     * rest whenever the object is serialized; the getter returns the same String reference the
     * setter received.
     */
    private String loanPassword;//投资密码
    private String displayTitle;//标的标题
    private String isDirectional;//是否为定向标
    /**
     * Flag-like fields such as this one are Strings rather than booleans, so the class fixes no
     * true/false encoding; an equals check matches only identical text, so "1", "Y" and "true"
     * count as three different values.
     */
    private String displayState;//是否可以展示
    private String productModel;//产品模式
    /**
     * Amount fields hold text, so comparing them as Strings orders them character by character:
     * "100".compareTo("20") is negative although 100 is larger. Arithmetic or ordering needs
     * parsing first, and new BigDecimal(s) throws NumberFormatException for "" and
     * NullPointerException for null, both of which this bean accepts.
     */
    private String progressBarAmount;//进度条金额  可投
    /**
     * Nothing ties the minimum rate to the maximum rate; setting a maximum lower than the minimum
     * is accepted and both are returned as given.
     */
    private String interestMinRate;//最小利率
    private String interestMaxRate;//最大利率
    /**
     * Separate from interestRate further down, with its own accessor pair; under JavaBeans
     * introspection the property keeps the underscore and is named interestRate_1.
     */
    private String interestRate_1;//利率
    /**
     * demandId and tradeId carry the same label yet are independent fields; setting one leaves the
     * other as it was, so a record can hold two different ids, or one filled and one null.
     */
    private String demandId;//标的Id
    private String tradeId;//标的Id
    private String tradeCode;//标的编号
    private String applyInvestProgress;//是否投票开启
    /**
     * avalableAmount, progressBarAmount, lastInvestAvailable and leftApplyMony carry overlapping
     * labels but are four separate fields; none is computed from another, so they agree only if
     * whoever fills the bean sets them to agree.
     */
    private String avalableAmount;//可投金额
    private String areaNbNo;//定向标城市ID
    private String loanName;//标的名称
    private String leastInvestAmount;//起投金额
    private String applyAmount;//申请金额
    private String loanAmount;//贷款金额
    private String publishDate;//发布时间
    private String newerLoanDemand;//是否是专享理财
    private String bizType;//数据字段
    private String addTime;//更新时间
    private String userName;//借款人名称
    /**
     * Shares its label with status further down; the two are stored separately and neither is
     * derived from the other.
     */
    private String newApplyStatus;//标的状态
    /**
     * Progress is text like the amounts, so a value such as "75" is not checked against a 0 to 100
     * range and is not recomputed from the amount fields.
     */
    private String investProgress;//投资进度
    private String loanerId;//借款人ID
    private String loanedAmount;//已经借款金额
    private String lastInvestAvailable;//剩余投资金额 可投余额
    private String investAvlDate;//投资到账日
    private String moneyUse;//资金用途
    /**
     * timeLimitUnit_1 and timeLimitUnit share a label but are separate, as are timeLimit and
     * timeLimit_1; a term read from one pair and a unit read from the other need not belong
     * together.
     */
    private String timeLimitUnit_1;//借款期限单位
    private String dimensions; //维度
    private String insureWay; //担保方式
    private String investmentIncome; //项目投资收益
    /**
     * Unlabelled; reached only through getTimeLimit and setTimeLimit and independent of
     * timeLimit_1.
     */
    private String timeLimit;
    private String interestRate;//利率字段  年化
    private String saturationCondition;//展示规则
    private String bankingBizTypeEnum;//代扣模板类型
    private String hadIntradayNotify;//是否满标通知
    /**
     * newVersion and the three suffixed fields after it each have their own accessor pair; setting
     * newVersion leaves newVersionYq, newVersionJlb and newVersionLele untouched.
     */
    private String newVersion;//是否要替换新版pdf合同
    private String newVersionYq;
    private String newVersionJlb;
    private String newVersionLele;
    private String isPrepayment;//是否可提前还款
    private String showTips;//是否展示详情提示信息
    private String timeLimitUnit;//借款期限单位
    private String repayAmount;//待还金额汇总
    private String loanPurpose;//借款用途
    private String auditDataType;//授信信息审核类型
    private String auditData1;//授信信息 审核数据1
    private String auditData2;//授信信息 审核数据2
    private String auditData3;//授信信息 审核数据3
    private String sponsorId;//第一发起机构Id
    private String level2SponsorId;//第二发起机构Id
    private String level2SponsorName;//第二发起机构名字
    private String level2SponsorStatement;//第二发起机构声明
    private String checkUserId;//审核人Id
    private String checkUserName;//审核人名字
    private String repayDivisionWay;//还款方式名字
    private String demandDate;//申请日期
    private String publishUserId;//发布人Id
    private String publishUserName;//发布人名字
    private String status;//标的状态
    private String towBetweenDate;//退换货时间
    private String sex;//借款人性别
    private String leftTime;//标的剩余时间
    private String investFinishDate;//购买日期
    private String guaranteePct;//担保费
    private String loanBizType;//贷款类型
    private String loanGuaranteeAmount;//借款担保总额
    private String loanerName;//借款人名
    private String loanerInfo;//借款人简介
    private String dismissReason;//标的不予成立的原因
    /**
     * Unlabelled amount kept apart from loanAmount, applyAmount and loanedAmount; no accessor
     * reads or writes more than its own field.
     */
    private String tradeAmount;
    private String leftApplyMony;//等待投资金额
    private String loanNote;//借款备注

    private String guaranteeAudit;//是否经过第三方担保
    private String measuresInfo;//担保措施
    private String saturationConditionMethod;//标的筹集失败后，资金返到红包账户还是不动
    /**
     * Letter paths come as letterPdfUrl, newLetterUrl and newLetterFilePath, three independent
     * fields; storing a replacement path does not clear the earlier one, so both can be read side
     * by side.
     */
    private String letterPdfUrl;//分期还款信pdf路径
    private String newLetterUrl;//替换后的分期还款信pdf路径
    private String guaranteeShow;//是否展示担保信息
    private String e8NewerLoanDemand;//项目列表债权显示
    /**
     * Contract paths mirror the letter paths: contractPdfUrl, newContractUrl and
     * newContractFilePath are set separately, and writing one leaves the others as they were.
     */
    private String contractPdfUrl;//合同原件pdf路径
    private String newContractUrl;//新版pdf合同
    /**
     * The trade-prefixed dates are plain text with no enforced format; String comparison sorts
     * them chronologically only when every value uses the same fixed-width, year-first pattern.
     */
    private String tradeCreateDate;//债券 创建时间
    private String tradeNote; //债券 转让目的
    private String tradeStatus; //债券 债券状态
    private String tradeFinishDate; //债券 转让成功时间
    private String tradeEffectiveDate;//债券 起息日
    private String tradeExpireDate;//债券 到期日
    private String tradeName; //债券 债券名称
    private String tradeIsNotifiedLoaner;// 债券 是否已通知用户
    private String useGiftMoneyRule;//使用现金券规则
    private String useGiftMoney;//标的是否支持使用现金券
    private String giftMoneyIncrease;//现金券加息时间
    private String useExperienceAmount;//体验金
    private String notifiedChannelTime;
    private String investCount;//投资人数
    private String guaranteeLicenseUrl;//担保公司营业执照路径
    private String selfDefinedTitle;//自定义的标题
    /**
     * Labelled as a JSON string but kept as raw text; nothing here parses or checks it, so
     * malformed JSON is stored and returned unchanged.
     */
    private String creditInfo;//授信信息 json字符串
    private String riskWarning;//风险提示
    private String limitInvestAmount;//最大投资金额
    /**
     * Held separately from investProgress and the remaining-amount fields; the class never sets it
     * from them, so it can disagree with a progress value that reads as complete.
     */
    private String fullScale;//当前是否已满标
    /**
     * The fee fields marketingPct, plateformPct, investPct and guaranteePct are independent texts;
     * no total is kept, and no range is checked on any of them.
     */
    private String marketingPct;//营销费用
    private String guaranteeId;//担保单位Id
    private String plateformPct;//平台费用
    private  String investPct;//出借费用
    private String timeLimit_1;//标的期限
    private String sponsorName;//第一发起机构名字
    private String guaranteeStatement;//担保方声明
    private String repayInfo;//还款信息

    /**
     * The four unlabelled fields here each have a getter and setter further down and, like the
     * rest, default to null.
     */
    private String companyInfo;
    private String tradeInfo;
    private String info3;
    private String loanMaxExperienceAmount;

    /**
     * repayTempId, divisionTempId and divisionTemplateId are three distinct fields; divisionTempId
     * and divisionTemplateId in particular never mirror each other.
     */
    private String repayTempId;//还款模板Id
    private String divisionTempId; //分期模板Id
    private String divisionTemplateInfo;
    private String divisionTemplateId;

    /**
     * This block of unlabelled fields is accessed like all the others; their accessors appear in a
     * different order from the declarations, so search by name rather than by position.
     */
    private String applyInvest;
    private String applyInvestStatus;
    private String brokerAmount;
    private String brokerInterest;
    private String deadline;
    private String guaranteeLicenceName;
    private String guaranteeLicenceNo;
    private String guaranteeName;
    private String labelUpload;
    private String loanStatement;
    private String newContractFilePath;
    private String newLetterFilePath;
    private String newerInvest;
    private String projectHomePage;
    private String projectInfo;
    private String salesPromotionPrompt;
    private String sponsorStatement;
    private String typeLogo;
    private String typeName;
    private String useGainMoney;

    /**
     * Accessors follow no declaration order. Each getter returns its field directly; String is
     * immutable, so handing out the reference needs no copy.
     */
    public String getInvestPct() {
        return investPct;
    }

    /**
     * Setters assign directly with no trimming, null check or format check, so " 5 " is kept with
     * its spaces and a later setter call simply overwrites the earlier value.
     */
    public void setInvestPct(String investPct) {
        this.investPct = investPct;
    }

    public String getNotifiedChannelTime() {
        return notifiedChannelTime;
    }

    public void setNotifiedChannelTime(String notifiedChannelTime) {
        this.notifiedChannelTime = notifiedChannelTime;
    }

    public String getTradeInfo() {
        return tradeInfo;
    }

    public void setTradeInfo(String tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    public String getUseExperienceAmount() {
        return useExperienceAmount;
    }

    public void setUseExperienceAmount(String useExperienceAmount) {
        this.useExperienceAmount = useExperienceAmount;
    }

    public String getGiftMoneyIncrease() {
        return giftMoneyIncrease;
    }

    public void setGiftMoneyIncrease(String giftMoneyIncrease) {
        this.giftMoneyIncrease = giftMoneyIncrease;
    }

    public String getUseGiftMoney() {
        return useGiftMoney;
    }

    public void setUseGiftMoney(String useGiftMoney) {
        this.useGiftMoney = useGiftMoney;
    }

    public String getUseGiftMoneyRule() {
        return useGiftMoneyRule;
    }

    public void setUseGiftMoneyRule(String useGiftMoneyRule) {
        this.useGiftMoneyRule = useGiftMoneyRule;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public String getInvestCount() {
        return investCount;
    }

    public void setInvestCount(String investCount) {
        this.investCount = investCount;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getDismissReason() {
        return dismissReason;
    }

    public void setDismissReason(String dismissReason) {
        this.dismissReason = dismissReason;
    }

    public String getLoanerInfo() {
        return loanerInfo;
    }

    public void setLoanerInfo(String loanerInfo) {
        this.loanerInfo = loanerInfo;
    }

    public String getLoanerName() {
        return loanerName;
    }

    public void setLoanerName(String loanerName) {
        this.loanerName = loanerName;
    }

    public String getLoanGuaranteeAmount() {
        return loanGuaranteeAmount;
    }

    public void setLoanGuaranteeAmount(String loanGuaranteeAmount) {
        this.loanGuaranteeAmount = loanGuaranteeAmount;
    }

    public String getLoanBizType() {
        return loanBizType;
    }

    public void setLoanBizType(String loanBizType) {
        this.loanBizType = loanBizType;
    }

    public String getGuaranteePct() {
        return guaranteePct;
    }

    public void setGuaranteePct(String guaranteePct) {
        this.guaranteePct = guaranteePct;
    }

    public String getInvestFinishDate() {
        return investFinishDate;
    }

    public void setInvestFinishDate(String investFinishDate) {
        this.investFinishDate = investFinishDate;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTowBetweenDate() {
        return towBetweenDate;
    }

    public void setTowBetweenDate(String towBetweenDate) {
        this.towBetweenDate = towBetweenDate;
    }

    /**
     * Independent of newApplyStatus; reading this getter never reflects a value written through
     * setNewApplyStatus.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPublishUserName() {
        return publishUserName;
    }

    public void setPublishUserName(String publishUserName) {
        this.publishUserName = publishUserName;
    }

    public String getPublishUserId() {
        return publishUserId;
    }

    public void setPublishUserId(String publishUserId) {
        this.publishUserId = publishUserId;
    }

    public String getDemandDate() {
        return demandDate;
    }

    public void setDemandDate(String demandDate) {
        this.demandDate = demandDate;
    }

    public String getRepayDivisionWay() {
        return repayDivisionWay;
    }

    public void setRepayDivisionWay(String repayDivisionWay) {
        this.repayDivisionWay = repayDivisionWay;
    }

    public String getCheckUserName() {
        return checkUserName;
    }

    public void setCheckUserName(String checkUserName) {
        this.checkUserName = checkUserName;
    }

    public String getCheckUserId() {
        return checkUserId;
    }

    public void setCheckUserId(String checkUserId) {
        this.checkUserId = checkUserId;
    }

    public String getLevel2SponsorStatement() {
        return level2SponsorStatement;
    }

    public void setLevel2SponsorStatement(String level2SponsorStatement) {
        this.level2SponsorStatement = level2SponsorStatement;
    }

    public String getLevel2SponsorName() {
        return level2SponsorName;
    }

    public void setLevel2SponsorName(String level2SponsorName) {
        this.level2SponsorName = level2SponsorName;
    }

    public String getLevel2SponsorId() {
        return level2SponsorId;
    }

    public void setLevel2SponsorId(String level2SponsorId) {
        this.level2SponsorId = level2SponsorId;
    }

    public String getSponsorId() {
        return sponsorId;
    }

    public void setSponsorId(String sponsorId) {
        this.sponsorId = sponsorId;
    }

    public String getAuditData3() {
        return auditData3;
    }

    public void setAuditData3(String auditData3) {
        this.auditData3 = auditData3;
    }

    public String getAuditData2() {
        return auditData2;
    }

    public void setAuditData2(String auditData2) {
        this.auditData2 = auditData2;
    }

    public String getAuditData1() {
        return auditData1;
    }

    public void setAuditData1(String auditData1) {
        this.auditData1 = auditData1;
    }

    public String getAuditDataType() {
        return auditDataType;
    }

    public void setAuditDataType(String auditDataType) {
        this.auditDataType = auditDataType;
    }

    public String getLoanPurpose() {
        return loanPurpose;
    }

    public void setLoanPurpose(String loanPurpose) {
        this.loanPurpose = loanPurpose;
    }

    public String getRepayAmount() {
        return repayAmount;
    }

    public void setRepayAmount(String repayAmount) {
        this.repayAmount = repayAmount;
    }

    public String getTimeLimitUnit() {
        return timeLimitUnit;
    }

    public void setTimeLimitUnit(String timeLimitUnit) {
        this.timeLimitUnit = timeLimitUnit;
    }

    public String getShowTips() {
        return showTips;
    }

    public void setShowTips(String showTips) {
        this.showTips = showTips;
    }

    /**
     * Because the type is String, not boolean, this is an ordinary getter: there is no
     * isPrepayment() method, and JavaBeans introspection names the property isPrepayment, prefix
     * included.
     */
    public String getIsPrepayment() {
        return isPrepayment;
    }

    public void setIsPrepayment(String isPrepayment) {
        this.isPrepayment = isPrepayment;
    }

    public String getNewVersionLele() {
        return newVersionLele;
    }

    public void setNewVersionLele(String newVersionLele) {
        this.newVersionLele = newVersionLele;
    }

    public String getNewVersionJlb() {
        return newVersionJlb;
    }

    public void setNewVersionJlb(String newVersionJlb) {
        this.newVersionJlb = newVersionJlb;
    }

    public String getNewVersionYq() {
        return newVersionYq;
    }

    public void setNewVersionYq(String newVersionYq) {
        this.newVersionYq = newVersionYq;
    }

    /**
     * Returns only newVersion; the Yq, Jlb and Lele variants above must be read through their own
     * getters.
     */
    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getHadIntradayNotify() {
        return hadIntradayNotify;
    }

    public void setHadIntradayNotify(String hadIntradayNotify) {
        this.hadIntradayNotify = hadIntradayNotify;
    }

    public String getBankingBizTypeEnum() {
        return bankingBizTypeEnum;
    }

    public void setBankingBizTypeEnum(String bankingBizTypeEnum) {
        this.bankingBizTypeEnum = bankingBizTypeEnum;
    }

    public String getSaturationCondition() {
        return saturationCondition;
    }

    public void setSaturationCondition(String saturationCondition) {
        this.saturationCondition = saturationCondition;
    }

    public String getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(String interestRate) {
        this.interestRate = interestRate;
    }

    /**
     * Reads only interestRate_1; getInterestRate returns the other rate field and the two can
     * differ.
     */
    public String getInterestRate_1() {
        return interestRate_1;
    }

    public void setInterestRate_1(String interestRate_1) {
        this.interestRate_1 = interestRate_1;
    }

    /**
     * Pairs with getTimeLimitUnit only by label; the two return separate fields.
     */
    public String getTimeLimitUnit_1() {
        return timeLimitUnit_1;
    }

    public void setTimeLimitUnit_1(String timeLimitUnit_1) {
        this.timeLimitUnit_1 = timeLimitUnit_1;
    }

    public String getInsureWay() {
        return insureWay;
    }

    public void setInsureWay(String insureWay) {
        this.insureWay = insureWay;
    }

    public String getInvestmentIncome() {
        return investmentIncome;
    }

    public void setInvestmentIncome(String investmentIncome) {
        this.investmentIncome = investmentIncome;
    }

    /**
     * Returns timeLimit_1, not timeLimit; the bean property name keeps the underscore.
     */
    public String getTimeLimit_1() {
        return timeLimit_1;
    }

    public void setTimeLimit_1(String timeLimit_1) {
        this.timeLimit_1 = timeLimit_1;
    }

    public String getDimensions() {
        return dimensions;
    }

    public void setDimensions(String dimensions) {
        this.dimensions = dimensions;
    }

    /**
     * Progress comes back exactly as stored; the getter does no division of loaned by loan amount,
     * so a stale value stays stale until set again.
     */
    public String getInvestProgress() {
        return investProgress;
    }

    public void setInvestProgress(String investProgress) {
        this.investProgress = investProgress;
    }

    public String getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(String companyInfo) {
        this.companyInfo = companyInfo;
    }

    public String getInfo3() {
        return info3;
    }

    public void setInfo3(String info3) {
        this.info3 = info3;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getSaturationConditionMethod() {
        return saturationConditionMethod;
    }

    public void setSaturationConditionMethod(String saturationConditionMethod) {
        this.saturationConditionMethod = saturationConditionMethod;
    }

    public String getGuaranteeAudit() {
        return guaranteeAudit;
    }

    public void setGuaranteeAudit(String guaranteeAudit) {
        this.guaranteeAudit = guaranteeAudit;
    }

    public String getMeasuresInfo() {
        return measuresInfo;
    }

    public void setMeasuresInfo(String measuresInfo) {
        this.measuresInfo = measuresInfo;
    }

    public String getDisplayState() {
        return displayState;
    }

    public void setDisplayState(String displayState) {
        this.displayState = displayState;
    }

    public String getNewLetterUrl() {
        return newLetterUrl;
    }

    public void setNewLetterUrl(String newLetterUrl) {
        this.newLetterUrl = newLetterUrl;
    }

    /**
     * Returns the earlier letter path even after newLetterUrl or newLetterFilePath has been set.
     */
    public String getLetterPdfUrl() {
        return letterPdfUrl;
    }

    public void setLetterPdfUrl(String letterPdfUrl) {
        this.letterPdfUrl = letterPdfUrl;
    }

    public String getGuaranteeShow() {
        return guaranteeShow;
    }

    public void setGuaranteeShow(String guaranteeShow) {
        this.guaranteeShow = guaranteeShow;
    }

    /**
     * Introspector.decapitalize lowers the first character here because the second character, the
     * digit 8, is not uppercase, so the property name matches the field: e8NewerLoanDemand.
     */
    public String getE8NewerLoanDemand() {
        return e8NewerLoanDemand;
    }

    public void setE8NewerLoanDemand(String e8NewerLoanDemand) {
        this.e8NewerLoanDemand = e8NewerLoanDemand;
    }

    /**
     * Returns the earlier contract path regardless of what newContractUrl or newContractFilePath
     * hold.
     */
    public String getContractPdfUrl() {
        return contractPdfUrl;
    }

    public void setContractPdfUrl(String contractPdfUrl) {
        this.contractPdfUrl = contractPdfUrl;
    }

    public String getNewContractUrl() {
        return newContractUrl;
    }

    public void setNewContractUrl(String newContractUrl) {
        this.newContractUrl = newContractUrl;
    }

    public String getTradeCreateDate() {
        return tradeCreateDate;
    }

    public void setTradeCreateDate(String tradeCreateDate) {
        this.tradeCreateDate = tradeCreateDate;
    }

    public String getTradeNote() {
        return tradeNote;
    }

    public void setTradeNote(String tradeNote) {
        this.tradeNote = tradeNote;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getTradeFinishDate() {
        return tradeFinishDate;
    }

    public void setTradeFinishDate(String tradeFinishDate) {
        this.tradeFinishDate = tradeFinishDate;
    }

    public String getTradeEffectiveDate() {
        return tradeEffectiveDate;
    }

    public void setTradeEffectiveDate(String tradeEffectiveDate) {
        this.tradeEffectiveDate = tradeEffectiveDate;
    }

    public String getTradeExpireDate() {
        return tradeExpireDate;
    }

    public void setTradeExpireDate(String tradeExpireDate) {
        this.tradeExpireDate = tradeExpireDate;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public String getTradeIsNotifiedLoaner() {
        return tradeIsNotifiedLoaner;
    }

    public void setTradeIsNotifiedLoaner(String tradeIsNotifiedLoaner) {
        this.tradeIsNotifiedLoaner = tradeIsNotifiedLoaner;
    }

    public String getSelfDefinedTitle() {
        return selfDefinedTitle;
    }

    public void setSelfDefinedTitle(String selfDefinedTitle) {
        this.selfDefinedTitle = selfDefinedTitle;
    }

    /**
     * Hands back the stored text as is; callers that need structure must parse it themselves and
     * handle null.
     */
    public String getCreditInfo() {
        return creditInfo;
    }

    public void setCreditInfo(String creditInfo) {
        this.creditInfo = creditInfo;
    }

    public String getRiskWarning() {
        return riskWarning;
    }

    public void setRiskWarning(String riskWarning) {
        this.riskWarning = riskWarning;
    }

    /**
     * No check keeps this at or above leastInvestAmount; both are free text and may even be empty.
     */
    public String getLimitInvestAmount() {
        return limitInvestAmount;
    }

    public void setLimitInvestAmount(String limitInvestAmount) {
        this.limitInvestAmount = limitInvestAmount;
    }

    public String getFullScale() {
        return fullScale;
    }

    public void setFullScale(String fullScale) {
        this.fullScale = fullScale;
    }

    /**
     * This property is spelled guaranteeLicenseUrl while guaranteeLicenceNo and
     * guaranteeLicenceName use a different spelling; reflective or expression lookups must match
     * each name exactly.
     */
    public String getGuaranteeLicenseUrl() {
        return guaranteeLicenseUrl;
    }

    public void setGuaranteeLicenseUrl(String guaranteeLicenseUrl) {
        this.guaranteeLicenseUrl = guaranteeLicenseUrl;
    }

    public String getLoanName() {
        return loanName;
    }

    public void setLoanName(String loanName) {
        this.loanName = loanName;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    /**
     * Returns demandId only; a record filled through setTradeId alone reads null here.
     */
    public String getDemandId() {
        return demandId;
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    /**
     * Returns tradeId only; it is not a fallback for demandId.
     */
    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getLoanMaxExperienceAmount() {
        return loanMaxExperienceAmount;
    }

    public void setLoanMaxExperienceAmount(String loanMaxExperienceAmount) {
        this.loanMaxExperienceAmount = loanMaxExperienceAmount;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public String getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(String applyAmount) {
        this.applyAmount = applyAmount;
    }

    /**
     * Minimum amount as text; compare it with other amounts only after numeric parsing, since "50"
     * sorts after "100" as a String.
     */
    public String getLeastInvestAmount() {
        return leastInvestAmount;
    }

    public void setLeastInvestAmount(String leastInvestAmount) {
        this.leastInvestAmount = leastInvestAmount;
    }

    public String getNewerLoanDemand() {
        return newerLoanDemand;
    }

    public void setNewerLoanDemand(String newerLoanDemand) {
        this.newerLoanDemand = newerLoanDemand;
    }

    public String getMarketingPct() {
        return marketingPct;
    }

    public void setMarketingPct(String marketingPct) {
        this.marketingPct = marketingPct;
    }

    public String getGuaranteeId() {
        return guaranteeId;
    }

    public void setGuaranteeId(String guaranteeId) {
        this.guaranteeId = guaranteeId;
    }

    public String getPlateformPct() {
        return plateformPct;
    }

    public void setPlateformPct(String plateformPct) {
        this.plateformPct = plateformPct;
    }

    /**
     * Separate from lastInvestAvailable and avalableAmount despite overlapping labels; reading one
     * says nothing about the others.
     */
    public String getLeftApplyMony() {
        return leftApplyMony;
    }

    public void setLeftApplyMony(String leftApplyMony) {
        this.leftApplyMony = leftApplyMony;
    }

    public String getLoanNote() {
        return loanNote;
    }

    public void setLoanNote(String loanNote) {
        this.loanNote = loanNote;
    }

    public String getGuaranteeStatement() {
        return guaranteeStatement;
    }

    public void setGuaranteeStatement(String guaranteeStatement) {
        this.guaranteeStatement = guaranteeStatement;
    }

    public String getDivisionTemplateInfo() {
        return divisionTemplateInfo;
    }

    public void setDivisionTemplateInfo(String divisionTemplateInfo) {
        this.divisionTemplateInfo = divisionTemplateInfo;
    }

    /**
     * Distinct from getDivisionTempId; the two return different fields and can hold different ids.
     */
    public String getDivisionTemplateId() {
        return divisionTemplateId;
    }

    public void setDivisionTemplateId(String divisionTemplateId) {
        this.divisionTemplateId = divisionTemplateId;
    }

    public String getAvalableAmount() {
        return avalableAmount;
    }

    public void setAvalableAmount(String avalableAmount) {
        this.avalableAmount = avalableAmount;
    }

    public String getAreaNbNo() {
        return areaNbNo;
    }

    public void setAreaNbNo(String areaNbNo) {
        this.areaNbNo = areaNbNo;
    }

    /**
     * Returns the stored text unchanged. toString is not overridden, so printing the bean shows
     * only the class name and identity hash, never field values.
     */
    public String getLoanPassword() {
        return loanPassword;
    }

    public void setLoanPassword(String loanPassword) {
        this.loanPassword = loanPassword;
    }

    public String getRepayTempId() {
        return repayTempId;
    }

    public void setRepayTempId(String repayTempId) {
        this.repayTempId = repayTempId;
    }

    public String getRepayInfo() {
        return repayInfo;
    }

    public void setRepayInfo(String repayInfo) {
        this.repayInfo = repayInfo;
    }

    public String getProductModel() {
        return productModel;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    /**
     * Returns the stored minimum as text; pairing it with getInterestMaxRate gives a range only if
     * the writer kept them ordered.
     */
    public String getInterestMinRate() {
        return interestMinRate;
    }

    public void setInterestMinRate(String interestMinRate) {
        this.interestMinRate = interestMinRate;
    }

    public String getInterestMaxRate() {
        return interestMaxRate;
    }

    public void setInterestMaxRate(String interestMaxRate) {
        this.interestMaxRate = interestMaxRate;
    }

    public String getLabelUpload() {
        return labelUpload;
    }

    public void setLabelUpload(String labelUpload) {
        this.labelUpload = labelUpload;
    }

    public String getProjectHomePage() {
        return projectHomePage;
    }

    public void setProjectHomePage(String projectHomePage) {
        this.projectHomePage = projectHomePage;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public String getApplyInvestProgress() {
        return applyInvestProgress;
    }

    public void setApplyInvestProgress(String applyInvestProgress) {
        this.applyInvestProgress = applyInvestProgress;
    }

    public String getLoanStatement() {
        return loanStatement;
    }

    public void setLoanStatement(String loanStatement) {
        this.loanStatement = loanStatement;
    }

    public String getNewLetterFilePath() {
        return newLetterFilePath;
    }

    public void setNewLetterFilePath(String newLetterFilePath) {
        this.newLetterFilePath = newLetterFilePath;
    }

    public String getUseGainMoney() {
        return useGainMoney;
    }

    public void setUseGainMoney(String useGainMoney) {
        this.useGainMoney = useGainMoney;
    }

    public String getLoanedAmount() {
        return loanedAmount;
    }

    public void setLoanedAmount(String loanedAmount) {
        this.loanedAmount = loanedAmount;
    }

    /**
     * Like getIsPrepayment, a plain String getter; the bean property is isDirectional and no
     * isDirectional() method exists.
     */
    public String getIsDirectional() {
        return isDirectional;
    }

    public void setIsDirectional(String isDirectional) {
        this.isDirectional = isDirectional;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    /**
     * Independent of getStatus; both can be set to different values on the same bean.
     */
    public String getNewApplyStatus() {
        return newApplyStatus;
    }

    public void setNewApplyStatus(String newApplyStatus) {
        this.newApplyStatus = newApplyStatus;
    }

    public String getInvestAvlDate() {
        return investAvlDate;
    }

    public void setInvestAvlDate(String investAvlDate) {
        this.investAvlDate = investAvlDate;
    }

    public String getLoanerId() {
        return loanerId;
    }

    public void setLoanerId(String loanerId) {
        this.loanerId = loanerId;
    }

    /**
     * Returns the remaining amount exactly as set; it is not recomputed when loanedAmount or
     * loanAmount change.
     */
    public String getLastInvestAvailable() {
        return lastInvestAvailable;
    }

    public void setLastInvestAvailable(String lastInvestAvailable) {
        this.lastInvestAvailable = lastInvestAvailable;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Uses the Licence spelling shared with guaranteeLicenceName, unlike guaranteeLicenseUrl.
     */
    public String getGuaranteeLicenceNo() {
        return guaranteeLicenceNo;
    }

    public void setGuaranteeLicenceNo(String guaranteeLicenceNo) {
        this.guaranteeLicenceNo = guaranteeLicenceNo;
    }

    public String getSponsorStatement() {
        return sponsorStatement;
    }

    public void setSponsorStatement(String sponsorStatement) {
        this.sponsorStatement = sponsorStatement;
    }

    public String getGuaranteeName() {
        return guaranteeName;
    }

    public void setGuaranteeName(String guaranteeName) {
        this.guaranteeName = guaranteeName;
    }

    public String getMoneyUse() {
        return moneyUse;
    }

    public void setMoneyUse(String moneyUse) {
        this.moneyUse = moneyUse;
    }

    public String getBrokerInterest() {
        return brokerInterest;
    }

    public void setBrokerInterest(String brokerInterest) {
        this.brokerInterest = brokerInterest;
    }

    public String getNewContractFilePath() {
        return newContractFilePath;
    }

    public void setNewContractFilePath(String newContractFilePath) {
        this.newContractFilePath = newContractFilePath;
    }

    public String getSalesPromotionPrompt() {
        return salesPromotionPrompt;
    }

    public void setSalesPromotionPrompt(String salesPromotionPrompt) {
        this.salesPromotionPrompt = salesPromotionPrompt;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getProjectInfo() {
        return projectInfo;
    }

    public void setProjectInfo(String projectInfo) {
        this.projectInfo = projectInfo;
    }

    public String getNewerInvest() {
        return newerInvest;
    }

    public void setNewerInvest(String newerInvest) {
        this.newerInvest = newerInvest;
    }

    public String getGuaranteeLicenceName() {
        return guaranteeLicenceName;
    }

    public void setGuaranteeLicenceName(String guaranteeLicenceName) {
        this.guaranteeLicenceName = guaranteeLicenceName;
    }

    public String getBrokerAmount() {
        return brokerAmount;
    }

    public void setBrokerAmount(String brokerAmount) {
        this.brokerAmount = brokerAmount;
    }

    public String getApplyInvest() {
        return applyInvest;
    }

    public void setApplyInvest(String applyInvest) {
        this.applyInvest = applyInvest;
    }

    /**
     * The progress-bar amount is its own field; setting avalableAmount or lastInvestAvailable does
     * not update it.
     */
    public String getProgressBarAmount() {
        return progressBarAmount;
    }

    public void setProgressBarAmount(String progressBarAmount) {
        this.progressBarAmount = progressBarAmount;
    }

    public String getApplyInvestStatus() {
        return applyInvestStatus;
    }

    public void setApplyInvestStatus(String applyInvestStatus) {
        this.applyInvestStatus = applyInvestStatus;
    }

    public String getTypeLogo() {
        return typeLogo;
    }

    public void setTypeLogo(String typeLogo) {
        this.typeLogo = typeLogo;
    }

    /**
     * equals and hashCode are not overridden, so two beans with identical field values are unequal
     * and hash differently; sets and map keys treat each instance by identity.
     */
    public String getDivisionTempId() {
        return divisionTempId;
    }

    public void setDivisionTempId(String divisionTempId) {
        this.divisionTempId = divisionTempId;
    }
}

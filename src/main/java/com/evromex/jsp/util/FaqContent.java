/*
 * Supplies fixed Chinese help-centre content. Four methods each build a list of Help objects for
 * one topic: investing, account, bank custody and glossary terms. A fifth returns a selection of
 * the same kind of texts as bare strings. No state is shared: every call allocates its own
 * ArrayList, fills it in a fixed order and returns it, so the methods can be called in any order
 * and a caller may modify the returned list without affecting later calls.
 */
package com.evromex.jsp.util;

import com.evromex.jsp.model.Help;

import java.util.ArrayList;
import java.util.List;

/**
 * Static help texts; each entry is "question|answer".
 */
public class FaqContent {
	/**
	 * Investment questions cover recharging, investing, yield calculation, failed investments,
	 * early repayment, withdrawals, fees, red packets with auto-bidding and when interest starts;
	 * the list keeps the order of the add calls below.
	 */
	public static List<Help> getInvestHelp(){
		
		List<Help> requestData = new ArrayList<Help>();
		
		// Line breaks inside an answer are embedded \n characters, and literals joined by + form
		// one constant string, so the PC and App instructions are a single entry.
		requestData.add(new Help("如何充值？|PC：【注册账号】-【实名认证】并【绑定银行卡】-开通【存管账户】-点击【我的账户】-【充值】，输入充值金额，然后选择支付公司，最后点击【立即充值】即可成功；\n" +
				"App：【注册账户】—【实名认证】-【账户】-【设置】点击【我的银行卡】-绑定银行卡-开通【存管账户】-【账户】-【充值】，选择支付公司，然后输入充值金额，最后点击【立即充值】即可成功。"));
		
		requestData.add(new Help("如何投资？|示例宝网站或APP选择投资标的-输入投资金额，点击确定，即可投资成功。（请确认已注册实名认证并开通了银行存管账户）"));
	
		// The worked figures in this text agree: 30/365 × 11% × 10000 ≈ 0.08219 × 1100 ≈ 90.41,
		// and 6/12 × 12% × 10000 = 600.
		requestData.add(new Help("如何计算收益？|（1）以天计算：\n" +
				"收益=投资天数/365*年化收益率*投资金额，\n" +
				"如：发布一个项目期限为30天，年化收益率为11%，用户投资了10000元，则收益=30/365*11%*10000=90.41元。\n" +
				"（2）以月计算：\n" +
				"收益=投资月数/12*年化收益率*投资金额，\n" +
				"如：发布一个项目期限为6个月，年化收益率是12%，用户投资了10000元，则收益=6/12*12%*10000=600元。"));

		requestData.add(new Help("提示投资失败，如何解决？|（1）请刷新页面，确认项目是否已满标；\n" +
				"（2）确认投资金额是否大于标的可投金额；\n" +
				"（3）确认投资金额是否小于起投金额100元；\n" +
				"（4）确认网络是否能正常使用；\n" +
				"（5）以上信息确认无误还是投资失败请联系示例宝客服：400-000-0000。"));
		
		requestData.add(new Help("投资之后能否提前回款？|示例宝所有标的均为定期投资项目，投资人无法申请提前还款。"));
		
		// Interest stops at the actual repayment date: 10000 at 12% for six months, repaid after
		// four, gives 10000 × 4 × 12% / 12 = 400 rather than the 600 a full term would pay.
		requestData.add(new Help("提前还款收益如何计算？|若借款人提前还款，则投资人收益计算至实际还款日。\n" +
				"例：投资人投资了10000元期限为6个月、年化收益率为12%的项目，但借款人4个月后已提前还款，年化收益率不变，投资期限按实际还款日计算，则投资人总收益为：10000*4*12%/12=400元。"));
		
		requestData.add(new Help("是否支持信用卡充值？|不支持使用信用卡充值。"));
		
		// The 46-day boundary is inclusive: a 46-day project repays principal and interest in one
		// sum at maturity, while a 47-day project pays interest monthly and principal at the end.
		requestData.add(new Help("投资项目到期后如何回款？|46天以内（含46天），到期一次性归还本息；\n" +
				"46天以上，按月还息，到期还本。"));
		
		requestData.add(new Help("提现后何时能够到账？|T+1到账方式；即当天提现，下一个工作日到账。\n" +
				"周末节假日延后到第一个工作日到账 （如有变动，另行通知）。"));
		
		requestData.add(new Help("提现是否收取手续费？|提现暂不收取任何手续费。"));
		
		requestData.add(new Help("自动投标能否使用红包？|自动投标可以使用红包，系统自动会匹配一个最合适的红包，且单笔只能使用一个。"));

		requestData.add(new Help("投资成功后何时开始计息？|满标日开始计息。"));
		
		return requestData;
	}
	/**
	 * Account questions cover passwords, identity checks, phone numbers, red packets, SMS codes,
	 * locking, withdrawal, bank cards, invitations, custody opening, recharging and auto-bidding.
	 */
	public static List<Help> getAccountHelp(){
		
		List<Help> requestData = new ArrayList<Help>();
		
		requestData.add(new Help("登录密码忘记如何处理？|进入登录页面，点击【忘记密码】进入找回密码页面，输入手机号、验证码并验证成功后重置密码。"));
		
		requestData.add(new Help("未通过实名认证如何处理？|（1）确认真实姓名输入是否正确；\n" +
				"（2）确认身份证信息输入是否正确；\n" +
				"（3）确认身份证号码末尾是否带有“X”（如果尾号有“X”，必须大写）；\n" +
				"（4）以上信息确认无误请联系示例宝客服：400-000-0000。"));
		
		requestData.add(new Help("如何修改已绑定的手机号？|手机号是用户在平台唯一的标识，用户暂不可自行修改，如需修改请联系示例宝客服：400-000-0000。"));
	
		requestData.add(new Help("如何获得/使用红包？|（1）获得：\n"+
				"①新手注册并实名认证即获得一组总额为888元红包；\n" +
				"②邀请好友注册并认证，邀请人可获得一组总额为108元红包；好友首次投资，邀请人可获得一组总额为280元红包；好友投资满5000元，邀请人可获得一组总额为500元红包；" +
				"③参加平台各类活动可获得红包。\n" +
				"（2）使用：\n" +
				"①一次投资只能使用一个红包，单个红包不可拆分使用；\n" +
				"②红包的有效期限为20天，过期后不可使用；\n" +
				"③红包用于投资抵扣，不可提现；\n" +
				"④满足红包中的投资条件，即可使用。"));

		requestData.add(new Help("获取短信验证码失败如何处理？|（1）确认手机号码是否正确；\n" +
				"（2）确认短信接收是否有延时；\n" +
				"（3）确认手机内存是否充足；\n" +
				"（4）确认手机是否停机；\n" +
				"以上信息确认无误请联系示例宝客服：400-000-0000。"));

		requestData.add(new Help("账户被锁定如何处理？|输入密码错误次数超过5次，账户会被锁定，24小时之内系统会自动解锁。\n" +
				"如有疑问，请联系示例宝客服：400-000-0000。"));

		requestData.add(new Help("如何提现？|（1）PC：点击【我的账户】—【提现】，进入【提现到银行卡】，输入提现金额、点击【立即提现】即可 （请确认已开通银行存管账户）；\n" +
				"（2）App：点击【账户】—【提现】，输入提现金额，点击【立即提现】即可（请确认已开通银行存管账户）。"));
		
		requestData.add(new Help("如何解绑/更换银行卡？|暂不支持用户自行解绑/更换银行卡，请拨打示例宝客服热线400-000-0000并提供相关信息。\n" +
				"（1）提供用户账号、身份证正反面、新银行卡照片以及本人手持身份证正反面、新银行卡的照片；\n" +
				"（2）若是因原银行卡丢失换卡，需提供原银行卡的挂失证明和新卡的开户证明；\n" +
				"（3）若是因不支持代扣或其他情况换卡，需提供原银行卡照片、原银行卡的交易流水。"));
		
		requestData.add(new Help("如何邀请好友投资？|（1）PC：【我的账户】—【推荐好友】—【复制链接】—将链接发给好友并完成注册—邀请成功；\n" +
				"（2）App：【账户】—【邀请好友】—【分享好友】—好友完成注册—邀请成功；\n" +
				"（3）新用户在注册账号时需手动输入邀请码（即邀请人的手机号码）并完成注册即邀请成功。"));

		// The doubled \n leaves a blank line between the PC and App steps, unlike the single
		// breaks in the other entries.
		requestData.add(new Help("如何修改支付密码？|（1）PC：【我的账户】—【账户设置】—【修改支付密码】—【我记得原交易密码】，输入原密码和新密码，然后点击获取验证码，输入验证码后点击确认，即修改完成。\n\n" +
				"（2）App：【账户】—左上角【设置】—【密码管理】—【修改支付密码】—【我记得原交易密码】，输入原密码和新密码，然后点击获取验证码，输入验证码后点击确认，即修改完成。"));

		requestData.add(new Help("存管开户失败如何处理？|（1）请确认银行卡是否属于本人 ；\n" +
				"（2）请确认银行卡号输入是否正确；\n" +
				"（3）请确认身份证号码输入是否正确；\n" +
				"（4）请确认银行预留手机号码输入是否正确，（若是当天更改过预留手机号建议隔日再试）；\n" +
				"（5）请与银行联系确认该银行卡是否开通预留手机号业务；\n" +
				"（6）新办银行卡数据同步需要一定时间，建议24小时候再开通存管。"));

		requestData.add(new Help("充值失败如何处理？|（1）确认是否已开通银行存管专户（持卡人信息有误，银行预留手机号是否一致）；\n" +
				"（2）确认银行卡余额是否充足；\n" +
				"（3）充值时验证码收不到，尝试下语音接受验证码。"));

		requestData.add(new Help("大额投资时，如何进行充值支付？|可以选择网银进行充值支付。目前银行都支持个人网银业务，如果您未开通网上银行，只需携带有效身份证件，到当地您所持银行卡的发卡行任意营业网点，即可申请开通网上银行业务。网银充值仅限在PC电脑端进行。"));

		requestData.add(new Help("如何设置自动投标？|1.登录您的示例宝账号，点击【账户】——【自动投标】;\n" +
				"2.进入自动投标页面，点击【修改设置】设置最小投资额、最大投资额和投资期限;\n" +
				"3.设置完成后，点击【保存】并打开自动投标按钮;\n" +
				"4.再次确认最低投资额、最大投资额和投资期限，确认无误，请点击【立即开启】;\n" +
				"5.自动投标开启成功。"));

		return requestData;
	}
	/**
	 * Covers what bank custody is, how it keeps investor funds apart from the platform, and which
	 * banks can be bound.
	 */
	public static List<Help> getBankCustodyHelp(){
		
		List<Help> requestData = new ArrayList<Help>();
		
		requestData.add(new Help("什么是银行资金存管？|银行资金存管是国家对网贷平台的一种监管措施。指银行作为监管人，接受网络借贷信息中介平台的委托，按照法律法规和合同约定，履行网络借贷资金专用账户的开立与注销、资金保管、资金清算、账务核对、信息披露等责任的业务。由银行管理资金，借贷信息中介平台管理交易，从而实现资金与交易分离，让资金流向更透明，投资更安全。"));
		
		requestData.add(new Help("银行资金存管如何保障投资人的资金安全？|银行资金存管系统上线后，所有资金不经过示例宝，而是通过投资人和借款人的银行存管账户流转。投资人把资金充值到自己的银行存管账户中，并通过该账户提取本息。投资人与借款人双方交易达成后，借款人从银行的存管账户中支取资金，并通过该账户还本付息。示例宝按照国家规定，提供中介服务，审核项目，匹配投资请求。资金由银行进行监管，从而在根源上消除了资金被挪用的风险，保障了投资人的资金安全。"));
		
		requestData.add(new Help("银行存管系统目前支持绑定哪些银行卡？|工商银行、农业银行、中国银行、建设银行、邮政储蓄银行、平安银行、光大银行、广发银行、中信银行、兴业银行、华夏银行、招商银行、浦发银行、交通银行。（若您的银行卡不在列，建议您更换银行卡）"));

		return requestData;
	}
	
	/**
	 * The part before the bar is a term rather than a question, and the part after is its
	 * definition; some definitions add a second line after an embedded \n.
	 */
	public static List<Help> getTermHelp(){
		
		List<Help> requestData = new ArrayList<Help>();

		requestData.add(new Help("满标|指一个借款标的在融资期限内筹集到所需资金。"));
		
		requestData.add(new Help("先息后本|指投资人与借款人之间的债务约定。\n定义：先息后本还款法是指在借款期内，借款人每月偿还借款利息，到期后归还本金及未结清利息的还款方式。"));
	
		requestData.add(new Help("到期还本付息|指投资人与借款人之间的债务约定。\n定义：到期还本付息还款法是指在借款到期后，借款人一次性偿还借款本金和利息的还款方式。"));

		requestData.add(new Help("投资人|指已经或准备在平台上进行投资的用户。"));
		
		requestData.add(new Help("借款人|指已经或准备在平台上进行借款的用户。\n目前，示例宝的借款人均为经过线下风控部门实地考察，审批通过后的用户。"));
		
		requestData.add(new Help("实名认证|为了确保投资人的资金安全，投资人在首次投资之前需完成的个人身份信息的验证。"));
		
		requestData.add(new Help("投资|指投资人在平台上点击并确认投资金额的行为。"));
		
		requestData.add(new Help("账户余额|是指平台上可用于投资的余额数目。"));
		
		requestData.add(new Help("充值|指投资人可通过第三方支付公司，利用网银支付或者快捷支付方式，将银行卡内余额充值到示例宝账户中。"));
		
		requestData.add(new Help("放款|指项目满额后且已符合放款标准，该项目所筹资金从投资人账户转入借款人账户的过程，即借款人成功获得了借款。"));
		
		requestData.add(new Help("债权|指投资人与借款人之间的债务约定。"));
		
		requestData.add(new Help("逾期|指借款人没有按照合同载明的时间履行还本付息义务所导致的债务延期现象。"));
		
		return requestData;
	}

	/**
	 * Returns the texts as bare strings with no Help wrapping, so any splitting is left to the
	 * caller. The entries repeat questions from the investment, account and custody lists, some in
	 * slightly different wording.
	 */
	public static List<String> getHelpStrings(){
		
		List<String> helpStrings = new ArrayList<String>();

		helpStrings.add("如何计算收益？|（1）以天计算：\n" +
				"收益=投资天数/365*年化收益率*投资金额，例：发布一个项目期限为30天，年化收益率为10%，用户投资了10000元，则收益=30/365*11%*10000=90.41元。\n" + 
				"（2）以月计算：\n" +
				"收益=投资月数/12*年化收益率*投资金额，\n" +
				"例：发布一个项目期限为6个月，年化收益率是12%，用户投资了10000元，则收益=6/12*12%*10000=600元。");
		
		helpStrings.add("投资项目到期后如何回款？|46天以内（含46天），到期一次性归还本息；\n" +
				"46天以上，按月还息，到期还本。");
		
		helpStrings.add("自动投标能否使用红包？|自动投标可以使用红包，系统自动会匹配一个最合适的红包，且单笔只能使用一个");

		helpStrings.add("投资成功后何时开始计息？|满标日开始计息。");

		helpStrings.add("提前还款收益如何计算？|若借款人提前还款，则投资人收益计算至实际还款日。\n" +
				"例：投资人投资了10000元期限为6个月、年化收益率为12%的项目，但借款人4个月后已提前还款，年化收益率不变，投资期限按实际还款日计算，则投资人总收益为：10000*4*12%/12=400元。\n");

		helpStrings.add("大额投资如何充值？|可以选择网银进行充值支付。目前银行都支持个人网银业务，如果您未开通网上银行，只需携带有效身份证件，到当地您所持银行卡的发卡行任意营业网点，即可申请开通网上银行业务。网银充值仅限在PC电脑端进行。");
		
		helpStrings.add("提示投资失败，如何解决？|（1）请刷新页面，确认项目是否已满标；\n" +
				"（2）请确认投资金额是否大于标的可投金额；\n" +
				"（3）确认投资金额是否小于起投金额100元；\n" +
				"（4）确认网络是否能正常使用；\n" +
				"（5）以上信息确认无误还是投资失败请联系示例宝客服：400-000-0000。");
		
		// This text and the next are identical to the first two entries of getBankCustodyHelp, so
		// an edit to one copy has to be repeated in the other to keep them in step.
		helpStrings.add("什么是银行资金存管？|银行资金存管是国家对网贷平台的一种监管措施。指银行作为监管人，接受网络借贷信息中介平台的委托，按照法律法规和合同约定，履行网络借贷资金专用账户的开立与注销、资金保管、资金清算、账务核对、信息披露等责任的业务。由银行管理资金，借贷信息中介平台管理交易，从而实现资金与交易分离，让资金流向更透明，投资更安全。");

		helpStrings.add("银行资金存管如何保障投资人的资金安全？|银行资金存管系统上线后，所有资金不经过示例宝，而是通过投资人和借款人的银行存管账户流转。投资人把资金充值到自己的银行存管账户中，并通过该账户提取本息。投资人与借款人双方交易达成后，借款人从银行的存管账户中支取资金，并通过该账户还本付息。示例宝按照国家规定，提供中介服务，审核项目，匹配投资请求。资金由银行进行监管，从而在根源上消除了资金被挪用的风险，保障了投资人的资金安全。");

		return helpStrings;
	}
	
}

/*
 * Builds a new list of nine fixed risk-assessment questions on every call, in numbered order. Each
 * question is a RiskEstimate holding a numbered Chinese title and its answer options. The options
 * are joined into one string with '|' between them, so a reader must split on '|' to get the
 * separate choices; no option text itself contains a '|'.
 */
package com.evromex.jsp.util;

import com.evromex.jsp.model.RiskEstimate;

import java.util.ArrayList;
import java.util.List;

public class RiskQuestionnaire {

    public static List<RiskEstimate> buildRiskQuestions() {
        List<RiskEstimate> quesList = new ArrayList<>();
        RiskEstimate risk1 = new RiskEstimate();
        risk1.setTitle("1. 您的年龄？");
        // Options follow the pattern "A. text|B. text"; the letter prefix is part of each option
        // string and is not added later.
        risk1.setChoices("A. 18-30岁|B. 31-45岁|C. 46-60岁|D. 60岁以上");
        quesList.add(risk1);

        RiskEstimate risk2 = new RiskEstimate();
        risk2.setTitle("2. 您的投资年限为？");
        risk2.setChoices("A. 1年以下|B. 1-3年|C. 3-5年|D. 5年以上");
        quesList.add(risk2);

        RiskEstimate risk3 = new RiskEstimate();
        risk3.setTitle("3. 您的理财经验？（选择下列选项中投资过的风险最大项）");
        risk3.setChoices("A. 银行存款|B. 基金、债券|C. 股票|D. 期货、权证");
        quesList.add(risk3);

        RiskEstimate risk4 = new RiskEstimate();
        risk4.setTitle("4. 收入主要来自？");
        // This question has only three options, so callers must not assume four per question.
        risk4.setChoices("A. 工资奖金|B. 生产经营|C. 金融或房地产投资");
        quesList.add(risk4);

        RiskEstimate risk5 = new RiskEstimate();
        risk5.setTitle("5. 辛苦一年赚了？");
        risk5.setChoices("A. 10万以下|B. 10-30万|C. 30-50万|D. 50万以上");
        quesList.add(risk5);

        RiskEstimate risk6 = new RiskEstimate();
        risk6.setTitle("6. 以下哪一种类型最好地描述了您的投资目标以及您对市场波动的适应度？");
        // Long options are split across concatenated literals, and each piece ends with the '|'
        // that separates it from the next option.
        risk6.setChoices("A. 无风险：我希望本金绝对安全，我对于短期市场波动感到不适应，愿意得到无风险收益|" +
                "B.低风险：我希望本金绝对安全，能接受2年内较小的波动，愿意尝试得到一定程度上大于定期存款的回报并承担部分收益减少的风险|" +
                "C. 中风险：我倾向于平衡的方式，偏好投资于兼具成长性及收益性的产品。我能接受负面波动，从而在2年或2年以上的投资期内获得远高于活期账户、定期存款的收益|" +
                "D. 高风险：我希望我的投资增长，并尽可能地获得最高回报，我可以接受短期负面波动，愿意承担全部收益包括本金可能损失的风险");
        quesList.add(risk6);

        RiskEstimate risk7 = new RiskEstimate();
        risk7.setTitle("7. 您准备投资的资金，占您的总资产（除自用和经营性财产外）？");
        risk7.setChoices("A. 小于10％|B. 10％～30％|C. 30％～50％|D. 大于50％");
        quesList.add(risk7);

        RiskEstimate risk8 = new RiskEstimate();
        risk8.setTitle("8. 以下几种投资模式，您更偏好哪一种？");
        risk8.setChoices("A. 本金不亏损，最高收益4%|B. 本金最多亏损5%，最高收益15%|" +
                "C. 本金最多亏损10%，最高收益25%|D. 本金最多亏损20%，最高收益40%");
        quesList.add(risk8);

        RiskEstimate risk9 = new RiskEstimate();
        risk9.setTitle("9、投资示例平台，您更偏向投资的标的是？");
        risk9.setChoices("A. 周期在1个月及以下标的|B. 周期在3个月-6个月标的|" +
                "C. 周期在6个月-12个月标的|D. 想要根据自己的意愿进行约标");
        quesList.add(risk9);
        return quesList;
    }
}

/*
 * Plain data holder for one borrower record. The outer class carries a numeric code, a message, a
 * user-type string and a list of certificate URL strings, and points at one nested ListBean with
 * the borrower's details. The class has no logic: each getter returns exactly what the matching
 * setter last stored, and nothing is checked, converted or copied. Fields start at Java defaults
 * (null for references, 0 for code) until something fills them, so callers must handle null for
 * every reference.
 */
package com.evromex.jsp.model;

import java.io.Serializable;
import java.util.List;

/**
 * The outer class does not implement Serializable; only the nested ListBean does, so Java
 * serialization can write a ListBean on its own but not a whole LoanerInfo.
 */
public class LoanerInfo {

    /**
     * Free text with no format rule here; null until setMessage is called.
     */
    private String message;
    /**
     * One ListBean, not a collection, despite its name; null until setList is called.
     */
    private ListBean list;
    /**
     * A primitive int that defaults to 0, so a record that was never filled cannot be told apart
     * from one whose code really is 0.
     */
    private int code;
    /**
     * Kept as a String; any check of its value is done by the caller.
     */
    private String userType;
    /**
     * Stores the caller's list reference itself, so later changes made through that list show up
     * here too.
     */
    private List<String> certUrl;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Returns the stored list object with no copy, so callers that modify it change this record's
     * state; the result may be null.
     */
    public List<String> getCertUrl() {
        return certUrl;
    }

    public void setCertUrl(List<String> certUrl) {
        this.certUrl = certUrl;
    }

    /**
     * Implements Serializable with only String fields, so default Java serialization handles it
     * with no extra code. No serialVersionUID is declared, so the JVM derives one from the class
     * shape, and adding, removing or renaming a field changes it.
     */
    public static class ListBean implements Serializable {

        /**
         * Every field in this bean is a String, including numeric-looking ones such as age, salary
         * and values. Nothing here parses them, so any text, including empty or null, is kept as
         * given.
         */
        private String userId;
        private String loanerRealName;
        private String loanerUserName;
        private String gender;
        private String otherLoans;
        /**
         * A String, so a value such as "thirty" is stored as readily as "30"; numeric handling
         * belongs to the caller.
         */
        private String age;
        private String married;
        private String profession;
        private String resume;
        private String salary;
        private String otherAssets;
        private String education;
        /**
         * These yes/no-style flags are Strings, not booleans. The accessors are named getIsX and
         * setIsX, so JavaBeans introspection exposes properties named isAuthentication,
         * isAuditAccount and so on, rather than authentication.
         */
        private String isAuthentication;
        private String isAuditAccount;
        private String isAuditHouseContract;
        private String isAuditCredit;
        private String isAuditMarriage;
        private String isAuditMortgage;
        private String isAuditIncome;
        /**
         * haveCar, carValue, carNumber and carMortgage are separate fields. Nothing here ties them
         * together, so carValue may be set while haveCar is empty.
         */
        private String haveCar;
        private String carValue;
        private String carNumber;
        /**
         * As with the car fields, the house fields are set independently and not cross-checked.
         */
        private String haveHouse;
        private String houseArea;
        private String houseValue;
        private String householdRegister;
        private String carMortgage;
        private String houseMortgage;
        private String infoDescription;
        private String otherInfo;
        private String salaryLevel;
        /**
         * Seven numbered general-purpose slots; the code gives them no separate meaning, so their
         * content is whatever the filler puts there.
         */
        private String info1;
        private String info2;
        private String info3;
        private String info4;
        private String info5;
        private String info6;
        private String info7;

        public String getInfo7() {
            return info7;
        }

        public void setInfo7(String info7) {
            this.info7 = info7;
        }

        public String getIsAuthentication() {
            return isAuthentication;
        }

        public void setIsAuthentication(String isAuthentication) {
            this.isAuthentication = isAuthentication;
        }

        public String getSalaryLevel() {
            return salaryLevel;
        }

        public void setSalaryLevel(String salaryLevel) {
            this.salaryLevel = salaryLevel;
        }

        public String getHouseArea() {
            return houseArea;
        }

        public void setHouseArea(String houseArea) {
            this.houseArea = houseArea;
        }

        public String getIsAuditAccount() {
            return isAuditAccount;
        }

        public void setIsAuditAccount(String isAuditAccount) {
            this.isAuditAccount = isAuditAccount;
        }

        public String getHaveCar() {
            return haveCar;
        }

        public void setHaveCar(String haveCar) {
            this.haveCar = haveCar;
        }

        public String getProfession() {
            return profession;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        /**
         * Declared in the middle of the class; Java allows members in any order. It is kept apart
         * from loanerUserName, and nothing here derives one from the other.
         */
        private String showLoanerUserName;

        public String getShowLoanerUserName() {
            return showLoanerUserName;
        }

        public void setShowLoanerUserName(String showLoanerUserName) {
            this.showLoanerUserName = showLoanerUserName;
        }

        public String getIsAuditIncome() {
            return isAuditIncome;
        }

        public void setIsAuditIncome(String isAuditIncome) {
            this.isAuditIncome = isAuditIncome;
        }

        public String getHouseholdRegister() {
            return householdRegister;
        }

        public void setHouseholdRegister(String householdRegister) {
            this.householdRegister = householdRegister;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getIsAuditHouseContract() {
            return isAuditHouseContract;
        }

        public void setIsAuditHouseContract(String isAuditHouseContract) {
            this.isAuditHouseContract = isAuditHouseContract;
        }

        public String getIsAuditMarriage() {
            return isAuditMarriage;
        }

        public void setIsAuditMarriage(String isAuditMarriage) {
            this.isAuditMarriage = isAuditMarriage;
        }

        public String getCarValue() {
            return carValue;
        }

        public void setCarValue(String carValue) {
            this.carValue = carValue;
        }

        public String getMarried() {
            return married;
        }

        public void setMarried(String married) {
            this.married = married;
        }

        public String getInfo6() {
            return info6;
        }

        public void setInfo6(String info6) {
            this.info6 = info6;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getOtherLoans() {
            return otherLoans;
        }

        public void setOtherLoans(String otherLoans) {
            this.otherLoans = otherLoans;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getOtherAssets() {
            return otherAssets;
        }

        public void setOtherAssets(String otherAssets) {
            this.otherAssets = otherAssets;
        }

        public String getInfo1() {
            return info1;
        }

        public void setInfo1(String info1) {
            this.info1 = info1;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getLoanerRealName() {
            return loanerRealName;
        }

        public void setLoanerRealName(String loanerRealName) {
            this.loanerRealName = loanerRealName;
        }

        public String getSalary() {
            return salary;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public String getInfo5() {
            return info5;
        }

        public void setInfo5(String info5) {
            this.info5 = info5;
        }

        public String getInfo4() {
            return info4;
        }

        public void setInfo4(String info4) {
            this.info4 = info4;
        }

        public String getInfo3() {
            return info3;
        }

        public void setInfo3(String info3) {
            this.info3 = info3;
        }

        public String getLoanerUserName() {
            return loanerUserName;
        }

        public void setLoanerUserName(String loanerUserName) {
            this.loanerUserName = loanerUserName;
        }

        public String getInfo2() {
            return info2;
        }

        public void setInfo2(String info2) {
            this.info2 = info2;
        }

        public String getIsAuditCredit() {
            return isAuditCredit;
        }

        public void setIsAuditCredit(String isAuditCredit) {
            this.isAuditCredit = isAuditCredit;
        }

        public String getOtherInfo() {
            return otherInfo;
        }

        public void setOtherInfo(String otherInfo) {
            this.otherInfo = otherInfo;
        }

        public String getResume() {
            return resume;
        }

        public void setResume(String resume) {
            this.resume = resume;
        }


        public String getIsAuditMortgage() {
            return isAuditMortgage;
        }

        public void setIsAuditMortgage(String isAuditMortgage) {
            this.isAuditMortgage = isAuditMortgage;
        }


        public String getCarMortgage() {
            return carMortgage;
        }

        public void setCarMortgage(String carMortgage) {
            this.carMortgage = carMortgage;
        }

        public String getHaveChild() {
            return haveChild;
        }

        public void setHaveChild(String haveChild) {
            this.haveChild = haveChild;
        }

        /**
         * Declared after its own accessors, which compiles fine because a field's position in the
         * class body does not affect the methods that use it.
         */
        private String haveChild;

        public String getInfoDescription() {
            return infoDescription;
        }

        public void setInfoDescription(String infoDescription) {
            this.infoDescription = infoDescription;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }


        public String getHouseValue() {
            return houseValue;
        }

        public void setHouseValue(String houseValue) {
            this.houseValue = houseValue;
        }


        public String getHouseMortgage() {
            return houseMortgage;
        }

        public void setHouseMortgage(String houseMortgage) {
            this.houseMortgage = houseMortgage;
        }

        public String getHaveHouse() {
            return haveHouse;
        }

        /**
         * Like every setter in this bean, it stores the value as given, with no validation or
         * normalisation.
         */
        public void setHaveHouse(String haveHouse) {
            this.haveHouse = haveHouse;
        }
    }
}

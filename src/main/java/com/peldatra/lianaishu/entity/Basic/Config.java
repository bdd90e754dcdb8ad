/*
 * Holds the global configuration sent by the server: city lists, random nicknames, feedback and
 * report choices, truth questions, and one option list for each profile attribute. Most lists are
 * display strings. The city entries are JSON text that still has to be parsed, and sincerely holds
 * structured questions. Every field stays null until it is set, so code that reads a Config must
 * handle a missing list.
 */
package com.peldatra.lianaishu.entity.Basic;

import java.util.List;

/* 全局配置 Config/getConfig
 * */
public class Config {
    /**
     * Each element is one city as an unparsed JSON object string; callers parse every entry they
     * use.
     */
    List<String> all_cities;//所有城市 JSON文本 {area_name,pinyin,city_code}
    List<String> hot_cities;//热门城市 同上
    List<String> nickname;//随机昵称
    List<String> proposal_type;//反馈类型
    List<String> report_reason;//举报原因
    /**
     * Unlike the string lists, each entry is a full question with its options, the same type that
     * a truth-question chat message carries.
     */
    List<SincerelyElem> sincerely;//真心话题目
    /**
     * A stored value of 2 shows height.get(2); a value equal to or above the list size has no
     * label here.
     */
    List<String> height;//身高选项，下标即 UserData 中的值
    List<String> education;//学历选项
    List<String> income;//收入选项
    List<String> marital_status;//婚姻状况选项
    List<String> love_goals;//恋爱目标选项
    List<String> smoke;//吸烟选项
    List<String> drink;//喝酒选项
    List<String> car_property;//车产选项
    List<String> house_property;//房产选项
    List<String> career;//职业选项

    /**
     * Each getter returns the stored list itself, so a change made by one caller is seen by every
     * other reader of the same Config.
     */
    public List<String> getAll_cities() {
        return all_cities;
    }

    public void setAll_cities(List<String> all_cities) {
        this.all_cities = all_cities;
    }

    public List<String> getHot_cities() {
        return hot_cities;
    }

    public void setHot_cities(List<String> hot_cities) {
        this.hot_cities = hot_cities;
    }

    public List<String> getNickname() {
        return nickname;
    }

    public void setNickname(List<String> nickname) {
        this.nickname = nickname;
    }

    public List<String> getProposal_type() {
        return proposal_type;
    }

    public void setProposal_type(List<String> proposal_type) {
        this.proposal_type = proposal_type;
    }

    public List<String> getReport_reason() {
        return report_reason;
    }

    public void setReport_reason(List<String> report_reason) {
        this.report_reason = report_reason;
    }

    public List<SincerelyElem> getSincerely() {
        return sincerely;
    }

    public void setSincerely(List<SincerelyElem> sincerely) {
        this.sincerely = sincerely;
    }

    public List<String> getHeight() {
        return height;
    }

    public void setHeight(List<String> height) {
        this.height = height;
    }

    public List<String> getEducation() {
        return education;
    }

    public void setEducation(List<String> education) {
        this.education = education;
    }

    public List<String> getIncome() {
        return income;
    }

    public void setIncome(List<String> income) {
        this.income = income;
    }

    public List<String> getMarital_status() {
        return marital_status;
    }

    public void setMarital_status(List<String> marital_status) {
        this.marital_status = marital_status;
    }

    public List<String> getLove_goals() {
        return love_goals;
    }

    public void setLove_goals(List<String> love_goals) {
        this.love_goals = love_goals;
    }

    public List<String> getSmoke() {
        return smoke;
    }

    public void setSmoke(List<String> smoke) {
        this.smoke = smoke;
    }

    public List<String> getDrink() {
        return drink;
    }

    public void setDrink(List<String> drink) {
        this.drink = drink;
    }

    public List<String> getCar_property() {
        return car_property;
    }

    public void setCar_property(List<String> car_property) {
        this.car_property = car_property;
    }

    public List<String> getHouse_property() {
        return house_property;
    }

    public void setHouse_property(List<String> house_property) {
        this.house_property = house_property;
    }

    public List<String> getCareer() {
        return career;
    }

    public void setCareer(List<String> career) {
        this.career = career;
    }
}

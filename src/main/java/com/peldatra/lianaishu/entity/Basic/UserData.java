/*
 * Models one user's profile: identity, avatar, cities, lifestyle attributes stored as integer
 * codes, tags, IM login data, relationship flags and display settings. Each coded attribute has a
 * getter, a setter and a getXxxString(defaultValue) helper that turns the code into text by
 * looking it up in the matching collection of the GlobalConfig singleton's config. Those helpers
 * are the only code that touches GlobalConfig, so the config need only be ready before they are
 * called; if it is not, each helper returns the caller's default. The class is Serializable, as
 * are its nested BasicInformation and the UserDataSet it holds.
 */
package com.peldatra.lianaishu.entity.Basic;

import com.peldatra.lianaishu.my.GlobalConfig;

import java.io.Serializable;
import java.util.List;

public class UserData implements Serializable {
    /**
     * Zero until set, since int fields are zero-initialized.
     */
    int user_data_id;//用户ID
    String nickname;//昵称
    String avatar;//头像路由 http://
    List<Router> avatar_examine_routers;//头像审核路由
    String birthday;//生日
    String about_me;//关于我
    String live_city;//所在城市
    String home_city;//家乡城市
    /**
     * Height, education, income and marital status start at -1, while the coded fields from
     * love_goals on start at 0. The value is passed unchanged to the config lookup, so -1 only
     * yields text if the config collection answers for -1; on a list, get(-1) throws and the
     * helper returns defaultValue, while 0 resolves to the first entry.
     */
    int height =-1;//身高
    int education =-1;//学历
    int income =-1;//收入
    int marital_status =-1;//婚姻状况
    int love_goals =0;//恋爱目标
    int smoke =0;//吸烟
    int drink =0;//喝酒
    int car_property =0;//车产
    int house_property =0;//房产
    int career =0;//职业
    /**
     * Gender and age have no initializer and start at 0, and unlike the coded attributes above
     * they have no string helper.
     */
    int gender;//性别
    int age;//年龄
    /**
     * This and the other reference fields below have no initializer, so they are null on a new
     * object.
     */
    List<String> basic_tag;//基本标签 ["我是标签"]
    List<Tag> user_data_tags;//个人标签
    String im_account;//腾讯的IM账号
    /**
     * Not marked transient, so Java serialization writes it along with the rest of the profile.
     */
    String user_sig;//IM 登录签名，由服务器签发（只在自己的资料里）
    boolean is_real_name_auth;//是否通过真实名字认证
    boolean is_avatar_self_auth;//是否通过本人认证
    boolean is_online;//是否在线
    /**
     * The four relationship flags are independent booleans; nothing here ties them together, so
     * is_like_each_other can be true while is_like is false.
     */
    boolean is_like;//是否喜欢他
    boolean is_back;//是否拉黑他
    boolean is_super_like;//是否超级喜欢他
    boolean is_like_each_other;//是否相互喜欢
    /**
     * Null until set, so read its hide flags only after a null check.
     */
    UserDataSet user_data_set;//用户设置的隐私
    List<BasicInformation> basic_information;//基本资料
    List<String> swipe_card_tag;//首页左上角热度标签
    /**
     * Single string, separate from the basic_tag list above.
     */
    String tag;//标签 [男:新疆]

    public int getUser_data_id() {
        return user_data_id;
    }

    public void setUser_data_id(int user_data_id) {
        this.user_data_id = user_data_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<Router> getAvatar_examine_routers() {
        return avatar_examine_routers;
    }

    public void setAvatar_examine_routers(List<Router> avatar_examine_routers) {
        this.avatar_examine_routers = avatar_examine_routers;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAbout_me() {
        return about_me;
    }

    public void setAbout_me(String about_me) {
        this.about_me = about_me;
    }

    public String getLive_city() {
        return live_city;
    }

    public void setLive_city(String live_city) {
        this.live_city = live_city;
    }

    public String getHome_city() {
        return home_city;
    }

    public void setHome_city(String home_city) {
        this.home_city = home_city;
    }

    public int getEducation() {
        return education;
    }
    /**
     * Looks education up as config.getEducation().get(education); for education 2 it returns
     * whatever that collection holds for 2. Any exception on the way, such as a null config or
     * collection or a bad index, is caught and defaultValue is returned. A null found by the
     * lookup is returned as null, not replaced. The helpers below follow this same pattern.
     */
    public String getEducationString(String defaultValue) {
        try {
            return GlobalConfig.getInstance().getConfig().getEducation().get(education);
        }catch (Exception e){
            return defaultValue;
        }
    }
    public void setEducation(int education) {
        this.education = education;
    }

    public int getHeight() {
        return height;
    }
    /**
     * The stored height goes to get(height) with no offset or conversion, so it must match how the
     * config height collection is keyed.
     */
    public String getHeightString(String defaultValue) {
        try {
            return GlobalConfig.getInstance().getConfig().getHeight().get(height);
        }catch (Exception e){
            return defaultValue;
        }
    }
    public void setHeight(int height) {
        this.height = height;
    }

    public int getIncome() {
        return income;
    }
    /**
     * Income starts at -1 like height, so an unset income reaches get(-1) and, where that throws,
     * yields defaultValue.
     */
    public String getIncomeString(String defaultValue) {
        try {
            return GlobalConfig.getInstance().getConfig().getIncome().get(income);
        }catch (Exception e){
            return defaultValue;
        }
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public int getMarital_status() {
        return marital_status;
    }
    /**
     * Marital status also starts at -1, so its unset value takes the same path as height and
     * income.
     */
    public String getMarital_statusString(String defaultValue) {
        try {
            return GlobalConfig.getInstance().getConfig().getMarital_status().get(marital_status);
        }catch (Exception e){
            return defaultValue;
        }
    }
    public void setMarital_status(int marital_status) {
        this.marital_status = marital_status;
    }

    public int getLove_goals() {
        return love_goals;
    }
    /**
     * love_goals starts at 0, as do smoke, drink, the two property fields and career, so an unset
     * value is looked up as code 0 and returns that entry's text rather than defaultValue whenever
     * the collection has an entry for 0.
     */
    public String getLove_goalsString(String defaultValue) {
        try {
            return GlobalConfig.getInstance().getConfig().getLove_goals().get(love_goals);
        }catch (Exception e){
            return defaultValue;
        }
    }
    public void setLove_goals(int love_goals) {
        this.love_goals = love_goals;
    }

    public int getSmoke() {
        return smoke;
    }
    public String getSmokeString(String defaultValue) {
        try {
            return GlobalConfig.getInstance().getConfig().getSmoke().get(smoke);
        }catch (Exception e){
            return defaultValue;
        }
    }
    public void setSmoke(int smoke) {
        this.smoke = smoke;
    }

    public int getDrink() {
        return drink;
    }
    public String getDrinkString(String defaultValue) {
        try {
            return GlobalConfig.getInstance().getConfig().getDrink().get(drink);
        }catch (Exception e){
            return defaultValue;
        }
    }
    public void setDrink(int drink) {
        this.drink = drink;
    }

    public int getCar_property() {
        return car_property;
    }
    public String getCar_propertyString(String defaultValue) {
        try {
            return GlobalConfig.getInstance().getConfig().getCar_property().get(car_property);
        }catch (Exception e){
            return defaultValue;
        }
    }
    public void setCar_property(int car_property) {
        this.car_property = car_property;
    }

    public int getHouse_property() {
        return house_property;
    }
    public String getHouse_propertyString(String defaultValue) {
        try {
            return GlobalConfig.getInstance().getConfig().getHouse_property().get(house_property);
        }catch (Exception e){
            return defaultValue;
        }
    }
    public void setHouse_property(int house_property) {
        this.house_property = house_property;
    }

    public int getCareer() {
        return career;
    }
    /**
     * Career is the last coded attribute with a helper; a code beyond the collection's size, such
     * as 99 on a list of five, throws inside the try and yields defaultValue.
     */
    public String getCareerString(String defaultValue) {
        try {
            return GlobalConfig.getInstance().getConfig().getCareer().get(career);
        }catch (Exception e){
            return defaultValue;
        }
    }
    public void setCareer(int career) {
        this.career = career;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public List<String> getBasic_tag() {
        return basic_tag;
    }

    public void setBasic_tag(List<String> basic_tag) {
        this.basic_tag = basic_tag;
    }

    public List<Tag> getUser_data_tags() {
        return user_data_tags;
    }

    public void setUser_data_tags(List<Tag> user_data_tags) {
        this.user_data_tags = user_data_tags;
    }

    public String getIm_account() {
        return im_account;
    }

    public void setIm_account(String im_account) {
        this.im_account = im_account;
    }

    public String getUser_sig() {
        return user_sig;
    }

    public void setUser_sig(String user_sig) {
        this.user_sig = user_sig;
    }

    public boolean getIs_real_name_auth() {
        return is_real_name_auth;
    }

    public void setIs_real_name_auth(boolean is_real_name_auth) {
        this.is_real_name_auth = is_real_name_auth;
    }

    public boolean getIs_avatar_self_auth() {
        return is_avatar_self_auth;
    }

    public void setIs_avatar_self_auth(boolean is_avatar_self_auth) {
        this.is_avatar_self_auth = is_avatar_self_auth;
    }

    public boolean getIs_online() {
        return is_online;
    }

    public void setIs_online(boolean is_online) {
        this.is_online = is_online;
    }

    public boolean getIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public boolean getIs_back() {
        return is_back;
    }

    public void setIs_back(boolean is_back) {
        this.is_back = is_back;
    }

    public boolean getIs_super_like() {
        return is_super_like;
    }

    public void setIs_super_like(boolean is_super_like) {
        this.is_super_like = is_super_like;
    }

    public boolean getIs_like_each_other() {
        return is_like_each_other;
    }

    public void setIs_like_each_other(boolean is_like_each_other) {
        this.is_like_each_other = is_like_each_other;
    }

    /**
     * Returns the stored object itself, so changes made through it alter this profile.
     */
    public UserDataSet getUser_data_set() {
        return user_data_set;
    }

    public void setUser_data_set(UserDataSet user_data_set) {
        this.user_data_set = user_data_set;
    }

    public List<BasicInformation> getBasic_information() {
        return basic_information;
    }

    public void setBasic_information(List<BasicInformation> basic_information) {
        this.basic_information = basic_information;
    }


    public List<String> getSwipe_card_tag() {
        return swipe_card_tag;
    }

    public void setSwipe_card_tag(List<String> swipe_card_tag) {
        this.swipe_card_tag = swipe_card_tag;
    }

    /**
     * Non-static inner class holding one labeled profile entry with a verified mark; each instance
     * keeps a reference to its enclosing UserData and is created as profile.new
     * BasicInformation().
     */
    public class BasicInformation implements Serializable {
        String key;//key
        String value;//value
        boolean is_verify=false;//是否认证

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean getIs_verify() {
            return is_verify;
        }

        public void setIs_verify(boolean is_verify) {
            this.is_verify = is_verify;
        }
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

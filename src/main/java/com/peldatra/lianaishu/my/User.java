/*
 * Keeps the signed-in user's account, profile data and oaid in one lazily created shared instance.
 * Only setUserDataInfo notifies listeners; setting the account or the oaid does not. Unlike the
 * badge holder, registering a listener does not call it.
 */
package com.peldatra.lianaishu.my;

import com.peldatra.lianaishu.entity.Basic.UserAccount;
import com.peldatra.lianaishu.entity.Basic.UserData;

import java.util.ArrayList;
import java.util.List;

public class User {
    private static User instance ;
    /**
     * Starts as an empty string, so getOaid returns null only if setOaid was given null.
     */
    private String oaid="";
    private UserAccount userAccountInfo;
    private  UserData userDataInfo;
    protected User(){
    }
    public static User getInstance(){
        if (instance == null){
            synchronized (User.class){
                if (instance == null){
                    instance = new User();
                }
            }
        }
        return instance;
    }

    public UserAccount getUserAccountInfo() {
        return userAccountInfo;
    }

    public void setUserAccountInfo(UserAccount userAccountInfo) {
        this.userAccountInfo = userAccountInfo;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setUserDataInfo(UserData u) {
        // The value is stored before the listeners run, so each of them can read it back through
        // getUserDataInfo.
        this.userDataInfo = u;
        for (SetUserDataListener listener :setUserDataListenerList){
            listener.onSetUserData();
        }
    }

    public UserData getUserDataInfo() {
        return userDataInfo;
    }
    private List<SetUserDataListener> setUserDataListenerList=new ArrayList<>();
    public void addSetUserDataListener(SetUserDataListener listener) {
        setUserDataListenerList.add(listener);
    }

    public void removeSetUserDataListener(SetUserDataListener listener) {
        setUserDataListenerList.remove(listener);
    }

    public interface SetUserDataListener {
        void onSetUserData();
    }
}

/*
 * Holds one shared notification badge and tells registered listeners whenever it is replaced.
 * getInstance creates the holder lazily with double-checked locking. setBadge stores the new value
 * and then calls every listener, and a listener is also called at once when it registers, so it
 * sees the current value.
 */
package com.peldatra.lianaishu.my;

import java.util.ArrayList;
import java.util.List;

public class Badge {
    private static Badge instance ;
    private com.peldatra.lianaishu.entity.Basic.Badge badge=new com.peldatra.lianaishu.entity.Basic.Badge();
    protected Badge(){
    }
    public static Badge getInstance(){
        if (instance == null){
            synchronized (User.class){
                if (instance == null){
                    instance = new Badge();
                }
            }
        }
        return instance;
    }
    public void setBadge(com.peldatra.lianaishu.entity.Basic.Badge b) {
        this.badge = b;
        // Listeners run synchronously on the caller's thread, in the order they were added.
        for (SetBadgeListener listener : setBadgeListenerList) {
            listener.SetBadge();
        }
    }

    public com.peldatra.lianaishu.entity.Basic.Badge getBadge() {
        return badge;
    }
    private List<SetBadgeListener> setBadgeListenerList=new ArrayList<>();
    public void addSetBadgeListener(SetBadgeListener listener) {
        setBadgeListenerList.add(listener);
        listener.SetBadge();
    }

    public void removeSetBadgeListener(SetBadgeListener listener) {
        setBadgeListenerList.remove(listener);
    }

    public interface SetBadgeListener {
        void SetBadge();
    }
}

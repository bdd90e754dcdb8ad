package com.peldatra.lianaishu.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells every registered listener when a user was liked, passed, matched or blocked, so all
 * screens showing that user can react.
 */
public class SwipeCardUtil {
    private static SwipeCardUtil instance;
    private final List<SwipeCardListener> listeners = new ArrayList<>();

    public static synchronized SwipeCardUtil getInstance() {
        if (instance == null) {
            instance = new SwipeCardUtil();
        }
        return instance;
    }

    public void addListener(SwipeCardListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SwipeCardListener listener) {
        listeners.remove(listener);
    }

    public void swiped(int user_data_id, Type type, boolean isMatch, OperationType operationType) {
        // A copy, because listeners may remove themselves (or finish their screen) while notified.
        for (SwipeCardListener listener : new ArrayList<>(listeners)) {
            listener.onSwiped(user_data_id, type, isMatch, operationType);
        }
    }

    public interface SwipeCardListener {
        void onSwiped(int user_data_id, Type type, boolean isMatch, OperationType operationType);
    }

    public enum Type {
        NO_INTEREST, LIKE, SUPER_LIKE, QUICK_MATCH, BLACK
    }

    public enum OperationType {
        BUTTON, SLIDE
    }
}

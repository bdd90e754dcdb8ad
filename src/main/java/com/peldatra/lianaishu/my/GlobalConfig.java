/*
 * Keeps one shared Config for the whole process; whoever fetches the config sets it, and any
 * screen reads it.
 */
package com.peldatra.lianaishu.my;

import com.peldatra.lianaishu.entity.Basic.Config;

/**
 * Process-wide holder of the server configuration fetched by the splash screen. Not persisted.
 */
public class GlobalConfig {
    private static GlobalConfig instance ;
    private Config config;
    protected GlobalConfig(){
    }
    /**
     * The lock is taken only while instance is still null; the second check inside it stops two
     * racing first calls from each creating a holder.
     */
    public static GlobalConfig getInstance(){
        if (instance == null){
            synchronized (GlobalConfig.class){
                if (instance == null){
                    instance = new GlobalConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Null until setConfig runs, for example after the process restarts without the splash screen.
     */
    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }
}

package com.peldatra.lianaishu.utils.Audio;

/**
 * 录音音量计（占位，录音界面只创建它）
 */
public class AudioLevelMeter {
}

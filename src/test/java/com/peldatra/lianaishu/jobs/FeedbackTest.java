/*
 * Checks the feedback screen reached from settings: sending is refused with a toast while the
 * description or the type is missing and the screen stays open, and once text and the second type
 * are chosen it sends, closes and thanks the user.
 */
package com.peldatra.lianaishu.jobs;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.peldatra.lianaishu.R;
import com.peldatra.lianaishu.activity.ProposalActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

public class FeedbackTest extends MeScreens {

    @Test
    public void feedbackNeedsTextAndTypeThenIsSentAndCloses() {
        tap(openSettings(start(signUp("13800000090", "小雨", 2))).getWindow().getDecorView(), "反馈与建议");
        ProposalActivity proposal = open(ProposalActivity.class);
        View root = proposal.getWindow().getDecorView();
        click(proposal, R.id.rightBtn);
        assertTrue(toasted("请填写描述"));
        first(proposal.findViewById(R.id.inputText), EditText.class).setText("希望增加语音匹配");
        click(proposal, R.id.rightBtn);
        assertTrue(toasted("请选择反馈类型"));
        assertFalse(proposal.isFinishing());

        tap(root, "反馈类型");
        AlertDialog wheel = (AlertDialog) ShadowDialog.getLatestDialog();
        // Wheel value 1 is the second type, shown as 界面优化.
        first(wheel.getWindow().getDecorView(), NumberPicker.class).setValue(1);
        wheel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("界面优化", detail(root, "反馈类型"));
        click(proposal, R.id.rightBtn);
        // Finishing marks the send as done, and only after it is the thanks toast checked.
        waitUntil(proposal::isFinishing);
        assertTrue(toasted("感谢你的反馈"));
    }
}

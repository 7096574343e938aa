package com.pritedor.lifetree;

import static com.pritedor.lifetree.MyJobsTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pritedor.lifetree.main.activity.MainActivity;
import com.pritedor.lifetree.main.questions.QuestionsAddedActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** the Q&A robot on tab 3. */
public class QuestionsJobsTest extends AppTestBase {


    static View questionsTab(MainActivity main) {
        click(main, R.id.tv_questions);
        return main.getSupportFragmentManager().findFragmentByTag("questions").getView();
    }

    static void ask(MainActivity main, View tab, String text) {
        ((TextView) tab.findViewById(R.id.et_msg)).setText(text);
        tab.findViewById(R.id.btn_send).performClick();
        idle();
    }

    /** The last shown view whose text is exactly the given one. */
    static TextView byText(View v, String text) {
        TextView found = null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) found = (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = byText(((ViewGroup) v).getChildAt(i), text);
            if (t != null) found = t;
        }
        return found;
    }

    static int webViews(View v) {
        if (v instanceof WebView) return 1;
        int n = 0;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += webViews(((ViewGroup) v).getChildAt(i));
        return n;
    }

    @Test public void q01_askTheRobotAndGetAnswersWithSatisfactionLinks() {
        MainActivity main = startAppLoggedIn();
        View tab = questionsTab(main);
        assertTrue(screen(main).contains("您好，生命树小智很高兴为您服务。请输入您的问题关键字。"));
        assertFalse(tab.findViewById(R.id.btn_send).isEnabled());
        ask(main, tab, "积分");
        waitUntil("answer", () -> screen(main).contains("以上答案您满意吗?"));
        String all = screen(main);
        assertTrue(all.contains("积分|") && all.contains("为您找到以下答案:|") && all.contains("不满意|") && all.contains("满意|"));
        assertEquals(1, webViews(tab));
        assertEquals("", ((TextView) tab.findViewById(R.id.et_msg)).getText().toString());
    }

    @Test public void q01_unknownKeywordOffersToSubmit() {
        MainActivity main = startAppLoggedIn();
        View tab = questionsTab(main);
        ask(main, tab, "火星");
        waitUntil("no answer", () -> screen(main).contains("点击提交问题和关键字 >|"));
        assertTrue(screen(main).contains("火星|"));
        assertFalse(tab.findViewById(R.id.btn_send).isEnabled());
    }

    @Test public void q01_aBlankQuestionTheServerRefusesShowsItsMessage() {
        MainActivity main = startAppLoggedIn();
        View tab = questionsTab(main);
        ask(main, tab, "   ");
        waitForToast("请输入问题");
    }

    @Test public void q02_submitAnUnansweredQuestion() {
        MainActivity main = startAppLoggedIn();
        View tab = questionsTab(main);
        ask(main, tab, "火星");
        waitUntil("no answer", () -> screen(main).contains("点击提交问题和关键字 >|"));
        byText(tab, "点击提交问题和关键字 >").performClick();
        QuestionsAddedActivity q = startFrom(QuestionsAddedActivity.class, main);
        click(q, R.id.btn_apply);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(q, R.id.et_name, "张三");
        click(q, R.id.btn_apply);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(q, R.id.et_phone, "13912345678");
        click(q, R.id.btn_apply);
        assertEquals("请输入问题记录", ShadowToast.getTextOfLatestToast());
        type(q, R.id.et_record, "火星上有生命树吗");
        type(q, R.id.et_supplement, "补充");
        click(q, R.id.btn_apply);
        waitForToast("提交成功");
        assertTrue(q.isFinishing());
    }

    @Test public void q02_theUnsatisfiedLinkOpensTheSubmitScreen() {
        MainActivity main = startAppLoggedIn();
        View tab = questionsTab(main);
        ask(main, tab, "会员");
        waitUntil("answer", () -> screen(main).contains("不满意|"));
        byText(tab, "不满意").performClick();
        startFrom(QuestionsAddedActivity.class, main);
    }

    static Dialog thank(MainActivity main, View tab) {
        ask(main, tab, "直播");
        waitUntil("answer", () -> screen(main).contains("不满意|"));
        byText(tab, "满意").performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test public void q03_thankTheRobotWithFlowers() {
        MainActivity main = startAppLoggedIn();
        Dialog thanks = thank(main, questionsTab(main));
        thanks.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择一个感谢方式", ShadowToast.getTextOfLatestToast());
        thanks.findViewById(R.id.img_flower).performClick();
        thanks.findViewById(R.id.tv_confirm).performClick();
        assertEquals("送花成功", ShadowToast.getTextOfLatestToast());
        assertFalse(thanks.isShowing());
    }

    @Test public void q03_thankTheRobotWithOneYuanGoesToWeChatPay() {
        installWeChat();
        MainActivity main = startAppLoggedIn();
        Dialog thanks = thank(main, questionsTab(main));
        thanks.findViewById(R.id.img_money).performClick();
        thanks.findViewById(R.id.tv_confirm).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        assertTrue(((TextView) pay.findViewById(R.id.tv_pay_sum)).getText().toString().contains("1"));
        pay.findViewById(R.id.rb_alipay).performClick();
        pay.findViewById(R.id.tv_confirm).performClick();
        assertEquals("支付宝支付", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.rb_weichat).performClick();
        pay.findViewById(R.id.tv_confirm).performClick();
        Intent req = waitForStarted(main);
        assertEquals("com.tencent.mm", req.getComponent().getPackageName());
    }
}

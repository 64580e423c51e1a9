/*
 * Drives the health-assessment screens on Robolectric through an AppDriver and its HTTP test
 * server: the paper list, the card screen that answers one paper, the start form for body values,
 * two card screens handed a paper in their extras, and the member popup. Lists fill only after the
 * server answers, so the helpers wait for an adapter before any row is read. saved() reads the
 * assessment object the app keeps in a file, which supplies the paper IDs that tests match against
 * request bodies the server recorded under last(path). Each test closes its driver in tearDown.
 */
package com.mivaren.jiuyanghealth;

import static com.mivaren.jiuyanghealth.AppDriver.await;
import static com.mivaren.jiuyanghealth.AppDriver.click;
import static com.mivaren.jiuyanghealth.AppDriver.row;
import static com.mivaren.jiuyanghealth.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivaren.jiuyanghealth.activity.assessment.AssCompleteActivity;
import com.mivaren.jiuyanghealth.activity.assessment.AssHistoryActivity;
import com.mivaren.jiuyanghealth.activity.assessment.AssHomeActivity;
import com.mivaren.jiuyanghealth.activity.assessment.AssessmentActivity;
import com.mivaren.jiuyanghealth.activity.assessment.AssessmentChinaActivity;
import com.mivaren.jiuyanghealth.activity.assessment.AssessmentHisActivity;
import com.mivaren.jiuyanghealth.activity.evaluate.AddEvaluateStartActivity;
import com.mivaren.jiuyanghealth.activity.evaluate.EvaluateGuideActivity;
import com.mivaren.jiuyanghealth.model.assessment.AssessmentBean;
import com.mivaren.jiuyanghealth.util.BaseUtils;
import com.mivaren.jiuyanghealth.util.ContentUtil;
import com.mivaren.jiuyanghealth.util.FileUtil;
import com.mivaren.jiuyanghealth.widget.flingcardview.SwipeFlingAdapterView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 13 and 14: the health assessment, its start form and the card screens given a paper. */
@RunWith(RobolectricTestRunner.class)
public class AssessmentTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own driver, app and
     * server.
     */
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        // Runs even when an assertion fails, so a failed test still releases the server before the
        // next one starts.
        driver.close();
    }

    /**
     * Throws a NullPointerException if the id is not in the activity's current layout, and a
     * ClassCastException if that view is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns only after lv_page has an adapter, so callers can read rows with row() straight
     * away.
     */
    private AssHomeActivity openAssHome() {
        AssHomeActivity home = driver.start(AssHomeActivity.class, null);
        ListView papers = (ListView) home.findViewById(R.id.lv_page);
        await(() -> papers.getAdapter() != null);
        return home;
    }

    /**
     * Returns null until the app has written the file, which is why the wait further down checks
     * for null before reading Papers.
     */
    private AssessmentBean saved() {
        return (AssessmentBean) FileUtil.GetObjectFile(driver.app, ContentUtil.getHealthFileName());
    }

    /** Picks the first option of the card on top, then goes to the next card. */
    private static void answerAndNext(Activity card) {
        // getSelectedView() is the card on top of the stack, so each call answers the question
        // currently shown.
        SwipeFlingAdapterView cards = (SwipeFlingAdapterView) card.findViewById(R.id.frame);
        ListView answers = (ListView) cards.getSelectedView().findViewById(R.id.lv_answer);
        // Without an answer tv_next only shows a toast and keeps the card, as
        // progressRulesHoldBackSubmitAndNext checks.
        row(answers, 0).findViewById(R.id.layout_answer).performClick();
        click(card, R.id.tv_next);
    }

    private void answerPaper(AssessmentActivity card) {
        // tv_total holds the question count as text; for "3" the loop answers and moves on three
        // times. parseInt throws if the text is not a number.
        int questions = Integer.parseInt(text(card, R.id.tv_total));
        for (int i = 0; i < questions; i++) {
            answerAndNext(card);
        }
        // Once every card has been answered, the empty layout is what remains on screen.
        assertEquals(View.VISIBLE, card.findViewById(R.id.layout_empty).getVisibility());
        click(card, R.id.tv_next); // nothing past the last card
        // btn_sure sends the finished paper, after which the app opens the next screen that the
        // caller follows.
        click(card, R.id.btn_sure);
    }

    @Test
    public void assessmentIsAnsweredSubmittedAndKeptInHistory() {
        // The guide, the list and the submit are all reached from a logged-in app.
        driver.launchLoggedIn();
        EvaluateGuideActivity guide = driver.start(EvaluateGuideActivity.class, null);
        click(guide, R.id.is_ass_guide);
        // Ticking the guide box stores the string "true" under isAssGuide right away, before the
        // guide is left.
        assertEquals("true", BaseUtils.getPreference(driver.app, "isAssGuide"));
        click(guide, R.id.btSave);
        AssHomeActivity home = driver.follow(AssHomeActivity.class);
        ListView papers = (ListView) home.findViewById(R.id.lv_page);
        await(() -> papers.getAdapter() != null);
        assertEquals("开始一份新的评估", text(home, R.id.tv_notion));
        // The first paper's ID for this round; a different ID after submitting shows that a new
        // round was loaded.
        String firstRound = saved().Papers.get(0).ID;

        // ass_btn in row 0 opens that paper on the card screen.
        row(papers, 0).findViewById(R.id.ass_btn).performClick();
        answerPaper(driver.follow(AssessmentActivity.class));
        // After the first paper is finished the app opens the next one by itself, so no return to
        // the list is needed.
        answerPaper(driver.follow(AssessmentActivity.class)); // the last paper follows the first
        // Both papers post to the same path, so the wait holds until the latest body carries the
        // second paper's ID rather than the first.
        await(() -> driver.server.last("workbench/save").body.contains(saved().Papers.get(1).ID));
        JSONObject save = JSON.parseObject(driver.server.last("workbench/save").body);
        // A finished paper is saved with status 2, against status 1 for the save button tested in
        // cardScreensGivenAPaperPageAndSave; the three answers match the three questions that test
        // reads from tv_total.
        assertEquals(2, save.getIntValue("status"));
        assertEquals(3, JSON.parseArray(save.getString("answers")).size());

        AssHomeActivity full = openAssHome();
        // With both papers saved, the notice switches from the new-assessment text to the
        // waiting-for-submit text.
        assertEquals("等待提交你的评估", text(full, R.id.tv_notion));
        click(full, R.id.btn_submit);
        AssCompleteActivity done = driver.follow(AssCompleteActivity.class);
        // The submit goes out with customerNo "*", the same value openStartForm passes as
        // curCustomerNo.
        assertEquals("*", driver.server.last("workbench/submit").params.get("customerNo"));
        click(done, R.id.btn_back_ass);
        AssHomeActivity next = driver.follow(AssHomeActivity.class);
        // Going back reloads the list; the wait allows for the file being briefly absent and ends
        // once the first paper's ID has changed.
        await(() -> saved() != null && !firstRound.equals(saved().Papers.get(0).ID));

        click(next, R.id.tv_per_sorce);
        AssHistoryActivity history = driver.follow(AssHistoryActivity.class);
        RecyclerView rows = (RecyclerView) history.findViewById(R.id.rv_history);
        // Waits for the item count and also for the one row to be laid out, because getChildAt(0)
        // returns null before layout.
        await(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // Checked right after the click with no wait, so the delete must change the adapter at
        // once.
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void progressRulesHoldBackSubmitAndNext() {
        driver.launchLoggedIn();
        AssHomeActivity home = openAssHome();
        row((ListView) home.findViewById(R.id.lv_page), 0).findViewById(R.id.ass_btn).performClick();
        AssessmentActivity card = driver.follow(AssessmentActivity.class);
        click(card, R.id.tv_next);
        assertEquals("请先回答题目,再进入下一题", toast());
        answerAndNext(card);
        // One answered card moves the index from 1 to 2.
        assertEquals("2", text(card, R.id.tv_index));
        click(card, R.id.back_btn);
        // Back closes the card screen even though the paper is unfinished.
        assertTrue(card.isFinishing());

        AssHomeActivity again = openAssHome();
        // Only the first paper was touched, so one item is still reported as pending.
        assertEquals("还有1项待评估", text(again, R.id.tv_notion));
        // A paper with some answers shows 继续 on its button.
        assertEquals("继续", ((TextView) row((ListView) again.findViewById(R.id.lv_page), 0).findViewById(R.id.ass_btn)).getText().toString());
        click(again, R.id.btn_submit);
        assertEquals("有试题未完成或者未保存,请先完成", toast());
        // The refusal happens before any request, so the server records nothing under
        // workbench/submit.
        assertEquals(null, driver.server.last("workbench/submit"));

        // 暂存 keeps a half-answered paper as well
        row((ListView) again.findViewById(R.id.lv_page), 1).findViewById(R.id.ass_btn).performClick();
        AssessmentActivity second = driver.follow(AssessmentActivity.class);
        answerAndNext(second);
        click(second, R.id.btn_save);
        // 暂存 asks for confirmation in a dialog; commit_text is its confirm control.
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_text).performClick();
        // The screen closes only after the save answer comes back, so the test waits for it rather
        // than checking at once.
        await(second::isFinishing);
        // A fresh list screen also shows the second paper, saved half-done, with the continue
        // label.
        assertEquals("继续", ((TextView) row((ListView) openAssHome().findViewById(R.id.lv_page), 1).findViewById(R.id.ass_btn)).getText().toString());
    }

    /** The start form for the given paper, once its items are listed. */
    private AddEvaluateStartActivity openStartForm(int postion) {
        // "postion" is spelled as the form reads it; with another key the form would not get the
        // paper number.
        Bundle extras = new Bundle();
        extras.putInt("postion", postion);
        extras.putString("curCustomerNo", "*");
        AddEvaluateStartActivity form = driver.start(AddEvaluateStartActivity.class, extras);
        // The project rows arrive from the server, so the form is returned only once lv_project
        // has an adapter.
        await(() -> ((ListView) form.findViewById(R.id.lv_project)).getAdapter() != null);
        return form;
    }

    @Test
    public void startFormSavesBodyValuesThenOpensThePaper() {
        driver.launchLoggedIn();
        // Opens the form for paper 1, which the card screen later gets back in its own "postion"
        // extra.
        AddEvaluateStartActivity form = openStartForm(1);
        ListView projects = (ListView) form.findViewById(R.id.lv_project);
        assertEquals(View.VISIBLE, form.findViewById(R.id.img_man).getVisibility());
        row(projects, 0).findViewById(R.id.layout_item).performClick(); // 身高: 100 to 250
        // The height choices run from 100 upward, so item 70 is 100 + 70 = 170, the value the
        // saveprojects body must carry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(70);
        row(projects, 3).findViewById(R.id.layout_item).performClick(); // 是否吸烟
        // Item 0 of the smoking choice is saved as "true" and shown as 是, as
        // reusedRowsShowTheirOwnItem checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        View sleep = row(projects, 4); // 入睡时间: a date, then a time
        sleep.findViewById(R.id.layout_item).performClick();
        // The first positive button confirms the date; a second dialog for the time then opens and
        // is confirmed the same way.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs posted work so the chosen sleep time reaches tv_value before the form is saved.
        ShadowLooper.idleMainLooper();
        click(form, R.id.btSave);
        AssessmentActivity card = driver.follow(AssessmentActivity.class);
        assertEquals(1, card.getIntent().getIntExtra("postion", -1));
        String body = driver.server.last("workbench/saveprojects").body;
        // The projects travel as a JSON string inside the JSON body, so their quotes show up
        // escaped as \" in the raw text; the body is the assertion message for a readable failure.
        assertTrue(body, body.contains("\\\"height\\\":\\\"170\\\"") && body.contains("\\\"smoke\\\":\\\"true\\\""));
        String shown = ((TextView) sleep.findViewById(R.id.tv_value)).getText().toString();
        // The sleep time depends on the clock, so the body is compared with what the row shows,
        // and the value must be the last key.
        assertTrue(body, body.endsWith("\\\"sleeptime\\\":\\\"" + shown + "\\\"}\"}"));
    }

    @Test
    public void cardScreensGivenAPaperPageAndSave() {
        driver.launchLoggedIn();
        openAssHome();
        // Both screens take a paper in their extras and must page and save it in the same way.
        for (Class<? extends Activity> screen : new Class[]{AssessmentHisActivity.class, AssessmentChinaActivity.class}) {
            Bundle extras = new Bundle();
            // Paper 1 from the stored list is the one with the sleep-and-mood title and three
            // questions.
            extras.putSerializable("mPaper", saved().Papers.get(1));
            Activity card = driver.start(screen, extras);
            assertEquals("睡眠与情绪评估", text(card, R.id.ass_title));
            assertEquals("3", text(card, R.id.tv_total));
            // btn_next and btn_pre move the index 1 to 2 and back to 1.
            click(card, R.id.btn_next);
            assertEquals("2", text(card, R.id.tv_index));
            click(card, R.id.btn_pre);
            assertEquals("1", text(card, R.id.tv_index));
            click(card, R.id.btn_save);
            ShadowDialog.getLatestDialog().findViewById(R.id.commit_text).performClick();
            await(card::isFinishing);
            JSONObject save = JSON.parseObject(driver.server.last("workbench/save").body);
            assertEquals(saved().Papers.get(1).ID, save.getString("estimateid"));
            // A save from these screens carries the paper's ID as estimateid and status 1, not the
            // 2 of a finished paper.
            assertEquals(1, save.getIntValue("status"));
        }
    }

    @Test
    public void submitWithoutTheListDoesNothing() {
        // The server is stopped before the screen starts, so the list request fails and no paper
        // list is ever loaded.
        driver.server.stop();
        AssHomeActivity home = driver.start(AssHomeActivity.class, null);
        // The failure toast comes after the request fails in the background, hence the wait.
        await(() -> "无法连接服务器,请稍后重试".equals(toast()));
        click(home, R.id.btn_submit);
        // With no list loaded, submit must leave the screen open.
        assertFalse(home.isFinishing());
    }

    @Test
    public void reusedRowsShowTheirOwnItem() {
        driver.launchLoggedIn();
        row((ListView) openAssHome().findViewById(R.id.lv_page), 0).findViewById(R.id.ass_btn).performClick();
        SwipeFlingAdapterView cards = (SwipeFlingAdapterView) driver.follow(AssessmentActivity.class).findViewById(R.id.frame);
        // getView(2, null, …) builds a fresh row for the card with a remark; that same view is
        // then passed back as the recycled view for card 0.
        View remarked = cards.getAdapter().getView(2, null, cards); // ZY003 has a remark, ZY001 none
        assertEquals("备注:可多选", ((TextView) remarked.findViewById(R.id.tv_remark)).getText().toString());
        // A recycled row must clear the remark left by the card it last showed.
        assertEquals("", ((TextView) cards.getAdapter().getView(0, remarked, cards).findViewById(R.id.tv_remark)).getText().toString());

        ListView projects = (ListView) openStartForm(0).findViewById(R.id.lv_project);
        ListAdapter rows = projects.getAdapter();
        // Builds the height row directly from the adapter, not from the list's children, so the
        // same view can be recycled for other positions below.
        View height = rows.getView(0, null, projects);
        height.findViewById(R.id.layout_item).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(70);
        rows.getView(3, null, projects).findViewById(R.id.layout_item).performClick(); // 是否吸烟
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("170", ((TextView) height.findViewById(R.id.tv_value)).getText().toString());
        // Row 2 had no value chosen, so reusing the height view for it must clear the "170".
        assertEquals("", ((TextView) rows.getView(2, height, projects).findViewById(R.id.tv_value)).getText().toString());
        // Reusing the same view for row 3 must show the smoking answer chosen just above, not the
        // height.
        assertEquals("是", ((TextView) rows.getView(3, height, projects).findViewById(R.id.tv_value)).getText().toString());
    }

    @Test
    public void memberListSwitchesTheScreenItBelongsTo() {
        driver.launchLoggedIn();
        AssHomeActivity first = openAssHome();
        // Two list screens are alive at once; picking a member from the first one's popup must
        // change only the first.
        AssHomeActivity second = openAssHome();
        await(() -> {
            // The click sits inside the condition, so it is repeated on every check until a popup
            // appears.
            click(first, R.id.img_account); // once the members are loaded
            return shadowOf(driver.app).getLatestPopupWindow() != null;
        });
        PopupWindow members = shadowOf(driver.app).getLatestPopupWindow();
        // Choosing member row 0 names the first screen after that member and closes the popup.
        row((ListView) members.getContentView().findViewById(R.id.lv_pop), 0).findViewById(R.id.tv_pop).performClick();
        assertEquals("爸爸的体检评估", text(first, R.id.title_name_txt));
        assertFalse(members.isShowing());
        // The second screen keeps its own title; the actual text is the assertion message.
        assertTrue(text(second, R.id.title_name_txt), text(second, R.id.title_name_txt).endsWith("的健康评估"));
    }
}

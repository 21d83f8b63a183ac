/*
 * Drives the customer-service screen DkmCustomerActivity under Robolectric, and builds rows from
 * HistoryQuestionListAdapter directly. Each test starts from setUp's server() and startGame calls,
 * and then logs in where the screen needs a user. The helpers find views by resource name through
 * X5ResourcesUtil.getViewId: ask submits one question, history reads the list's adapter, and line
 * reads one text of one row. Screen work runs asynchronously, so results are polled with waitFor
 * before they are asserted.
 */
package com.obbenex.sdk.activity;

import static com.obbenex.sdk.TestSupport.click;
import static com.obbenex.sdk.TestSupport.server;
import static com.obbenex.sdk.TestSupport.start;
import static com.obbenex.sdk.TestSupport.startGame;
import static com.obbenex.sdk.TestSupport.type;
import static com.obbenex.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.X5ResourcesUtil;
import com.obbenex.sdk.TestSupport;
import com.obbenex.sdk.adapter.HistoryQuestionListAdapter;
import com.obbenex.sdk.bean.FeedBackProblem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Customer service questions and their replies. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {

    @Before
    public void setUp() throws Exception {
        server();
        // The list handed to startGame is not kept, so nothing the game is told in these tests is
        // checked.
        startGame(new ArrayList<String>());
    }

    /**
     * Callers must log in first: with nobody logged in the screen refuses the submission and stays
     * open, as withNobodyLoggedInNothingIsSent shows. Only a finished screen counts as a sent
     * question, and the toast is checked after that.
     */
    private static void ask(String question) throws InterruptedException {
        final DkmCustomerActivity screen = start(DkmCustomerActivity.class, null);
        type(screen, "et_question", question);
        type(screen, "et_phone", "13800000000");
        click(screen, "btn_submit");
        waitFor(() -> screen.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The list is looked up again on every call, so polling always sees the adapter the list holds
     * at that moment.
     */
    private static ListAdapter history(DkmCustomerActivity screen) {
        return ((ListView) screen.findViewById(X5ResourcesUtil.getViewId(screen, "lv_history"))).getAdapter();
    }

    /** The text of one line (0 question, 1 reply) of a history row. */
    private static String line(ListAdapter adapter, int position, int line) {
        // Passing no convertView asks the adapter for a newly built row instead of a recycled one.
        return line(adapter.getView(position, null, null), line);
    }

    private static String line(View row, int line) {
        // Assumes a fixed row layout: child number line of the row is a ViewGroup whose second
        // child (index 1) is the TextView. Reordering the row layout breaks these casts or reads
        // the wrong text.
        return ((TextView) ((ViewGroup) ((ViewGroup) row).getChildAt(line)).getChildAt(1)).getText().toString();
    }

    @Test
    public void questionsAreListedWithTheirStateAndMoreShowsTheRest() throws Exception {
        // A fresh name from newName keeps the account apart from other tests, because
        // AccountServer refuses to register a taken name.
        TestSupport.logIn(TestSupport.newName(), "secret1");
        ask("first question");
        final DkmCustomerActivity screen = start(DkmCustomerActivity.class, null);
        // The history loads after the screen opens, so the row count is polled rather than read at
        // once.
        waitFor(() -> history(screen).getCount() == 1);
        // The question is followed by two spaces and then further text, so only the prefix is
        // fixed.
        assertTrue(line(history(screen), 0, 0).startsWith("first question  "));
        // AccountServer stores every new question with an empty reply_content, so the row shows
        // this fixed waiting line.
        assertEquals("你的问题已提交，请耐心等待，如有必要，请联系客服", line(history(screen), 0, 1));

        ask("second question");
        final DkmCustomerActivity again = start(DkmCustomerActivity.class, null);
        // The server now holds two questions, yet the screen first lists only one; the tv_more
        // click is what brings the count to 2.
        waitFor(() -> history(again).getCount() == 1);
        click(again, "tv_more");
        assertEquals(2, history(again).getCount());
        // Row 1 holds the later question, because AccountServer appends questions in the order
        // they are submitted.
        assertTrue(line(history(again), 1, 0).startsWith("second question"));
    }

    @Test
    public void withNobodyLoggedInNothingIsSent() throws Exception {
        DkmCustomerActivity screen = start(DkmCustomerActivity.class, null);
        type(screen, "et_question", "lost question");
        click(screen, "btn_submit");
        // The refusal happens before any request, which is why no wait is needed here.
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        TestSupport.logIn(TestSupport.newName(), "secret1");
        // The dialog left over from logging in is remembered, so the wait below can only end on a
        // dialog the new screen opened and has since closed.
        final Dialog loginDialog = ShadowDialog.getLatestDialog();
        DkmCustomerActivity listed = start(DkmCustomerActivity.class, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != loginDialog && !ShadowDialog.getLatestDialog().isShowing());
        // Zero rows proves the question typed before login was never stored.
        assertEquals(0, history(listed).getCount());
    }

    @Test
    public void rowsTakeTheStateIconsFromStorageAndARecycledRowShowsItsNewEntry() throws Exception {
        // Storage is marked mounted so that files written under the external storage directory can
        // be found by the adapter's icon loading.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (String icon : new String[] {"question_notresponse", "question_response"}) {
            // Both state icons are written as 4x4 PNGs under dkmgame/resource, the folder
            // X5ResourcesUtil.getDrawable reads, as UtilTest also shows.
            File png = new File(Environment.getExternalStorageDirectory(), "dkmgame/resource/" + icon + ".png");
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        FeedBackProblem waiting = new FeedBackProblem();
        waiting.setQuestion("waiting question");
        FeedBackProblem answered = new FeedBackProblem();
        answered.setQuestion("answered question");
        answered.setFeedback("the reply");
        HistoryQuestionListAdapter adapter = new HistoryQuestionListAdapter(RuntimeEnvironment.getApplication());
        adapter.setList(Arrays.asList(waiting, answered));
        adapter.setShowNextData(true);

        View first = adapter.getView(0, null, null);
        adapter.getView(1, null, null);
        // The row built for position 0 is passed back as convertView for position 1. The adapter
        // must return that same view, rebound to the answered entry.
        assertEquals(first, adapter.getView(1, first, null));
        assertTrue(line(first, 0).startsWith("answered question  "));
        // The reply line ends with two spaces, and no stale waiting text may remain in the
        // recycled row.
        assertEquals("the reply  ", line(first, 1));
    }
}

/*
 * Checks the teaching screens in English. It covers the teach menu's three buttons and the extras
 * they pass, paging through the coocoo construct guide, the four-page light assembly guide whose
 * last button closes the screen, and the help screen for its two topics. Each test builds its
 * activity with Robolectric, clicks through NavSupport so the click debounce is cleared first, and
 * reads started intents through NavSupport.next, which skips permission prompts. Text is compared
 * as literal English strings, so setUp pins the locale to "en".
 */
package com.as.masterli.alsrobot.ui.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.engin.SettingsManager;
import com.as.masterli.alsrobot.ui.build.BuildActivity;
import com.as.masterli.alsrobot.ui.help.HelpActivity;
import com.as.masterli.alsrobot.ui.model.construct.ConstructActivity;
import com.as.masterli.alsrobot.ui.teach.TeachActivity;
import com.as.masterli.alsrobot.utils.LocaleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Teach menu, the build guide it opens, the assembly guides and the help pages. */
@RunWith(RobolectricTestRunner.class)
public class GuideScreensTest {
    private Application app;

    @Before
    public void setUp() {
        NavSupport.reset();
        app = RuntimeEnvironment.getApplication();
        LocaleManager.setNewLocale(app, "en");
    }

    /**
     * Reads the text of the TextView with this id. It throws a ClassCastException if the view is
     * of another type and a NullPointerException if no view has the id.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void teachMenuOpensBuildGuideAndHelp() {
        TeachActivity teach = Robolectric.buildActivity(TeachActivity.class).setup().get();
        NavSupport.click(teach.findViewById(R.id.ib_coocoo));
        Intent next = NavSupport.next(teach);
        assertEquals(ConstructActivity.class.getName(), next.getComponent().getClassName());
        // The "build" extra selects the guide; the same "coocoo" value is used to launch the
        // construct guide in the next test.
        assertEquals("coocoo", next.getStringExtra("build"));
        NavSupport.allowNavigation();
        NavSupport.click(teach.findViewById(R.id.ib_introduct));
        // The two help buttons pass "electronic" and "Tutorial", the two topics checked in
        // helpPagesShowTheirTopic.
        assertEquals("electronic", NavSupport.next(teach).getStringExtra("help"));
        NavSupport.allowNavigation();
        NavSupport.click(teach.findViewById(R.id.ib_question));
        assertEquals("Tutorial", NavSupport.next(teach).getStringExtra("help"));
    }

    @Test
    public void buildGuidePagesThroughTheSteps() {
        // The construct data is loaded into SettingsManager before the guide is launched; with it
        // loaded, the coocoo guide reports 13 steps.
        SettingsManager.loadConstruct(app);
        Intent intent = new Intent(app, ConstructActivity.class).putExtra("build", "coocoo");
        ConstructActivity guide = Robolectric.buildActivity(ConstructActivity.class, intent).setup().get();
        // The mode label ends with "(page/total)", counted from 1, so the first page shows
        // "(1/13)".
        assertTrue(text(guide, R.id.tv_mode).endsWith("(1/13)"));
        assertEquals("Step 1", text(guide, R.id.tv_title));
        NavSupport.click(guide.findViewById(R.id.btn_down));
        assertTrue(text(guide, R.id.tv_mode).endsWith("(2/13)"));
        assertEquals("Step 2", text(guide, R.id.tv_title));
        // The step text keeps its trailing newline, so the comparison includes it.
        assertEquals("Assemble the parts as shown in picture 2.\n", text(guide, R.id.tv_content));
        // From step 2 the first "up" reaches index 0 and the second leaves it there, so paging
        // back stops at the first page.
        NavSupport.click(guide.findViewById(R.id.btn_up));
        NavSupport.click(guide.findViewById(R.id.btn_up));
        assertEquals(0, ((ViewPager) guide.findViewById(R.id.vp_guide)).getCurrentItem());
    }

    @Test
    public void assemblyGuideAdvancesThenFinishes() {
        Intent intent = new Intent(app, BuildActivity.class).putExtra("build", "light");
        BuildActivity build = Robolectric.buildActivity(BuildActivity.class, intent).setup().get();
        ViewPager pager = build.findViewById(R.id.vp_guide);
        // Four pages, so the loop clicks "Next step" three times (i = 1, 2, 3) and checks that the
        // pager lands on index i each time.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(app.getString(R.string.build_light), text(build, R.id.tv_title));
        View next = build.findViewById(R.id.tv_next);
        for (int i = 1; i < 4; i++) {
            assertEquals("Next step", text(build, R.id.tv_next));
            NavSupport.click(next);
            assertEquals(i, pager.getCurrentItem());
        }
        // On the last page, index 3, the same button reads "Finish", and clicking it ends the
        // activity.
        assertEquals("Finish", text(build, R.id.tv_next));
        NavSupport.click(next);
        assertTrue(build.isFinishing());
    }

    @Test
    public void helpPagesShowTheirTopic() {
        Intent electronic = new Intent(app, HelpActivity.class).putExtra("help", "electronic");
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, electronic).setup().get();
        assertEquals("Electronics", text(help, R.id.tv_help));
        assertEquals(View.VISIBLE, help.findViewById(R.id.iv_help).getVisibility());

        Intent tutorial = new Intent(app, HelpActivity.class).putExtra("help", "Tutorial");
        help = Robolectric.buildActivity(HelpActivity.class, tutorial).setup().get();
        // A 10 ms idle lets the tutorial page lay out and load its picture before its size is
        // read.
        NavSupport.idle(10);
        assertEquals("Help center", text(help, R.id.tv_help));
        View page = help.findViewById(R.id.liv_content);
        assertEquals(View.VISIBLE, page.getVisibility());
        // The long image is sized to its 40x120 picture at the view's width.
        assertEquals(page.getWidth() * 3, page.getLayoutParams().height);
        // The measured height matches the layout height; for example, a width of 200 gives a
        // height of 600, since 120 / 40 = 3.
        assertEquals(page.getWidth() * 3, page.getHeight());
        // A zero width would make both checks above pass as 0 == 0, so a positive width is
        // required.
        assertTrue(page.getWidth() > 0);
    }
}

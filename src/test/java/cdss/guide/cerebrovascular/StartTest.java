/*
 * Checks both outcomes of launching. Without a signed-in user, the guide and search databases are
 * loaded and the login screen follows. With one, the home lists the three root chapters.
 */
package cdss.guide.cerebrovascular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cdss.guide.cerebrovascular.ui.login.LoginActivity;
import cdss.guide.cerebrovascular.utils.FTSDatabaseHelper;
import cdss.guide.cerebrovascular.utils.GuideDatabaseHelper;

import java.util.List;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void withoutSignedInUserLoadsGuideAndOpensLogin() {
        launch();
        assertNotNull(GuideDatabaseHelper.getInstance());
        assertNotNull("search index built", FTSDatabaseHelper.getInstance());
        // The root count must match the three home cards that GuideReadingTest checks.
        assertEquals(3, GuideDatabaseHelper.getInstance().getRootChapters().size());
        follow(LoginActivity.class);
    }

    @Test
    public void withSignedInUserOpensHomeWithRootChapters() {
        List<String> texts = texts(home());
        assertTrue(texts.toString(), texts.containsAll(List.of("概述", "缺血性脑血管病临床管理", "脑出血")));
    }
}
